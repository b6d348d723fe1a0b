/*
 * Drives MainActivity through its day grid: each test launches with given prefs, acts on views,
 * then checks views, saved prefs and the intents the activity starts. Each test writes only the
 * prefs it needs on top of the base set-up. Rows are read through the activity's public arrays,
 * indexed by hour 0 to 23.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.AppBaseActivity;

import com.blogspot.dranelor.dayschedule.share.PageAbout;
import com.blogspot.dranelor.dayschedule.share.PagePreferences;
import com.blogspot.dranelor.dayschedule.share.PageSelectThemeColor;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import theme.ThemeUtils;

public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        return launch(MainActivity.class).get();
    }

    /**
     * Casts, so it throws ClassCastException on a view that is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Works only while the background is a plain ColorDrawable, as the hour tints are.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void dayGridShowsTheHoursTheDateTheBatteryAndSavedTexts() {
        prefs().edit().putString(key(R.string.KEY_row9), "Standup").commit();
        MainActivity activity = start();
        // With no hours stored the grid runs from 6 to 23: row 5 is hidden, rows 6 and 23 are
        // shown.
        assertEquals(View.GONE, activity.rowLayouts[5].getVisibility());
        assertEquals(View.VISIBLE, activity.rowLayouts[6].getVisibility());
        assertEquals(View.VISIBLE, activity.rowLayouts[23].getVisibility());
        // Hours below 10 get a leading space, so 9 shows as " 9:00" and lines up with "14:00".
        assertEquals(" 9:00", text(activity.startTimeViews[9]));
        assertEquals("14:00", text(activity.startTimeViews[14]));
        // Half-hour cells stay hidden unless KEY_SHOW_30M is set.
        assertEquals(View.GONE, activity.textViewsB[9].getVisibility());
        assertEquals("Standup", text(activity.textViews[9]));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd  E", Locale.getDefault()).format(new Date()),
                text(activity.findViewById(R.id.textView_date)));
        // The 80 comes from the battery capacity set in AppTestBase.
        assertEquals("80%", text(activity.findViewById(R.id.textView_money)));
    }

    @Test
    public void twelveHourLabelsHalfHourCellsAndTheCurrentHourMark() {
        // Twelve-hour labels, half-hour cells, and a start hour of 0, so every row is shown,
        // including the current hour.
        prefs().edit().putBoolean(key(R.string.KEY_SHOW_24H), false)
                .putBoolean(key(R.string.KEY_SHOW_30M), true)
                .putString(key(R.string.KEY_START_TIME), "0").commit();
        MainActivity activity = start();
        // Hour 14 shows as " 2:00" and its half hour as " 2:30", while noon stays "12:00".
        assertEquals(" 2:00", text(activity.startTimeViews[14]));
        assertEquals(" 2:30", text(activity.startTimeViewsB[14]));
        assertEquals("12:00", text(activity.startTimeViews[12]));
        assertEquals(View.VISIBLE, activity.textViewsB[14].getVisibility());

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        boolean half = now.get(Calendar.MINUTE) >= 30;
        int mark = ThemeUtils.getThemeColor(activity, 51);
        // The current half hour takes the theme colour at alpha 51 and the other half of that hour
        // alpha 17; at 14:40, textViewsB[14] gets 51 and textViews[14] gets 17.
        assertEquals(mark, background(half ? activity.textViewsB[hour] : activity.textViews[hour]));
        assertEquals(ThemeUtils.getThemeColor(activity, 17),
                background(half ? activity.textViews[hour] : activity.textViewsB[hour]));
    }

    @Test
    public void unreadableStoredHoursFallBackToTheDefaultsAndAnEmptyToastShowsNothing() {
        // Neither "abc" nor "" parses as an hour, so the grid falls back to 6 to 23, as with
        // nothing stored.
        prefs().edit().putString(key(R.string.KEY_START_TIME), "abc")
                .putString(key(R.string.KEY_END_TIME), "").commit();
        MainActivity activity = start();
        assertEquals(View.GONE, activity.rowLayouts[5].getVisibility());
        assertEquals(View.VISIBLE, activity.rowLayouts[6].getVisibility());
        assertEquals(View.VISIBLE, activity.rowLayouts[23].getVisibility());

        AppBaseActivity.showToast(activity, "");
        // An empty message makes no toast at all.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void longPressOnAnEmptyCellEditsItAndTheTextStaysAfterARestart() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        // A long press on an empty cell opens the edit dialog, whose view is the EditText.
        controller.get().textViews[8].performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Gym");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Hour 8's text is stored under KEY_row8 when the positive button is pressed.
        assertEquals("Gym", prefs().getString(key(R.string.KEY_row8), null));

        // recreate builds a new activity, which must read the text back from prefs.
        controller.recreate();
        idle();
        assertEquals("Gym", text(controller.get().textViews[8]));
    }

    @Test
    public void popupMenuDeletesEditsAndHandsOnAlarmAndCalendar() {
        // KEY_row14B holds the 14:30 cell, which shows only with KEY_SHOW_30M.
        prefs().edit().putString(key(R.string.KEY_row14), "Call Bob")
                .putString(key(R.string.KEY_row14B), "Tea")
                .putBoolean(key(R.string.KEY_SHOW_30M), true).commit();
        MainActivity activity = start();

        // The alarm is set for the cell's own time, 14:30, with the cell's text as its message.
        pick(activity.textViewsB[14], R.id.popup_alarm);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.SET_ALARM", alarm.getAction());
        assertEquals("Tea", alarm.getStringExtra("android.intent.extra.alarm.MESSAGE"));
        assertEquals(14, alarm.getIntExtra("android.intent.extra.alarm.HOUR", -1));
        assertEquals(30, alarm.getIntExtra("android.intent.extra.alarm.MINUTES", -1));

        pick(activity.textViews[14], R.id.popup_calendar);
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Call Bob", event.getStringExtra("title"));
        Calendar begin = new GregorianCalendar();
        begin.set(Calendar.HOUR_OF_DAY, 14);
        begin.set(Calendar.MINUTE, 0);
        // Begin is today at 14:00; both sides are compared in whole minutes, so leftover seconds
        // on either calendar do not matter.
        assertEquals(begin.getTimeInMillis() / 60000, event.getLongExtra("beginTime", 0) / 60000);
        // The event spans one half-hour slot, 30 minutes.
        assertEquals(30, (event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0)) / 60000);

        pick(activity.textViews[14], R.id.popup_edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Edit opens the dialog with the cell's current text filled in.
        assertEquals("Call Bob", ((EditText) shadowOf(dialog).getView()).getText().toString());

        pick(activity.textViews[14], R.id.popup_del);
        assertEquals("", text(activity.textViews[14]));
        // Delete stores an empty string rather than removing the key, so null here would fail.
        assertEquals("", prefs().getString(key(R.string.KEY_row14), null));
        // The same menu picked again on the now empty cell sets no alarm.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.popup_alarm));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingATimeLabelOrTheGridCollapsesEmptyRowsAndLongPressOpensSettings() {
        // Only row 10 has text, so a tap on a time label hides the empty rows around it.
        prefs().edit().putString(key(R.string.KEY_row10), "Lunch").commit();
        MainActivity activity = start();
        activity.startTimeViews[10].performClick();
        assertEquals(View.GONE, activity.rowLayouts[9].getVisibility());
        assertEquals(View.VISIBLE, activity.rowLayouts[10].getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down touch anywhere on the scroll view shows the hidden rows again.
        activity.scrollView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, activity.rowLayouts[9].getVisibility());

        // A long press on a time label opens the preferences page.
        activity.startTimeViews[10].performLongClick();
        assertEquals(PagePreferences.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuDeletesAllAndOpensThePages() {
        prefs().edit().putString(key(R.string.KEY_row7), "Run")
                .putString(key(R.string.KEY_row20B), "Read").commit();
        MainActivity activity = start();
        // Delete all clears hour cells and half-hour prefs alike.
        shadowOf(activity).clickMenuItem(R.id.menu_deleteAll);
        assertEquals("", text(activity.textViews[7]));
        assertEquals("", prefs().getString(key(R.string.KEY_row20B), null));

        shadowOf(activity).clickMenuItem(R.id.menu_pref);
        assertEquals(PagePreferences.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(PageAbout.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_colorTheme);
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                shadowOf(activity).getNextStartedActivityForResult();
        // The theme page is started for a result with request code 7.
        assertEquals(7, forResult.requestCode);
        assertEquals(PageSelectThemeColor.class.getName(),
                forResult.intent.getComponent().getClassName());
    }

    @Test
    public void textSizeDialogPreselectsTheSavedSizeAndAChoiceResizesTheCells() {
        // The saved size "26" is checked at position 5 of the size list; position 7 is "32".
        prefs().edit().putString(key(R.string.KEY_TEXT_SIZE), "26").commit();
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        shadowOf(controller.get()).clickMenuItem(R.id.menu_textSize);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, dialog.getListView().getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(7);
        idle();
        assertEquals("32", prefs().getString(key(R.string.KEY_TEXT_SIZE), null));
        // The new size is in sp, so the expected pixels depend on the display metrics.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                controller.get().getResources().getDisplayMetrics());
        assertEquals(expected, controller.get().textViews[9].getTextSize(), 0.01f);
    }

    @Test
    public void privacyNoticeAcceptRecreatesAndCountsOpensRejectFinishes() {
        // With prefs cleared, the notice shows at start and no open is counted yet.
        prefs().edit().clear().commit();
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(0, prefs().getInt(key(R.string.KEY_APP_OPEN_CNT), 0));

        // Accepting stores the flag and counts this open as 1.
        click(notice, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean(key(R.string.KEY_hasAcceptUserNotice), false));
        assertEquals(1, prefs().getInt(key(R.string.KEY_APP_OPEN_CNT), 0));
        // Each new intent counts one more open.
        controller.newIntent(new Intent());
        assertEquals(2, prefs().getInt(key(R.string.KEY_APP_OPEN_CNT), 0));

        prefs().edit().clear().commit();
        MainActivity rejected = start();
        // Rejecting finishes the activity and leaves the flag unset.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rejected.isFinishing());
        assertFalse(prefs().getBoolean(key(R.string.KEY_hasAcceptUserNotice), false));
    }
}
