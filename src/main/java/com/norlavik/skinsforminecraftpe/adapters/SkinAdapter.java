/*
 * Gives the skin pager one fragment per position, built on demand by passing the position to
 * SkinItemFragment.newInstance.
 */
package com.norlavik.skinsforminecraftpe.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norlavik.skinsforminecraftpe.fragments.SkinItemFragment;
import com.norlavik.skinsforminecraftpe.utils.MyConfig;

/**
 * One page per skin: the position is the skin id, 0 to MyConfig.MAXSKINS.
 */
public class SkinAdapter extends FragmentStatePagerAdapter {

    public SkinAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SkinItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The +1 makes MAXSKINS a valid position too: with MAXSKINS 3, positions 0 to 3 give four
        // pages.
        return MyConfig.MAXSKINS + 1;
    }
}
