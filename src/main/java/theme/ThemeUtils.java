/*
 * Maps the stored theme index to a style for setTheme and to a colour resource for drawing. Both
 * are read from preferences on every call, so a new choice shows wherever the next call happens.
 * The overload that takes an alpha builds the translucent tints drawn over cells.
 */
package theme;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.core.AppUtils;

import com.blogspot.dranelor.dayschedule.R;

/**
 * The colour theme that the user chose in PageSelectThemeColor. The choice is stored under
 * KEY_THEME_COLOR as an index into these lists, which follow R.array.theme_color_names.
 */
public final class ThemeUtils {

    /**
     * STYLES and COLORS must keep the same order and length, since one stored index selects from
     * both.
     */
    public static final int[] STYLES = {R.style.AppTheme, R.style.AppTheme_Green,
            R.style.AppTheme_Red, R.style.AppTheme_Purple, R.style.AppTheme_Orange};
    public static final int[] COLORS = {R.color.theme_blue, R.color.theme_green,
            R.color.theme_red, R.color.theme_purple, R.color.theme_orange};

    private ThemeUtils() {
    }

    /**
     * Called before setContentView, so the action bar and the views take the chosen colour.
     */
    public static void applyTheme(Activity activity) {
        // A stored index outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
        activity.setTheme(STYLES[AppUtils.getPrefInt(activity, R.string.KEY_THEME_COLOR)]);
    }

    /**
     * Colours the status bar with the chosen colour.
     */
    public static void applyWindowTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor(activity));
    }

    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context,
                COLORS[AppUtils.getPrefInt(context, R.string.KEY_THEME_COLOR)]);
    }

    /**
     * alpha runs from 0 to 255 and replaces the colour's own alpha; 51 gives roughly a 20% tint.
     */
    public static int getThemeColor(Context context, int alpha) {
        return ColorUtils.setAlphaComponent(getThemeColor(context), alpha);
    }
}
