/*
 * Saves a skin Bitmap as a PNG in a public external-storage folder and tracks the save with
 * notifications. downloaderSkin starts downloadTask on the thread pool. Its onPreExecute posts a
 * "Downloading..." notification. doInBackground writes the file, asks the media scanner to index
 * it and renders a preview image. onPostExecute either cancels the notification and shows an error
 * toast, or calls setNotificationDownload to replace it with one that opens the saved file. Both
 * notifications use the same channel and ID, so the finished one takes the place of the progress
 * one.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadBitmapToGallery {

    /**
     * Directory name passed to getExternalStoragePublicDirectory, so files land in a folder
     * directly under the external storage root.
     */
    private static final String MAIN_FOLDER = "Skins for Minecraft PE";

    private static final String CHANNEL = "skins_for_minecraft_pe";
    /**
     * Shared by the progress and finished notifications, so posting the second replaces the first
     * and a cancel removes either.
     */
    private static final int ID = 5142;

    public static void downloaderSkin(String nameSkin, Context context, Bitmap skin) {
        new downloadTask(nameSkin, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, skin);
    }

    private static void setNotificationDownload(final Bitmap skinLittle, String skinName, final String path,
                                                final Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            Uri photoURI = FileProvider
                    .getUriForFile(context, "com.norlavik.skinsforminecraftpe.provider", file);
            intent.setData(photoURI);
        } else {
            intent.setDataAndType(Uri.parse("file://" + path), "image/*");
        }
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so the tap
        // opens this download's file rather than a stale one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        final NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists has no effect, so repeating this on every
        // download is harmless. The sound is set to null to keep it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL);

        notification
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setLargeIcon(skinLittle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Skin: " + skinName)
                .setContentText("Downloaded.");
        Toast.makeText(context, "Downloaded", Toast.LENGTH_SHORT).show();
        manager.notify(ID, notification.build());
    }

    /**
     * Takes the skin Bitmap as input. It returns a preview Bitmap on success and null when the
     * file could not be written.
     */
    static class downloadTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private String name;
        /**
         * imageFile and uri are set in doInBackground and read in onPostExecute on the main
         * thread.
         */
        private File imageFile;
        @SuppressLint ("StaticFieldLeak")
        private Context mContext;
        private String uri;

        downloadTask(String nameSkin, Context context) {
            name = nameSkin;
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before any file work starts, with a placeholder drawable as the large icon.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, CHANNEL);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL,
                        mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
            }
            notification
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Skin: " + name)
                    .setContentText("Downloading...");
            manager.notify(ID, notification.build());
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            File file = Environment.getExternalStoragePublicDirectory(MAIN_FOLDER);
            // The mkdirs result is ignored. An existing folder is fine, and a failure shows up
            // when the stream is opened.
            file.mkdirs();
            // The file is named after the skin, so saving the same name again overwrites the
            // earlier PNG.
            imageFile = new File(file, name + ".png");
            FileOutputStream outputStream = null;
            Bitmap skin = bitmaps[0];
            try {
                // If opening fails, outputStream stays null, the compress call below throws, and
                // the catch returns null.
                outputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                skin.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // Scanning makes the new file visible to gallery apps. The scan completes
                // asynchronously and its callback only logs.
                MediaScannerConnection.scanFile(mContext, new String[]{imageFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // No file was saved: onPostExecute reports the error.
                return null;
            }
            // Set only after a successful write. The notification uses it as the file path on
            // pre-N devices.
            uri = imageFile.getPath();
            // The preview combines the results of SkinRender.renderBodyFront and
            // SkinRender.renderBackFront through SkinRender.overlay. It is rendered from the
            // original bitmap and shown as the notification's large icon.
            return SkinRender.overlay(SkinRender.renderBodyFront(bitmaps[0]), SkinRender.renderBackFront(bitmaps[0]));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result removes the "Downloading..." notification, which shares ID, instead of
            // leaving it stuck.
            if (bitmap == null) {
                ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
                Toast.makeText(mContext, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }
            setNotificationDownload(bitmap, name, uri, mContext, imageFile);
        }
    }
}
