// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * A billing result: a its response code (0 is OK), b its debug message.
 */
public final class f_2 {
    public int a;
    public String b = "";

    public f_2() {
    }

    public f_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
