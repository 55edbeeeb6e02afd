/*
 * ButterKnife binding for PreviewSkin: the constructor looks up the two count TextViews in the
 * inflated layout and assigns them to the fragment, and unbind sets them back to null.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;

public class PreviewSkin_ViewBinding implements Unbinder {
    private PreviewSkin target;

    @UiThread
    public PreviewSkin_ViewBinding(PreviewSkin target, View source) {
        this.target = target;

        target.mCountDownloads = Utils.findRequiredViewAsType(source, R.id.countDownload, "field 'mCountDownloads'", TextView.class);
        target.mCountLikes = Utils.findRequiredViewAsType(source, R.id.countLikes, "field 'mCountLikes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewSkin target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountDownloads = null;
        target.mCountLikes = null;
    }
}
