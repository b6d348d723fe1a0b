package app.core;

import text.TextUtils2;

import theme.ThemeUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;

import com.blogspot.dranelor.dayschedule.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Subclasses are the activities the app launches. The lint suppression covers this class not being
 * registered itself.
 */
@SuppressLint("Registered")
public class AppBaseActivity extends BaseActivity {

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final NoOpClickListener NO_OP_LISTENER = new NoOpClickListener();

    public AppBaseActivity(@NonNull String logTag) {
        super(logTag);
    }

    public static void logDebug(String msg) {

    }

    /**
     * The preference is stored as a string and parsed. Examples: "22" gives 22, "abc" gives
     * defaultValue, and an empty string gives defaultValue.
     */
    public static int getIntPreference(Context context, @StringRes int keyId,
                                int defaultValue) {
        boolean isIntString = false;
        // With no stored value, the default goes through the same string path: 20 becomes "20" and
        // parses back to 20.
        String defaultValueString = "" + defaultValue;
        String key = context.getString(keyId);
        String sharedPrefsName = android.preference.PreferenceManager.getDefaultSharedPreferencesName(context);
        String value = context
            .getSharedPreferences(sharedPrefsName, MODE_PRIVATE)
            .getString(key, defaultValueString);
        if (!TextUtils2.isEmpty(value, false)) {
            try {
                Integer.parseInt(value);
                isIntString = true;
            } catch (NumberFormatException e) {
                // Not an integer; the default value is used.
            }
        }
        // This second parse cannot throw because it only runs after the first one succeeded.
        return isIntString ? Integer.parseInt(value) : defaultValue;
    }

    public static int getTextSize(Context context) {
        return getIntPreference(context, R.string.KEY_TEXT_SIZE, 20);
    }

    /**
     * Maps the stored text size to a dp size, for example 22 to 16 and 26 to 18. Any size not
     * listed, such as 30, logs a warning and gives 16, the same result as the default of 20.
     */
    public static int getTextSizeDp(Context context) {
        int textSize = getTextSize(context);

        switch (textSize) {
            case 12:
            case 14:
            case 16:
            case 18:
                return 14;
            case 20:
            case 22:
            case 24:
                return 16;
            case 26:
                return 18;
            case 28:
                return 20;
            case 32:
                return 22;
            case 36:
                return 24;
            case 64:
                return 26;
            case 128:
                return 28;
            default:
                AppUtils.logWarning();
                return 16;
        }
    }

    /**
     * Nothing is shown for a null context, an empty message, a context without an activity, or a
     * finishing activity.
     */
    public static void showToast(Context context, String s) {
        if (context == null || TextUtils2.isEmpty(s, false)) {
            AppUtils.logWarning();
            return;
        }

        Activity activity = AppUtils.getActivity(context);
        boolean isFinishing;
        if (activity == null) {
            AppUtils.logWarning();
            isFinishing = true;
        } else {
            isFinishing = activity.isFinishing();
        }
        if (isFinishing) {
            AppUtils.logWarning();
            return;
        }

        // The toast sits 130 dp above the bottom edge. At density 2.0 that is 260 px. Without
        // display metrics, 130 raw pixels are used.
        final int oneLineLength = 130;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources != null ?
            resources.getDisplayMetrics() :
            null;
        float yOffset;
        if (metrics != null) {
            yOffset = oneLineLength * metrics.density;
        } else {
            AppUtils.logWarning();
            yOffset = oneLineLength;
        }
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        // There is no horizontal offset; only the distance from the bottom is set.
        final int dontCare = 0;
        toast.setGravity(Gravity.BOTTOM,
            dontCare, (int) yOffset);
        toast.show();
    }

    /**
     * Start the given activity, or show a message if no app can handle it.
     *
     * @param intent Specify what to perform.
     */
    public final void startActivitySafely(Intent intent) {
        if (intent == null) {
            AppUtils.logWarning();
            return;
        }

        // Any exception is caught, including the one thrown when no app handles the intent. The
        // user gets a toast instead.
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            showToast(this,
                this.getString(R.string.snack_err_no_proper_app));
            AppUtils.logException(e);
        }
    }

    /**
     * Increments the app open count, counting only after the user notice
     * is accepted.
     */
    public final void incrementAppOpenCount() {
        // Opens before the user notice is accepted are not counted, so the count stays unchanged
        // until then.
        if (!AppUtils.getPrefBoolean(
                this,
                R.string.KEY_hasAcceptUserNotice,
                false))
            return;

        int appOpenCount = AppUtils.getPrefInt(this,
            R.string.KEY_APP_OPEN_CNT);
        AppUtils.setPrefInt(this,
            R.string.KEY_APP_OPEN_CNT, ++appOpenCount);
    }

    /**
     * Ads are hidden when the network is unavailable, when the open count is still below 1, or
     * when billing is done. The count stays below 1 until incrementAppOpenCount has run after the
     * notice was accepted.
     */
    public final boolean shouldHideAds() {
        return AppUtils.isNetworkUnavailable(this) ||
            AppUtils.getPrefInt(this,
                R.string.KEY_APP_OPEN_CNT) < 1 ||
            AppUtils.getPrefBoolean(
                this,
                R.string.KEY_BILLING_DONE,
                false);
    }

    public final void openAppSettings(String appPackageName) {
        if (TextUtils2.isEmpty(appPackageName, true))
            return;

        Intent intent = new Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme tells the settings screen which app's details to open.
        Uri uri = Uri.parse("package:" + appPackageName);
        intent.setData(uri);
        this.startActivitySafely(intent);
    }

    /**
     * @param msg Shows up in the snack bar.
     * @param toBeShort Whether it should finish quickly.
     */
    public final void showSnackbar(String msg, boolean toBeShort) {
        // No snackbar is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Lookup order for the starting view: coordinator_for_snack, then main_content, then the
        // window's root view.
        View targetView = findViewById(R.id.coordinator_for_snack);
        if (targetView == null) {
            targetView = findViewById(R.id.main_content);
            if (targetView == null) {
                targetView = getWindow().getDecorView().getRootView();
                AppUtils.logIfFalse(targetView != null);
            }
        }
        if (targetView == null) {
            AppUtils.logWarning();
            return;
        }

        final int snackbarDuration = toBeShort ?
            Snackbar.LENGTH_SHORT :
            Snackbar.LENGTH_LONG;

        {
            // Walks up from targetView. The first CoordinatorLayout wins, and the
            // android.R.id.content FrameLayout ends the walk. Any other FrameLayout becomes the
            // fallback. A later one overwrites an earlier one, so the fallback is the one nearest
            // the root.
            ViewGroup target = null;

            View currentView = targetView;
            // Find a parent layout to show the snackbar
            do {
                if (currentView instanceof CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    target = (ViewGroup) currentView;
                    break;
                }

                if (currentView instanceof FrameLayout) {
                    if (currentView.getId() == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't
                        // find a CoL in the hierarchy, so use it.
                        target = (ViewGroup) currentView;
                        break;
                    }

                    // It's not the content view but we'll use it as our
                    // fallback
                    target = (ViewGroup) currentView;
                }

                // Else, we will loop and crawl up the view hierarchy and try
                // to find a parent
                final ViewParent parentView = currentView.getParent();
                currentView = (parentView instanceof View) ?
                    (View) parentView :
                    null;
            } while (currentView != null);

            // Reached only if the path has neither a CoordinatorLayout nor a FrameLayout. The
            // exception leaves showSnackbar uncaught.
            if (target == null) {
                throw new IllegalArgumentException("No suitable parent found" +
                        " from the given view. Please provide a valid view.");
            }

            final Snackbar snackbar = Snackbar.make(target, msg, snackbarDuration);
            SnackbarContentLayout layout =
                (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
            final TextView message = layout.getMessageView();
            message.setText(msg);

            snackbar.getView().setBackgroundColor(ThemeUtils.getThemeColor(this));

            /*
             * Stretch to the width of the target view. */
            int width = targetView.getWidth();
            Resources resources = this.getResources();
            DisplayMetrics metrics = resources != null ?
                resources.getDisplayMetrics() :
                null;
            float height;
            if (metrics != null) {
                // The minimum height is 51 dp. At density 3.0 that is 153 px. Without metrics, 51
                // raw pixels are used.
                height = 51 * metrics.density;
            } else {
                AppUtils.logWarning();
                height = 51;
            }
            // The cast truncates: 51 × 1.5 = 76.5 becomes 76.
            int heightPixels = (int) height;
            View view = snackbar.getView();
            view.setMinimumHeight(heightPixels);
            // The width is taken now. It is 0 if targetView has not been laid out yet.
            view.setMinimumWidth(width);

            TextView textView = view.findViewById(R.id.snackbar_text);
            if (textView == null)
                AppUtils.logWarning();
            else {
                /*
                 * Enable automatic text resizing. */
                textView.setMaxHeight(heightPixels);
                // Below O_MR1, autosizing is applied only when the view is an AutoSizeableTextView.
                // Otherwise the text size stays fixed.
                if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.O_MR1) {
                    textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                } else if (textView instanceof androidx.core.widget.AutoSizeableTextView) {
                    ((androidx.core.widget.AutoSizeableTextView) textView)
                        .setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
            }

            snackbar.show();
        }
    }

    /**
     * Only checks the permission and never requests it. Returns true when granted. The toast
     * appears only when showsWarning is true.
     */
    public final boolean checkRecordAudioPermission(boolean showsWarning) {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED)
            return true;

        /*
         * The permission is not granted. */

        if (showsWarning) {
            showToast(this,
                this.getString(R.string.snack_recognize_requirePermission));
        }

        return false;
    }

    public final void openUrl(String url) {
        // For a null url the toast text ends in "null".
        if (url == null || url.isEmpty()) {
            AppBaseActivity.showToast(this,
                this.getString(R.string.snack_err_unable_connect) +
                    ":" + "\n" + url);
            AppUtils.logWarning();
            return;
        }
        // startActivitySafely already handles launch failures. This catch covers parsing and
        // intent creation.
        try {
            Uri uri = Uri.parse(url);
            this.startActivitySafely(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            AppBaseActivity.showToast(this,
                this.getString(R.string.snack_err_unable_connect) +
                    ":" + "\n" + url);
            AppUtils.logException(e);
        }
    }

    /**
     * Build a dialog with {@link #createDialogBuilder} and show it.
     *
     * @return The dialog, or null if it could not be built.
     * @see EditDialogDismissListener
     */
    public static AlertDialog showDialog(@NonNull Context context, @Nullable Integer iconId,
                                @Nullable String title, @Nullable String msg,
                                @Nullable EditText view,
                                @Nullable DialogInterface.OnClickListener listenerForOK,
                                @Nullable DialogInterface.OnClickListener listenerForCANCEL,
                                boolean setsOnCancelListener,
                                @Nullable EditDialogDismissListener dismissListener) {
        AlertDialog.Builder builder = createDialogBuilder(
            context, iconId,
            title, msg,
            view,
            listenerForOK, listenerForCANCEL,
            setsOnCancelListener,
            dismissListener);
        // createDialogBuilder returns null while the activity is finishing or absent.
        if (builder == null) {
            AppUtils.logWarning();
            return null;
        }

        AlertDialog dialog = builder.create();
        Activity activity = AppUtils.getActivity(context);
        boolean isFinishing;
        if (activity == null) {
            AppUtils.logWarning();
            isFinishing = true;
        } else {
            isFinishing = activity.isFinishing();
        }
        // This repeats the builder's check in case the state changed since. The built dialog is
        // still returned, just not shown.
        if (isFinishing) {
            AppUtils.logWarning();
            return dialog;
        }

        // If show fails, the failure is printed and the dialog is still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Build a dialog that shows a given message or asks user to confirm an action.
     *
     * @param context The current context.
     * @param iconId Resource ID of a picture to show, or null (no picture is to show up).
     * @param title Dialog title, or null.
     * @param msg Shows up in the dialog, or null.
     * @param view A text box, or null if the dialog won't need it.
     * @param listenerForOK Code that executes if the user clicks on "OK";
     *                      the "OK" button is only set if this is not null.
     * @param listenerForCANCEL Code that executes if the user clicks on "Cancel";
     *                          the "Cancel" button is only set if this is not null.
     * @param setsOnCancelListener Whether the dialog is cancelable and
     *                             {@code dismissListener} is registered.
     * @param dismissListener Code that executes when dialog is cancelled by user.
     * @return The builder, or null if the activity is finishing.
     * @see EditDialogDismissListener
     */
    public static AlertDialog.Builder createDialogBuilder(
            @NonNull Context context, @Nullable Integer iconId,
            @Nullable String title, @Nullable String msg,
            @Nullable EditText view,
            @Nullable DialogInterface.OnClickListener listenerForOK,
            @Nullable DialogInterface.OnClickListener listenerForCANCEL,
            boolean setsOnCancelListener,
            @Nullable EditDialogDismissListener dismissListener) {
        // Without an activity, the dialog is treated as finishing and no builder is made.
        Activity activity = AppUtils.getActivity(context);
        boolean isFinishing;
        if (activity == null) {
            AppUtils.logWarning();
            isFinishing = true;
        } else {
            isFinishing = activity.isFinishing();
        }
        if (isFinishing) {
            AppUtils.logWarning();
            return null;
        }

        AlertDialog.Builder builder =
            new AlertDialog.Builder(context);
        if (iconId != null)
            builder.setIcon(iconId);
        if (title != null)
            builder.setTitle(title);
        if (msg != null)
            builder.setMessage(msg);
        if (view != null) {
            builder.setView(view);
        }
        if (listenerForOK != null) {
            builder.setPositiveButton(android.R.string.ok, listenerForOK);
        }
        if (listenerForCANCEL != null) {
            builder.setNegativeButton(android.R.string.cancel, listenerForCANCEL);
        }
        /*
         * Listener for dismissed by user. */
        if (setsOnCancelListener && dismissListener != null)
            builder.setOnCancelListener(dismissListener);
        /*
         * A dialog without any way to close it stays cancelable. */
        boolean toCancel = setsOnCancelListener;
        if (listenerForOK == null &&
                listenerForCANCEL == null &&
                !toCancel) {
            AppUtils.logWarning();
            toCancel = true;
        }
        builder.setCancelable(toCancel);

        return builder;
    }

    /**
     * Ad visibility is recomputed on every resume, so changes in connectivity, open count or
     * billing take effect when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        View adBanner = this.findViewById(R.id.ad_banner);
        if (adBanner != null) {
            adBanner.setVisibility(
                this.shouldHideAds() ?
                    View.GONE :
                    View.VISIBLE);
        }
    }
}
