package com.norlavik.skinsforminecraftpe.minecraftskinrender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Flat renders of a Minecraft skin texture (64x64, or legacy 64x32), scaled up pixel by pixel.
 */
public class SkinRender {

    /** Pixels per skin pixel in the figure renders. */
    private static final int SCALE = 8;

    public static boolean isOldSkin(Bitmap skin) {
        return skin.getWidth() == 64 && skin.getHeight() == 32;
    }

    /**
     * Returns a 64x64 copy of a legacy skin whose left arm and left leg are the right ones
     * mirrored: every face is flipped and the two side faces swap places, as Minecraft does.
     */
    public static Bitmap convertSkin(Bitmap skin) {
        Bitmap out = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(skin, 0, 0, null);
        // {x, y, w, h, new x} of the right leg faces: top, bottom, outer side, front, inner side, back
        int[][] faces = {{4, 16, 4, 4, 4}, {8, 16, 4, 4, 8}, {0, 20, 4, 12, 8},
                {4, 20, 4, 12, 4}, {8, 20, 4, 12, 0}, {12, 20, 4, 12, 12}};
        for (int[] f : faces) {
            draw(canvas, skin, f[0], f[1], f[2], f[3], 16 + f[4], f[1] + 32, 1, true);
            draw(canvas, skin, 40 + f[0], f[1], f[2], f[3], 32 + f[4], f[1] + 32, 1, true);
        }
        return out;
    }

    /** False for a slim (3-pixel arms) skin, whose right arm back ends before x 54. */
    public static boolean isSteveSkin(Bitmap skin) {
        if (skin == null || isOldSkin(skin))
            return true;
        for (int y = 20; y < 32; y++) {
            if (Color.alpha(skin.getPixel(54, y)) != 0 || Color.alpha(skin.getPixel(55, y)) != 0)
                return true;
        }
        return false;
    }

    /** The face with the hat layer over it, 128x128. */
    public static Bitmap renderFrontHead(Bitmap skin) {
        if (skin == null)
            return null;
        Bitmap out = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        draw(canvas, skin, 8, 8, 8, 8, 0, 0, 16, false);
        draw(canvas, skin, 40, 8, 8, 8, 0, 0, 16, false);
        return out;
    }

    /** The figure from the front, on the left half of a square canvas. */
    public static Bitmap renderBodyFront(Bitmap skin) {
        return figure(skin, false);
    }

    /** The figure from the back, on the right half of the same canvas as renderBodyFront. */
    public static Bitmap renderBackFront(Bitmap skin) {
        return figure(skin, true);
    }

    /** A copy of a with b drawn over it. */
    public static Bitmap overlay(Bitmap a, Bitmap b) {
        Bitmap out = a.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(b, 0, 0, null);
        return out;
    }

    private static Bitmap figure(Bitmap skin, boolean back) {
        int a = isSteveSkin(skin) ? 4 : 3;
        if (isOldSkin(skin))
            skin = convertSkin(skin);
        // {front x, y, w, depth, x in front view, x in back view, top, h}, in skin pixels. The
        // back face starts w + depth after the front one. Each base part is followed by its
        // outer layer: head, body, right arm, left arm, right leg, left leg.
        int[][] parts = {{8, 8, 8, 8, 4, 4, 0, 8}, {40, 8, 8, 8, 4, 4, 0, 8},
                {20, 20, 8, 4, 4, 4, 8, 12}, {20, 36, 8, 4, 4, 4, 8, 12},
                {44, 20, a, 4, 4 - a, 12, 8, 12}, {44, 36, a, 4, 4 - a, 12, 8, 12},
                {36, 52, a, 4, 12, 4 - a, 8, 12}, {52, 52, a, 4, 12, 4 - a, 8, 12},
                {4, 20, 4, 4, 4, 8, 20, 12}, {4, 36, 4, 4, 4, 8, 20, 12},
                {20, 52, 4, 4, 8, 4, 20, 12}, {4, 52, 4, 4, 8, 4, 20, 12}};
        Bitmap out = Bitmap.createBitmap(32 * SCALE, 32 * SCALE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int[] p : parts) {
            draw(canvas, skin, back ? p[0] + p[2] + p[3] : p[0], p[1], p[2], p[7],
                    (back ? 16 + p[5] : p[4]) * SCALE, p[6] * SCALE, SCALE, false);
        }
        return out;
    }

    /** Copies the w x h face at x, y to dx, dy, scale times larger, without smoothing. */
    private static void draw(Canvas canvas, Bitmap skin, int x, int y, int w, int h,
                             int dx, int dy, int scale, boolean mirror) {
        Rect dst = new Rect(dx, dy, dx + w * scale, dy + h * scale);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        canvas.save();
        if (mirror)
            canvas.scale(-1, 1, dst.exactCenterX(), 0);
        canvas.drawBitmap(skin, new Rect(x, y, x + w, y + h), dst, paint);
        canvas.restore();
    }
}
