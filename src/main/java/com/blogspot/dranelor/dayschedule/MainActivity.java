/*
 * Shows a one-day schedule of 24 hourly rows, each with an hour cell and an optional half-hour
 * cell, and keeps each cell's text in the default shared preferences under a per-cell key.
 * onCreate finds the views and wires them into parallel 24-slot arrays indexed by hour, and
 * onResume reloads settings, rebuilds the time labels, fills in the stored texts, highlights the
 * current slot, shows the date and battery level, then applies the collapse state and scrolls.
 * selectedRow and selectedIsB name the cell that the popup menu, the edit dialog and saveRowText
 * act on. Deletes from the menus and text submitted in the edit dialog go through saveRowText,
 * which updates the cell and its preference together. A stored collapse flag, toggled by touching
 * the scroll view or tapping a time label, hides empty cells and turns off the scroll to the
 * current hour.
 */
package com.blogspot.dranelor.dayschedule;

import text.TextJoiner;

import ui.TextBClickListener;
import ui.TextBLongClickListener;
import ui.TextClickListener;
import ui.TextLongClickListener;
import ui.TextSizeChoiceListener;
import ui.VoiceInput;

import theme.ThemeUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.AdBanner;
import app.core.AppBaseActivity;
import app.core.AppUtils;
import app.core.BillingManager;
import app.core.EditDialog;
import app.core.ScrollToRunnable;

import com.blogspot.dranelor.dayschedule.share.PageAbout;
import com.blogspot.dranelor.dayschedule.share.PagePreferences;
import com.blogspot.dranelor.dayschedule.share.PageSelectThemeColor;

import text.TextUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainActivity extends AppBaseActivity {

    /**
     * Index i of every 24-slot array is the hour of day, so the same index reaches the row, its
     * labels, its cells and their listeners.
     */
    public final LinearLayout[] rowLayouts = new LinearLayout[24];
    public final TextView[] startTimeViews = new TextView[24];
    public final TextView[] textViews = new TextView[24];
    public final View.OnClickListener[] textClickListeners = new View.OnClickListener[24];
    public final View.OnLongClickListener[] textLongClickListeners = new View.OnLongClickListener[24];
    /**
     * The B arrays hold the half-hour column of each row; for a row that setupTimeLabels shows, it
     * fills startTimeViewsB[i] whether or not half hours are shown.
     */
    public final TextView[] startTimeViewsB = new TextView[24];
    public final TextView[] textViewsB = new TextView[24];
    public final View.OnClickListener[] textClickListenersB = new View.OnClickListener[24];
    public final View.OnLongClickListener[] textLongClickListenersB = new View.OnLongClickListener[24];
    /**
     * Toggles the collapse flag on each ACTION_DOWN over the scroll view and re-applies it. It
     * returns false so the ScrollView still gets the event and scrolls as usual.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                MainActivity activity = MainActivity.this;
                boolean collapse = AppUtils.getPrefBoolean(activity, R.string.KEY_COLLAPSE, false);
                AppUtils.setPrefBoolean(activity, R.string.KEY_COLLAPSE, !collapse);
                activity.applyCollapseState();
                activity.scrollToCurrentHour();
            }

            return false;
        }
    };
    /**
     * Tapping any time label flips the collapse flag the same way the scroll view touch does.
     */
    public final View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MainActivity activity = MainActivity.this;
            boolean collapse = AppUtils.getPrefBoolean(activity, R.string.KEY_COLLAPSE, false);
            AppUtils.setPrefBoolean(activity, R.string.KEY_COLLAPSE, !collapse);
            activity.applyCollapseState();
            activity.scrollToCurrentHour();
        }
    };
    /**
     * A long press on a time label opens the preferences screen, where the start and end hours and
     * the half-hour option are set.
     */
    public final View.OnLongClickListener timeLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            AppBaseActivity activity = MainActivity.this;
            Intent intent = new Intent();
            intent.setClass(activity, PagePreferences.class);
            activity.startActivitySafely(intent);
            return false;
        }
    };
    /**
     * Maps an hour 0..23 and a half flag to the string resource naming that cell's preference key.
     * An index outside 0..23 logs a warning and falls back to the key of row 0, so a bad index
     * writes over hour 0 rather than throwing.
     */
    public static int getRowKey(int i, boolean isB) {
        if (isB) {
            switch (i) {
                case 0:  return R.string.KEY_row0B;
                case 1:  return R.string.KEY_row1B;
                case 2:  return R.string.KEY_row2B;
                case 3:  return R.string.KEY_row3B;
                case 4:  return R.string.KEY_row4B;
                case 5:  return R.string.KEY_row5B;
                case 6:  return R.string.KEY_row6B;
                case 7:  return R.string.KEY_row7B;
                case 8:  return R.string.KEY_row8B;
                case 9:  return R.string.KEY_row9B;
                case 10: return R.string.KEY_row10B;
                case 11: return R.string.KEY_row11B;
                case 12: return R.string.KEY_row12B;
                case 13: return R.string.KEY_row13B;
                case 14: return R.string.KEY_row14B;
                case 15: return R.string.KEY_row15B;
                case 16: return R.string.KEY_row16B;
                case 17: return R.string.KEY_row17B;
                case 18: return R.string.KEY_row18B;
                case 19: return R.string.KEY_row19B;
                case 20: return R.string.KEY_row20B;
                case 21: return R.string.KEY_row21B;
                case 22: return R.string.KEY_row22B;
                case 23: return R.string.KEY_row23B;
                default:
                    AppUtils.logWarning();
                    return R.string.KEY_row0B;
            }
        } else {
            switch (i) {
                case 0:  return R.string.KEY_row0;
                case 1:  return R.string.KEY_row1;
                case 2:  return R.string.KEY_row2;
                case 3:  return R.string.KEY_row3;
                case 4:  return R.string.KEY_row4;
                case 5:  return R.string.KEY_row5;
                case 6:  return R.string.KEY_row6;
                case 7:  return R.string.KEY_row7;
                case 8:  return R.string.KEY_row8;
                case 9:  return R.string.KEY_row9;
                case 10: return R.string.KEY_row10;
                case 11: return R.string.KEY_row11;
                case 12: return R.string.KEY_row12;
                case 13: return R.string.KEY_row13;
                case 14: return R.string.KEY_row14;
                case 15: return R.string.KEY_row15;
                case 16: return R.string.KEY_row16;
                case 17: return R.string.KEY_row17;
                case 18: return R.string.KEY_row18;
                case 19: return R.string.KEY_row19;
                case 20: return R.string.KEY_row20;
                case 21: return R.string.KEY_row21;
                case 22: return R.string.KEY_row22;
                case 23: return R.string.KEY_row23;
                default:
                    AppUtils.logWarning();
                    return R.string.KEY_row0;
            }
        }
    }
    /**
     * Hour index and half of the cell that the popup menu, the edit dialog and saveRowText act on.
     */
    public int selectedRow;
    public boolean selectedIsB;
    /**
     * Set by the popup menu (true for voice, false for replace) and reset by saveRowText after one
     * save, by each tap on a cell and by the edit dialog, which holds the whole text.
     */
    public boolean appendMode;
    /**
     * Copied from preferences by loadPreferences, which runs in both onCreate and onResume, so
     * changes made on the preferences screen take effect on return.
     */
    public boolean use24Hour;
    public boolean show30Minutes;
    public boolean enableVoiceCandidate;
    public ScrollView scrollView;
    /**
     * Show the date of today.
     */
    public LinearLayout dateRow;
    public LinearLayout adBannerLayout;
    public AdBanner adBanner;
    public VoiceInput voiceInput;

    /**
     * Handles the items of the popup shown over a non-empty cell. Each branch returns false, and
     * an unknown item id logs a warning.
     */
    public final PopupMenu.OnMenuItemClickListener popupMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            MainActivity activity = MainActivity.this;
            if (item.getItemId() == R.id.popup_voice) {
                // Voice input started from this item appends its result to the cell's current
                // text. The replace item below clears the flag so the result overwrites the text.
                activity.appendMode = true;
                activity.startVoiceInput();
                return false;
            }
            if (item.getItemId() == R.id.popup_replace) {
                activity.appendMode = false;
                activity.startVoiceInput();
                return false;
            }
            if (item.getItemId() == R.id.popup_edit) {
                activity.showEditDialog();
                return false;
            }
            if (item.getItemId() == R.id.popup_del) {
                activity.saveRowText(activity.selectedRow, "", activity.selectedIsB);
                return false;
            }
            // Sends an alarm intent for the selected cell, using the row as the hour and 30
            // minutes for the half-hour cell. For example, the B cell of row 14 requests 14:30.
            if (item.getItemId() == R.id.popup_alarm) {
                String text = (activity.selectedIsB ? activity.textViewsB[activity.selectedRow]
                        : activity.textViews[activity.selectedRow]).getText().toString();
                int hour = activity.selectedRow;
                int minute = activity.selectedIsB ? 30 : 0;
                // An empty cell sends no alarm.
                if (TextUtils2.isEmpty(text, false)) {
                    AppUtils.logWarning();
                    return false;
                }
                if (hour > 24 || minute > 60 || hour < 0 || minute < 0) {
                    AppUtils.logWarning();
                    hour = 0;
                    minute = 0;
                }
                Intent intent = new Intent("android.intent.action.SET_ALARM");
                intent.putExtra("android.intent.extra.alarm.MESSAGE", text);
                intent.putExtra("android.intent.extra.alarm.HOUR", hour);
                intent.putExtra("android.intent.extra.alarm.MINUTES", minute);
                activity.startActivitySafely(intent);
                return false;
            }
            // Builds a calendar insert for the selected slot on today's date. With half hours
            // shown, the A cell of row 9 spans 9:00 to 9:30 and the B cell spans 9:30 to 10:00.
            // Without them, the event spans 9:00 to 10:00.
            if (item.getItemId() == R.id.popup_calendar) {
                int startHour = activity.selectedRow;
                int endHour;
                int startMinute;
                int endMinute;
                if (activity.show30Minutes) {
                    boolean isB = activity.selectedIsB;
                    endMinute = isB ? 0 : 30;
                    endHour = isB ? startHour + 1 : startHour;
                    startMinute = isB ? 30 : 0;
                } else {
                    // For row 23 this gives hour 24, which a lenient GregorianCalendar rolls over
                    // to midnight of the next day.
                    endHour = startHour + 1;
                    startMinute = 0;
                    endMinute = 0;
                }
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);
                Calendar begin = new GregorianCalendar();
                Calendar end = new GregorianCalendar();
                begin.set(year, month, day, startHour, startMinute);
                end.set(year, month, day, endHour, endMinute);
                long beginMillis = begin.getTimeInMillis();
                long endMillis = end.getTimeInMillis();
                String text = (activity.selectedIsB ? activity.textViewsB[activity.selectedRow]
                        : activity.textViews[activity.selectedRow]).getText().toString();
                AppUtils.logIfFalse(endMillis >= beginMillis);
                Intent intent = new Intent("android.intent.action.INSERT")
                        .setData(CalendarContract.Events.CONTENT_URI).putExtra("title", text)
                        .putExtra("description", (String) null).putExtra("allDay", false);
                // Both times start equal to the start. endTime is then replaced only when the end
                // is strictly later, so the intent never carries an end before its start.
                if (beginMillis > 0L) {
                    intent.putExtra("beginTime", beginMillis);
                    intent.putExtra("endTime", beginMillis);
                }
                if (endMillis > beginMillis) {
                    intent.putExtra("endTime", endMillis);
                }
                activity.startActivitySafely(intent);
                return false;
            }
            AppUtils.logWarning();
            return false;
        }
    };

    /**
     * Passes a tag string to the base activity constructor.
     */
    public MainActivity() {
        super("MainActivity");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Preferences load before the theme and layout, because setupTimeLabels below relies on
        // show30Minutes.
        super.onCreate(savedInstanceState);
        loadPreferences();
        // Theme management.
        ThemeUtils.applyTheme(this);
        ThemeUtils.applyWindowTheme(this);

        setContentView(R.layout.activity_main);

        // Each row layout holds the same child ids, so each cell is looked up inside its own row
        // rather than on the whole activity.
        rowLayouts[0] = findViewById(R.id.row0);
        rowLayouts[1] = findViewById(R.id.row1);
        rowLayouts[2] = findViewById(R.id.row2);
        rowLayouts[3] = findViewById(R.id.row3);
        rowLayouts[4] = findViewById(R.id.row4);
        rowLayouts[5] = findViewById(R.id.row5);
        rowLayouts[6] = findViewById(R.id.row6);
        rowLayouts[7] = findViewById(R.id.row7);
        rowLayouts[8] = findViewById(R.id.row8);
        rowLayouts[9] = findViewById(R.id.row9);
        rowLayouts[10] = findViewById(R.id.row10);
        rowLayouts[11] = findViewById(R.id.row11);
        rowLayouts[12] = findViewById(R.id.row12);
        rowLayouts[13] = findViewById(R.id.row13);
        rowLayouts[14] = findViewById(R.id.row14);
        rowLayouts[15] = findViewById(R.id.row15);
        rowLayouts[16] = findViewById(R.id.row16);
        rowLayouts[17] = findViewById(R.id.row17);
        rowLayouts[18] = findViewById(R.id.row18);
        rowLayouts[19] = findViewById(R.id.row19);
        rowLayouts[20] = findViewById(R.id.row20);
        rowLayouts[21] = findViewById(R.id.row21);
        rowLayouts[22] = findViewById(R.id.row22);
        rowLayouts[23] = findViewById(R.id.row23);

        // Each of the 24 hours gets its own listener objects, built with the hour index, one set
        // for the hour cell and one for the half-hour cell.
        for (int i = 0; i < 24; i++) {
            // Set click listeners on text.
            textClickListeners[i] = new TextClickListener(this, i);
            textLongClickListeners[i] = new TextLongClickListener(this, i);
            textViews[i] = rowLayouts[i].findViewById(R.id.textView_text);
            textViews[i].setTextSize(getTextSize(this));
            textViews[i].setOnClickListener(textClickListeners[i]);
            textViews[i].setOnLongClickListener(textLongClickListeners[i]);

            textClickListenersB[i] = new TextBClickListener(this, i);
            textLongClickListenersB[i] = new TextBLongClickListener(this, i);
            textViewsB[i] = rowLayouts[i].findViewById(R.id.textView_textB);
            textViewsB[i].setTextSize(getTextSize(this));
            textViewsB[i].setOnClickListener(textClickListenersB[i]);
            textViewsB[i].setOnLongClickListener(textLongClickListenersB[i]);
        }

        setupTimeLabels();

        scrollView = findViewById(R.id.scrollView);
        dateRow = findViewById(R.id.dateRow);

        // Apply the background color.
        adBannerLayout = findViewById(R.id.ad_banner);
        // Background color comes from theme color index 17; the same value is used for the cells
        // in onResume.
        scrollView.setBackgroundColor(getBackgroundColor());
        dateRow.setBackgroundColor(getBackgroundColor());
        adBannerLayout.setBackgroundColor(getBackgroundColor());

        // Set gesture.
        findViewById(R.id.scrollView).setOnTouchListener(touchListener);

        // Prepare voice input.
        voiceInput = new VoiceInput(this, this);

        // Init AdMob.
        BillingManager.create(this);
        LinearLayout bannerLayout = findViewById(R.id.ad_banner);
        String unitId = getString(R.string.admob_unit_id_banner);
        AdBanner banner;
        // A layout without the banner container leaves adBanner null; onStart checks for that and
        // then loads no ad.
        if (bannerLayout == null) {
            AppUtils.logWarning();
            banner = null;
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            banner = new AdBanner(this, bannerLayout, unitId);
        }
        adBanner = banner;

        // Show privacy policies first if user has not accepted them.
        boolean hasAccepted = AppUtils.getPrefBoolean(this, R.string.KEY_hasAcceptUserNotice, false);
        if (!hasAccepted) {
            AppUtils.showPrivacyDialog(this);
        }

        incrementAppOpenCount();
    }

    @Override
    public final void onStart() {
        // An ad loads only when the banner exists, shouldHideAds is false and the banner's
        // context, view and container are all non-null; otherwise it logs a warning.
        super.onStart();
        AdBanner banner = adBanner;
        if (banner == null) {
            AppUtils.logWarning();
        } else if (!shouldHideAds()) {
            if (banner.context != null && banner.adView != null && banner.container != null) {
                banner.adView.loadAd(banner.adRequest);
            } else {
                AppUtils.logWarning();
            }
        }
    }

    public final int getBackgroundColor() {
        return ThemeUtils.getThemeColor(this, 17);
    }

    /**
     * Hides rows outside the preferred start and end hours, which default to 6 and 23, and labels
     * and wires the visible rows. With start 6 and end 23, rows 0 to 5 are GONE. Only visible rows
     * get startTimeViews entries, so code that later indexes these arrays must stay within the
     * same range.
     */
    public final void setupTimeLabels() {
        int startTime = getIntPreference(this, R.string.KEY_START_TIME, 6);
        int endTime = getIntPreference(this, R.string.KEY_END_TIME, 23);
        // Set time label (column 1).
        for (int i = 0; i < 24; i++) {
            if (i < startTime || i > endTime) {
                rowLayouts[i].setVisibility(View.GONE);
                continue;
            }
            rowLayouts[i].setVisibility(View.VISIBLE);
            startTimeViews[i] = rowLayouts[i].findViewById(R.id.textView_timeStart);
            startTimeViews[i].setText(formatHour(i, false));
            startTimeViews[i].setTextSize(getTextSize(this));
            startTimeViews[i].setOnClickListener(timeClickListener);
            startTimeViews[i].setOnLongClickListener(timeLongClickListener);
            // Assigned before the half-hour check, so onResume can still set this view's
            // background when half hours are hidden.
            startTimeViewsB[i] = rowLayouts[i].findViewById(R.id.textView_timeStartB);
            if (!show30Minutes) {
                startTimeViewsB[i].setVisibility(View.GONE);
                rowLayouts[i].findViewById(R.id.spinnerB).setVisibility(View.GONE);
                continue;
            }
            rowLayouts[i].findViewById(R.id.spinnerB).setVisibility(View.VISIBLE);
            startTimeViewsB[i].setVisibility(View.VISIBLE);
            startTimeViewsB[i].setText(formatHour(i, true));
            startTimeViewsB[i].setTextSize(getTextSize(this));
            startTimeViewsB[i].setOnClickListener(timeClickListener);
            startTimeViewsB[i].setOnLongClickListener(timeLongClickListener);
        }
    }

    /**
     * Formats an hour label padded to two characters. In 12-hour mode only hours above 12 are
     * reduced, so 13 becomes " 1:00", while 0 stays " 0:00" and 12 stays "12:00". A half-hour
     * label ends in ":30".
     */
    public final String formatHour(int hour, boolean half) {
        AppUtils.logIfFalse(hour >= 0 && hour < 24);
        if (!use24Hour && hour > 12) {
            hour = hour % 12;
        }
        if (half) {
            return String.format("%2s:30", hour);
        } else {
            return String.format("%2s:00", hour);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Clears both cells of all 24 rows, including rows hidden by the start and end hours, and
        // clears their stored text as well.
        if (item.getItemId() == R.id.menu_deleteAll) {
            for (int i = 0; i < 24; i++) {
                saveRowText(i, "", false);
                saveRowText(i, "", true);
            }
        } else if (item.getItemId() == R.id.menu_colorTheme) {
            Intent intent = new Intent();
            intent.setClass(this, PageSelectThemeColor.class);
            try {
                // Request code 7 is the one onActivityResult checks before recreating the
                // activity.
                startActivityForResult(intent, 7);
            } catch (Exception e) {
                showToast(this, getString(R.string.snack_err_no_proper_app));
                AppUtils.logException(e);
            }
        } else if (item.getItemId() == R.id.menu_textSize) {
            // The text-size choices; the switch below maps the current size to its position in
            // this array so the dialog preselects it.
            String[] items = {"16", "18", "20", "22", "24", "26", "28", "32", "36"};
            AlertDialog.Builder builder = AppBaseActivity.createDialogBuilder(this, null,
                    getString(R.string.label_textSize), null, null, null, NO_OP_LISTENER,
                    true, null);
            if (builder == null) {
                AppUtils.logWarning();
            } else {
                TextSizeChoiceListener listener = new TextSizeChoiceListener(this);
                int choice;
                switch (getTextSize(this)) {
                    case 16:
                        choice = 0;
                        break;
                    case 18:
                        choice = 1;
                        break;
                    case 20:
                        choice = 2;
                        break;
                    case 22:
                        choice = 3;
                        break;
                    case 24:
                        choice = 4;
                        break;
                    case 26:
                        choice = 5;
                        break;
                    case 28:
                        choice = 6;
                        break;
                    case 32:
                        choice = 7;
                        break;
                    case 36:
                        choice = 8;
                        break;
                    // A stored size that is not in the list preselects index 2, the "20" entry,
                    // and logs a warning.
                    default:
                        choice = 2;
                        AppUtils.logWarning();
                }
                builder.setSingleChoiceItems(items, choice, listener);
                Dialog dialog = builder.create();
                dialog.show();
            }
        } else if (item.getItemId() == R.id.menu_pref) {
            Intent intent = new Intent();
            intent.setClass(this, PagePreferences.class);
            startActivitySafely(intent);
        } else if (item.getItemId() == R.id.menu_about) {
            Intent intent = new Intent();
            intent.setClass(this, PageAbout.class);
            startActivitySafely(intent);
        } else {
            AppUtils.logWarning();
        }

        // Every branch, the handled ones included, still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public final void loadPreferences() {
        // With readAgain false, defaults from the preferences XML are written only for keys that
        // have not been set before, so stored user values are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        use24Hour = AppUtils.getPrefBoolean(this, R.string.KEY_SHOW_24H, true);
        show30Minutes = AppUtils.getPrefBoolean(this, R.string.KEY_SHOW_30M, false);
        enableVoiceCandidate = AppUtils.getPrefBoolean(this, R.string.KEY_ENABLE_VOICE_CANDIDATE, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled theme selection changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 7:
                // Requested to use different theme.
                recreate();
                break;
            default:
                AppUtils.logWarning();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity counts as an app open, as onCreate does.
        incrementAppOpenCount();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPreferences();
        // setupTimeLabels must run before the loop below, because it fills the startTimeViews
        // entries for exactly the rows from start to end that the loop reads.
        setupTimeLabels();

        // Every visible row first gets the plain background. Then the current hour, in the current
        // half when half hours are shown, gets theme color index 51 on both its label and its
        // cell. At 10:45 with half hours shown, row 10's B label and B cell are highlighted.
        final int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final int startTime = getIntPreference(this, R.string.KEY_START_TIME, 6);
        final int endTime = getIntPreference(this, R.string.KEY_END_TIME, 23);
        for (int i = startTime; i <= endTime; i++) {
            startTimeViews[i].setBackgroundColor(getBackgroundColor());
            textViews[i].setBackgroundColor(getBackgroundColor());
            startTimeViewsB[i].setBackgroundColor(getBackgroundColor());
            textViewsB[i].setBackgroundColor(getBackgroundColor());
            // Show time line.
            if (i == curHour) {
                View currentCell;
                final int curMinute = Calendar.getInstance().get(Calendar.MINUTE);
                if (!show30Minutes) {
                    startTimeViews[i].setBackgroundColor(ThemeUtils.getThemeColor(this, 51));
                    currentCell = textViews[i];
                } else if (curMinute < 30) {
                    startTimeViews[i].setBackgroundColor(ThemeUtils.getThemeColor(this, 51));
                    currentCell = textViews[i];
                } else {
                    startTimeViewsB[i].setBackgroundColor(ThemeUtils.getThemeColor(this, 51));
                    currentCell = textViewsB[i];
                }
                currentCell.setBackgroundColor(ThemeUtils.getThemeColor(this, 51));
            }
            // Update the text in each row.
            String key = getString(getRowKey(i, false));
            String def = "";
            String text = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this),
                    MODE_PRIVATE).getString(key, def);
            textViews[i].setText(text);
            if (!show30Minutes) {
                textViewsB[i].setVisibility(View.GONE);
            } else {
                key = getString(getRowKey(i, true));
                text = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE).getString(key, def);
                textViewsB[i].setVisibility(View.VISIBLE);
                textViewsB[i].setText(text);
            }
        }

        // A protection.
        if (findViewById(R.id.dateRow) == null) {
            AppUtils.logWarning();
        } else {
            String dateString = new SimpleDateFormat("yyyy/MM/dd  E", Locale.getDefault()).format(new Date().getTime());
            TextView textView_date = findViewById(R.id.textView_date);
            textView_date.setText(dateString);
            textView_date.setTextSize(getTextSize(this) - 2);

            // BATTERY_PROPERTY_CAPACITY needs API level 21, so older devices show no battery
            // level. The percentage is written into the view with id textView_money.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int level = ((BatteryManager) getSystemService(BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                String batteryText = "" + level + "%";
                TextView textView_battery = findViewById(R.id.textView_money);
                textView_battery.setText(batteryText);
                textView_battery.setTextSize(getTextSize(this) - 2);
            }
        }

        // Collapse runs after the texts are set, because it decides what to hide from each cell's
        // text length.
        applyCollapseState();
        scrollToCurrentHour();
    }

    /**
     * When collapse is on, a row with an empty cell loses that cell. Without half hours, a row
     * with empty hour text is hidden. With half hours, both halves empty hides the whole row,
     * while only one empty half hides that half's label and cell. Turning collapse off makes
     * visible again every view that collapse can hide for rows in range.
     */
    public final void applyCollapseState() {
        boolean collapse = AppUtils.getPrefBoolean(this, R.string.KEY_COLLAPSE, false);
        int startTime = getIntPreference(this, R.string.KEY_START_TIME, 6);
        int endTime = getIntPreference(this, R.string.KEY_END_TIME, 23);
        for (int i = 0; i < 24; i++) {
            if (i < startTime || i > endTime) {
                continue;
            }
            if (collapse) {
                int curHourLength = textViews[i].length();
                int curHourLengthB = textViewsB[i].length();
                // A row whose two cells both hold text is left as it is, so nothing shown earlier
                // gets hidden.
                if (curHourLength == 0 ||
                        curHourLengthB == 0) {
                    View view = null;
                    if (!show30Minutes) {
                        if (curHourLength == 0) {
                            view = rowLayouts[i];
                        } else {
                            view = rowLayouts[i];
                            view.setVisibility(View.VISIBLE);
                            continue;
                        }
                    } else {
                        if (curHourLength == 0 &&
                                curHourLengthB == 0) {
                            view = rowLayouts[i];
                        } else {
                            // The hour half is empty, so its label and cell go; the view with id
                            // spinnerB is hidden too.
                            if (curHourLength == 0) {
                                startTimeViews[i].setVisibility(View.GONE);
                                textViews[i].setVisibility(View.GONE);
                                view = rowLayouts[i].findViewById(R.id.spinnerB);
                            } else {
                                rowLayouts[i].findViewById(R.id.spinnerB).setVisibility(View.GONE);
                                startTimeViewsB[i].setVisibility(View.GONE);
                                view = textViewsB[i];
                            }
                        }
                    }
                    view.setVisibility(View.GONE);
                }
            } else {
                rowLayouts[i].setVisibility(View.VISIBLE);
                startTimeViews[i].setVisibility(View.VISIBLE);
                textViews[i].setVisibility(View.VISIBLE);
                if (show30Minutes) {
                    rowLayouts[i].findViewById(R.id.spinnerB).setVisibility(View.VISIBLE);
                    startTimeViewsB[i].setVisibility(View.VISIBLE);
                    textViewsB[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Voice candidates follow the user preference. Editing of the recognized text is always
     * allowed.
     */
    public final void startVoiceInput() {
        voiceInput.allowChoice = enableVoiceCandidate;
        voiceInput.allowEdit = true;
        voiceInput.startListening();
    }

    public final void scrollToCurrentHour() {
        // Collapsed rows change the layout height, so the row-based offset below would be wrong;
        // no scroll is done then.
        if (AppUtils.getPrefBoolean(this, R.string.KEY_COLLAPSE, false)) {
            return;
        }
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int startTime = getIntPreference(this, R.string.KEY_START_TIME, 6);
        int endTime = getIntPreference(this, R.string.KEY_END_TIME, 23);
        if (curHour < startTime || curHour > endTime) {
            return;
        }
        // Counts the slots above the current hour and keeps two slots above it in view, then
        // multiplies by the icon dimension used as the slot height. With start 6, the hour at 10
        // and half hours shown: (10-6)*2 = 8, minus 2 is 6, so y = 6*iconHeight. An offset of 2 or
        // less is not reduced.
        int offsetHeight = (curHour - startTime) * (show30Minutes ? 2 : 1);
        int rowKeep = 2;
        offsetHeight = (offsetHeight > rowKeep ? offsetHeight - rowKeep : offsetHeight);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.icon_dimen);
        int y = offsetHeight * iconHeight;
        // Posted so the scroll runs on the UI thread after layout, when the ScrollView has its
        // content size.
        scrollView.post(new ScrollToRunnable(scrollView, y));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the permission request was interrupted; nothing is started.
        if (grantResults.length == 0) {
            AppUtils.logWarning();
            return;
        }

        switch (requestCode) {
            case 1: {
                // Start voice input if permission has been granted.
                if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    boolean firstTime = AppUtils.getPrefBoolean(this, R.string.KEY_firstStartSpeech, true);
                    if (firstTime) {
                        voiceInput.startListening();
                        AppUtils.setPrefBoolean(this, R.string.KEY_firstStartSpeech, false);
                    }
                }
                break;
            }
            default: {
                AppUtils.logWarning();
                break;
            }
        }
    }

    /**
     * Opens the selected cell for editing. An empty cell goes straight to the edit dialog when
     * edit is true, or to voice input with replace semantics otherwise. A cell with text gets the
     * popup menu anchored on it. appendMode is cleared first so no earlier append choice carries
     * over.
     */
    public static void showEditOrMenu(MainActivity activity, boolean edit) {
        activity.appendMode = false;
        String text = activity.selectedIsB ? activity.textViewsB[activity.selectedRow].getText().toString() :
                activity.textViews[activity.selectedRow].getText().toString();
        if (text.length() == 0) {
            if (edit) {
                activity.showEditDialog();
                return;
            } else {
                activity.startVoiceInput();
                return;
            }
        }
        View view = activity.selectedIsB ? activity.textViewsB[activity.selectedRow] : activity.textViews[activity.selectedRow];
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(activity.popupMenuListener);
        popupMenu.inflate(R.menu.menu_popup);
        popupMenu.show();
    }

    public final void showEditDialog() {
        appendMode = false;
        // The dialog's submit writes the whole edited text through saveRowText. It reads
        // selectedRow and selectedIsB when submitted, so a change to the selection before then
        // redirects the save.
        EditDialog dialog = new EditDialog(this) {
            @Override
            public final void onSubmit(String text) {
                saveRowText(selectedRow, text, selectedIsB);
            }
        };
        // The dialog opens prefilled with the cell's current text.
        String init = selectedIsB ? textViewsB[selectedRow].getText().toString() :
                textViews[selectedRow].getText().toString();
        String title = getString(R.string.popup_edit);
        AppUtils.logIfFalse(title != null);
        dialog.title = title;
        dialog.iconResId = android.R.drawable.ic_menu_edit;
        dialog.show(init);
    }

    /**
     * Sets a cell's text and stores it under that cell's preference key, so the view and the
     * stored value stay equal. A null text logs a warning and changes nothing.
     */
    public final void saveRowText(int rowNum, String text, boolean isB) {
        if (text == null) {
            AppUtils.logWarning();
            return;
        }

        // In append mode the new text is joined to the existing text with a newline between them.
        if (appendMode) {
            String oldText = isB ? textViewsB[rowNum].getText().toString() : textViews[rowNum].getText().toString();
            TextUtils2.isEmpty(oldText, true);
            text = TextJoiner.join(oldText, "\n", text);
        }
        // appendMode is cleared after each save, so only the first save after a voice append
        // request appends.
        appendMode = false;
        if (isB) {
            textViewsB[rowNum].setText(text);
        } else {
            textViews[rowNum].setText(text);
        }
        AppUtils.setPrefString(getRowKey(rowNum, isB), this, text);
    }

}
