/*
 * Base for the activity tests. Before each test it sets up the device and writes the notice
 * acceptance, and after each it empties the shared purchase list. Its helpers launch, click and
 * pick, then drain the main looper, so posted work has run before the test checks anything.
 */
package com.blogspot.dranelor.dayschedule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Shared set-up: a device with a network, a speech service and a battery at 80%, on which the
 * privacy notice was accepted unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        // Registers a service that answers the RecognitionService interface, so speech recognition
        // looks available to the app.
        ComponentName speech = new ComponentName("com.example.speech", "com.example.speech.Service");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(speech);
        shadowOf(app.getPackageManager()).addIntentFilterForService(speech,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Capacity 80 is what the money field shows as 80%.
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // commit writes at once, so the activity sees the acceptance when it starts.
        prefs().edit().putBoolean(key(R.string.KEY_hasAcceptUserNotice), true).commit();
    }

    @After
    public void clearOwnedPurchases() {
        // The list is static and outlives a test, so a purchase added in one test would carry into
        // the next.
        z1.c.ownedPurchases.clear();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        // setup runs the activity until it is visible; idle then shows what it posted, such as the
        // notice dialog.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle();
        return controller;
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    protected static void click(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps a cell with text and picks the popup menu item. */
    protected static void pick(View cell, int itemId) {
        cell.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener with the item directly, as a user's pick would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
