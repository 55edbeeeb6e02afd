package com.norlavik.skinsforminecraftpe;

import android.Manifest;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import contenthost.ContentHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its start does: the content host stand-in up, Picasso's provider in place, and
 * MainActivity launched by the host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;

    @Before
    public void host() throws Exception {
        ContentHost.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Process-wide state that outlives a test: ButterKnife's click guard, re-armed only by a
        // posted runnable, and FileProvider's paths, read once from the first test's app.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    protected MainActivity launch(boolean canWrite) {
        if (canWrite) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper for the given time, letting background work (downloads) go on. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the current page's progress bar hides, for up to 10 s. */
    protected static void waitLoaded(final MainActivity activity) throws InterruptedException {
        final String tag = "Pr" + activity.getCurrentSkinPos();
        until(() -> !activity.findViewById(R.id.chooseSkinPager).findViewWithTag(tag).isShown());
    }

    /** Runs the main looper, letting background work go on, until done holds or 10 s pass. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
    }
}
