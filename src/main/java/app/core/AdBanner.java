package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import r3.k4_2;
import r3.o4_2;
import r3.v_2;
import r3.z1_2;

import x2.r1_2;
import x2.s1_2;
import x2.u1_2;
import x2.v1_2;

/**
 * Banner ad placed in a caller-supplied LinearLayout. All setup happens in the constructor, and
 * adRequest is built here but not loaded.
 */
public final class AdBanner extends AdBannerBase {

    public final LinearLayout container;

    public AdBanner(@NonNull Context context, @NonNull LinearLayout layout, @NonNull String adUnitId) {
        AppUtils.logIfFalse(context != null);
        AppUtils.logIfFalse(adUnitId != null);
        this.context = context;
        this.container = layout;
        this.adUnitId = adUnitId;

        // The container is shown unconditionally. Hiding it is left to the activity's onResume.
        this.container.setVisibility(View.VISIBLE);

        // Initialize the mobile ads SDK, unless it is already initialized or initializing.
        Context initContext = this.context;
        AdInitCallback initCallback = new AdInitCallback();
        v1_2 settingManager = v1_2.b();
        boolean shouldInitialize = false;
        // c is tested and set under the same lock, so only one caller sets shouldInitialize and
        // runs the block below. Later callers only queue their callback while c is set, or call
        // a() once d is set.
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(initCallback);
            } else if (!settingManager.d) {
                settingManager.c = true;
                settingManager.b.add(initCallback);
                shouldInitialize = true;
            } else {
                settingManager.a();
            }
        }
        if (shouldInitialize) {
            // This check is reached only on the initializing path. The other paths never use
            // initContext.
            if (initContext == null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (settingManager.e) {
                try {
                    settingManager.e(initContext);
                    settingManager.f.W(new u1_2(settingManager));
                    settingManager.f.v1(new z1_2());
                } catch (RemoteException e) {
                    o4_2.f("MobileAdsSettingManager initialization failed", e);
                }
                r3.p_2.a(initContext);
                // If both flags are set, the first branch wins. Both executor paths also need the
                // same p_2.i setting. If neither applies, initialization runs synchronously on the
                // constructing thread.
                if ((Boolean) v_2.a.c() && (Boolean) x2.l_2.d.c.a(r3.p_2.i)) {
                    o4_2.b("Initializing on bg thread");
                    k4_2.a.execute(new r1_2(settingManager, initContext, initCallback));
                } else if ((Boolean) v_2.b.c() && (Boolean) x2.l_2.d.c.a(r3.p_2.i)) {
                    k4_2.b.execute(new s1_2(settingManager, initContext, initCallback));
                } else {
                    o4_2.b("Initializing on calling thread");
                    settingManager.d(initContext);
                }
            }
        }

        // Create an ad.
        adView = new s2.g_2(this.context);

        // Set the ad size and ad unit ID for the ad.
        adView.setAdSize(s2.f_2.h);
        adView.setAdUnitId(this.adUnitId);

        // Add the AdView to the view hierarchy.
        container.addView(adView);

        // Listen to ad's event for debug purpose.
        adView.setAdListener(adListener);

        adRequest = new s2.e_2(new s2.e_2.a_2());
    }

    public s2.g_2 adView;
    /**
     * Field initializers run before the constructor body, so this listener is already assigned
     * when the constructor attaches it.
     */
    public final s2.c adListener = new s2.c() {

        @Override
        public void d(s2.j_2 loadAdError) {
            AppBaseActivity.logDebug("m_adUnitId: " + adUnitId);
        }

        @Override
        public void c() {

        }

        @Override
        public void f() {

        }

        @Override
        public void g() {

        }
    };
}
