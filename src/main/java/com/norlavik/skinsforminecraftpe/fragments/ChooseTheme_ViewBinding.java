/*
 * Connects a ChooseTheme instance to its inflated dialog view. The constructor looks up the five
 * views the fragment uses and attaches click listeners that forward to onClickOk and Choose1 to
 * Choose4. unbind undoes all of it. ButterKnife.bind in ChooseTheme.onCreateDialog is what creates
 * this binding.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;

public class ChooseTheme_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it becomes null after unbind, which is how a
   * second call is detected.
   */
  private ChooseTheme target;

  /**
   * These five view fields hold the ok_theme and choose_1 to choose_4 views, in that order, so
   * unbind can remove their listeners.
   */
  private View view2131296525;

  private View view2131296314;

  private View view2131296315;

  private View view2131296316;

  private View view2131296317;

  @UiThread
  public ChooseTheme_ViewBinding(final ChooseTheme target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the message names the field that failed.
    target.mDone1 = Utils.findRequiredViewAsType(source, R.id.theme_choose_1, "field 'mDone1'", AppCompatImageButton.class);
    target.mDone2 = Utils.findRequiredViewAsType(source, R.id.theme_choose_2, "field 'mDone2'", AppCompatImageButton.class);
    target.mDone3 = Utils.findRequiredViewAsType(source, R.id.theme_choose_3, "field 'mDone3'", AppCompatImageButton.class);
    target.mDone4 = Utils.findRequiredViewAsType(source, R.id.theme_choose_4, "field 'mDone4'", AppCompatImageButton.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_bubbles, "field 'mSwitchCompat'", SwitchCompat.class);
    // findRequiredView throws when the id is absent; the message names the method the click would
    // have called.
    view = Utils.findRequiredView(source, R.id.ok_theme, "method 'onClickOk'");
    view2131296525 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_1, "method 'Choose1'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Choose1();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_2, "method 'Choose2'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Choose2();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_3, "method 'Choose3'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Choose3();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_4, "method 'Choose4'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Choose4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTheme target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listeners drops the references between the views and the
    // fragment, so neither keeps the other alive after unbind.
    target.mDone1 = null;
    target.mDone2 = null;
    target.mDone3 = null;
    target.mDone4 = null;
    target.mSwitchCompat = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
