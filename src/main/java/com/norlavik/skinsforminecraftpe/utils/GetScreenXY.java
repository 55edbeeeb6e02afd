/*
 * Reads the context's current resource display metrics in pixels, so the values follow that
 * context's configuration and orientation.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.content.Context;

public class GetScreenXY {

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
