// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A query run by c.w: mode 0 answers the owned purchases of a product type to an i_2, mode 1 the
 * details of each product that a k_2 asks for to an h_2. Both answer on the main thread.
 */
public final class q_2 implements Callable<Void> {
    public final c client;
    public final int mode;
    public String productType;
    public i_2 purchasesListener;
    public k_2 params;
    public h_2 detailsListener;

    public q_2(c client, String productType, i_2 listener, int mode) {
        this.client = client;
        this.productType = productType;
        this.purchasesListener = listener;
        this.mode = mode;
    }

    public q_2(c client, k_2 params, h_2 listener, int mode) {
        this.client = client;
        this.params = params;
        this.detailsListener = listener;
        this.mode = mode;
    }

    @Override
    public Void call() {
        if (mode == 0) {
            final List<Purchase> owned = new ArrayList<>(c.ownedPurchases);
            client.m.post(new Runnable() {
                @Override
                public void run() {
                    purchasesListener.a(u.h, owned);
                }
            });
        } else {
            final ArrayList<g_2> details = new ArrayList<>();
            for (k_2.b_2 product : params.a) {
                details.add(new g_2(product.a, product.b));
            }
            client.m.post(new Runnable() {
                @Override
                public void run() {
                    detailsListener.a(u.h, details);
                }
            });
        }
        return null;
    }
}
