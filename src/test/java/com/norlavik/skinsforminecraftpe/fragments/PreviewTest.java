/*
 * Tests the skin preview, the full 3D view and the animated bubbles of MainActivity. A long press
 * on a page's card opens "skinPreview" with the document's counts and forwards later card touches
 * to its GL view; releasing closes it and hides the hold hint for good. moving() compares two
 * drawn frames, so bubbles count as running only when consecutive draws differ. The bubbles follow
 * the activity lifecycle and the theme switch stored as "bubbles_enabled".
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PreviewTest extends AppTestBase {

    /** Whether the bubbles move between two drawn frames. */
    static boolean moving(View v) {
        // Two draws in a row must differ, so a paused animation yields identical frames.
        return !frame(v).sameAs(frame(v));
    }

    static Bitmap frame(View v) {
        // Draws at the view's laid-out size, so the view must have a non-zero size first.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void holdingTheCardPreviewsTheSkinAndReleaseRetiresTheHint() throws Exception {
        // Seeds 11 likes and 22 downloads for skin 0 so the preview's counters can be checked.
        LikeTest.set(0, "l", 11, "d", 22);
        MainActivity a = launch(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.guideHold).getVisibility());
        waitLoaded(a);
        View card = LikeTest.at(a, 0).getView().findViewById(R.id.card);
        card.performLongClick();
        idle(10);
        FragmentManager fm = a.getSupportFragmentManager();
        View d = ((DialogFragment) fm.findFragmentByTag("skinPreview")).getDialog().getWindow().getDecorView();
        assertEquals("11", ((TextView) d.findViewById(R.id.countLikes)).getText().toString());
        assertEquals("22", ((TextView) d.findViewById(R.id.countDownload)).getText().toString());
        final List<Integer> got = new ArrayList<>();
        // Records every event the GL view receives; returning true marks each one as consumed.
        d.findViewById(R.id.previewGL).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return got.add(e.getAction());
            }
        });
        touch(card, MotionEvent.ACTION_MOVE);
        // A move on the card arrives once at the preview's GL view.
        assertEquals(1, got.size());

        touch(card, MotionEvent.ACTION_UP);
        idle(10);
        assertNull(fm.findFragmentByTag("skinPreview"));
        assertEquals(View.GONE, a.findViewById(R.id.guideHold).getVisibility());
        // Release stores guide_help = true, and the relaunch below then keeps guideHold gone.
        assertTrue(MyApp.getSharedPreferences().getBoolean("guide_help", false));
        controller.pause().stop().destroy();
        assertEquals(View.GONE, launch(true).findViewById(R.id.guideHold).getVisibility());
    }

    @Test
    public void fullViewRunsTheBubblesWhileShown() throws Exception {
        MainActivity a = launch(true);
        waitLoaded(a);
        a.findViewById(R.id.fab3D).performClick();
        idle(10);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("fullskin");
        // The full view's dialog window spans the whole width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, f.getDialog().getWindow().getAttributes().width);
        View g = f.getView().findViewById(R.id.gravFull);
        assertTrue(moving(g));
        // Pausing the activity freezes the bubbles, and resuming restarts them.
        controller.pause();
        assertFalse(moving(g));
        controller.resume();
        idle(10);
        assertTrue(moving(g));
    }

    @Test
    public void bubblesFollowTheActivityAndTheThemeSwitch() {
        MainActivity a = launch(true);
        View g = a.findViewById(R.id.grav);
        assertTrue(moving(g));
        // Stopping freezes the bubbles, and the restart sequence brings them back.
        controller.pause().stop();
        assertFalse(moving(g));
        controller.restart().start().resume();
        g.requestLayout(); // the window's relayout on coming back
        idle(10);
        assertTrue(moving(g));

        SwitchCompat s = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("choosetheme"))
                .getDialog().findViewById(R.id.switch_bubbles);
        // The switch hides the bubbles and stores false, and switching back shows them again and
        // restarts the motion.
        s.performClick();
        assertEquals(View.GONE, g.getVisibility());
        assertFalse(MyApp.getSharedPreferences().getBoolean("bubbles_enabled", true));
        s.performClick();
        assertEquals(View.VISIBLE, g.getVisibility());
        assertTrue(moving(g));

        // The third click turns the bubbles off again; the relaunch must honour the stored false
        // and keep them gone.
        s.performClick();
        controller.pause().stop().destroy();
        a = launch(true);
        idle(10);
        assertEquals(View.GONE, a.findViewById(R.id.grav).getVisibility());
    }
}
