/*
 * Tests PageAbout's rows and its billing flow. Rows are checked by the intents they start or the
 * dialogs they open. Billing requests answer off the main thread, so those tests poll with await
 * until a field or pref changes. A purchase placed in the shared ownedPurchases list before launch
 * covers the already-owned case.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.blogspot.dranelor.dayschedule.share.PageAbout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class PageAboutTest extends AppTestBase {

    /** Lets the billing stand-in's requests, which run off the main thread, answer. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, draining the main looper
        // each time so callbacks posted back can run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!done.getAsBoolean()) {
            fail("The billing stand-in did not answer.");
        }
    }

    /**
     * Returns the next activity the tap started, or null if none was started.
     */
    private static Intent tap(PageAbout page, int buttonId) {
        page.findViewById(buttonId).performClick();
        idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheNoticeAndGuideAndHandOnShareMailPagesAndSettings() {
        // An open count of 12 and version 0.37 show up in the mail's code line as 37.12.
        prefs().edit().putInt(key(R.string.KEY_APP_OPEN_CNT), 12).commit();
        PageAbout page = launch(PageAbout.class).get();
        assertEquals("Version 0.37", ((TextView) page.findViewById(R.id.button_about)).getText().toString());

        page.findViewById(R.id.imageView_userNotice).performClick();
        assertEquals(page.getString(R.string.aboutApp_privacy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The guide asks first: no activity starts until the dialog's positive button is pressed.
        assertNull(tap(page, R.id.button_userGuide));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://blog.example/2019/12/blog-post_4.html",
                shadowOf(page).getNextStartedActivity().getDataString());

        Intent chooser = tap(page, R.id.button_shareThisApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text is the app name followed by its
        // store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Day Schedule\nhttps://play.google.com/store/apps/details?id=com.example.dayschedule",
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("https://links.example/all-apps", tap(page, R.id.button_shareAllApp).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dayschedule",
                tap(page, R.id.imageView_rating).getDataString());

        Intent mail = tap(page, R.id.button_email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nCode: 37.12.F\n"));

        // Tapping the version row opens this app's system details page.
        Intent settings = tap(page, R.id.button_about);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.dayschedule", settings.getDataString());

        // With checkActivities on, a start with no matching activity fails, and the page shows the
        // no-app toast instead.
        shadowOf(app).checkActivities(true);
        tap(page, R.id.button_rating);
        assertEquals(page.getString(R.string.snack_err_no_proper_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsQueriesTheProductAndEndsUnpaid() throws InterruptedException {
        PageAbout page = launch(PageAbout.class).get();
        // Waits until the product details arrive before checking the queried product.
        await(() -> page.billingManager.productDetails != null);
        assertEquals("remove_ad2", page.billingManager.productDetails.c);

        page.findViewById(R.id.button_remove_ad).performClick();
        idle();
        assertNull(ShadowToast.getLatestToast());
        // The default is true, so false proves the page stored false rather than leaving the key
        // unset.
        assertFalse(prefs().getBoolean(key(R.string.KEY_BILLING_DONE), true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_billing).getVisibility());
    }

    @Test
    public void anOwnedPurchaseIsRestoredAcknowledgedAndHidesBillingAndAds() throws Exception {
        // A remove_ad2 purchase in state 1 that is not yet acknowledged; it is listed before
        // launch so the page's query finds it.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ad2\",\"purchaseState\":1,"
                + "\"acknowledged\":false,\"purchaseToken\":\"token-1\"}");
        z1.c.ownedPurchases.add(purchase);
        ActivityController<PageAbout> controller = launch(PageAbout.class);
        // Two waits: first the page marks billing done, then the purchase reads as acknowledged.
        await(() -> prefs().getBoolean(key(R.string.KEY_BILLING_DONE), false));
        await(() -> purchase.c.optBoolean("acknowledged"));

        // A pause and resume let the page read KEY_BILLING_DONE again and hide the billing layout.
        controller.pause().resume();
        assertEquals(View.GONE, controller.get().findViewById(R.id.layout_billing).getVisibility());
        // The same pref hides the ad banner in a fresh MainActivity.
        MainActivity main = launch(MainActivity.class).get();
        assertEquals(View.GONE, main.findViewById(R.id.ad_banner).getVisibility());
    }
}
