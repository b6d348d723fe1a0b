/*
 * Launches MainActivity under Robolectric on a 360 by 640 dp screen. It prints the title, the date
 * and money fields and every visible row of the grid, then draws the window to a PNG. If a dialog
 * is up after start, such as the privacy notice, its title, message and buttons are printed too,
 * and it is drawn centred over a dimmed screen. The activity's public view arrays are read
 * directly, so their names and sizes bind this class.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blogspot.dranelor.dayschedule.MainActivity;
import com.blogspot.dranelor.dayschedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, in Robolectric: MainActivity is launched, resumed and shown,
 * then what its screen shows is printed and drawn to target/start-screen.png. Not a test of the
 * suite; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume and makes the window visible, so views have their
        // sizes before drawing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper, such as a dialog shown after start.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder();
        screen.append("== ").append(activity.getTitle()).append(" ==\n");
        screen.append(text(activity.findViewById(R.id.textView_date))).append("   ")
                .append(text(activity.findViewById(R.id.textView_money))).append('\n');
        // One row per hour, 0 to 23; rows hidden by the start and end hours are left out.
        for (int i = 0; i < 24; i++) {
            if (activity.rowLayouts[i].getVisibility() != View.VISIBLE) {
                continue;
            }
            screen.append(text(activity.startTimeViews[i])).append(" | ")
                    .append(text(activity.textViews[i]));
            if (activity.show30Minutes) {
                screen.append(" | ").append(text(activity.startTimeViewsB[i])).append(" | ")
                        .append(text(activity.textViewsB[i]));
            }
            screen.append('\n');
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; the dialog is later drawn into the same
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be closed, so only a showing one is printed.
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            screen.append("-- dialog: ").append(shadow.getTitle()).append(" --\n")
                    .append(shadow.getMessage()).append('\n');
            // Only the negative and positive buttons are listed, and only when they are visible.
            for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
                if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
                    screen.append('[').append(dialog.getButton(which).getText()).append("] ");
                }
            }
            screen.append('\n');
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            // Centres the dialog: a 720 px wide screen and a 600 px dialog shift it 60 px to the
            // right.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f,
                    (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        System.out.print(screen);

        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * A missing view (null) or one that is not a TextView prints as empty.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }
}
