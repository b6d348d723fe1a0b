/*
 * Checks the ad_banner view against notice acceptance and network state, which the activity reads
 * when it starts.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;

public class AdBannerTest extends AppTestBase {

    @Test
    public void bannerShowsTheLoadedPlaceholderOnceTheNoticeWasAccepted() {
        // The base set-up has accepted the notice and has a network, so the placeholder text Ad
        // shows.
        MainActivity activity = launch(MainActivity.class).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_banner).getVisibility());
        assertEquals("Ad", activity.adBanner.adView.getText().toString());
    }

    @Test
    public void bannerIsGoneBeforeTheFirstCountedOpenOrWithoutANetwork() {
        // Cleared prefs mean the notice is not yet accepted, so the banner stays gone.
        prefs().edit().clear().commit();
        MainActivity firstStart = launch(MainActivity.class).get();
        assertEquals(View.GONE, firstStart.findViewById(R.id.ad_banner).getVisibility());

        prefs().edit().putBoolean(key(R.string.KEY_hasAcceptUserNotice), true).commit();
        // A null active network means offline: the banner is gone and its text stays empty.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity offline = launch(MainActivity.class).get();
        assertEquals(View.GONE, offline.findViewById(R.id.ad_banner).getVisibility());
        assertEquals("", offline.adBanner.adView.getText().toString());
    }
}
