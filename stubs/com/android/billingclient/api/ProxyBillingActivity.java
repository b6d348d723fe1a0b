// Stand-in for the billing library, which no registry here serves: no billing service is reached and no purchase can be made.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Would show the store's purchase screen; the stand-in's buy request never gets that far.
 */
public final class ProxyBillingActivity extends Activity {
}
