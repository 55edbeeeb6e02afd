/*
 * Tests the like button on a skin page against the Firestore "skins_data" documents and the local
 * InfoSkins rows. A like raises the remote "l" once, updates the row and turns the heart red. A
 * missing document is created with zero counts. A document without "l" leaves the like undone.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LikeTest extends AppTestBase {

    /** The page the pager made for the skin, after jumping to it. */
    static SkinItemFragment page(MainActivity a, int id) {
        a.openSkin(id);
        idle(600);
        return at(a, id);
    }

    /**
     * Asks the pager's adapter for the item at position id, which the tests treat as the page
     * already on screen.
     */
    static SkinItemFragment at(MainActivity a, int id) {
        ViewPager p = a.findViewById(R.id.chooseSkinPager);
        return (SkinItemFragment) p.getAdapter().instantiateItem(p, id);
    }

    static DocumentReference doc(int id) {
        return FirebaseFirestore.getInstance().collection("skins_data").document(String.valueOf(id));
    }

    /**
     * Takes alternating keys and values, so kv must have an even length; the map replaces the
     * document's contents.
     */
    static void set(int id, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        doc(id).set(m);
    }

    /**
     * Returns null when the document lacks the field.
     */
    static Double field(int id, String f) {
        return doc(id).get().getResult().getDouble(f);
    }

    /** Taps the page's heart; returns the heart's picture resource. */
    static int like(SkinItemFragment f) {
        ImageView b = f.getView().findViewById(R.id.imageButtonLike);
        b.performClick();
        idle(10);
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static InfoSkins row(int id) {
        return MyApp.getDaoSession().getInfoSkinsDao().load((long) id);
    }

    /**
     * Starts from l = 5 and d = 2. The like must give 6 remotely and 6 and 2 in the row, and a
     * second tap must leave the remote count at 6.
     */
    @Test
    public void likingAPageCountsOnceAndIsKept() {
        set(3001, "l", 5, "d", 2);
        SkinItemFragment f = page(launch(true), 3001);
        assertEquals(R.drawable.ic_favorite_red_24dp, like(f));
        assertEquals(6.0, field(3001, "l"), 0);
        InfoSkins r = row(3001);
        assertTrue(r.getIsLike());
        assertEquals(6, r.getL());
        assertEquals(2, r.getD());

        like(f);
        assertEquals(6.0, field(3001, "l"), 0);
    }

    /**
     * Skin 3002 has no document: the like creates one with l and d at 0 and leaves the row
     * unliked.
     */
    @Test
    public void missingDocumentIsCreatedUncountedAndAFailedLikeIsUndone() {
        MainActivity a = launch(true);
        like(page(a, 3002));
        assertEquals(0.0, field(3002, "l"), 0);
        assertEquals(0.0, field(3002, "d"), 0);
        assertFalse(row(3002).getIsLike());

        set(3003, "d", 4);
        int l = row(3003).getL();
        assertEquals(R.drawable.ic_favorite_black_24dp, like(page(a, 3003)));
        assertFalse(row(3003).getIsLike());
        assertEquals(l, row(3003).getL());
        assertNull(field(3003, "l"));
    }
}
