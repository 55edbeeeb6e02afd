/*
 * Links a TopTenFragment to its tab strip and view pager by finding both under the given view and
 * storing them in the fragment's fields; unbind() nulls them and throws on a second call.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.sliding.SlidingTabLayout;

/**
 * Binds TopTenFragment's tab strip and pager; both are required.
 */
public class TopTenFragment_ViewBinding implements Unbinder {
  private TopTenFragment target;

  @UiThread
  public TopTenFragment_ViewBinding(TopTenFragment target, View source) {
    this.target = target;

    // source must already hold the inflated layout; a missing or wrongly typed view throws here.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopTenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
