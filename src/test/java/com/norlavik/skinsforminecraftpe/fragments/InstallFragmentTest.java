/*
 * Tests the two cards of the install fragment. Saving to the gallery writes "Skin 0.png" to a
 * public folder and tracks progress in notification 5142. Installing writes custom.png into the
 * game folder and rewrites the game_skintypefull line of options.txt. The fields hold one activity
 * per test, launched lazily by tap(), together with the game folder and its options file. Each
 * failure case expects the toast "Error!".
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.norlavik.skinsforminecraftpe.AppTestBase;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InstallFragmentTest extends AppTestBase {

    MainActivity a;
    /**
     * The game folder sits under external storage; each test decides whether it exists.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
    File opt = new File(dir, "options.txt");

    /**
     * Launches only on the first call, then opens the install fragment through the download button
     * and taps the given card.
     */
    void tap(int card) throws Exception {
        if (a == null) {
            a = launch(true);
            waitLoaded(a);
        }
        a.findViewById(R.id.fabDownload).performClick();
        idle(1000);
        a.getSupportFragmentManager().findFragmentByTag("install").getView().findViewById(card).performClick();
    }

    /**
     * Writes the options file, installs, and checks that custom.png matches the current skin
     * before returning the options file as the install left it.
     */
    String install(String options) throws Exception {
        Files.write(opt.toPath(), options.getBytes());
        tap(R.id.install_card);
        idle(100);
        assertTrue(png(new File(dir, "custom.png")).sameAs(a.getMainSkin()));
        return new String(Files.readAllBytes(opt.toPath()));
    }

    static Bitmap png(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    Notification n() {
        // 5142 is the notification id the save progress uses.
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5142);
    }

    String text() {
        return n().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void saveToGalleryWritesThePngAndNotifies() throws Exception {
        File pub = Environment.getExternalStoragePublicDirectory("Skins for Minecraft PE");
        File real = new File(Environment.getExternalStorageDirectory(), pub.getName());
        real.mkdirs();
        pub.delete();
        // Replaces the public folder with a link to a folder under external storage, so it
        // resolves to a directory that exists.
        Files.createSymbolicLink(pub.toPath(), real.toPath());
        tap(R.id.download_card);
        Bitmap skin = a.getMainSkin();
        assertEquals("Downloading...", text());
        // The text starts as "Downloading..." and must end as "Downloaded.".
        until(() -> !text().startsWith("Downloading"));
        assertEquals("Downloaded.", text());
        File f = new File(Environment.getExternalStoragePublicDirectory("Skins for Minecraft PE"), "Skin 0.png");
        assertTrue(png(f).sameAs(skin));
        // The notification opens the saved PNG through the app's file provider, and that URI must
        // read back as the same skin.
        Intent i = shadowOf(n().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("com.norlavik.skinsforminecraftpe.provider", i.getData().getAuthority());
        assertTrue(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(i.getData())).sameAs(skin));

        // A save that can't open its file reports an error, not "Downloaded".
        f.delete();
        // A directory now occupies the file's name, so opening the file fails.
        f.mkdir();
        a.getSupportFragmentManager().findFragmentByTag("install").getView().findViewById(R.id.download_card).performClick();
        // The failed save removes notification 5142 instead of marking it done.
        until(() -> n() == null);
        assertNull(n());
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installWritesTheSkinAndItsModelType() throws Exception {
        dir.mkdirs();
        // Standard_Steve is replaced by Standard_Custom, and the missing final newline is added,
        // while the other lines stay in order.
        assertEquals("a:1\ngame_skintypefull:Standard_Custom\nb:2\n",
                install("a:1\ngame_skintypefull:Standard_Steve\nb:2"));
        assertEquals(a.getString(R.string.installed), ShadowToast.getTextOfLatestToast());
        a.getSupportFragmentManager().findFragmentByTag("install").getView().findViewById(R.id.close_skin_install).performClick();
        a.openSkin(2);
        idle(600);
        waitLoaded(a);
        // Skin 2 installs as Standard_CustomSlim, so the value follows the skin's model type
        // rather than the old line.
        assertEquals("game_skintypefull:Standard_CustomSlim\n", install("game_skintypefull:Standard_Custom\n"));
    }

    @Test
    public void installFailsWithoutTheGameFolderOrTheSkinTypeKey() throws Exception {
        // The game folder does not exist yet, so the install fails.
        tap(R.id.install_card);
        idle(100);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        dir.mkdirs();
        // Without a game_skintypefull line, the options come back with only a newline ending, yet
        // install() still finds custom.png written; the error toast is expected as well.
        assertEquals("a:1\n", install("a:1\n"));
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
    }
}
