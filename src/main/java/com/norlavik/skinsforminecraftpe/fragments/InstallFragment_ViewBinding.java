/*
 * Ties an InstallFragment to its card layout. It sets mSkinIcon and routes clicks on the close,
 * download and install views to onClose, onDownload and onInstall through debouncing listeners;
 * unbind reverses both.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;

public class InstallFragment_ViewBinding implements Unbinder {
  private InstallFragment target;

  /**
   * These three view fields keep the close_skin_install, download_card and install_card views so
   * unbind can clear their listeners.
   */
  private View view2131296322;

  private View view2131296344;

  private View view2131296391;

  @UiThread
  public InstallFragment_ViewBinding(final InstallFragment target, View source) {
    this.target = target;

    View view;
    target.mSkinIcon = Utils.findRequiredViewAsType(source, R.id.skin_preview_download, "field 'mSkinIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_skin_install, "method 'onClose'");
    view2131296322 = view;
    // The debouncing listener drops a click that lands before the previous click's re-enable has
    // run, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_card, "method 'onDownload'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.install_card, "method 'onInstall'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallFragment target = this.target;
    // A second unbind throws. The first one clears mSkinIcon and every listener, so the views stop
    // pointing at the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkinIcon = null;

    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
