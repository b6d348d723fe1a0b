// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * The plain buy request; it answers as l_2 does.
 */
public final class m_2 implements Callable<Bundle> {
    public final String productId;

    public m_2(c client, String productId, String productType) {
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return l_2.unavailable(productId);
    }
}
