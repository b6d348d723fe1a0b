// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package w3;

import android.os.Bundle;
import android.util.Log;

/**
 * Logging, and the response code and debug message of a billing service answer.
 */
public final class i_2 {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /**
     * The response code in the bundle; a missing bundle or code is an error (6).
     */
    public static int a(String tag, Bundle bundle) {
        if (bundle == null || !bundle.containsKey(RESPONSE_CODE)) {
            f(tag, "Unexpected null bundle or response code.");
            return 6;
        }
        return bundle.getInt(RESPONSE_CODE);
    }

    public static String d(String tag, Bundle bundle) {
        return bundle == null ? "" : bundle.getString(DEBUG_MESSAGE, "");
    }
}
