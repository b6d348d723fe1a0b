/*
 * Keeps track of whether the in-app product "remove_ad2" is owned, by feeding purchase lists from
 * the billingClient callbacks into handlePurchases. create builds the manager, sets productId,
 * constructs billingClient and calls t with billingClientStateListener. When that listener sees a
 * result whose a field is 0, it requests purchase history; if the product is not yet purchased, it
 * then calls queryProductDetails. handlePurchases rebuilds the purchased and pending flags from
 * each list and acknowledges owned purchases that are not yet acknowledged. It then stores
 * purchased under KEY_BILLING_DONE. productDetailsResponseListener fills productDetails once a
 * matching entry arrives.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.blogspot.dranelor.dayschedule.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import w3.r_2;

import z1.a0_2;
import z1.q_2;
import z1.u;
import z1.y_2;
import z1.z_2;

public final class BillingManager extends AppUtils {
  /**
   * Used by handlePurchases to write the KEY_BILLING_DONE preference.
   */
  public final Context context;
  public z1.c billingClient;
  /**
   * Stays null until productDetailsResponseListener receives an entry whose c equals productId.
   */
  public z1.g_2 productDetails;
  public boolean purchased;

  /**
   * Every result's b field is logged. Only results whose a field is 0 pass their purchase list on
   * to handlePurchases.
   */
  public final z1.j_2 purchasesUpdatedListener = new z1.j_2() {
    public final void a(z1.f_2 billingResult, List<Purchase> purchases) {
      AppBaseActivity.logDebug(billingResult.b);
      if (billingResult.a == 0) {
        BillingManager.handlePurchases(BillingManager.this, purchases);
      }
    }
  };
  /**
   * Set to "remove_ad2" in create. It is matched against purchase product ids and against the c
   * field of product details.
   */
  public String productId;

  public final z1.d_2 billingClientStateListener = new z1.d_2() {
    public final void a(z1.f_2 billingResult) {
      if (billingResult.a == 0) {
        BillingManager manager = BillingManager.this;
        z1.c billingClient = manager.billingClient;
        z1.i_2 purchaseHistoryListener = manager.purchaseHistoryListener;
        billingClient.getClass();
        if (billingClient.s()) {
          if (!TextUtils.isEmpty("inapp")) {
            // A null return from w means the history request did not go ahead. The result then
            // comes from v, and handlePurchases gets w3.b_2.o. Otherwise purchaseHistoryListener,
            // which was handed to the request, receives the list later.
            if (billingClient.w(new q_2(billingClient, "inapp", purchaseHistoryListener, 0), 30000, new z1.n_2(0, purchaseHistoryListener), billingClient.u()) == null) {
              billingClient.v();
              w3.p_2 listConstant = r_2.l;
              w3.b_2 emptyList = w3.b_2.o;
              BillingManager.handlePurchases(BillingManager.this, emptyList);
            }
          } else {
            w3.i_2.f("BillingClient", "Please provide a valid product type.");
            z1.f_2 result = u.a;
            w3.p_2 listConstant = r_2.l;
            w3.b_2 emptyList = w3.b_2.o;
            BillingManager.handlePurchases(BillingManager.this, emptyList);
          }
        } else {
          // Every branch that does not go ahead still calls handlePurchases, so purchased, pending
          // and the KEY_BILLING_DONE preference are always rewritten.
          z1.f_2 result = u.a;
          w3.p_2 listConstant = r_2.l;
          w3.b_2 emptyList = w3.b_2.o;
          BillingManager.handlePurchases(BillingManager.this, emptyList);
        }
        // Product details are only needed while the product has not been bought.
        if (!BillingManager.this.purchased) {
          BillingManager.this.queryProductDetails();
        }
      }
    }
  };
  public final z1.h_2 productDetailsResponseListener = new z1.h_2() {
    // Any result whose a field is not 0 is ignored, and productDetails keeps its earlier value.
    // When several entries match productId, the last one wins.
    public final void a(z1.f_2 billingResult, ArrayList productDetailsList) {
      if (billingResult.a != 0) {
        return;
      }
      Iterator it = productDetailsList.iterator();
      while (it.hasNext()) {
        z1.g_2 productDetails = (z1.g_2) it.next();
        if (productDetails.c.equals(BillingManager.this.productId)) {
          BillingManager.this.productDetails = productDetails;
        }
      }
    }
  };
  /**
   * Set when a matching purchase has purchaseState 4, and cleared at the start of every
   * handlePurchases call.
   */
  public boolean pending;
  public final z1.i_2 purchaseHistoryListener = new z1.i_2() {
    public final void a(z1.f_2 billingResult, List<Purchase> purchases) {
      BillingManager.handlePurchases(BillingManager.this, purchases);
    }
  };
  public final AckListener ackListener = new AckListener();

  /**
   * The manager is returned even if t throws; the exception is printed and swallowed. Calling this
   * with a null context throws IllegalArgumentException.
   */
  public static BillingManager create(Context context) {
    BillingManager billingManager = new BillingManager(context);
    int i = BaseActivity.MODE_DEFAULT;
    billingManager.productId = "remove_ad2";
    z1.j_2 updatesListener = billingManager.purchasesUpdatedListener;
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    if (updatesListener == null) {
      throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
    }
    z1.c billingClient = billingManager.billingClient = new z1.c(true, context, updatesListener);
    try {
      billingClient.t(billingManager.billingClientStateListener);
    } catch (Exception exc) {
      exc.printStackTrace();
      logWarning();
    }
    return billingManager;
  }

  /**
   * billingClient and productId stay null here, so a manager made with this constructor alone
   * needs create's setup before queryProductDetails or acknowledgement can work.
   */
  public BillingManager(Context context) {
    this.productDetails = null;
    this.purchased = false;
    this.pending = false;
    this.context = context;
  }

  /**
   * Example: a purchase whose JSON has productIds ["remove_ad2"], purchaseState 1 and acknowledged
   * false sets purchased and sends an acknowledgement. The same purchase with purchaseState 4 sets
   * pending instead. A purchase with no purchaseState counts as purchased, and one with no
   * acknowledged field is treated as already acknowledged. A null list leaves both flags false.
   */
  public static void handlePurchases(BillingManager manager, List list) {
    // Both flags reflect only the list passed in this call, never earlier calls.
    manager.purchased = false;
    manager.pending = false;
    if (list != null) {
      for (Purchase purchase : (List<Purchase>) list) {
        purchase.getClass();
        ArrayList<String> arrayList = new ArrayList<>();
        // The productIds array is checked before the single productId key.
        if (purchase.c.has("productIds")) {
          JSONArray productIds = purchase.c.optJSONArray("productIds");
          if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
              arrayList.add(productIds.optString(i));
            }
          }
        } else if (purchase.c.has("productId")) {
          arrayList.add(purchase.c.optString("productId"));
        }
        if (arrayList.isEmpty()) {
          logWarning();
        } else if (arrayList.contains(manager.productId)) {
          // A purchase state of 4 marks a pending purchase, anything else counts as purchased.
          if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
            manager.purchased = true;
            if (!purchase.c.optBoolean("acknowledged", true)) {
              JSONObject jSONObject = purchase.c;
              // The token key is tried first, with purchaseToken as the fallback.
              String purchaseToken = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
              if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
              }
              z1.a_2 params = new z1.a_2();
              params.a = purchaseToken;
              z1.c billingClient = manager.billingClient;
              AckListener ackListener = manager.ackListener;
              z1.f_2 result;
              if (!billingClient.s()) {
                result = u.i;
              } else if (TextUtils.isEmpty(params.a)) {
                w3.i_2.f("BillingClient", "Please provide a valid purchase token.");
                result = u.f;
              } else if (!billingClient.u_2) {
                result = u.b;
              } else {
                // A non-null return skips the logging below and moves on to the next purchase.
                if (billingClient.w(new z_2(billingClient, params, ackListener), 30000, new a0_2(0, ackListener), billingClient.u()) != null) {
                  continue;
                }
                result = billingClient.v();
              }
              ackListener.getClass();
              AppBaseActivity.logDebug(result.b);
            }
          } else if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
            manager.pending = true;
          }
        }
      }
    }
    // Runs on every call, null lists included, so the stored value always matches the latest list.
    setPrefBoolean(manager.context, R.string.KEY_BILLING_DONE, manager.purchased);
  }

  /**
   * Builds a one-item request for productId as an "inapp" product. Results go to
   * productDetailsResponseListener.
   */
  public final void queryProductDetails() {
    z1.k_2.b_2.a_2 productBuilder = new z1.k_2.b_2.a_2();
    String id = productBuilder.a = productId;
    productBuilder.b = "inapp";
    if (id == null) {
      throw new IllegalArgumentException("Product id must be provided.");
    }
    z1.k_2.b_2 product = new z1.k_2.b_2(productBuilder);
    int listConstant = o5.i_2.l;
    o5.n_2 productList = new o5.n_2<>(product);
    z1.k_2.a_2 paramsBuilder = new z1.k_2.a_2();
    if (productList.isEmpty()) {
      throw new IllegalArgumentException("Product list cannot be empty.");
    }
    o5.o_2 iterator = productList.j_3();
    boolean hasInApp = false;
    boolean hasSubs = false;
    // Loops until singleIterator.k is true, recording whether any item has type "inapp" or "subs";
    // the two types may not be mixed.
    while (true) {
      o5.j_2 singleIterator = (o5.j_2) iterator;
      if (singleIterator.k) {
        break;
      }
      z1.k_2.b_2 item = (z1.k_2.b_2) singleIterator.next();
      hasInApp |= item.b.equals("inapp");
      hasSubs |= item.b.equals("subs");
    }
    if (hasInApp && hasSubs) {
      throw new IllegalArgumentException("All products should be of the same product type.");
    }
    paramsBuilder.a = r_2.p(productList);
    z1.k_2 params = new z1.k_2(paramsBuilder);
    z1.c billingClient = this.billingClient;
    z1.h_2 listener = this.productDetailsResponseListener;
    // Each branch that cannot send the request calls the listener straight away with a new empty
    // ArrayList, so productDetails stays unchanged.
    if (!billingClient.s()) {
      z1.f_2 result = u.i;
      listener.a(result, new ArrayList());
    } else if (!billingClient.y) {
      w3.i_2.f("BillingClient", "Querying product details is not supported.");
      z1.f_2 result = u.n;
      listener.a(result, new ArrayList());
    } else if (billingClient.w(new q_2(billingClient, params, listener, 1), 30000, new y_2(0, listener), billingClient.u()) == null) {
      z1.f_2 result = billingClient.v();
      listener.a(result, new ArrayList());
    }
  }
}
