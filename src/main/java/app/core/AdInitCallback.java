package app.core;

/**
 * Queued with the settings manager by AdBanner. Its a() callback takes no action.
 */
public final class AdInitCallback implements w2.c {

    @Override
    public void a() {

    }
}
