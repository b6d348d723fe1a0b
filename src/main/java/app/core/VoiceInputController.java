/*
 * Runs speech recognition for the host activity and saves the chosen text into the host's selected
 * row. startListening checks network, microphone permission and recognizer availability, each
 * failure counted against a shared retry budget. When all pass, it configures the intent and
 * starts the SpeechRecognizer; a call while listening stops it instead. The RecognitionListener
 * registered in the constructor tracks listening, reports errors, and on results either finishes
 * with the top hit or shows a choice dialog. The choice, confirm and edit listeners share
 * selectedIndex, results and recognizedText, and each successful path ends in finishWithText.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.blogspot.dranelor.dayschedule.MainActivity;
import com.blogspot.dranelor.dayschedule.R;

import text.TextUtils2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Recognizes voice.
 */
public class VoiceInputController {
    /**
     * Package checked for, and suggested, when the platform reports recognition as unavailable.
     */
    private static final String GOOGLE_VOICE_SEARCH_SERVICE_ID = "com.google.android.googlequicksearchbox";

    public final MainActivity activity;
    public final Context context;
    /**
     * Retry budget shared by the three failure branches of startListening. With 1, the first
     * failure raises retryCount to 1 and just returns; the second finds 1 not below 1, resets it
     * to 0 and takes the fallback.
     */
    public final int maxRetries = 1;

    /**
     * Sent as EXTRA_MAX_RESULTS; set to 10 in the constructor.
     */
    public final int maxResults;
    /**
     * Recognition language, starting as the device default; when its language differs from the
     * default, the status snackbar appends its display name.
     */
    public Locale locale;
    /**
     * Reused across calls; configureIntent rewrites its action and extras before each start.
     */
    public Intent intent;

    public SpeechRecognizer recognizer;

    /**
     * When false, or when at most one result arrives, onResults delivers the top result without a
     * dialog.
     */
    public boolean allowChoice;
    /**
     * When true, the choice dialog gets an Edit button, and tapping an item only selects it
     * instead of finishing.
     */
    public boolean allowEdit;

    public boolean listening; /* true if it's listening */
    public int retryCount;
    /**
     * Set when the user stops listening, so the error callback that can follow shows nothing;
     * onError clears it again.
     */
    public boolean suppressErrors;
    /**
     * Stops a second onResults from being handled in the same session; cleared just before each
     * recognizer start.
     */
    public boolean resultsReceived;

    /**
     * Compared in onResults against the size of results; a length mismatch discards the whole set.
     */
    public float[] confidenceScores;
    public ArrayList<String> results; /* the recognition results */
    public int resultCount; /* the number of recognition results */
    public int selectedIndex; /* the selected index */
    /**
     * Text passed on by finishWithText: the top result, the tapped item, or the edited text.
     */
    public String recognizedText;

    /**
     * Positive button of the choice dialog. It takes the result at selectedIndex, which is 0
     * unless an item was tapped, and finishes with it; a negative index does nothing.
     */
    public final DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (selectedIndex > resultCount) {
                AppUtils.logWarning();
                return;
            } else if (selectedIndex < 0) {
                return;
            }
            recognizedText = results.get(selectedIndex);
            finishWithText(VoiceInputController.this);
        }
    };

    /**
     * A tap records the index and its text. Without allowEdit this finishes and dismisses at once;
     * with allowEdit the user still presses OK or Edit.
     */
    public final DialogInterface.OnClickListener onChoiceListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
            if (which > resultCount) {
                AppUtils.logWarning();
                return;
            } else if (which < 0) {
                return;
            }
            recognizedText = results.get(selectedIndex);
            if (!allowEdit) {
                finishWithText(VoiceInputController.this);
                dialog.dismiss();
            }
        }
    };

    /**
     * Edit button: opens an EditDialog prefilled with the selected result. Its onSubmit replaces
     * recognizedText with the typed text and finishes with that.
     */
    public final DialogInterface.OnClickListener onEditListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (selectedIndex > resultCount) {
                AppUtils.logWarning();
                return;
            } else if (selectedIndex < 0) {
                return;
            }
            recognizedText = results.get(selectedIndex);
            // A subclass is needed here because EditDialog's own onSubmit throws.
            EditDialog popup = new EditDialog(context) {
                @Override
                public void onSubmit(String text) {
                    recognizedText = text;
                    finishWithText(VoiceInputController.this);
                }
            };
            String title = context.getString(R.string.popup_edit);
            AppUtils.logIfFalse(title != null);
            popup.title = title;
            popup.show(recognizedText);
        }
    };

    /**
     * Creates the recognizer once for the given context and registers the listener that handles
     * every session started by startListening.
     */
    public VoiceInputController(@NonNull MainActivity activity, @NonNull Context context) {
        this.activity = activity;
        this.context = context;
        AppUtils.logIfFalse(activity != null);
        AppUtils.logIfFalse(context != null);
        maxResults = 10;
        locale = Locale.getDefault();
        intent = new Intent();
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                listening = true;
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                listening = false;
            }

            @Override
            public void onError(int error) {
                // A user-requested stop sets suppressErrors, so the error it causes shows no toast
                // and opens no dialog.
                if (!suppressErrors) {
                    switch (error) {
                        case SpeechRecognizer.ERROR_AUDIO: {
                            AppBaseActivity.showToast(context, "Microphone error");
                            break;
                        }
                        case SpeechRecognizer.ERROR_CLIENT: {
                            AppBaseActivity.showToast(context, "Client side error");
                            break;
                        }
                        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                            break;
                        }
                        case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                            AppBaseActivity.showToast(context, "Insufficient permissions");
                            // Sends the user to the settings for a fixed package name, as
                            // startListening does when permission is refused.
                            activity.openAppSettings("com.example.dayschedule");
                            break;
                        }
                        case SpeechRecognizer.ERROR_NO_MATCH: {
                            break;
                        }
                        case SpeechRecognizer.ERROR_NETWORK: {
                            AppBaseActivity.showToast(context, "No network");
                            AppUtils.logWarning();
                            break;
                        }
                        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                            AppBaseActivity.showToast(context, "Network time out");
                            break;
                        }
                        case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                            AppBaseActivity.showToast(context, "Server busy");
                            break;
                        }
                        case SpeechRecognizer.ERROR_SERVER: {
                            AppBaseActivity.showToast(context, "Server not ready");
                            break;
                        }
                        default:
                            AppUtils.logWarning();
                            break;
                    }
                    // Timeouts and no-match only show a failure snackbar; every other error,
                    // including the toasted ones, opens the host's edit dialog.
                    if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT ||
                            error == SpeechRecognizer.ERROR_NO_MATCH) {
                        showSnackbar(context.getString(R.string.snack_recognize_statusFail), true);
                    } else {
                        activity.showEditDialog();
                    }
                }
                // Runs whether or not the error was reported, so both listening and the
                // suppression flag are cleared.
                listening = false;
                suppressErrors = false;
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onResults(Bundle results) {
                // Repeat deliveries are ignored until the next startListening clears
                // resultsReceived.
                if (resultsReceived) {
                    return;
                }
                resultsReceived = true;
                boolean success;
                confidenceScores = results
                        .getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
                VoiceInputController.this.results = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                resultCount = 0;
                // Example: three strings with three scores give resultCount 3, and recognizedText
                // becomes the first string. A missing score array, or three strings with two
                // scores, leaves resultCount at 0 and returns without delivering anything.
                if (confidenceScores == null || VoiceInputController.this.results == null ||
                        confidenceScores.length != VoiceInputController.this.results.size()) {
                    success = false;
                    AppUtils.logWarning();
                } else {
                    success = true;
                    resultCount = confidenceScores.length;
                    recognizedText = VoiceInputController.this.results.get(0);
                }
                if (!success) {
                    return;
                }
                // With choice disabled or a single result, the top result is delivered without a
                // dialog.
                if (!allowChoice || resultCount <= 1) {
                    finishWithText(VoiceInputController.this);
                    return;
                }
                // Matches the checked index passed to setSingleChoiceItems, so OK without a tap
                // confirms the top result.
                selectedIndex = 0;
                // OK goes to onConfirmListener and the negative button to the no-op listener;
                // onChoiceListener is attached to the items below.
                AlertDialog.Builder builder = AppBaseActivity.createDialogBuilder(context, null, null, null,
                        null, onConfirmListener, AppBaseActivity.NO_OP_LISTENER, true, null);
                if (builder == null) {
                    AppUtils.logWarning();
                    return;
                }
                String[] items = new String[resultCount];
                for (int i = 0; i < resultCount; i++) {
                    items[i] = VoiceInputController.this.results.get(i);
                }
                builder.setSingleChoiceItems(items, 0, onChoiceListener);
                if (allowEdit) {
                    builder.setNeutralButton(R.string.popup_edit, onEditListener);
                }
                if (context == null) {
                    AppUtils.logWarning();
                    return;
                }
                AlertDialog dialog = builder.create();

                // The dialog is shown only when the context resolves to an activity that is not
                // finishing. If no activity is found, finishing stays true and nothing is shown;
                // exceptions from show are printed and not rethrown.
                Activity owner = AppUtils.getActivity(context);
                boolean finishing = true;
                if (owner == null) {
                    AppUtils.logWarning();
                } else {
                    finishing = owner.isFinishing();
                }
                if (finishing) {
                    AppUtils.logWarning();
                } else {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Starts a session, or stops the current one when called while listening. Each failed
     * precondition uses the shared retryCount: the first failure informs and returns so the caller
     * can try again, and the next resets the count and falls back. A successful start leaves
     * retryCount unchanged.
     */
    public final void startListening() {
        // With no network a snackbar is shown each time; on the second consecutive failure the
        // host's edit dialog also opens.
        if (AppUtils.isNetworkUnavailable(context)) {
            showSnackbar(context.getString(R.string.snack_err_network_fail), true);
            boolean tryAgain;
            if (retryCount < maxRetries) {
                retryCount++;
                tryAgain = true;
            } else {
                retryCount = 0;
                tryAgain = false;
            }
            if (!tryAgain) {
                activity.showEditDialog();
            }
            return;
        }

        boolean permitted;
        if (activity.checkRecordAudioPermission(false)) {
            permitted = true;
        } else {
            // Asks for RECORD_AUDIO with request code 1, then consults
            // checkRecordAudioPermission(true) directly after the request call; a false result
            // counts as a failure below.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            permitted = activity.checkRecordAudioPermission(true);
        }
        if (!permitted) {
            boolean tryAgain;
            if (retryCount < maxRetries) {
                retryCount++;
                tryAgain = true;
            } else {
                retryCount = 0;
                tryAgain = false;
            }
            if (!tryAgain) {
                // Opens the settings for a fixed package name on the second consecutive refusal.
                activity.openAppSettings("com.example.dayschedule");
            }
            return;
        }
        // Cleared here so that errors from a fresh session are reported; the stop branch below
        // sets it again.
        suppressErrors = false;

        if (listening) {
            // Stop the operation
            recognizer.stopListening();
            // listening is cleared here without waiting for onEndOfSpeech.
            listening = false;
            suppressErrors = true;
            showSnackbar(context.getString(R.string.snack_recognize_statusStop), true);
            return;
        }

        // On a first failure, the service counts as installed if its package has an icon; then its
        // settings open, and otherwise its store page. A second failure falls back to the edit
        // dialog.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            String serviceName = GOOGLE_VOICE_SEARCH_SERVICE_ID;
            boolean tryAgain;
            if (retryCount < maxRetries) {
                retryCount++;
                tryAgain = true;
            } else {
                retryCount = 0;
                tryAgain = false;
            }
            if (tryAgain) {
                boolean installed = false;
                if (context == null) {
                    AppUtils.logWarning();
                } else if (!TextUtils2.isEmpty(serviceName, true)) {
                    try {
                        // The icon lookup serves as the install check, since NameNotFoundException
                        // means the package is absent.
                        context.getPackageManager().getApplicationIcon(serviceName);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }
                }
                if (!installed) {
                    AppBaseActivity.showToast(context, context.getString(R.string.snack_recognize_requireService));
                    activity.openUrl("https://play.google.com/store/apps/details?id=" + serviceName);
                } else {
                    AppBaseActivity.showToast(context, "Please check the voice input settings");
                    activity.openAppSettings(serviceName);
                }
            } else {
                activity.showEditDialog();
            }
            return;
        }

        String statusText;
        // Only language codes are compared. en_GB against a default of en_US shows the plain
        // status, while fr_FR against an English default appends ": French (France)".
        if (locale.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            statusText = context.getString(R.string.snack_recognize_statusUnder);
        } else {
            statusText = context.getString(R.string.snack_recognize_statusUnder) +
                    ": " + locale.getDisplayName();
        }
        showSnackbar(statusText, true);
        // Cleared before the start, so the first onResults of this session is handled.
        resultsReceived = false;
        try {
            configureIntent();
            recognizer.startListening(intent);
        } catch (Exception e) {
            String speechText = context.getString(R.string.snack_err_speech_service);
            showSnackbar(speechText, true);
            AppUtils.logException(e);
            activity.showEditDialog();
        }
    }

    /**
     * Fills the shared intent with the free-form model, maxResults, and locale.toString() as the
     * language, such as en_US; for zh_CN a fixed tag replaces that language extra.
     */
    public final void configureIntent() {
        intent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());

        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("CN")) {
            AppBaseActivity.logDebug("work around for " + locale);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh__#Hans");
        }
    }

    /**
     * Shows a snackbar unless the host's shouldHideAds returns true, in which case a toast carries
     * the same text.
     */
    private void showSnackbar(@NonNull String s, boolean toBeShort) {
        if (!activity.shouldHideAds()) {
            activity.showSnackbar(s, toBeShort);
        } else {
            AppBaseActivity.showToast(activity, s);
        }
    }

    /**
     * Delivers recognizedText to the host. Null is logged and dropped, a lone trailing punctuation
     * mark is removed, and blank text is dropped. For example, "Buy milk." has one mark and is
     * saved as "Buy milk", while "Hi, there!" has two and stays unchanged. A one-character text is
     * never trimmed.
     */
    public static void finishWithText(VoiceInputController controller) {
        if (controller.recognizedText == null) {
            AppUtils.logWarning();
            return;
        }
        int length = controller.recognizedText.length();
        if (length > 1 &&
                !Character.isLetterOrDigit(controller.recognizedText.charAt(length - 1))) {
            // Remove the trailing mark if it is the only punctuation in the text.
            int marks = 0;
            if (controller.recognizedText == null) {
                AppUtils.logWarning();
            } else {
                for (int i = 0; i < controller.recognizedText.length(); i++) {
                    char c = controller.recognizedText.charAt(i);
                    // Space characters are not counted, so in "Buy milk." only the period counts
                    // as a mark.
                    if (!Character.isSpaceChar(c) && !Character.isLetterOrDigit(c)) {
                        marks++;
                    }
                }
            }
            if (marks == 1) {
                controller.recognizedText = controller.recognizedText.substring(0, length - 1);
            }
        }
        String text = controller.recognizedText;
        // Blank text delivers nothing to the host.
        if (TextUtils2.isEmpty(text.trim(), true)) {
            return;
        }
        MainActivity host = controller.activity;
        // The result goes to the host's selected cell, appended when the host is in appendMode.
        host.saveRowText(host.selectedRow, text, host.selectedIsB);
    }
}
