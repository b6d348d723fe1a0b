/*
 * Shows the settings screen: onCreate applies the themes, puts a SettingsFragment in place of the
 * whole content view, sets the title and enables the up arrow. The fragment inflates
 * R.xml.preferences and, when given a key, roots itself at that nested screen instead.
 */
package com.blogspot.dranelor.dayschedule.share;

import text.TextJoiner;
import theme.ThemeUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.core.AppBaseActivity;

import com.blogspot.dranelor.dayschedule.R;

public class PagePreferences extends AppBaseActivity {

  public PagePreferences() {
    super("PagePreferences");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.applyTheme(this);
    ThemeUtils.applyWindowTheme(this);

    // Display the fragment as the main content.
    FragmentManager fragmentManager = getSupportFragmentManager();
    SettingsFragment settingsFragment = new SettingsFragment();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // replace on android.R.id.content needs no layout file, and on recreation swaps out the
    // restored fragment instead of stacking a second copy.
    fragmentTransaction.replace(android.R.id.content, settingsFragment);
    fragmentTransaction.commit();

    setTitle(getString(R.string.label_pref));

    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar returns null when the theme has no action bar, so the home and up
    // settings are applied only when one exists.
    if (actionBar != null) {
      // Show the home icon and the up arrow in the action bar.
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  public static class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String key) {
      PreferenceManager preferenceManager = getPreferenceManager();
      // getPreferenceManager is null until the fragment's own onCreate has run.
      if (preferenceManager == null) {
        throw new RuntimeException("This should be called after super.onCreate.");
      } else {
        Context targetContext = requireContext();
        PreferenceScreen rootScreen =
            preferenceManager.inflateFromResource(targetContext, R.xml.preferences, null);
        Preference castedRoot = rootScreen;

        if (key != null) {
          castedRoot = rootScreen.findPreference(key);
          if (!(castedRoot instanceof PreferenceScreen)) {
            throw new IllegalArgumentException(
                TextJoiner.join("Preference object with key ", key, " is not a PreferenceScreen"));
          }
        }

        PreferenceScreen newRootPreferenceScreen = (PreferenceScreen) castedRoot;
        setPreferenceScreen(newRootPreferenceScreen);
      }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
      // Call the superclass implementation directly
      super.onCreate(savedInstanceState);
    }
  }
}
