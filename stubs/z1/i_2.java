// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Listener for a query of owned purchases.
 */
public interface i_2 {
    void a(f_2 billingResult, List<Purchase> purchases);
}
