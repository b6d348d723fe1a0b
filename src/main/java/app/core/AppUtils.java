/*
 * Static helpers shared by the app, most of which return early and call logWarning when a context,
 * service or activity is missing. The preference helpers turn a string resource id into a key and
 * use the same default preferences file that PreferenceManager uses. The privacy dialog reads and
 * writes the KEY_hasAcceptUserNotice flag through those helpers. It also uses getActivity to reach
 * the hosting activity, which it recreates when the user accepts and finishes when the user
 * rejects. The keyboard and network helpers read system services from the given context.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import android.preference.PreferenceManager;

import com.blogspot.dranelor.dayschedule.R;

import text.TextJoiner;
import text.TextUtils2;

public class AppUtils {

  /**
   * When the key has never been stored, defaultValue is returned.
   */
  public static boolean getPrefBoolean(Context context, int keyId, boolean defaultValue) {
    String key = context.getString(keyId);
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
  }

  /**
   * Unlike getPrefBoolean there is no default parameter, so a key that was never stored reads as
   * 0.
   */
  public static int getPrefInt(Context context, int keyId) {
    String key = context.getString(keyId);
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt(key, 0);
  }

  public static void setPrefBoolean(Context context, int keyId, boolean value) {
    String key = context.getString(keyId);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // a getPref call right after sees the new value.
      sharedPreferences.edit().putBoolean(key, value).apply();
    }
  }

  public static void setPrefInt(Context context, int keyId, int value) {
    String key = context.getString(keyId);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      sharedPreferences.edit().putInt(key, value).apply();
    }
  }

  /**
   * The parameter order differs from the other setters: the key id comes before the context.
   */
  public static void setPrefString(int keyId, Context context, String value) {
    String key = context.getString(keyId);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      sharedPreferences.edit().putString(key, value).apply();
    }
  }

  /**
   * If the user has already accepted, the full notice is shown in a plain dialog. Otherwise a
   * dialog with ACCEPT and REJECT buttons is shown, and it stays up until the user picks one.
   */
  public static void showPrivacyDialog(final Context context) {
    String title = context.getString(R.string.aboutApp_privacy);
    String welcome = TextJoiner.join("[Welcome]\nOur app, ", context.getString(R.string._appName), ", makes full use of the Google development environment and does not use any third-party libraries.\n");
    String privacy = TextUtils2.newLine() + "[Privacy policy]\nWe do not collect, store, use or share any personal information. All app data will only remain on your device unless you export it yourself.\n";
    String collection = TextUtils2.newLine() + "Certain non-personal information may be automatically collected by certain Google services such as AdMob and Firebase, please refer to their respective privacy policy.\n";
    String disclaimer = TextUtils2.newLine() + "[Disclaimer]\nThis APP will try its best to ensure the integrity of data, but this APP will not be responsible for any data loss or error.\n";
    String ads = TextUtils2.newLine() + "[Advertisement]\nOur app contains ads and all content is sourced from Google AdMob.\n";
    String contact = TextUtils2.newLine() + "[Contact us]\nIf you have any questions or suggestions, please contact us by email: \nsupport@mail.example\nThank you!\n";
    // Sections appear in this order: welcome, privacy, collection, disclaimer, ads, contact. Each
    // section after the first starts with TextUtils2.newLine().
    String message = TextJoiner.join(TextJoiner.join(welcome, privacy), collection) + disclaimer + ads + contact;
    if (getPrefBoolean(context, R.string.KEY_hasAcceptUserNotice, false)) {
      AppBaseActivity.showDialog(context, null, title, message, null, AppBaseActivity.NO_OP_LISTENER, null, true, null);
      return;
    }
    DialogInterface.OnClickListener acceptListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        AppBaseActivity.logDebug("recreate due to accept user agreement...");
        // The flag is stored before recreate, so the activity that restarts already sees the
        // acceptance.
        AppUtils.setPrefBoolean(context, R.string.KEY_hasAcceptUserNotice, true);
        Activity activity = AppUtils.getActivity(context);
        if (activity != null) {
          activity.recreate();
        }
      }
    };
    DialogInterface.OnClickListener rejectListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = AppUtils.getActivity(context);
        if (activity != null) {
          // Rejecting closes the activity that hosts the dialog.
          activity.finish();
        }
      }
    };
    AlertDialog.Builder builder = AppBaseActivity.createDialogBuilder(context, null, title, message, null, null, AppBaseActivity.NO_OP_LISTENER, false, null);
    if (builder == null) {
      logWarning();
      return;
    }
    builder.setPositiveButton("ACCEPT", acceptListener);
    builder.setNegativeButton("REJECT", rejectListener);
    AlertDialog dialog = builder.create();
    Activity activity = getActivity(context);
    // Starting from true means a context with no reachable Activity is handled like a finishing
    // one, so no dialog is shown.
    boolean isFinishing = true;
    if (activity == null) {
      logWarning();
    } else {
      isFinishing = activity.isFinishing();
    }
    if (isFinishing) {
      logWarning();
      return;
    }
    try {
      // Any exception from show() is printed and dropped, so this method never throws from here.
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void logWarning() {
    log("");
  }

  public static void logException(Exception exc) {
    exc.printStackTrace();
  }

  public static void logIfFalse(boolean condition) {
    if (!condition) {
      log("");
    }
  }

  public static void log(String msg) {
  }

  /**
   * Walks down through getBaseContext recursively until it reaches an Activity. For example, a
   * ContextWrapper around an Activity returns that Activity. A context that is neither an Activity
   * nor a ContextWrapper yields null.
   */
  public static Activity getActivity(Context context) {
    if (context == null) {
      logWarning();
      return null;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else {
      if (context instanceof ContextWrapper) {
        return getActivity(((ContextWrapper) context).getBaseContext());
      }
      logWarning();
      return null;
    }
  }

  public static void hideKeyboard(Context context, EditText editText) {
    if (context == null || editText == null) {
      logWarning();
      return;
    }
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      logWarning();
    } else if (inputMethodManager.isActive()) {
      // The window token comes from editText, so the keyboard is hidden for the window that shows
      // that field. Flag 0 asks for no extra hide options.
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  /**
   * Returns true when the context is null, or when there is no active network or it is not
   * connected. If the ConnectivityManager itself is null, it returns false.
   */
  public static boolean isNetworkUnavailable(Context context) {
    if (context == null) {
      logWarning();
      return true;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      logWarning();
      return false;
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
      return true;
    }
    return false;
  }
}
