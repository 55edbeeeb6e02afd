/*
 * Covers the theme dialog, the rate-us prompt and the remove-ads purchase, all of which keep their
 * state in the app's shared preferences. Relaunching through relaunch() checks that each choice
 * survives destroying the activity. The rate prompt is timed by advancing the clock in
 * rateShown(). The purchase is faked through IabHelper.setOwnedForTest.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.android.vending.billing.IabHelper;
import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ThemeRateTest extends AppTestBase {

    private static SharedPreferences p() {
        return MyApp.getSharedPreferences();
    }

    /**
     * Clears the faked owned item after each test so that a purchase does not leak into later
     * tests.
     */
    @After
    public void unown() {
        IabHelper.setOwnedForTest(null);
    }

    /**
     * Finds a view inside the dialog of the DialogFragment registered under the given tag.
     */
    private static View dialogView(MainActivity a, String tag, int id) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private static void click(MainActivity a, String tag, int id) {
        dialogView(a, tag, id).performClick();
        idle(10);
    }

    /**
     * Destroys the current activity before launching again, so the next instance must rebuild its
     * state from preferences and the database.
     */
    private MainActivity relaunch() {
        controller.pause().stop().destroy();
        return launch(true);
    }

    /**
     * Index 0 in both tables is a filler, so n = 1 to 4 maps directly to a theme. Each theme must
     * set the main layout's gradient and tint all six floating buttons with the matching colour.
     */
    private static void assertTheme(MainActivity a, int n) {
        int[] bg = {0, R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4};
        int[] c = {0, R.color.fab_color1, R.color.fab_color2, R.color.fab_color3, R.color.fab_color4};
        assertEquals(bg[n], shadowOf(a.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
        for (int f : new int[]{R.id.fabLeft, R.id.fabRight, R.id.fabEdit, R.id.fabDownload, R.id.fab3D, R.id.fabRandom})
            assertEquals(a.getColor(c[n]), ((FloatingActionButton) a.findViewById(f)).getBackgroundTintList().getDefaultColor());
    }

    /**
     * Advances the clock by ms, then reports whether the "rateus" dialog is present.
     */
    private static boolean rateShown(MainActivity a, long ms) {
        idle(ms);
        return a.getSupportFragmentManager().findFragmentByTag("rateus") != null;
    }

    @Test
    public void themeIsChosenSavedAndReopenedFromSettings() {
        MainActivity a = launch(true);
        for (int n = 1; n <= 4; n++) {
            // Picks themes 1 to 4 in turn. Each pick must apply at once and be stored as
            // "current_background".
            click(a, "choosetheme", new int[]{0, R.id.choose_1, R.id.choose_2, R.id.choose_3, R.id.choose_4}[n]);
            assertTheme(a, n);
            assertEquals(n, p().getInt("current_background", 0));
        }
        click(a, "choosetheme", R.id.switch_bubbles);
        assertFalse(p().getBoolean("bubbles_enabled", true));
        click(a, "choosetheme", R.id.ok_theme);
        // Pressing OK stores show_theme = false and closes the dialog, and the relaunch below must
        // then not reopen it.
        assertFalse(p().getBoolean("show_theme", true));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("choosetheme"));

        a = relaunch();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("choosetheme"));
        assertTheme(a, 4);
        a.findViewById(R.id.settings).performClick();
        idle(10);
        // Settings reopens the theme dialog, with the marker for the saved theme 4 visible.
        assertEquals(View.VISIBLE, dialogView(a, "choosetheme", R.id.theme_choose_4).getVisibility());
    }

    @Test
    public void rateUsShowsUntilTheFourthAnswerOrTheMarketOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        long t = SystemClock.uptimeMillis();
        MainActivity a = launch(true);
        // Measured from before launch, the prompt is absent up to 47 s and present by 49 s.
        assertFalse(rateShown(a, t + 47000 - SystemClock.uptimeMillis()));
        assertTrue(rateShown(a, 2000));
        // Each answer raises "count_launch" by one. The prompt then returns no sooner than 48.1 s
        // and by 48.2 s.
        click(a, "rateus", R.id.norate);
        assertEquals(1, p().getInt("count_launch", 0));
        assertFalse(rateShown(a, 48100));
        assertTrue(rateShown(a, 100));
        click(a, "rateus", R.id.yesrate);
        // With no market handler registered, "yes" shows the error toast and still counts as an
        // answer.
        assertEquals("Couldn't launch the Google Play market", ShadowToast.getTextOfLatestToast());
        assertEquals(2, p().getInt("count_launch", 0));
        assertTrue(rateShown(a, 48200));
        // Setting the count to 3 makes the next "no" the fourth answer, after which the prompt
        // does not come back.
        p().edit().putInt("count_launch", 3).apply();
        click(a, "rateus", R.id.norate);
        assertFalse(rateShown(a, 48200));

        p().edit().putInt("count_launch", 0).apply();
        a = relaunch();
        Intent m = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norlavik.skinsforminecraftpe"));
        // With the market page resolvable, "yes" opens it, and the prompt does not return after
        // the count reaches 1.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(m, new ResolveInfo());
        assertTrue(rateShown(a, 48200));
        click(a, "rateus", R.id.yesrate);
        assertTrue(m.filterEquals(shadowOf(a).getNextStartedActivity()));
        assertEquals(1, p().getInt("count_launch", 0));
        assertFalse(rateShown(a, 48200));
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheItemIsOwned() {
        MainActivity a = launch(true);
        View ad = a.findViewById(R.id.adView), rm = a.findViewById(R.id.removeAds);
        // Without an owned item, the purchase path leaves the ad and the button visible and stores
        // check_purchased = false.
        rm.performClick();
        idle(10);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, rm.getVisibility());
        assertFalse(p().getBoolean("check_purchased", true));

        // Fakes ownership of the "cronepurchasenew" item. The next click must hide the ad and the
        // button, show premium_text and store check_purchased = true, and the relaunch keeps that
        // state.
        IabHelper.setOwnedForTest("cronepurchasenew");
        rm.performClick();
        idle(10);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, rm.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.premium_text).getVisibility());
        assertTrue(p().getBoolean("check_purchased", false));

        a = relaunch();
        assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.premium_text).getVisibility());
    }
}
