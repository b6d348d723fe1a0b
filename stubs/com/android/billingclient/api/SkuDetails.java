// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package com.android.billingclient.api;

/**
 * Details of a product in the older form; the stand-in never makes any.
 */
public final class SkuDetails {
}
