package app.core;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll the given scroll view to the given vertical position.
 *
 * @see ScrollView#scrollTo(int, int)
 */
public final class ScrollToRunnable implements Runnable {

    /**
     * ScrollToRunnable: scrolls to a vertical position fixed at construction, even if the content
     * changed before run().
     */
    public final View scrollView;
    public final int scrollX;
    public final int scrollY;

    public ScrollToRunnable(ScrollView v, int desiredY) {
        this.scrollView = v;
        // The horizontal position is always 0; only the vertical offset is configurable.
        this.scrollX = 0;
        this.scrollY = desiredY;
    }

    @Override
    public void run() {
        this.scrollView.scrollTo(this.scrollX, this.scrollY);
    }
}
