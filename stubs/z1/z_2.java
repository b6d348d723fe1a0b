// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.concurrent.Callable;

/**
 * Acknowledges the owned purchase whose token the a_2 names.
 */
public final class z_2 implements Callable<Void> {
    public final a_2 params;

    public z_2(c client, a_2 params, b_2 listener) {
        this.params = params;
    }

    @Override
    public Void call() throws JSONException {
        for (Purchase purchase : c.ownedPurchases) {
            if (params.a.equals(purchase.c.optString("purchaseToken"))) {
                purchase.c.put("acknowledged", true);
            }
        }
        return null;
    }
}
