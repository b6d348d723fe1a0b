// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package r3;

import android.content.Context;

/**
 * Flag setup; i is the flag that allows initialization on a background thread.
 */
public final class p_2 {
    public static final v_2 i = new v_2(false);

    public static void a(Context context) {
    }
}
