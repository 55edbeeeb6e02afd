/*
 * Converts between Bitmaps and Base64 text. Decoding runs the Base64 bytes through BitmapFactory,
 * and encoding writes PNG at quality 100 first.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    /**
     * A null input returns null. Any other string is decoded whole.
     */
    public static Bitmap decodeBase64WithoutSubString(String src) {
        if (src != null) {
            byte[] decode = Base64.decode(src, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return null;
    }

    public static Bitmap decodeBase64(String src) {
        // Drops the first 22 characters before decoding, so a string of 22 characters or fewer
        // yields null.
        if (src.length() > 22) {
            byte[] decode = Base64.decode(src.substring(22), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return null;
    }

    public static String encodeBase64(Bitmap src) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
