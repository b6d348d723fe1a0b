// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * Listener for the connection to the billing service.
 */
public interface d_2 {
    void a(f_2 billingResult);
}
