/*
 * Shows a blurred-background dialog with a running 3D render of the skin MainActivity currently
 * holds, plus like and download counts read from Firestore. onCreateDialog builds the view and
 * binds the two count TextViews through ButterKnife. It then configures the GL surface and
 * renderer and starts an asynchronous Firestore read that fills the counts when it completes.
 * While the dialog is up, dispathEvent lets the host fragment route touch moves into the GL view.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinGLSurfaceView;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class PreviewSkin extends SupportBlurDialogFragment {
    /**
     * Both TextViews are assigned by PreviewSkin_ViewBinding when ButterKnife.bind runs in
     * onCreateDialog.
     */
    @BindView(R.id.countDownload)
    TextView mCountDownloads;
    @BindView(R.id.countLikes)
    TextView mCountLikes;
    FirebaseFirestore mFireStoreDB = FirebaseFirestore.getInstance();
    /**
     * Null until onCreateDialog runs, which is why dispathEvent checks it.
     */
    private SkinGLSurfaceView mGLSurfaceView;
    private MinecraftSkinRenderer mRenderer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.card_skins, null);
        ButterKnife.bind(this, relativeLayout);
        setCancelable(true);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.RateDialog);
        AlertDialog alertDialog = builder.setView(relativeLayout).
                setCancelable(false).
                create();
        mGLSurfaceView = relativeLayout.findViewById(R.id.previewGL);
        Bitmap skin = ((MainActivity) getActivity()).getMainSkin();
        int skinNum = ((MainActivity) getActivity()).getCurrentSkinPos();
        // The third argument is true when SkinRender.isSteveSkin reports that the bitmap is not a
        // Steve-style skin.
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, !SkinRender.isSteveSkin(skin));
        // Requests 8-bit RGBA with a 16-bit depth buffer and no stencil. Together with the
        // RGBA_8888 surface format and setZOrderOnTop, this draws the surface above the window
        // with per-pixel transparency.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        // Continuous mode redraws every frame, so the running state set below keeps advancing
        // without explicit requestRender calls.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mRenderer.mCharacter.SetRunning(true);
        if (skin != null)
            mRenderer.updateTexture(skin);
        mRenderer.setSuperRun(true);
        mRenderer.setYRotate(-30.0f);
        //aquire data

        mFireStoreDB.collection("skins_data").document(String.valueOf(skinNum)).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // The document id is the skin position as a string, so position 12 reads
                        // skins_data/12. Counts are stored as doubles and truncated by intValue,
                        // so 12.0 shows as 12. A failed read or a missing document leaves both
                        // texts as the layout set them.
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document != null && document.exists()) {
                                mCountLikes.setText(String.valueOf(document.getDouble("l").intValue()));
                                mCountDownloads.setText(String.valueOf(document.getDouble("d").intValue()));
                            }
                        }
                    }
                });

        return alertDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * SkinItemFragment calls this with move events from the card the preview was opened from.
     * Before onCreateDialog has run, the call does nothing.
     */
    public void dispathEvent(MotionEvent event) {
        if (mGLSurfaceView != null)
            mGLSurfaceView.dispatchTouchEvent(event);
    }
}
