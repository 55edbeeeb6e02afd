/*
 * Robolectric tests for SkinRender on skins drawn in code, where each face of each body part has
 * its own opaque colour, so every sample of a render shows which part landed there. skin(arm)
 * paints a 64 by 64 layout with arms arm pixels wide, and at reads a render in figure units.
 */
package com.norlavik.skinsforminecraftpe.minecraftskinrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {

    /**
     * Every colour has full alpha, so a transparent render pixel, 0, never equals one of them.
     */
    private static final int HF = 0xff110000, HB = 0xff220000, BF = 0xff330000, BB = 0xff440000,
            RAF = 0xff550000, RAB = 0xff660000, LAF = 0xff770000, LAB = 0xff880000,
            RLF = 0xff990000, RLB = 0xffaa0000, LLF = 0xffbb0000, LLB = 0xffcc0000,
            HAT = 0xff00ff00, OUT = 0xff0000ff;

    private static void fill(Bitmap b, int x, int y, int w, int h, int color) {
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                b.setPixel(i, j, color);
    }

    /** Colour at the centre of figure unit (x, y); a figure render is 32 units wide. */
    private static int at(Bitmap b, int x, int y) {
        // For a 320-pixel-wide render, s is 10, so unit (3, 7) is read at pixel (35, 75).
        int s = b.getWidth() / 32;
        return b.getPixel(x * s + s / 2, y * s + s / 2);
    }

    private static Bitmap skin(int arm) {
        Bitmap s = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(s, 8, 8, 8, 8, HF);
        fill(s, 24, 8, 8, 8, HB);
        fill(s, 40, 8, 1, 1, HAT);
        fill(s, 20, 20, 8, 12, BF);
        fill(s, 32, 20, 8, 12, BB);
        fill(s, 20, 36, 1, 1, OUT);
        fill(s, 44, 20, arm, 12, RAF);
        // The back faces start right after the fronts: at x 52 for arm 4 and at x 51 for arm 3. A
        // slim skin therefore leaves columns 54 and 55 of these rows unpainted.
        fill(s, 48 + arm, 20, arm, 12, RAB);
        fill(s, 36, 52, arm, 12, LAF);
        fill(s, 40 + arm, 52, arm, 12, LAB);
        fill(s, 4, 20, 4, 12, RLF);
        fill(s, 12, 20, 4, 12, RLB);
        fill(s, 20, 52, 4, 12, LLF);
        fill(s, 28, 52, 4, 12, LLB);
        return s;
    }

    @Test
    public void rendersClassicSkin() {
        Bitmap s = skin(4);
        assertTrue(SkinRender.isSteveSkin(s));
        assertFalse(SkinRender.isOldSkin(s));

        Bitmap head = SkinRender.renderFrontHead(s);
        int k = head.getWidth() / 8;
        // The hat pixel at skin (40, 8) covers the whole first face unit, up to its last pixel
        // (k-1, k-1), while unit 1 and the bottom-right corner still show the face.
        assertEquals(HAT, head.getPixel(k - 1, k - 1));
        assertEquals(HF, head.getPixel(k, 0));
        assertEquals(HF, head.getPixel(8 * k - 1, 8 * k - 1));

        Bitmap f = SkinRender.renderBodyFront(s), b = SkinRender.renderBackFront(s);
        assertEquals(f.getWidth(), b.getWidth());
        assertEquals(f.getHeight(), b.getHeight());
        assertEquals(0, at(f, 3, 7));
        assertEquals(HF, at(f, 11, 7));
        assertEquals(OUT, at(f, 4, 8));
        assertEquals(BF, at(f, 11, 19));
        assertEquals(RAF, at(f, 0, 8));
        assertEquals(RAF, at(f, 3, 19));
        assertEquals(LAF, at(f, 12, 8));
        assertEquals(LAF, at(f, 15, 19));
        assertEquals(RLF, at(f, 4, 31));
        assertEquals(LLF, at(f, 11, 20));
        // The front figure fills units 0 to 15 only; the back render leaves those units empty, as
        // at(b, 5, 10) shows, so overlay can join the two.
        assertEquals(0, at(f, 20, 10));

        assertEquals(0, at(b, 5, 10));
        assertEquals(HB, at(b, 20, 0));
        assertEquals(BB, at(b, 27, 19));
        // The back view is mirrored: the left arm is at unit 16, the right arm at unit 31, and the
        // legs swap sides the same way.
        assertEquals(LAB, at(b, 16, 8));
        assertEquals(RAB, at(b, 31, 19));
        assertEquals(LLB, at(b, 20, 20));
        assertEquals(RLB, at(b, 27, 31));

        Bitmap both = SkinRender.overlay(f, b);
        assertEquals(HF, at(both, 5, 1));
        assertEquals(HB, at(both, 21, 1));
    }

    @Test
    public void slimArmsAreThreeWide() {
        Bitmap s = skin(3);
        assertFalse(SkinRender.isSteveSkin(s));
        Bitmap f = SkinRender.renderBodyFront(s), b = SkinRender.renderBackFront(s);
        // A slim arm fills only the three units next to the body, so the outermost unit on each
        // side stays transparent.
        assertEquals(0, at(f, 0, 10));
        assertEquals(RAF, at(f, 1, 10));
        assertEquals(LAF, at(f, 14, 10));
        assertEquals(0, at(f, 15, 10));
        assertEquals(0, at(b, 16, 10));
        assertEquals(LAB, at(b, 17, 10));
        assertEquals(RAB, at(b, 30, 10));
        assertEquals(0, at(b, 31, 10));
    }

    @Test
    public void convertsLegacySkin() {
        Bitmap s = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        fill(s, 44, 20, 1, 12, RAF);
        fill(s, 45, 20, 3, 12, RAB);
        fill(s, 48, 20, 4, 12, OUT);
        fill(s, 4, 20, 4, 12, RLF);
        assertTrue(SkinRender.isOldSkin(s));
        assertTrue(SkinRender.isSteveSkin(s));

        // The expected conversion mirrors the right limbs into the new lower rows. Right-arm
        // columns 44 to 47 land reversed in 36 to 39, so RAF reaches 39 and RAB reaches 36. Column
        // 48 maps to 32, and rows 20 to 31 become 52 to 63.
        Bitmap c = SkinRender.convertSkin(s);
        assertEquals(64, c.getHeight());
        assertEquals(RAF, c.getPixel(44, 20));
        assertEquals(RAF, c.getPixel(39, 63));
        assertEquals(RAB, c.getPixel(36, 52));
        assertEquals(OUT, c.getPixel(32, 52));
        assertEquals(RLF, c.getPixel(20, 52));

        // The 32-row skin goes in directly. Its left arm, units 12 to 15, is the right arm
        // mirrored, with RAF at 15 and RAB at 12, and its left leg repeats RLF.
        Bitmap f = SkinRender.renderBodyFront(s);
        assertEquals(RAF, at(f, 0, 10));
        assertEquals(RAF, at(f, 15, 10));
        assertEquals(RAB, at(f, 12, 10));
        assertEquals(RLF, at(f, 8, 25));
    }

    @Test
    public void toleratesNull() {
        // A null skin counts as classic-armed and renders no head.
        assertTrue(SkinRender.isSteveSkin(null));
        assertNull(SkinRender.renderFrontHead(null));
    }
}
