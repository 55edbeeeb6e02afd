package com.norlavik.skinsforminecraftpe.minecraftskinrender;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers that deal with Minecraft PE and with sharing a skin.
 */
public class MinecraftUtils {

    /** Stops Minecraft PE if it runs in the background, so it reads the new skin on its next start. */
    public static void killMinecraft(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .killBackgroundProcesses("com.mojang.minecraftpe");
    }

    /** Saves the bitmap as a PNG in the cache and offers it to other apps. */
    public static void shareSkin(Activity activity, Bitmap bitmap, int skinId, String name) {
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "skin_" + skinId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, "com.norlavik.skinsforminecraftpe.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, name + " #" + skinId)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
