/*
 * Checks the launch path of MainActivity. The first start shows skin 0, fills the InfoSkins table
 * with 10001 rows and opens the "choosetheme" dialog. A saved position written to shared
 * preferences is then shown by a second launch, and that launch leaves the row count at 10001.
 */
package com.norlavik.skinsforminecraftpe;

import android.widget.TextView;

import com.norlavik.skinsforminecraftpe.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchImportsTheNamesAndALaterLaunchReadsThemFromTheDatabase() {
        MainActivity first = launch(true);
        assertEquals("0", ((TextView) first.findViewById(R.id.countSkin)).getText().toString());
        assertEquals("Skin 0", ((TextView) first.findViewById(R.id.nameSkin)).getText().toString());
        assertEquals(10001, MyApp.getDaoSession().getInfoSkinsDao().count());
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("choosetheme"));

        // The position is written straight to "current_skins" rather than reached by browsing, so
        // the second launch can only show 4321 by reading this key.
        MyApp.getSharedPreferences().edit().putInt("current_skins", 4321).apply();
        controller.pause().stop().destroy();
        MainActivity second = launch(true);
        assertEquals("4321", ((TextView) second.findViewById(R.id.countSkin)).getText().toString());
        assertEquals("Skin 4321", ((TextView) second.findViewById(R.id.nameSkin)).getText().toString());
        assertEquals(10001, MyApp.getDaoSession().getInfoSkinsDao().count());
    }
}
