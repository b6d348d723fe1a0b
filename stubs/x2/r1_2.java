// Stand-in for the mobile ads SDK, which no registry here serves: no ad service is reached.
package x2;

import android.content.Context;

/**
 * Initializes the settings manager when run on an executor.
 */
public class r1_2 implements Runnable {
    public final v1_2 manager;
    public final Context context;

    public r1_2(v1_2 manager, Context context, w2.c callback) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
