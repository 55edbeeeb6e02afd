/*
 * Builds one TextView per page title inside a LinearLayout strip and draws the underline itself in
 * dispatchDraw, after the tabs. setViewPager wires both ways: a tap on a tab sets the pager's
 * page, and the pager's scroll callbacks update mPosition and mOffset, which dispatchDraw blends
 * between the current tab and the next. No underline appears until a TabColorizer is set and tabs
 * exist. setDistributeEvenly only affects tabs built by a later setViewPager.
 */
package com.norlavik.skinsforminecraftpe.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, the selected one underlined by a thin bar
 * that follows the pager while it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the underline colour for the tab at a position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The scroll view's only child; tabs are added in page order, so child index equals page
     * index.
     */
    private final LinearLayout mStrip;
    private final Paint mPaint = new Paint();
    private final float mDensity;
    private boolean mDistributeEvenly;
    private TabColorizer mColorizer;
    /**
     * Page the underline starts from, with mOffset the fraction from 0 to 1 the pager has moved
     * toward the next page.
     */
    private int mPosition;
    private float mOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width so evenly distributed tabs can share it.
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mColorizer = colorizer;
        invalidate();
    }

    /** Builds one tab per page title of the pager's adapter, so call it after setAdapter. */
    public void setViewPager(final ViewPager pager) {
        mStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 16dp side padding, with three quarters of it, 12dp, above and below; at density 3 that
        // is 48px and 36px.
        int pad = (int) (16 * mDensity);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(0xF0FFFFFF);
            tab.setTextSize(12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Even mode gives each tab width 0 and weight 1 so they split the strip equally;
            // otherwise each is as wide as its text.
            mStrip.addView(tab, mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Places the underline on the pager's current page before any scroll callback arrives.
        mPosition = pager.getCurrentItem();
        mOffset = 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Brings the selected tab's left edge to the view's left, and HorizontalScrollView
                // clamps this at the strip's ends.
                smoothScrollTo(mStrip.getChildAt(position).getLeft(), 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mStrip.getChildCount();
        if (count == 0 || mColorizer == null) return;
        // The canvas is already in scrolled content coordinates, the same as the tabs' bounds.
        View tab = mStrip.getChildAt(mPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between pages both edges move linearly; at offset 0.25 from a tab spanning 0–100 to one
        // spanning 100–180, the bar spans 25–120. The last tab has no next, so the bar stays on
        // it.
        if (mOffset > 0 && mPosition + 1 < count) {
            View next = mStrip.getChildAt(mPosition + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        // The colour is not blended: it changes only when mPosition reaches the next page.
        mPaint.setColor(mColorizer.getIndicatorColor(mPosition));
        // A 3dp-high bar along the bottom edge.
        canvas.drawRect(left, getHeight() - 3 * mDensity, right, getHeight(), mPaint);
    }
}
