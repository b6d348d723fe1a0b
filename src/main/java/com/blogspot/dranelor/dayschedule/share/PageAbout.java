/*
 * Serves an About screen whose actions (privacy notice, guide link, sharing, a feedback email,
 * rating, ad removal and app settings) are click listener fields, each wired in onCreate to both
 * an icon and a text button. Most listeners build an Intent or pass a URL to base-class helpers.
 * The ad-removal listener instead checks a stored purchase flag, the network and the
 * billingManager created in onCreate, then builds purchase parameters and drives the billing
 * client inline. onResume hides the billing row once the purchase flag is stored and writes a
 * version label.
 */
package com.blogspot.dranelor.dayschedule.share;

import theme.ThemeUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.AppBaseActivity;
import app.core.AppUtils;
import app.core.BillingManager;
import app.core.OpenUrlClickListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.blogspot.dranelor.dayschedule.R;

import text.TextUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import o5.n_2;

import w3.r_2;

import z1.f_2;
import z1.l_2;
import z1.m_2;
import z1.p_2;
import z1.u;

public class PageAbout extends AppBaseActivity {

  public PageAbout() {
    super("PageAbout");
  }

  /**
   * Assigned at the end of onCreate from BillingManager.create; removeAdListener reads its pending
   * flag, productDetails, context and billingClient, and treats a null field as "not ready yet"
   * instead of failing.
   */
  public BillingManager billingManager;

  public final View.OnClickListener userNoticeListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils.showPrivacyDialog(PageAbout.this);
        }
      };

  public final View.OnClickListener userGuideListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Shows a confirmation dialog before leaving the app, with an OpenUrlClickListener and
          // NO_OP_LISTENER passed as the two button handlers.
          showDialog(
              PageAbout.this,
              null,
              getString(R.string.dialog_title_openWeb),
              "https://guide.example/user-guide.html",
              null,
              new OpenUrlClickListener(PageAbout.this),
              NO_OP_LISTENER,
              true,
              null);
        }
      };

  public final View.OnClickListener shareAppListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The shared text is the app name and the store link on separate lines.
          String msg =
              getString(R.string._appName)
                  + '\n'
                  + "https://play.google.com/store/apps/details?id=com.example.dayschedule";
          Intent shareIntent = new Intent();
          shareIntent.setAction(Intent.ACTION_SEND);
          shareIntent.setType("text/plain");
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.aboutApp_shareThisApp));
          shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
          // createChooser makes the system show its app picker even when the user has a default
          // handler for text/plain.
          startActivitySafely(Intent.createChooser(shareIntent, null));
        }
      };

  public final View.OnClickListener shareAllListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openUrl("https://links.example/all-apps");
        }
      };

  public final View.OnClickListener emailListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
          // ACTION_SENDTO with a bare "mailto:" URI keeps the handlers to email apps; the
          // recipient therefore goes in EXTRA_EMAIL rather than in the URI.
          emailIntent.setData(Uri.parse("mailto:"));
          emailIntent.putExtra(
              Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.snack_thanks_reply));
          // The body starts with diagnostics: package name, a code line "Code: 37.<open count>.<T
          // or F>", where T means KEY_BILLING_DONE is set, then the default locale and a blank
          // line for the user's own text; an open count of 12 with no purchase gives "Code:
          // 37.12.F".
          String message = "[Service information]";
          message += '\n';
          message += "com.example.dayschedule";
          message += TextUtils2.newLine();
          message += "Code: ";
          message += 37;
          message += '.';
          message += AppUtils.getPrefInt(PageAbout.this, R.string.KEY_APP_OPEN_CNT);
          message += '.';
          message +=
              (AppUtils.getPrefBoolean(PageAbout.this, R.string.KEY_BILLING_DONE, false) ? 'T' : 'F');
          message += TextUtils2.newLine();
          message += "Locale: ";
          message += Locale.getDefault().toString();
          message += TextUtils2.newLine();
          message += TextUtils2.newLine();
          emailIntent.putExtra(Intent.EXTRA_TEXT, message);
          startActivitySafely(emailIntent);
        }
      };

  public final View.OnClickListener ratingListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openUrl(
              "https://play.google.com/store/apps/details?id=com.example.dayschedule");
        }
      };

  public final View.OnClickListener removeAdListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Only the purchased, offline and pending outcomes fall through to the toast at the
          // bottom; every other branch returns early.
          int msgId;
          final boolean enabled =
              AppUtils.getPrefBoolean(PageAbout.this, R.string.KEY_BILLING_DONE, false);
          // A stored purchase short-circuits the rest, so no network check or billing call happens
          // after buying.
          if (enabled) {
            msgId = R.string.dialog_billing_purchased;
          } else if (AppUtils.isNetworkUnavailable(PageAbout.this)) {
            msgId = R.string.snack_err_network_fail;
          } else {
            // Null here means create returned null or has not run; the user gets a toast instead
            // of a NullPointerException.
            if (billingManager == null) {
              AppUtils.logWarning();
              showToast(PageAbout.this, "Service not ready yet");
              return;
            }
            // With pending set, the whole purchase block is skipped and the pending message is
            // shown below.
            if (!billingManager.pending) {
              // done turns true only when the flow code runs to the end; otherwise the "not ready"
              // toast is shown.
              boolean done = false;
              // Missing details trigger queryProductDetails and are checked again straight after;
              // if the query does not fill them synchronously, this click ends in the "not ready"
              // toast and a later click can proceed.
              if (billingManager.productDetails == null) {
                billingManager.queryProductDetails();
              }
              if (billingManager.productDetails != null) {
                // The flow is started from the activity behind the manager's context; a null
                // activity only logs a warning and leaves done false.
                Activity activity = AppUtils.getActivity(billingManager.context);
                if (activity == null) {
                  AppUtils.logWarning();
                } else {
                  // Build the purchase parameters for the queried product.
                  z1.e_2.a_2 flowParamsBuilder = new z1.e_2.a_2();
                  z1.e_2.b_2.a_2 productParamsBuilder = new z1.e_2.b_2.a_2();
                  z1.g_2 productDetails = billingManager.productDetails;
                  productParamsBuilder.a = productDetails;
                  // The offer token is read from productDetails.a().a; when a() returns null the
                  // token stays null and the check below throws NullPointerException out of
                  // onClick.
                  if (productDetails.a() != null) {
                    productParamsBuilder.b = productDetails.a().a;
                  }
                  if (productParamsBuilder.a == null) {
                    throw new NullPointerException(
                        "ProductDetails is required for constructing ProductDetailsParams.");
                  }
                  if (productParamsBuilder.b == null) {
                    throw new NullPointerException(
                        "offerToken is required for constructing ProductDetailsParams.");
                  }
                  z1.e_2.b_2 productDetailsParams = new z1.e_2.b_2(productParamsBuilder);
                  // The flow parameters are given a one-element list holding the product params
                  // built above.
                  flowParamsBuilder.a = new ArrayList<>(new n_2<>(productDetailsParams));
                  flowParamsBuilder.a();
                  z1.e_2 billingFlowParams = flowParamsBuilder.a();

                  // Launch the purchase flow and report the result to the billing client.
                  z1.c billingClient = billingManager.billingClient;
                  // result is posted back through p_2 at the end; postResult is cleared only when
                  // the purchase screen is started, so no result is posted here in that case.
                  f_2 result;
                  boolean postResult = true;
                  // When billingClient.s() is false nothing else is tried and the result is u.i.
                  if (!billingClient.s()) {
                    result = u.i;
                  } else {
                    // arrayList copies billingFlowParams.f and products is billingFlowParams.e;
                    // only their first elements are read here.
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.addAll(billingFlowParams.f);
                    r_2 products = billingFlowParams.e;
                    Iterator it = arrayList.iterator();
                    SkuDetails skuDetails = (SkuDetails) (it.hasNext() ? it.next() : null);
                    Iterator it2 = products.iterator();
                    z1.e_2.b_2 firstProduct = (z1.e_2.b_2) (it2.hasNext() ? it2.next() : null);
                    if (skuDetails != null) {
                      throw null;
                    }
                    z1.g_2 firstDetails = firstProduct.a;
                    String productId = firstDetails.c;
                    String productType = firstDetails.d;

                    // Checks run in order and the first failing one picks the result:
                    // subscriptions, extra buy-intent params, multiple items, then product-details
                    // purchases, each gated by a client flag; for example a "subs" product with
                    // billingClient.r false logs and yields u.k without reaching the later checks.
                    if (productType.equals("subs") && !billingClient.r) {
                      w3.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                      result = u.k;
                    } else if ((billingFlowParams.b != null
                            || billingFlowParams.c != null
                            || billingFlowParams.d.b != 0
                            || billingFlowParams.a
                            || billingFlowParams.g)
                        && !billingClient.t) {
                      w3.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                      result = u.e;
                    } else if (arrayList.size() > 1 && !billingClient.x) {
                      w3.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                      result = u.l;
                    } else if (!products.isEmpty() && !billingClient.y) {
                      w3.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                      result = u.n;
                    } else {
                      Callable callable;
                      // With billingClient.t set, an extra-params Bundle is built for an l_2
                      // request; otherwise an m_2 request gets only the product id and type.
                      if (billingClient.t) {
                        boolean inAppBillingLibraryVersion5 = billingClient.u_2;
                        boolean offerTokenIncluded = billingClient.z;
                        boolean canDeferPayments = billingClient.A;
                        String libraryVersion = billingClient.l;
                        // Keys are written only when their source is non-empty, non-zero or true,
                        // so unset options are left out of the Bundle instead of being sent with
                        // default values.
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = billingFlowParams.d.b;
                        if (prorationMode != 0) {
                          extraParams.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.b)) {
                          extraParams.putString("accountId", billingFlowParams.b);
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.c)) {
                          extraParams.putString("obfuscatedProfileId", billingFlowParams.c);
                        }
                        if (billingFlowParams.g) {
                          extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                          extraParams.putStringArrayList("skusToReplace",
                              new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                          extraParams.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                        }
                        if (!TextUtils.isEmpty(null)) {
                          extraParams.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                          extraParams.putString("originalExternalTransactionId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                          extraParams.putString("paymentsPurchaseParams", null);
                        }
                        // enablePendingPurchases needs both billingClient.u_2 and billingClient.z.
                        if (inAppBillingLibraryVersion5 && offerTokenIncluded) {
                          extraParams.putBoolean("enablePendingPurchases", true);
                        }
                        if (canDeferPayments) {
                          extraParams.putBoolean("enableAlternativeBilling", true);
                        }
                        if (!arrayList.isEmpty()) {
                          ArrayList<String> skuDetailsTokens = new ArrayList<>();
                          new ArrayList<>();
                          new ArrayList<>();
                          new ArrayList<>();
                          new ArrayList<>();
                          Iterator it3 = arrayList.iterator();
                          if (it3.hasNext()) {
                            throw null;
                          }
                          if (!skuDetailsTokens.isEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                          }
                          if (arrayList.size() > 1) {
                            ArrayList<String> additionalSkuIds = new ArrayList<>(arrayList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList.size() - 1);
                            if (1 < arrayList.size()) {
                              throw null;
                            }
                            extraParams.putStringArrayList("additionalSkus", additionalSkuIds);
                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                          }
                        } else {
                          // For product-details purchases every product adds its offer token, plus
                          // its details token when non-empty, and products after the first also
                          // add their id and type; two products give two offer tokens and one
                          // additional id/type pair.
                          ArrayList<String> additionalSkuIds = new ArrayList<>(products.size() - 1);
                          ArrayList<String> additionalSkuTypes = new ArrayList<>(products.size() - 1);
                          ArrayList<String> skuDetailsTokens = new ArrayList<>();
                          ArrayList<String> offerIdTokens = new ArrayList<>();
                          for (int i5 = 0; i5 < products.size(); ++i5) {
                            z1.e_2.b_2 wrapper = (z1.e_2.b_2) products.get(i5);
                            z1.g_2 details = wrapper.a;
                            if (!details.f.isEmpty()) {
                              skuDetailsTokens.add(details.f);
                            }
                            offerIdTokens.add(wrapper.b);
                            if (i5 > 0) {
                              additionalSkuIds.add(((z1.e_2.b_2) products.get(i5)).a.c);
                              additionalSkuTypes.add(((z1.e_2.b_2) products.get(i5)).a.d);
                            }
                          }

                          extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                          if (!skuDetailsTokens.isEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                          }
                          if (!additionalSkuIds.isEmpty()) {
                            extraParams.putStringArrayList("additionalSkus", additionalSkuIds);
                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                          }
                        }

                        // Sending offer tokens needs billingClient.v; without it callable stays
                        // null and the result below becomes u.m.
                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.v) {
                          // Offer tokens are not supported by this client.
                          callable = null;
                        } else {
                          if (skuDetails != null) {
                            throw null;
                          }

                          boolean hasPackageName;
                          // A non-empty packageName on the first product is passed as
                          // skuPackageName and later lets the request level become 15.
                          if (!TextUtils.isEmpty(firstProduct.a.b.optString("packageName"))) {
                            extraParams.putString("skuPackageName", firstProduct.a.b.optString("packageName"));
                            hasPackageName = true;
                          } else {
                            hasPackageName = false;
                          }

                          if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null);
                          }

                          // When the hosting activity was started with a PROXY_PACKAGE extra, that
                          // package and its installed versionName are forwarded; an uninstalled
                          // package is reported as "package not found" instead of aborting.
                          Intent intent = activity.getIntent();
                          if (intent == null) {
                            w3.i_2.f("BillingClient", "Activity's intent is null.");
                          } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                            extraParams.putString("proxyPackage", proxyPackage);
                            try {
                              extraParams.putString("proxyPackageVersion",
                                  billingClient.o.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                              extraParams.putString("proxyPackageVersion", "package not found");
                            }
                          }

                          // The request level starts at 6 and the first matching case raises it:
                          // 17 for product-details purchases, else 15 when a package name was set,
                          // else 9 when billingClient.u_2 is set.
                          int apiVersion = 6;
                          if (billingClient.y && !products.isEmpty()) {
                            apiVersion = 17;
                          } else if (billingClient.w && hasPackageName) {
                            apiVersion = 15;
                          } else if (billingClient.u_2) {
                            apiVersion = 9;
                          }
                          callable = new l_2(billingClient, apiVersion, productId, productType, billingFlowParams, extraParams);
                        }
                      } else {
                        callable = new m_2(billingClient, productId, productType);
                      }

                      if (callable == null) {
                        result = u.m;
                      } else {
                        // The request runs through billingClient.w with a 5000 ms limit, and get
                        // waits up to the same 5000 ms, blocking this click handler on the UI
                        // thread meanwhile.
                        Future future = billingClient.w(callable, 5000L, null, billingClient.m);
                        try {
                          final Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                          final int responseCode = w3.i_2.a("BillingClient", bundle);
                          final String debugMessage = w3.i_2.d("BillingClient", bundle);
                          // A non-zero response code becomes a new result carrying that code and
                          // the bundle's debug message.
                          if (responseCode != 0) {
                            w3.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            result = new f_2();
                            result.a = responseCode;
                            result.b = debugMessage;
                          } else {
                            // On code 0 the returned BUY_INTENT PendingIntent is handed to
                            // ProxyBillingActivity, which is started from the resolved activity.
                            Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                            intent2.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent2);
                            result = u.h;
                            postResult = false;
                          }
                        } catch (TimeoutException | CancellationException e) {
                          w3.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                          result = u.j;
                        } catch (Exception e) {
                          w3.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                          result = u.i;
                        }
                      }
                    }
                  }
                  // Thread.interrupted() also clears the thread's interrupt flag, and an
                  // interrupted thread skips the post.
                  if (postResult && !Thread.interrupted()) {
                    billingClient.m.post(new p_2(0, billingClient, result));
                  }
                  // Set even when result is an error, so the "not ready" toast covers only missing
                  // details and a missing activity.
                  done = true;
                }
              }
              if (!done) {
                showToast(PageAbout.this, "Service not ready yet");
              }
              return;
            }
            // Reached only when billingManager.pending is true.
            msgId = R.string.dialog_billing_pending;
          }
          showToast(PageAbout.this, getString(msgId));
        }
      };

  public final View.OnClickListener aboutListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openAppSettings("com.example.dayschedule");
        }
      };

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ThemeUtils.applyTheme(this);

    setContentView(R.layout.page_about_app);

    // Each row's icon and text button share one listener, so both trigger the same action.
    findViewById(R.id.imageView_userNotice).setOnClickListener(userNoticeListener);
    findViewById(R.id.imageView_userGuide).setOnClickListener(userGuideListener);
    findViewById(R.id.imageView_shareThisApp).setOnClickListener(shareAppListener);
    findViewById(R.id.imageView_shareAllApp).setOnClickListener(shareAllListener);
    findViewById(R.id.imageView_email).setOnClickListener(emailListener);
    findViewById(R.id.imageView_rating).setOnClickListener(ratingListener);
    findViewById(R.id.imageView_remove_ad).setOnClickListener(removeAdListener);
    findViewById(R.id.imageView_about).setOnClickListener(aboutListener);

    findViewById(R.id.button_userNotice).setOnClickListener(userNoticeListener);
    findViewById(R.id.button_userGuide).setOnClickListener(userGuideListener);
    findViewById(R.id.button_shareThisApp).setOnClickListener(shareAppListener);
    findViewById(R.id.button_shareAllApp).setOnClickListener(shareAllListener);
    findViewById(R.id.button_email).setOnClickListener(emailListener);
    findViewById(R.id.button_rating).setOnClickListener(ratingListener);
    findViewById(R.id.button_remove_ad).setOnClickListener(removeAdListener);
    findViewById(R.id.button_about).setOnClickListener(aboutListener);

    setTitle(getString(R.string.aboutApp_label));
    // All eight buttons get the same size from getTextSizeDp; setTextSize(float) interprets it in
    // scaled pixels.
    final int dp = getTextSizeDp(this);
    ((TextView) findViewById(R.id.button_userNotice)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_userGuide)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_shareThisApp)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_shareAllApp)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_email)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_rating)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_remove_ad)).setTextSize(dp);
    ((TextView) findViewById(R.id.button_about)).setTextSize(dp);

    // removeAdListener reads this field and shows a "not ready" toast while it is null.
    billingManager = BillingManager.create(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Checked on every resume so the billing row disappears as soon as KEY_BILLING_DONE is stored
    // and the user comes back here.
    if (AppUtils.getPrefBoolean(this, R.string.KEY_BILLING_DONE, false)) {
      findViewById(R.id.layout_billing).setVisibility(View.GONE);
    } else {
      findViewById(R.id.layout_billing).setVisibility(View.VISIBLE);
    }
    ((TextView) findViewById(R.id.button_about)).setText(
        String.format(Locale.getDefault(), "Version %3.2f", Double.valueOf(0.37)));
  }
}
