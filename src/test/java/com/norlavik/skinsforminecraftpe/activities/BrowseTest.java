/*
 * Drives skin browsing in MainActivity with the arrow buttons, a held arrow, pager swipes and
 * opening the skin already shown. Each step is checked through at(), which requires the counter
 * text, the name text and the saved "current_skins" preference to agree. Positions run from 0 to
 * 10000 and wrap at both ends. The tests move the shared clock with idle() and until(), so their
 * timing values set how long each step may take.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrowseTest extends AppTestBase {

    /**
     * Reads the counter view, the name view and the "current_skins" preference and requires all
     * three to show position n. The default of -1 makes a preference that was never written fail
     * the check.
     */
    static void at(MainActivity a, int n) {
        assertEquals(n + "", ((TextView) a.findViewById(R.id.countSkin)).getText().toString());
        assertEquals("Skin " + n, ((TextView) a.findViewById(R.id.nameSkin)).getText().toString());
        assertEquals(n, MyApp.getSharedPreferences().getInt("current_skins", -1));
    }

    @Test
    public void arrowsStepWrapAndLoad() throws Exception {
        MainActivity a = launch(true);
        waitLoaded(a);
        // The page's progress bar carries the tag "Pr0"; its parent is the page content that holds
        // both the loading view and the skin view.
        View c = (View) a.findViewById(R.id.chooseSkinPager).findViewWithTag("Pr0").getParent();
        assertFalse(c.findViewById(R.id.loadingV).isShown());
        assertTrue(c.findViewById(R.id.skd).isShown());
        a.findViewById(R.id.fabRight).performClick();
        at(a, 1);
        waitLoaded(a);
        Bitmap b = a.getMainSkin();
        assertEquals(64, b.getWidth());
        assertEquals(64, b.getHeight());
        View l = a.findViewById(R.id.fabLeft);
        l.performClick();
        l.performClick();
        // Starting from 1, the two left clicks go 1 → 0 → 10000, so the second click wraps to the
        // last skin. The test then expects that skin's load to end in the toast "Error! 404".
        at(a, 10000);
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Error! 404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdRepeatsUntilRelease() {
        MainActivity a = launch(true);
        View r = a.findViewById(R.id.fabRight);
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // After the long-press timeout the first step has fired, so the position is 1.
        idle(ViewConfiguration.getLongPressTimeout());
        at(a, 1);
        idle(600);
        int n = a.getCurrentSkinPos();
        // After 600 ms more, either 4 or 5 is accepted, which leaves room for where the repeat
        // ticks land on the clock.
        assertTrue(n == 4 || n == 5);
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The position is read just after ACTION_UP, and a further second must leave it unchanged,
        // proving that release stops the repeats.
        idle(10);
        n = a.getCurrentSkinPos();
        idle(1000);
        at(a, n);
    }

    /**
     * Sends a horizontal drag at y = 10 as down, move and up with event times 0, 10 and 20 ms. The
     * following second of idle lets the pager settle on its new page.
     */
    static void swipe(View p, float from, float to) {
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 10, 0));
        idle(1000);
    }

    @Test
    public void swipesPastTheEndsWrap() {
        MainActivity a = launch(true);
        View p = a.findViewById(R.id.chooseSkinPager);
        // A rightward drag from 0 goes back past the first page and wraps to 10000. Two leftward
        // drags then go 10000 → 0 → 1.
        swipe(p, 50, 250);
        at(a, 10000);
        swipe(p, 250, 50);
        at(a, 0);
        swipe(p, 250, 50);
        at(a, 1);
    }

    @Test
    public void openingTheShownSkinLeavesItsPageLoaded() throws Exception {
        MainActivity a = launch(true);
        waitLoaded(a);
        // Reopening skin 0 shows the page's progress bar again, and 600 ms later the bar is
        // hidden, so the page does not stay in a loading state.
        a.openSkin(0);
        View bar = a.findViewById(R.id.chooseSkinPager).findViewWithTag("Pr0");
        assertTrue(bar.isShown());
        idle(600);
        assertFalse(bar.isShown());
    }
}
