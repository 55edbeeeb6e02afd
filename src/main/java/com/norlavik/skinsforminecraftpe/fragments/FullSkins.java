/*
 * Shows one skin full screen as an animated 3D character over a bubble background. The skin is
 * passed as a Base64 string in the fragment arguments; onCreate decodes it into a Bitmap, and
 * onCreateView then hands that bitmap to the skin renderer and the GL surface. Touching the
 * surface turns the renderer's super-run mode on while a finger is down or moving. The GravView is
 * stopped in onPause and onDetach and restarted in onResume after the next layout, with
 * gravViewStop linking the pause to the resume.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.grav.GravView;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinGLSurfaceView;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.norlavik.skinsforminecraftpe.utils.Base64Util;

public class FullSkins extends DialogFragment {

    static final String SKIN_BITMAP = "skin_bitmap";
    private MinecraftSkinRenderer mRenderer;
    /**
     * Set when onPause stops the bubbles, so onResume restarts them only after a pause that
     * actually stopped them.
     */
    private boolean gravViewStop;
    private boolean mBuy;

    @BindView(R.id.gravFull)
    GravView mGrav;

    @BindView(R.id.FullMoreSkins)
    SkinGLSurfaceView mGLSurfaceView;

    private Bitmap mSkin;

    /**
     * Keeping the Base64 string in the arguments lets the framework restore it when it recreates
     * the fragment through the no-argument constructor.
     */
    public static FullSkins newInstance(String skin){
        FullSkins fragment = new FullSkins();
        Bundle args = new Bundle();
        args.putString(SKIN_BITMAP, skin);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh creation uses CustomDialog, and a restore from saved state uses CustomDialog3.
        if (savedInstanceState == null) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog3);
        }
        // onCreateView reads mSkin, so it must be decoded here first. getArguments() is null if the
        // fragment was made without newInstance.
        mSkin = Base64Util.decodeBase64WithoutSubString(getArguments().getString(SKIN_BITMAP));
    }

    @Override
    public void onPause() {
        // mGrav is null until onCreateView has bound it.
        if (mGrav != null) {
            gravViewStop = true;
            mGrav.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Dialog dialog = getDialog();

        // restart the bubbles once the view has been laid out again
        if (mGrav != null && gravViewStop) {
            mGrav.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mGrav.start();
                    gravViewStop = false;
                    mGrav.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions each time the
            // fragment resumes.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.preview_skins, container, false);

        ButterKnife.bind(this, rootView);

        // The third argument is true when SkinRender.isSteveSkin(mSkin) returns false.
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, !SkinRender.isSteveSkin(mSkin));
        // Requests 8 bits for each colour channel and for alpha, a 16-bit depth buffer and no
        // stencil. This matches the RGBA_8888 surface format set next, so the surface can hold
        // transparency.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // Puts the GL surface above the window, so transparent pixels in the rendered frame let
        // the window content behind show through.
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        // Running is switched on and the texture is loaded here, once, so the character starts
        // animated with this skin.
        mRenderer.mCharacter.SetRunning(true);
        mRenderer.updateTexture(mSkin);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE turn super-run on, and UP and CANCEL turn it off. Returning false
                // leaves the event to the view's own touch handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRenderer.setSuperRun(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        mRenderer.setSuperRun(false);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        mRenderer.setSuperRun(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mRenderer.setSuperRun(true);
                        break;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        // Null-checked because the view may never have been bound.
        if (mGrav != null) {
            mGrav.stop();
        }
        super.onDetach();
    }
}
