/*
 * Connects a TopTenItems instance to its views. The constructor looks up the recycler and the
 * progress bar by id in the inflated view and assigns them to the fragment's fields, failing if
 * either view is missing or of another type. unbind clears both fields and drops the fragment
 * reference.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;

public class TopTenItems_ViewBinding implements Unbinder {
  private TopTenItems target;

  @UiThread
  public TopTenItems_ViewBinding(TopTenItems target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycleView'", RecyclerView.class);
    target.mProgess = Utils.findRequiredViewAsType(source, R.id.loadingD, "field 'mProgess'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopTenItems target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mProgess = null;
  }
}
