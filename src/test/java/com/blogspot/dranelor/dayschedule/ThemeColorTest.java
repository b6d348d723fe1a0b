/*
 * Checks the theme colour flow end to end. The colour page is opened through the grid's menu and
 * built from the intent the grid started for a result. A swatch tap or back press is then fed back
 * to the grid as that result. Picking red must recreate the grid with red in its tinted
 * background, theme, status bar and snackbar, and must persist so that a freshly launched
 * PageAbout is red as well. Going back must keep both the same grid instance and the old colour.
 */
package com.blogspot.dranelor.dayschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.blogspot.dranelor.dayschedule.share.PageAbout;
import com.blogspot.dranelor.dayschedule.share.PageSelectThemeColor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ThemeColorTest extends AppTestBase {
    /**
     * The ARGB value that the "Red" swatch must show and that every screen must use after it is
     * chosen.
     */
    private static final int RED = 0xFFC62828;

    /**
     * Reads the theme's colorPrimary as the activity resolves it; the 0 default of getColor is
     * what the caller gets if the attribute is not resolved.
     */
    private static int colorPrimary(Activity activity) {
        TypedArray values = activity.obtainStyledAttributes(
                new int[] {androidx.appcompat.R.attr.colorPrimary});
        int color = values.getColor(0, 0);
        // The TypedArray from obtainStyledAttributes must be recycled once read so it can be
        // reused.
        values.recycle();
        return color;
    }

    /** Opens the colour page from the main menu, as MainActivity asks for it. */
    private static PageSelectThemeColor openColorPage(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_colorTheme);
        // The grid started the colour page for a result, so that pending request, not a plain
        // started activity, holds the intent to build the page from.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PageSelectThemeColor page =
                Robolectric.buildActivity(PageSelectThemeColor.class, request.intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void aChosenColourRecreatesTheGridAndEveryScreenShowsIt() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        MainActivity before = controller.get();
        PageSelectThemeColor page = openColorPage(before);
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // This depends on layout order: the scroll container's first child holds the swatches, and
        // red is the third of them at index 2.
        TextView red = (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(2);
        assertEquals("Red", red.getText().toString());
        assertEquals(RED, ((ColorDrawable) red.getBackground()).getColor());
        red.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The page's own intent is the one the grid sent, which lets the shadow match this result
        // to the grid's pending request.
        shadowOf(before).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
        idle();
        MainActivity after = controller.get();
        // A new instance from the same controller shows that the grid was recreated instead of
        // repainted in place.
        assertNotSame(before, after);
        // setAlphaComponent keeps the red RGB and replaces only the alpha byte with 17 of 255, so
        // the background is expected to be 0x11C62828, a faint wash of the chosen colour.
        assertEquals(ColorUtils.setAlphaComponent(RED, 17),
                ((ColorDrawable) after.scrollView.getBackground()).getColor());
        assertEquals(RED, colorPrimary(after));
        assertEquals(RED, after.getWindow().getStatusBarColor());

        after.showSnackbar("Saved", true);
        idle();
        View snackbarText = after.findViewById(R.id.snackbar_text);
        assertEquals("Saved", ((TextView) snackbarText).getText().toString());
        // The snackbar's text view sits two levels inside the snackbar's own layout, whose
        // background is expected to be the chosen colour.
        assertEquals(RED, ((ColorDrawable) ((View) snackbarText.getParent().getParent()).getBackground()).getColor());

        // A screen launched fresh only after the choice still shows red, so the colour has been
        // stored and not just applied to the grid.
        assertEquals(RED, colorPrimary(launch(PageAbout.class).get()));
    }

    @Test
    public void backLeavesTheColourAsItWas() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        MainActivity before = controller.get();
        int color = colorPrimary(before);
        PageSelectThemeColor page = openColorPage(before);
        // Leaving without a tap is expected to finish the page with RESULT_CANCELED.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        shadowOf(before).receiveResult(page.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        // The same instance means a cancelled result did not recreate the grid.
        assertSame(before, controller.get());
        // A freshly launched grid still resolves the earlier colour, so nothing was stored on
        // cancel.
        assertEquals(color, colorPrimary(launch(MainActivity.class).get()));
    }
}
