// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * The plain buy request; it answers as l_2 does.
 */
public final class m_2 implements Callable<Bundle> {
    public final c client;
    public final String productId;
    public final String productType;

    public m_2(c client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return l_2.unavailable(productId);
    }
}
