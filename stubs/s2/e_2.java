// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package s2;

/**
 * An ad request, made with its builder a_2.
 */
public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
