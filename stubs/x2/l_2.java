// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package x2;

/**
 * Holds the flag store d, whose c answers each flag with its default.
 */
public final class l_2 {
    public static final l_2 d = new l_2();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(r3.v_2 flag) {
            return flag.c();
        }
    }
}
