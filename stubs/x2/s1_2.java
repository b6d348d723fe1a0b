// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package x2;

import android.content.Context;

/**
 * Initializes the settings manager when run on the second executor.
 */
public final class s1_2 extends r1_2 {
    public s1_2(v1_2 manager, Context context, w2.c callback) {
        super(manager, context, callback);
    }
}
