package com.norlavik.skinsforminecraftpe.grav;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Background of semi-transparent white bubbles drifting upward. It runs from the start;
 * stop() freezes the bubbles and start() sets them moving again.
 */
public class GravView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    /** Per bubble {x, y, radius, rise per frame}, as fractions of the view's width (radius) or size. */
    private final float[][] mBubbles = new float[12][];
    private boolean mRunning = true;

    public GravView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x33ffffff);
        for (int i = 0; i < mBubbles.length; i++)
            mBubbles[i] = bubble(mRandom.nextFloat());
    }

    private float[] bubble(float y) {
        return new float[]{mRandom.nextFloat(), y, 0.01f + 0.04f * mRandom.nextFloat(),
                0.001f + 0.003f * mRandom.nextFloat()};
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        for (int i = 0; i < mBubbles.length; i++) {
            float[] b = mBubbles[i];
            float r = b[2] * w;
            canvas.drawCircle(b[0] * w, b[1] * h, r, mPaint);
            // a bubble that has left the top comes back below the bottom edge
            if (mRunning && (b[1] -= b[3]) * h < -r)
                mBubbles[i] = bubble(1 + 0.05f * w / h);
        }
        if (mRunning)
            postInvalidateOnAnimation();
    }
}
