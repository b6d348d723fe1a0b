// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

import java.util.ArrayList;

/**
 * Listener for a product details query.
 */
public interface h_2 {
    void a(f_2 billingResult, ArrayList<g_2> productDetailsList);
}
