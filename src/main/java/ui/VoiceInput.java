package ui;

import android.content.Context;

import app.core.VoiceInputController;

import com.blogspot.dranelor.dayschedule.MainActivity;

/**
 * The voice input of MainActivity; recognized text goes to mainActivity's selected cell.
 */
public final class VoiceInput extends VoiceInputController {
    public final MainActivity mainActivity;

    public VoiceInput(MainActivity activity, MainActivity mainActivity, Context context) {
        super(activity, context);
        this.mainActivity = mainActivity;
    }
}
