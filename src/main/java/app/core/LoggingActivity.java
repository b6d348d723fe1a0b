package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Each subclass supplies its tag. Several lifecycle overrides are final, so subclasses can
 * override only onActivityResult, onCreate, onCreateOptionsMenu, onNewIntent, onResume and
 * onStart.
 */
@SuppressLint("Registered")
public class LoggingActivity extends AppCompatActivity {

    @NonNull
    public final String logTag;

    /**
     * Android creates activities through a public no-argument constructor. Each concrete subclass
     * therefore needs one that passes a tag here.
     */
    public LoggingActivity(@NonNull String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    final public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning true lets the menu display. No items are added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;    // Declare to display this menu.
    }

    @Override
    final public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    final public void onPause() {
        super.onPause();
    }

    @Override
    final public void onRestart() {
        super.onRestart();
    }

    @Override
    final public void onRestoreInstanceState(Bundle savedInstState) {
        super.onRestoreInstanceState(savedInstState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    final public void onSaveInstanceState(Bundle saveInstState) {
        super.onSaveInstanceState(saveInstState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    final public void onStop() {
        super.onStop();
    }

    @Override
    final public void onRestoreInstanceState(Bundle savedInstState,
                                                PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstState, persistentState);
    }

    @Override
    final public void onSaveInstanceState(Bundle saveInstState,
                                             PersistableBundle outPersistentState) {
        super.onSaveInstanceState(saveInstState, outPersistentState);
    }
}
