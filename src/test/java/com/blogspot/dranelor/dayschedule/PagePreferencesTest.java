/*
 * Checks that the settings screen opened over the schedule grid shows its title, an up arrow and
 * its preferences, and that changes made there reach the grid once the grid comes back to the
 * front. The grid is paused and stopped, not destroyed. The page then flips two checkboxes and
 * sets the start and end hours. Finally the page is finished and the same grid instance is
 * restarted and resumed before its rows and time labels are read.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.blogspot.dranelor.dayschedule.share.PagePreferences;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PagePreferencesTest extends AppTestBase {

    @Test
    public void settingsShowTheirPreferencesWithAnUpArrowAndChangesShowInTheGrid() {
        ActivityController<MainActivity> main = launch(MainActivity.class);
        // Pausing and stopping the grid puts it in the state it has while another screen covers
        // it, so the later restart() path is the one that must pick up the changed settings.
        main.pause().stop();
        PagePreferences page = launch(PagePreferences.class).get();
        assertEquals(page.getString(R.string.label_pref), page.getTitle().toString());
        ActionBar actionBar = page.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit in the option mask, so the test checks only that bit and
        // ignores the other display options.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(settings.findPreference(key(R.string.KEY_ENABLE_VOICE_CANDIDATE)));
        CheckBoxPreference show24h = settings.findPreference(key(R.string.KEY_SHOW_24H));
        show24h.performClick();
        settings.<CheckBoxPreference>findPreference(key(R.string.KEY_SHOW_30M)).performClick();
        // With the day running from hour 8 to hour 20, the asserts below expect row 7 and row 21
        // to be hidden and row 8 to read " 8:00".
        settings.<ListPreference>findPreference(key(R.string.KEY_START_TIME)).setValue("8");
        settings.<ListPreference>findPreference(key(R.string.KEY_END_TIME)).setValue("20");

        // The up arrow navigates up to MainActivity, the parent that the manifest names.
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        page.finish();
        main.restart().start().resume();
        idle();
        MainActivity grid = main.get();
        assertEquals(View.GONE, grid.rowLayouts[7].getVisibility());
        assertEquals(View.GONE, grid.rowLayouts[21].getVisibility());
        assertEquals(" 8:00", grid.startTimeViews[8].getText().toString());
        // After the 24-hour box was clicked, the half-hour label of row 15 is expected in 12-hour
        // form, " 3:30" with a leading space; the half-hour row is expected to be visible after
        // the 30-minute box was clicked.
        assertEquals(" 3:30", grid.startTimeViewsB[15].getText().toString());
        assertEquals(View.VISIBLE, grid.textViewsB[15].getVisibility());
    }
}
