package com.norlavik.skinsforminecraftpe.infinitycycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A pager whose ends meet: the page after the last one is the first, and the page before the
 * first is the last. Positions are the adapter's items, so the real item is the current item.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private int mScrollDuration = 250;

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

    public void setCurrentItemInsta(int item) {
        setCurrentItem(item, false);
    }

    /**
     * Shows the loading bar of the current page, tagged "Pr" plus its skin id.
     */
    public void showProgress() {
        View progress = findViewWithTag("Pr" + getRealItem());
        if (progress != null) {
            progress.setVisibility(VISIBLE);
        }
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
