// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package z1;

/**
 * Listener for a purchase acknowledgement.
 */
public interface b_2 {}
