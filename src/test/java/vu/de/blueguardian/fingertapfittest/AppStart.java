/*
 * Boots the app the way a home-screen launcher would and records what the launched screen shows.
 * It asks the package manager which activity answers a MAIN/LAUNCHER intent for this package,
 * builds that activity through Robolectric and drains the main looper. It then walks the view
 * tree, printing every visible non-empty text, and renders the window, plus any dialog still
 * showing, into one PNG. Nothing is asserted; the console text and the image are the result.
 */
package vu.de.blueguardian.fingertapfittest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, under Robolectric: the activity that the manifest names as
 * launcher, the main looper run, the texts on screen printed and a screenshot saved under target/.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity reads the manifest, so the test follows whichever activity is declared
        // as launcher rather than a fixed class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setup() carries the activity to a visible window, and the looper idle that follows lets
        // posted work such as dialogs run before anything is read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + info.activityInfo.name);
        printTexts(screen);
        // A dialog that is up is drawn beside the screen, so that both can be read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the last dialog created even after it was dismissed, so
        // isShowing decides whether it is drawn.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        int dialogWidth = dialogView == null ? 0 : dialogView.getWidth();
        // Screen and dialog sit side by side: a 360-px screen and a 300-px dialog give a
        // 660-px-wide bitmap, while the height stays the screen's.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth() + dialogWidth, screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // Gray fills whatever the views leave uncovered, such as the dialog column above and below
        // the dialog.
        canvas.drawColor(Color.GRAY);
        screen.draw(canvas);
        if (dialogView != null) {
            System.out.println("== dialog");
            printTexts(dialogView);
            // Moves the origin to the right of the screen and centres the dialog vertically: a
            // screen height of 720 and a dialog height of 300 give a y offset of 210.
            canvas.translate(screen.getWidth(), (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative, so the file lands under the directory Maven runs the test in, and
        // the target directory must already exist.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order; an invisible or gone view is skipped together with its
     * whole subtree, and buttons print too because they are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
