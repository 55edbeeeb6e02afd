/*
 * Covers the "open skin" dialog and the random button. open() fills the dialog's text field and
 * confirms it; invalid input produces the alert_error toast and leaves the position alone. A valid
 * number moves the pager only after a short delay, and a random jump lands on a position that at()
 * accepts.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class OpenSkinTest extends AppTestBase {

    /**
     * Assumes the EditText is the first child of the dialog's R.id.custom container. idle(0) runs
     * the work that the positive button posts.
     */
    static void open(MainActivity a, String s) {
        a.findViewById(R.id.openSkin).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText(s);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void opensTypedNumberAndRejectsBadInput() throws Exception {
        MainActivity a = launch(true);
        waitLoaded(a);
        // The four inputs are empty, not a number, one past the last index 10000, and negative;
        // each must raise alert_error.
        for (String s : new String[] {"", "x", "10001", "-1"}) {
            ShadowToast.reset();
            open(a, s);
            assertEquals(s, a.getString(R.string.alert_error), ShadowToast.getTextOfLatestToast());
        }
        // Lets any jump finish before checking that none of the rejected inputs moved the pager
        // off 0.
        idle(600);
        assertEquals(0, a.getCurrentSkinPos());
        open(a, "2");
        idle(400);
        // 400 ms after a valid "2" the position is still 0, and at 500 ms it has reached 2, so the
        // jump lands between those two times.
        assertEquals(0, a.getCurrentSkinPos());
        idle(100);
        BrowseTest.at(a, 2);
    }

    @Test
    public void randomJumpsWithinRange() {
        MainActivity a = launch(true);
        a.findViewById(R.id.fabRandom).performClick();
        idle(500);
        int n = a.getCurrentSkinPos();
        // Being non-zero shows the random button actually moved away from the starting skin.
        assertNotEquals(0, n);
        BrowseTest.at(a, n);
    }
}
