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

  public static boolean getPrefBoolean(Context context, int i, boolean z) {
    String string = context.getString(i);
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean(string, z);
  }

  public static int getPrefInt(Context context, int i) {
    String string = context.getString(i);
    return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt(string, 0);
  }

  public static void setPrefBoolean(Context context, int i, boolean z) {
    String string = context.getString(i);
    Boolean valueOf = Boolean.valueOf(z);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      sharedPreferences.edit().putBoolean(string, valueOf.booleanValue()).apply();
    }
  }

  public static void setPrefInt(Context context, int i, int i2) {
    String string = context.getString(i);
    Integer valueOf = Integer.valueOf(i2);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      sharedPreferences.edit().putInt(string, valueOf.intValue()).apply();
    }
  }

  public static void setPrefString(int i, Context context, String str) {
    String string = context.getString(i);
    SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
      logWarning();
    } else {
      sharedPreferences.edit().putString(string, str).apply();
    }
  }

  public static void showPrivacyDialog(final Context context) {
    String string = context.getString(R.string.aboutApp_privacy);
    String welcome = TextJoiner.join("[Welcome]\nOur app, ", context.getString(R.string._appName), ", makes full use of the Google development environment and does not use any third-party libraries.\n");
    String privacy = TextUtils2.newLine() + "[Privacy policy]\nWe do not collect, store, use or share any personal information. All app data will only remain on your device unless you export it yourself.\n";
    String collection = TextUtils2.newLine() + "Certain non-personal information may be automatically collected by certain Google services such as AdMob and Firebase, please refer to their respective privacy policy.\n";
    String disclaimer = TextUtils2.newLine() + "[Disclaimer]\nThis APP will try its best to ensure the integrity of data, but this APP will not be responsible for any data loss or error.\n";
    String ads = TextUtils2.newLine() + "[Advertisement]\nOur app contains ads and all content is sourced from Google AdMob.\n";
    String contact = TextUtils2.newLine() + "[Contact us]\nIf you have any questions or suggestions, please contact us by email: \nsupport@mail.example\nThank you!\n";
    String message = TextJoiner.join(TextJoiner.join(welcome, privacy), collection) + disclaimer + ads + contact;
    if (getPrefBoolean(context, R.string.KEY_hasAcceptUserNotice, false)) {
      AppBaseActivity.showDialog(context, null, string, message, null, AppBaseActivity.NO_OP_LISTENER, null, true, null);
      return;
    }
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        AppBaseActivity.logDebug("recreate due to accept user agreement...");
        AppUtils.setPrefBoolean(context, R.string.KEY_hasAcceptUserNotice, true);
        Activity activity = AppUtils.getActivity(context);
        if (activity != null) {
          activity.recreate();
        }
      }
    };
    DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = AppUtils.getActivity(context);
        if (activity != null) {
          activity.finish();
        }
      }
    };
    AlertDialog.Builder createDialogBuilder = AppBaseActivity.createDialogBuilder(context, null, string, message, null, null, AppBaseActivity.NO_OP_LISTENER, false, null);
    if (createDialogBuilder == null) {
      logWarning();
      return;
    }
    createDialogBuilder.setPositiveButton("ACCEPT", onClickListener);
    createDialogBuilder.setNegativeButton("REJECT", onClickListener2);
    AlertDialog create = createDialogBuilder.create();
    Activity activity = getActivity(context);
    boolean z = true;
    if (activity == null) {
      logWarning();
    } else {
      z = activity.isFinishing();
    }
    if (z) {
      logWarning();
      return;
    }
    try {
      create.show();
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

  public static void logIfFalse(boolean z) {
    if (!z) {
      log("");
    }
  }

  public static void log(String str) {
  }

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
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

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
