/*
 * Exercises the download button against a Firestore "skins_data" document and the local InfoSkins
 * row. The download count "d" rises only once per skin and only after storage permission is
 * granted. A granted download shows a SmallBang burst, opens the "install" fragment with a head
 * preview, and later offers a how-to hint that opens the instruction dialog. A skin that has no
 * document gets one with zero counts.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.norlavik.skinsforminecraftpe.smallbang.SmallBang;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestBase {

    static DocumentReference doc(String id) {
        return FirebaseFirestore.getInstance().collection("skins_data").document(id);
    }

    /**
     * Reads one numeric field of a skin's document, assuming the read has completed by the time
     * getResult() is called.
     */
    static double d(String id, String f) {
        return doc(id).get().getResult().getDouble(f);
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals text, or null when
     * none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * A burst counts as showing while a SmallBang is the topmost child of the window's decor view.
     */
    static boolean bang(MainActivity a) {
        ViewGroup d = (ViewGroup) a.getWindow().getDecorView();
        return d.getChildAt(d.getChildCount() - 1) instanceof SmallBang;
    }

    @Test
    public void downloadCountsOnceAndOpensInstallBurstAndHint() throws Exception {
        MainActivity a = launch(false);
        waitLoaded(a);
        View fab = a.findViewById(R.id.fabDownload);
        // Records the last permission request so the test can tell whether the first click asks
        // again.
        Object asked = shadowOf(a).getLastRequestedPermission();
        Map<String, Object> m = new HashMap<>();
        m.put("l", 5);
        m.put("d", 41);
        // Seeds skin 0 with 5 likes and 41 downloads so the single increment can be seen as 41 →
        // 42.
        doc("0").set(m);
        fab.performClick();
        idle(3000);
        // Without the permission, the click makes a new request and does nothing else: no install
        // fragment, count still 41, and the row is not marked downloaded.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("install"));
        assertEquals(41, d("0", "d"), 0);
        assertFalse(a.getSkinDaoInfo().load(0L).getIsDownload());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fab.performClick();
        assertTrue(bang(a));
        idle(1000);
        // The burst is gone within one second.
        assertFalse(bang(a));
        assertEquals(42, d("0", "d"), 0);
        InfoSkins r = a.getSkinDaoInfo().load(0L);
        // Both the remote count and the cached row move to 42, and the row is flagged as
        // downloaded.
        assertTrue(r.getIsDownload() && r.getD() == 42);
        View icon = a.getSupportFragmentManager().findFragmentByTag("install").getView()
                .findViewById(R.id.skin_preview_download);
        until(() -> icon.getBackground() != null);
        // The install fragment's icon must be the front head rendered from the current skin.
        assertTrue(((BitmapDrawable) icon.getBackground()).getBitmap().sameAs(SkinRender.renderFrontHead(a.getMainSkin())));
        String hint = a.getString(R.string.how_install);
        // The hint is absent right after the download and appears within the next second.
        assertNull(find(a.getWindow().getDecorView(), hint));
        idle(1000);
        find(a.getWindow().getDecorView(), hint).performClick();
        idle(100);
        // Tapping the hint stores install_skin = true and opens the "instr" dialog.
        assertTrue(MyApp.getSharedPreferences().getBoolean("install_skin", false));
        View in = ((InstructionFragment) a.getSupportFragmentManager().findFragmentByTag("instr"))
                .getDialog().getWindow().getDecorView();
        // Steps through every id from imageView2 to imageView8 and waits for each instruction
        // image to load.
        for (int id = R.id.imageView2; id <= R.id.imageView8; id++) {
            ImageView v = in.findViewById(id);
            until(() -> v.getDrawable() != null);
            assertNotNull(v.getDrawable());
        }

        fab.performClick();
        idle(100);
        // A second download of the same skin leaves the count at 42.
        assertEquals(42, d("0", "d"), 0);
        a.openSkin(3);
        idle(600);
        waitLoaded(a);
        fab.performClick();
        idle(100);
        // Skin 3 was never seeded, so downloading it creates the document with both counts at 0
        // while still marking the local row as downloaded.
        assertEquals(0, d("3", "l"), 0);
        assertEquals(0, d("3", "d"), 0);
        assertTrue(a.getSkinDaoInfo().load(3L).getIsDownload());
    }
}
