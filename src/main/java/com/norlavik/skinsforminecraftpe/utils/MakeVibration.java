/*
 * Vibrates the device once for 50 milliseconds through the system vibrator service.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.content.Context;
import android.os.Vibrator;

public class MakeVibration {

    public static void make(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
