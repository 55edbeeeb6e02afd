package com.norlavik.skinsforminecraftpe.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

public class RequestPermission {

    /**
     * Asks for WRITE_EXTERNAL_STORAGE; the answer comes back with
     * MyConfig.REQUEST_WRITE_EXTERNAL_STORAGE as its request code.
     */
    public static void requestWriteExternalStorage(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyConfig.REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The same request from a fragment's context, which is its activity.
     */
    public static void setWriteExternalPermission(Context context) {
        requestWriteExternalStorage((Activity) context);
    }
}
