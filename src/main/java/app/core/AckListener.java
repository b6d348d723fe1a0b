/*
 * Empty z1.b_2 callback that BillingManager passes along when acknowledging purchases.
 */
package app.core;

public final class AckListener implements z1.b_2 {}
