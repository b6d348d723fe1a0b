// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * An acknowledgement that timed out: logs it. The int is the caller's tag.
 */
public final class a0_2 implements Runnable {
    public final b_2 listener;

    public a0_2(int tag, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        w3.i_2.f("BillingClient", u.j.b);
    }
}
