/*
 * Drives the grid's voice input through Robolectric's speech recognizer shadow. The tests tap a
 * cell or pick from its popup, then push results or errors into the latest recognizer and check
 * the cell text, the stored preference and whether the edit dialog shows. The tests cover several
 * cases: a single result, a choice among candidates, appending a line to existing text, errors
 * that fall back to the edit dialog, missing network or recognition service, and the microphone
 * permission request. speak() and recognizer() always act on the newest recognizer, so each step
 * must come after the tap that started listening.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

public class VoiceInputTest extends AppTestBase {

    private static ShadowSpeechRecognizer recognizer() {
        // Each tap that listens may create a new recognizer, so the latest one is the one the
        // current step talks to.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static void speak(String... phrases) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList(phrases)));
        // The confidence array must be as long as the phrase list; new float[] holds all zeros, so
        // no candidate is favoured over another.
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[phrases.length]);
        recognizer().triggerOnResults(results);
        idle();
    }

    private static boolean editDialogShows() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog is told apart from the candidate dialog by its custom view being an
        // EditText; with no dialog yet shown the result is false.
        return dialog != null && dialog.isShowing() && shadowOf(dialog).getView() instanceof EditText;
    }

    @Test
    public void tapOnAnEmptyCellListensAndOneResultLandsWithoutItsTrailingMark() {
        MainActivity activity = launch(MainActivity.class).get();
        activity.textViews[10].performClick();
        assertNotNull(recognizer().getLastRecognizerIntent());

        speak("Buy milk.");
        // The one trailing period of "Buy milk." is dropped both in the cell and in the value
        // stored under that row's key.
        assertEquals("Buy milk", activity.textViews[10].getText().toString());
        assertEquals("Buy milk", prefs().getString(key(R.string.KEY_row10), null));
    }

    @Test
    public void severalCandidatesOpenTheChoiceDialogAndConfirmStoresTheChosenOne() {
        MainActivity activity = launch(MainActivity.class).get();
        activity.textViews[11].performClick();
        speak("write tests", "right tests", "ride tests");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each spoken phrase becomes one item; index 1 is the second phrase, so confirming stores
        // "right tests".
        assertEquals(3, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(1);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("right tests", activity.textViews[11].getText().toString());
    }

    @Test
    public void voiceAppendAddsALineOnceAndKeepsTextWithSeveralMarks() {
        prefs().edit().putString(key(R.string.KEY_row14), "Call Bob").commit();
        MainActivity activity = launch(MainActivity.class).get();
        pick(activity.textViews[14], R.id.popup_voice);
        speak("Hi, there.");
        // The heard text goes on a new line after the stored text; "Hi, there." has more than one
        // mark, so its final period is kept, unlike the single one in "Buy milk.".
        assertEquals("Call Bob\nHi, there.", activity.textViews[14].getText().toString());

        // The edit dialog that an error falls back to holds the whole text, so OK replaces it.
        pick(activity.textViews[14], R.id.popup_voice);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // After the network error the edit dialog already holds the full text, so confirming it
        // must not add the spoken line a second time.
        assertEquals("Call Bob\nHi, there.", activity.textViews[14].getText().toString());
        // A voice pick that heard nothing leaves no append behind for the next edit or delete.
        pick(activity.textViews[14], R.id.popup_voice);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        pick(activity.textViews[14], R.id.popup_edit);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Call Bob\nHi, there.", activity.textViews[14].getText().toString());
        pick(activity.textViews[14], R.id.popup_voice);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        pick(activity.textViews[14], R.id.popup_del);
        assertEquals("", activity.textViews[14].getText().toString());
    }

    @Test
    public void recognizerErrorsFallBackToTheEditDialogButNoMatchDoesNot() {
        MainActivity activity = launch(MainActivity.class).get();
        activity.textViews[12].performClick();
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        // NO_MATCH means nothing was heard and is expected to end quietly, while any other error
        // such as ERROR_NETWORK opens the edit dialog.
        assertFalse(editDialogShows());

        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        idle();
        assertTrue(editDialogShows());
    }

    @Test
    public void withoutNetworkOrServiceTheSecondTryFallsBackToTheEditDialog() {
        MainActivity activity = launch(MainActivity.class).get();
        // A null active network is how the shadow reports that no connection exists.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.textViews[9].performClick();
        // Without a connection the first tap is expected to open no edit dialog and the second to
        // fall back to it; no recognizer intent was ever sent, so listening never started.
        assertFalse(editDialogShows());
        activity.textViews[9].performClick();
        assertTrue(editDialogShows());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertNull(recognizer().getLastRecognizerIntent());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(null,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(app.getPackageManager()).removeService(
                new ComponentName("com.example.speech", "com.example.speech.Service"));
        activity.textViews[9].performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.textViews[9].performClick();
        assertTrue(editDialogShows());
    }

    @Test
    public void theFirstMicrophoneGrantStartsListeningOnceAndADenialNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = launch(MainActivity.class).get();
        activity.textViews[8].performClick();
        // The permission request is expected to use request code 1, which the calls below replay
        // with a denial and then a grant.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        activity.onRequestPermissionsResult(1, microphone, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(recognizer().getLastRecognizerIntent());

        // The grant is made in the shadow before the result is delivered, so a permission check
        // made while handling the result agrees with it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(1, microphone, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(recognizer().getLastRecognizerIntent());
        // Marking the recognizer ready puts the grid into its listening state before the repeated
        // grant arrives.
        recognizer().triggerOnReadyForSpeech(new Bundle());
        // A second start would be a stop toggle: listening would end.
        activity.onRequestPermissionsResult(1, microphone, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.voiceInput.listening);
    }
}
