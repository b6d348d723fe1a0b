// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * A query of owned purchases that timed out: answers the time-out and no purchases. The int is the caller's tag.
 */
public final class n_2 implements Runnable {
    public final i_2 listener;

    public n_2(int tag, i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.j, w3.b_2.o);
    }
}
