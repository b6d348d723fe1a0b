// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package r3;

import android.util.Log;

/**
 * Logging.
 */
public final class o4_2 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void f(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
