/*
 * attach2Window adds a full-window instance to the decor view, setColors gives it colours, and
 * bang(view) runs a 600 ms animation that drives mProgress from 0 to 1 and redraws each step. Each
 * frame places 16 dots evenly on a circle around the view's centre, moving outward as they shrink.
 * When the animation ends the overlay removes itself from its parent.
 */
package com.norlavik.skinsforminecraftpe.smallbang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * An overlay over the whole window that plays a short burst of coloured dots around a view,
 * then removes itself.
 */
public class SmallBang extends View {

    private static final int DOTS = 16;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = new int[0];
    private float mX, mY, mStart, mProgress;

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        SmallBang bang = new SmallBang(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bang,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bang;
    }

    /** Colours of the dots, used in turn; with none the burst draws nothing. */
    public void setColors(int[] colors) {
        mColors = colors;
    }

    /** Plays the burst from the edge of the view outward. */
    public void bang(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates, which match the overlay's own because it fills the decor
        // view.
        mX = at[0] + view.getWidth() / 2f;
        mY = at[1] + view.getHeight() / 2f;
        // Dots start at half the view's larger side, e.g. 30px for a 60x40 view, so they begin at
        // its edge.
        mStart = Math.max(view.getWidth(), view.getHeight()) / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) getParent()).removeView(SmallBang.this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        // The ring grows by 48dp over the run while each dot shrinks from 5dp to 0; at progress
        // 0.5 and density 2, a 30px start gives 78px and 5px dots.
        float distance = mStart + 48 * dp * mProgress;
        // Colours are used in turn: with 3 colours, dot 4 takes colour index 1; the length check
        // skips drawing when none are set.
        for (int i = 0; i < DOTS && mColors.length > 0; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            mPaint.setColor(mColors[i % mColors.length]);
            canvas.drawCircle(mX + distance * (float) Math.cos(angle), mY + distance * (float) Math.sin(angle),
                    5 * dp * (1 - mProgress), mPaint);
        }
    }
}
