// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * The buy request with its extra parameters. It answers that billing is unavailable: no purchase
 * can be made here.
 */
public final class l_2 implements Callable<Bundle> {
    public final String productId;

    public l_2(c client, int apiVersion, String productId, String productType, e_2 params,
            Bundle extras) {
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return unavailable(productId);
    }

    static Bundle unavailable(String productId) {
        Bundle bundle = new Bundle();
        bundle.putInt(w3.i_2.RESPONSE_CODE, u.BILLING_UNAVAILABLE);
        bundle.putString(w3.i_2.DEBUG_MESSAGE,
                "No purchase can be made here: billing is a stand-in (" + productId + ").");
        return bundle;
    }
}
