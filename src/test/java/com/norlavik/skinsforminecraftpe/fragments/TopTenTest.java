/*
 * Robolectric tests for the top-ten screen, run on 101 documents that start writes to the
 * skins_data collection before launching the app. open taps the topTen button and returns the
 * fragment tagged topten. page switches that fragment's tab and lays out the matching list. row
 * reads one laid-out row as text, prefixed by the list's item count.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.database.InfoSkinsDao;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TopTenTest extends AppTestBase {

    private MainActivity a;

    private static void put(int id, int d, int l) {
        Map<String, Object> m = new HashMap<>();
        m.put("d", d);
        m.put("l", l);
        FirebaseFirestore.getInstance().collection("skins_data").document("" + id).set(m);
    }

    private void start() {
        // For i from 0 to 100, skin 5000+i gets d = 5000000+i and l = 5000100-i. So skin 5100
        // leads on d, skin 5000 leads on l, each with 5000100, and one order is the reverse of the
        // other.
        for (int i = 0; i <= 100; i++) put(5000 + i, 5000000 + i, 5000100 - i);
        a = launch(true);
    }

    private TopTenFragment open() {
        a.findViewById(R.id.topTen).performClick();
        idle(500);
        return (TopTenFragment) a.getSupportFragmentManager().findFragmentByTag("topten");
    }

    /** Taps tab i and returns its list laid out, with the item count first. */
    private RecyclerView page(TopTenFragment f, int i) {
        ((ViewGroup) f.tabs.getChildAt(0)).getChildAt(i).performClick();
        idle(500);
        for (Fragment x : f.getChildFragmentManager().getFragments()) {
            TopTenItems t = (TopTenItems) x;
            if (t.mCurrentTop == i) {
                // An exact 480 by 99999 pixel size gives the RecyclerView room to lay out every
                // row, so getChildAt can reach row 99 and not only the rows one screen would show.
                t.mRecycleView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.EXACTLY));
                t.mRecycleView.layout(0, 0, 480, 99999);
                return t.mRecycleView;
            }
        }
        return null;
    }

    private static String row(RecyclerView r, int k) {
        View v = r.getChildAt(k);
        return r.getAdapter().getItemCount() + ": " + txt(v, R.id.top_rank) + " " + txt(v, R.id.top_name) + " " + txt(v, R.id.top_count);
    }

    private static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTopSkinsAndLikedOnesAndARowOpensItsSkin() {
        start();
        InfoSkinsDao dao = MyApp.getDaoSession().getInfoSkinsDao();
        InfoSkins s = dao.load(5003L);
        s.setIsLike(true);
        s.setL(7);
        dao.update(s);
        TopTenFragment f = open();
        RecyclerView r = page(f, 0);
        // Only 100 of the 101 skins are listed; on the d-ordered tab, skin 5000 is the one left
        // out, having the lowest d of 5000000.
        assertEquals("100: 1 Skin 5100 5000100", row(r, 0));
        assertEquals("100: 100 Skin 5001 5000001", row(r, 99));
        r = page(f, 1);
        // Tab 1 follows l, so the order flips: skin 5000 comes first, and skin 5100, with l
        // 5000000, is dropped.
        assertEquals("100: 1 Skin 5000 5000100", row(r, 0));
        assertEquals("100: 100 Skin 5099 5000001", row(r, 99));
        r = page(f, 2);
        // The third tab lists only the skin marked liked in the local database, with the count 7
        // set there rather than its skins_data l of 5000097.
        assertEquals("1: 1 Skin 5003 7", row(r, 0));
        r.getChildAt(0).performClick();
        idle(600);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("topten"));
        assertEquals("5003", ((TextView) a.findViewById(R.id.countSkin)).getText().toString());
    }

    @Test
    public void listsAreCachedForADay() throws Exception {
        start();
        open().dismiss();
        until(() -> MyApp.getDaoSession().getDownloadsDao().count() == 100 && MyApp.getDaoSession().getLikesDao().count() == 100);
        // Skin 5050 now leads both orders with 5000500, so a list topped by it was fetched again
        // rather than read from the stored rows.
        put(5050, 5000500, 5000500);
        long t = MyApp.getSharedPreferences().getLong("time_update_skins_downloads", 0);
        String[] exp = {"1 Skin 5100 5000100", "1 Skin 5000 5000100", "1 Skin 5050 5000500", "1 Skin 5050 5000500"};
        // h is 23, then 25, and both stored fetch times are moved back by that many hours. exp[0]
        // and exp[1] are the tab tops expected from a 23-hour-old cache, which are unchanged;
        // exp[2] and exp[3] are those from a 25-hour-old one, which are refreshed.
        for (int h = 23; h < 26; h += 2) {
            MyApp.getSharedPreferences().edit().putLong("time_update_skins_downloads", t - h * 3600000L)
                    .putLong("time_update_skins_likes", t - h * 3600000L).apply();
            TopTenFragment f = open();
            assertEquals("100: " + exp[h - 23], row(page(f, 0), 0));
            assertEquals("100: " + exp[h - 22], row(page(f, 1), 0));
            f.dismiss();
            // Lets the dismissal finish before the next open looks the fragment up by its tag.
            idle(100);
        }
    }
}
