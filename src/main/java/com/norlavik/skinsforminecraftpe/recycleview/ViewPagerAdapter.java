/*
 * Hands the pager a new TopTenItems fragment for each position, and FragmentStatePagerAdapter
 * saves and destroys the fragments of pages it leaves. mCount is taken as given, so titles needs
 * at least count entries for getPageTitle to stay in bounds.
 */
package com.norlavik.skinsforminecraftpe.recycleview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norlavik.skinsforminecraftpe.fragments.TopTenItems;

/** Pages of the top-ten dialog: page i is TopTenItems.newInstance(i), titled titles[i]. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final CharSequence[] mTitles;
    private final int mCount;

    public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
        super(fm);
        mTitles = titles;
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return TopTenItems.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
