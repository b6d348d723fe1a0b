// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package r3;

/**
 * A boolean flag of the ads SDK. Both background-initialization flags are off here, so
 * initialization runs on the calling thread.
 */
public final class v_2 {
    public static final v_2 a = new v_2(false);
    public static final v_2 b = new v_2(false);

    public final boolean value;

    public v_2(boolean value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
