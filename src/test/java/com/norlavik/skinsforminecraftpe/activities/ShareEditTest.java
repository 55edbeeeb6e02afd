/*
 * Tests the share popup and the edit button of MainActivity. The share popup has two entries, a
 * preview and the skin file. Each entry starts a chooser around an ACTION_SEND of a PNG that is
 * read back through the content resolver and compared with the entry's icon. The edit button
 * either asks to open the editor's store page or, once the editor's action resolves, starts the
 * editor with the skin as Base64.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.utils.Base64Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareEditTest extends AppTestBase {

    @Test
    public void sharesThePreviewAndTheSkinFile() throws Exception {
        MainActivity a = launch(true);
        waitLoaded(a);
        Bitmap skin = a.getMainSkin();
        a.findViewById(R.id.shareSkin).performClick();
        // The popup is shown asynchronously, so the test waits until Robolectric records it before
        // reading its list.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) w.getContentView();
        // Entry 0 is the preview and entry 1 is the skin file; both must produce the same kind of
        // send intent.
        for (int i = 0; i < 2; i++) {
            MenuItem m = (MenuItem) list.getAdapter().getItem(i);
            assertEquals(a.getString(i == 0 ? R.string.preview_share : R.string.skin_share), m.getTitle());
            Bitmap icon = ((BitmapDrawable) m.getIcon()).getBitmap();
            list.performItemClick(null, i, i);
            Intent c = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, c.getAction());
            Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, s.getAction());
            assertEquals("image/png", s.getType());
            // "Skin 0 #0" is the text expected for skin 0.
            assertEquals("Skin 0 #0", s.getStringExtra(Intent.EXTRA_TEXT));
            // The read-URI grant lets the receiving app open the EXTRA_STREAM URI through the
            // app's provider.
            assertTrue((s.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
            Bitmap png = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(u));
            // The shared file must match the icon shown in the menu entry, so the menu previews
            // exactly what is sent.
            assertTrue(png.sameAs(icon));
            if (i == 1) {
                assertTrue(png.sameAs(skin));
            } else {
                // k scales the 32-unit grid to the preview's size. For a 256-pixel preview, k = 8
                // and the probes sit at (64, 32) and (192, 32). Shifting a pixel right by 24
                // leaves its alpha, so each probe must be non-transparent.
                int k = png.getWidth() / 32;
                assertEquals(png.getWidth(), png.getHeight());
                assertNotEquals(0, png.getPixel(8 * k, 4 * k) >>> 24);
                assertNotEquals(0, png.getPixel(24 * k, 4 * k) >>> 24);
            }
        }
    }

    @Test
    public void editOpensTheEditorOrOffersItsStorePage() throws Exception {
        // With activity checking on, Robolectric throws when an intent with no resolving activity
        // is started. Any start must therefore be one the test registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity a = launch(true);
        waitLoaded(a);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norlavik.skineditorforminecraftpe"));
        // Registers a handler for the editor's store page so that opening it can succeed.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        // Both dialog buttons must dismiss the dialog. The checks that follow show that only the
        // positive one started an activity, and that activity was the store page.
        for (int b : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            a.findViewById(R.id.fabEdit).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.getButton(b).performClick();
            idle(10);
            assertFalse(d.isShowing());
        }
        Intent m = shadowOf(a).getNextStartedActivity();
        assertTrue(market.filterEquals(m));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Once the editor's own action resolves, the edit button starts it directly with no
        // dialog. The intent carries the "from_other_app_intent" flag and the main skin encoded by
        // Base64Util.
        Intent e = new Intent("com.norlavik.skineditorforminecraftpe.Skins");
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(e, new ResolveInfo());
        a.findViewById(R.id.fabEdit).performClick();
        idle(10);
        e = shadowOf(a).getNextStartedActivity();
        assertEquals("com.norlavik.skineditorforminecraftpe.Skins", e.getAction());
        assertTrue(e.getBooleanExtra("from_other_app_intent", false));
        assertEquals(Base64Util.encodeBase64(a.getMainSkin()), e.getStringExtra("from_other_b64"));
    }
}
