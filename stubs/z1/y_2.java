// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import java.util.ArrayList;

/**
 * A product details query that timed out: answers the time-out and no details. The int is the caller's tag.
 */
public final class y_2 implements Runnable {
    public final h_2 listener;

    public y_2(int tag, h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.j, new ArrayList<g_2>());
    }
}
