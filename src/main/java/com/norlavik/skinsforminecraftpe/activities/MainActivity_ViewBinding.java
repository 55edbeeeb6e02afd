/*
 * Connects a MainActivity to the views of its layout. The constructor finds each view by id under
 * a root view and stores it in an activity field. For nine views it also installs a click listener
 * that forwards to an activity method, and keeps those nine View objects in its own fields.
 * unbind() undoes all of it and works only once, because it clears target and throws when target
 * is already null. Every lookup uses a required variant, so a missing view or a view of another
 * class fails during binding rather than leaving a null field.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.grav.GravView;
import com.norlavik.skinsforminecraftpe.infinitycycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.gms.ads.AdView;

/**
 * Binds MainActivity's annotated fields to the views of activity_main and routes their clicks,
 * the settings button included. unbind() undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;
  /**
   * Each of these nine fields holds a view that gets a click listener below, kept only so unbind()
   * can remove that listener later.
   */
  private View view2131296628;
  private View view2131296640;
  private View view2131296633;
  private View view2131296571;
  private View view2131296641;
  private View view2131296632;
  private View view2131296631;
  private View view2131296639;
  private View view2131296635;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found; this must run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A field without a click method is found and cast in one call.
    target.pager = Utils.findRequiredViewAsType(source, R.id.chooseSkinPager, "field 'pager'", HorizontalInfiniteCycleViewPager.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.countSkin, "field 'mTextCount'", TextView.class);
    // For a view with a click method, the view is found once, cast into the activity field,
    // remembered in a holder field, then given its listener; all three steps use the same View
    // object.
    view = Utils.findRequiredView(source, R.id.fabRandom, "field 'fabRandom' and method 'randomClick'");
    target.fabRandom = Utils.castView(view, R.id.fabRandom, "field 'fabRandom'", FloatingActionButton.class);
    view2131296639 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls randomClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.randomClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab3D, "field 'fab3D' and method 'fullSkinButton'");
    target.fab3D = Utils.castView(view, R.id.fab3D, "field 'fab3D'", FloatingActionButton.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullSkinButton(p0);
      }
    });
    // fabRight and fabLeft get no listener from this binding.
    target.fabRight = Utils.findRequiredViewAsType(source, R.id.fabRight, "field 'fabRight'", FloatingActionButton.class);
    target.fabLeft = Utils.findRequiredViewAsType(source, R.id.fabLeft, "field 'fabLeft'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.fabEdit, "field 'fabEdit' and method 'editButton'");
    target.fabEdit = Utils.castView(view, R.id.fabEdit, "field 'fabEdit'", FloatingActionButton.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // editButton takes no argument, so the clicked view is not passed on; clickTopTen,
        // removeAds and openSettings below work the same way.
        target.editButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDownload, "field 'mDownload' and method 'downloadButtons'");
    target.mDownload = Utils.castView(view, R.id.fabDownload, "field 'mDownload'", FloatingActionButton.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadButtons(p0);
      }
    });
    target.mGravView = Utils.findRequiredViewAsType(source, R.id.grav, "field 'mGravView'", GravView.class);
    target.mNameSkin = Utils.findRequiredViewAsType(source, R.id.nameSkin, "field 'mNameSkin'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.topTen, "field 'mTopTen' and method 'clickTopTen'");
    target.mTopTen = Utils.castView(view, R.id.topTen, "field 'mTopTen'", TextView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopTen();
      }
    });
    target.mPremiumText = Utils.findRequiredViewAsType(source, R.id.premium_text, "field 'mPremiumText'", TextView.class);
    target.guideHold = Utils.findRequiredViewAsType(source, R.id.guideHold, "field 'guideHold'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.openSkin, "field 'mOpenSkin' and method 'openSkin'");
    target.mOpenSkin = Utils.castView(view, R.id.openSkin, "field 'mOpenSkin'", AppCompatImageButton.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAds, "field 'mRemoveAds' and method 'removeAds'");
    target.mRemoveAds = Utils.castView(view, R.id.removeAds, "field 'mRemoveAds'", AppCompatImageButton.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSkin, "field 'mShareSkin' and method 'shareClick'");
    target.mShareSkin = Utils.castView(view, R.id.shareSkin, "field 'mShareSkin'", AppCompatImageButton.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The settings view has no activity field; the holder field is the only reference this binding
    // keeps to it, and only for its listener.
    view = Utils.findRequiredView(source, R.id.settings, "method 'openSettings'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views; any activity code that
    // uses them after unbind sees null.
    target.pager = null;
    target.mTextCount = null;
    target.fabRandom = null;
    target.fab3D = null;
    target.fabRight = null;
    target.fabLeft = null;
    target.fabEdit = null;
    target.mDownload = null;
    target.mGravView = null;
    target.mNameSkin = null;
    target.mMainLayout = null;
    target.mTopTen = null;
    target.mPremiumText = null;
    target.guideHold = null;
    target.mOpenSkin = null;
    target.mRemoveAds = null;
    target.mShareSkin = null;
    target.adView = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the activity; the pairs may run in any order.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
