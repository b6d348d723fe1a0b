// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * Hands a purchase result to the client's purchases-updated listener. The int is the caller's tag.
 */
public final class p_2 implements Runnable {
    public final c client;
    public final f_2 result;

    public p_2(int tag, c client, f_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.purchasesUpdatedListener.a(result, null);
    }
}
