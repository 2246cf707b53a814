/*
 * Drives BannerView, ToggleView and ImageSacleActivity under Robolectric with native graphics,
 * checking what they draw by rendering views into bitmaps and reading pixels. The mdpi qualifier
 * makes 1dp equal 1px, so the 320dp-wide screen is 320 pixels wide and the dp sizes in the crop
 * test can be read as pixels. Time moves only when the tests idle the main looper, so auto play
 * and animations advance by the exact durations given.
 */
package com.xl.frame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xl.frame.activity.ImageSacleActivity;
import com.xl.frame.wigit.BannerView;
import com.xl.frame.wigit.ToggleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A caller of the frame library: a screen with a banner and a toggle, and a photo cropped through
 * ImageSacleActivity the way CameraUtils starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class FrameExampleTest {

    @Test
    public void bannerPlaysAndToggleTurnsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        BannerView banner = new BannerView(activity);
        // With true as the first argument, the test expects the two pages to turn on their own
        // every 2500 ms.
        banner.setItem(true, android.R.color.holo_blue_light, android.R.color.holo_red_light);
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        ToggleView toggle = new ToggleView(activity);
        root.addView(toggle, new LinearLayout.LayoutParams(100, 50));
        // A one-element array, because the anonymous listener can only change state through a
        // final reference.
        final boolean[] on = {false};
        toggle.setToggleListener(new ToggleView.ToggleListener() {
            @Override
            public void turnOn() {
                on[0] = true;
            }

            @Override
            public void turnOff() {
                on[0] = false;
            }
        });
        activity.setContentView(root);
        // Runs the pending layout so the views have sizes before they are drawn and measured.
        shadowOf(getMainLooper()).idle();

        // The test relies on the ViewPager being the banner's first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertTrue(banner.isShown() && toggle.isShown());
        assertEquals(2, pager.getAdapter().getCount());
        int blue = activity.getColor(android.R.color.holo_blue_light);
        int red = activity.getColor(android.R.color.holo_red_light);
        // The centre of the 320x200 banner still shows the first page, blue, before any auto play.
        assertEquals(blue, pixel(banner, 160, 100));
        // A point near the toggle's left edge is white while the toggle is off.
        assertEquals(Color.WHITE, pixel(toggle, 10, 25));

        // auto play turns the page every 2500 ms
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, pager.getCurrentItem());
        // The extra second lets the page change settle before the pixel is read, so the red second
        // page is fully in place.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(red, pixel(banner, 160, 100));

        toggle.performClick();
        // Half a second for the toggle to switch and redraw before its listener flag and colour
        // are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(on[0]);
        // Once on, the same point near the left edge reads opaque green.
        assertEquals(0xFF00FF00, pixel(toggle, 10, 25));
    }

    @Test
    public void bannerSetAgainShowsOnlyTheNewImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity);
        banner.setItem(true, android.R.color.holo_blue_light, android.R.color.holo_red_light);
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        shadowOf(getMainLooper()).idle();
        // Setting three new images replaces the two earlier ones rather than adding to them.
        banner.setItem(true, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_purple);
        shadowOf(getMainLooper()).idle();

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, banner.getChildCount()); // the pager and one pair of indicator views
        assertEquals(activity.getColor(android.R.color.holo_green_light), pixel(banner, 160, 100));
        // one auto play, still a page every 2500 ms
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After one 2500 ms period the pager is on page 1, not further, so the second setItem did
        // not leave two auto plays running.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cropsAPictureThroughImageSacleActivity() throws Exception {
        // 400x400: green bands above y=50 and from y=350, blue between
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GREEN);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 50, 400, 350, paint);
        // The temporary file keeps the ".png" suffix so the photo is stored losslessly and its
        // colour bands stay exact.
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSacleActivity.class);
        // The activity takes the photo's location from the "path" extra.
        intent.putExtra("path", file.getPath());
        ImageSacleActivity activity = Robolectric.buildActivity(ImageSacleActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        // Taps the view whose text is 选取 anywhere in the window, which ends the crop.
        findText(activity.getWindow().getDecorView(), "选取").performClick();
        shadowOf(getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result Intent's data URI holds the path of the saved crop.
        File clipped = new File(shadow.getResultIntent().getData().getPath());
        assertTrue(clipped.exists());
        // the photo keeps its shape at 320x320, so the 300dp crop box reaches into both green
        // bands (30px of each) around the blue part
        Bitmap result = BitmapFactory.decodeFile(clipped.getPath());
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
        // Scaled by 0.8 to 320x320, each 50px green band becomes 40px; the 300px box sits 10px in,
        // so rows 0 to 29 and 270 to 299 are green and row 150 is blue.
        assertEquals(Color.GREEN, result.getPixel(0, 0));
        assertEquals(Color.BLUE, result.getPixel(0, 150));
        assertEquals(Color.BLUE, result.getPixel(299, 150));
        assertEquals(Color.GREEN, result.getPixel(299, 299));
    }

    /**
     * Draws the whole view into a bitmap of its own size, so the view must already be laid out
     * with a non-zero width and height.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given string, or null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
