package com.blogspot.dranelor.dayschedule.share;

import strings.TextJoiner;
import theme.ThemeUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.fragment.app.y_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.core.AppBaseActivity;

import com.blogspot.dranelor.dayschedule.R;

import d.k_2;

/**
 * Settings screen. The preference fragment is shown in the activity's root content view.
 */
public class PagePreferences extends AppBaseActivity {

  public PagePreferences() {
    super("PagePreferences");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.applyTheme(this);
    ThemeUtils.applyScreenOptions(this);

    // Display the fragment as the main content.
    y_2 fragmentManager = x_3.a.n;
    SettingsFragment settingsFragment = new SettingsFragment();
    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
    fragmentTransaction.e(android.R.id.content, settingsFragment, null, 2);
    fragmentTransaction.d(false);

    setTitle(getString(R.string.label_pref));

    k_2 delegate = (k_2) q();
    delegate.J();
    d.x_2 actionBar = delegate.r;
    if (actionBar != null) {
      // Show the home icon and the up arrow in the action bar.
      int options = actionBar.e.o();
      actionBar.e.m(options & ~2 | 2);
      int options2 = actionBar.e.o();
      actionBar.h = true;
      actionBar.e.m(options2 & ~4 | 4);
    }
  }

  public static class SettingsFragment extends androidx.preference.b_2 {
    @Override
    public final void V(String key) {
      androidx.preference.e_2 preferenceManager = this.d0;
      // Needs the preference manager that super.onCreate sets up; without it this throws.
      if (preferenceManager == null) {
        throw new RuntimeException("This should be called after super.onCreate.");
      } else {
        Context targetContext = this.P();
        // The e flag is true only while inflating and applying the editor, and is reset
        // afterwards.
        preferenceManager.e = true;
        y0.e_2 preferenceInflater = new y0.e_2(targetContext, preferenceManager);
        XmlResourceParser parser = targetContext.getResources().getXml(R.xml.preferences);

        PreferenceGroup preferenceGroup;
        try {
          preferenceGroup = preferenceInflater.c(parser);
        } finally {
          parser.close();
        }

        PreferenceScreen rootScreen = (PreferenceScreen) preferenceGroup;
        Preference castedRoot = rootScreen;
        castedRoot.l(preferenceManager);

        SharedPreferences.Editor editor = preferenceManager.d;
        // Pending editor changes are applied once, after the tree is attached to the manager.
        if (editor != null) editor.apply();

        preferenceManager.e = false;

        // A key selects a nested screen, and a key that is not a PreferenceScreen throws. A null
        // key keeps the inflated root.
        if (key != null) {
          castedRoot = rootScreen.y(key);
          if (!(castedRoot instanceof PreferenceScreen)) {
            throw new IllegalArgumentException(
                TextJoiner.concat("Preference object with key ", key, " is not a PreferenceScreen"));
          }
        }

        PreferenceScreen newRootPreferenceScreen = (PreferenceScreen) castedRoot;

        androidx.preference.e_2 prefManager = this.d0;
        PreferenceGroup oldRootPref = prefManager.g;

        boolean changed = false;
        // The root is swapped only when it differs, and the old root is released first.
        if (newRootPreferenceScreen != oldRootPref) {
          if (oldRootPref != null) {
            oldRootPref.o(); // Clean up old root
          }
          prefManager.g = newRootPreferenceScreen;
          changed = true;
        }

        if (changed && newRootPreferenceScreen != null) {
          this.f0 = true;
          // Message 1 is sent only if none is already queued, so repeated calls trigger one
          // update.
          if (this.g0 && !this.i0.hasMessages(1)) {
            this.i0.obtainMessage(1).sendToTarget();
          }
        }
      }
    }

    @Override
    public final void w(Bundle savedInstanceState) {
      // Call the superclass implementation directly
      super.w(savedInstanceState);
    }
  }
}
