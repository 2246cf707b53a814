/*
 * Starts the app's launcher activity against a LocalServer, lets it run for five seconds, saves
 * the screen as target/start.png and prints every visible non-empty text. The launcher class is
 * read from the manifest's launch Intent rather than named in code. The server is stopped in a
 * finally block whether or not the run succeeds.
 */
package com.zalrevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevex.stub.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: runs the launcher activity that the manifest
 * names against the local server from stubs/, saves target/start.png and prints the texts shown.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started before the activity, so requests made during its start have
        // somewhere to go.
        LocalServer server = new LocalServer().start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Loading the launcher by name and narrowing it to Activity fails with an exception if
            // the manifest names some other kind of class.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Always runs the full five seconds, sleeping 20 ms between looper idles so that
            // answers from other threads can post to the main looper and then run.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the saved image is the whole
            // window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, so a target folder must
            // exist there or the stream cannot be opened.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launcher.getSimpleName() + " started; screen saved to " + png.getAbsolutePath());
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /**
     * Skips an invisible or gone view together with everything inside it, and prints the rest
     * depth first in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
