// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package s2;

/**
 * A banner size in dp; h is the standard banner.
 */
public final class f_2 {
    public static final f_2 h = new f_2(320, 50);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
