/*
 * ButterKnife binding for SkinItemFragment: it finds the like button, assigns it to mLikeButton
 * and routes its clicks to likeButton. unbind removes the listener and clears both references.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;

public class SkinItemFragment_ViewBinding implements Unbinder {
    private SkinItemFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view that received it.
     */
    private View likeButtonView;

    @UiThread
    public SkinItemFragment_ViewBinding(final SkinItemFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageButtonLike, "field 'mLikeButton' and method 'likeButton'");
        target.mLikeButton = Utils.castView(view, R.id.imageButtonLike, "field 'mLikeButton'", AppCompatImageButton.class);
        likeButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one already
        // delivered, so a fast double tap reaches likeButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeButton(Utils.castParam(p0, "doClick", 0, "likeButton", 0, AppCompatImageButton.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinItemFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLikeButton = null;

        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
    }
}
