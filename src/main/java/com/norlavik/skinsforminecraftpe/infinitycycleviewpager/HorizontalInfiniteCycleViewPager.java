package com.norlavik.skinsforminecraftpe.infinitycycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager whose ends meet: the page after the last one is the first, and the page before the
 * first is the last. Positions are the adapter's items, so the real item is the current item.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private int mScrollDuration = 250;
    private float mDownX;
    private View mProgress;
    private int mProgressVisibility;

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Steps past either end wrap around without animation, so the pager doesn't scroll across
     * every page in between.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getAdapter().getCount();
        if (item >= count || item < 0) {
            super.setCurrentItem((item % count + count) % count, false);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public int getRealItem() {
        return getCurrentItem();
    }

    /**
     * Jumps without animation; the loading bar that showProgress showed gets back its visibility,
     * since the page that owns it may stay loaded beside the new one, or be the new one.
     */
    public void setCurrentItemInsta(int item) {
        setCurrentItem(item, false);
        if (mProgress != null) {
            mProgress.setVisibility(mProgressVisibility);
            mProgress = null;
        }
    }

    /**
     * Shows the loading bar of the current page, tagged "Pr" plus its skin id, until the next
     * setCurrentItemInsta.
     */
    public void showProgress() {
        mProgress = findViewWithTag("Pr" + getRealItem());
        if (mProgress != null) {
            mProgressVisibility = mProgress.getVisibility();
            mProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * A swipe past the first or the last page goes on to the other end.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int last = getAdapter().getCount() - 1;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (getCurrentItem() == 0 && dx > slop) {
                super.onTouchEvent(ev);
                setCurrentItem(last, false);
                return true;
            } else if (getCurrentItem() == last && dx < -slop) {
                super.onTouchEvent(ev);
                setCurrentItem(0, false);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sets how long an animated page change takes, in milliseconds.
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, mScrollDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
