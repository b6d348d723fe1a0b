/*
 * Ties VoiceInputController to MainActivity, passing the activity and a context straight to the
 * superclass with nothing added.
 */
package ui;

import android.content.Context;

import app.core.VoiceInputController;

import com.blogspot.dranelor.dayschedule.MainActivity;

/**
 * The voice input of MainActivity; recognized text goes to the activity's selected cell.
 */
public final class VoiceInput extends VoiceInputController {

    public VoiceInput(MainActivity activity, Context context) {
        super(activity, context);
    }
}
