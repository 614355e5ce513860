/*
 * Follows the chain of started activities. Each pass builds the activity named by the current
 * intent through setup, idles the main looper, and takes the next started intent. The loop stops
 * when no intent is queued or after ten screens. The last activity built is the one reported and
 * drawn, and the latest dialog is painted centred over it when it is showing.
 */
package com.bellavo.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part only: Robolectric creates the manifest's Application, this starts the manifest's
 * launcher activity (and each activity the app starts after it), runs the main looper, prints the
 * screen that shows and saves a PNG of it as target/start.png.
 * Run: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The cap of ten ends the walk if screens keep starting one another.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            // Idling runs the work posted during setup, so any activity started from it is queued
            // before getNextStartedActivity reads the queue.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen showing: " + shown.getClass().getName() + (dialogShown ? " with a dialog" : ""));
        View root = shown.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero width or
        // height when a window has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogShown) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: on a 1080x1920 screen a 900x600 dialog is drawn
            // from (90, 660).
            canvas.translate((bitmap.getWidth() - dialogRoot.getWidth()) / 2f, (bitmap.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
