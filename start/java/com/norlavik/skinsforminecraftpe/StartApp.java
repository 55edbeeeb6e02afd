/*
 * Makes no assertions and writes only printed lines and a PNG, so the run fails only when a step
 * throws.
 */
package com.norlavik.skinsforminecraftpe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import contenthost.ContentHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. It brings up the content host stand-in, does the host's
 * part for Picasso, launches MainActivity, runs the main looper until the current skin's page has
 * loaded, prints what the screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentHost.start();
        // PicassoProvider's onCreate stores the context that Picasso.get() needs; Robolectric
        // creates it here before the activity can load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tag = "Pr" + activity.getCurrentSkinPos();
        // Waits while the pager's view tagged "Pr" plus the current skin position is shown, for at
        // most 200 rounds. Each round advances the main looper 100 ms and sleeps 50 ms of real
        // time so work on other threads can deliver.
        for (int i = 0; i < 200 && activity.findViewById(R.id.chooseSkinPager).findViewWithTag(tag).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Skin number: " + ((TextView) activity.findViewById(R.id.countSkin)).getText());
        System.out.println("Skin name:   " + ((TextView) activity.findViewById(R.id.nameSkin)).getText());
        System.out.println("Skin loaded: " + (activity.getMainSkin() != null));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("Dialog open: " + fragment.getClass().getSimpleName());
            }
        }
        View screen = activity.getWindow().getDecorView();
        // With these qualifiers the screen is 720 by 1280 pixels (360 by 640 dp at xhdpi's factor
        // of 2). FileOutputStream throws if the target folder does not exist.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  target/start-screen.png");
    }
}
