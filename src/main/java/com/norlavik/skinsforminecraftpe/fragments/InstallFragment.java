/*
 * Shows a non-cancelable card for one skin, with a preview icon and buttons to close, save to the
 * gallery, or install it. The skin arrives in the arguments as a Base64 string together with a
 * name. onCreate decodes the bitmap and reads the purchase flag, and onCreateView starts
 * GetIconFromSkin to render the preview in the background. Save and install act only when mSkin is
 * non-null, and both show an ad through InitAd unless "check_purchased" is true.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.MinecraftUtils;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.norlavik.skinsforminecraftpe.utils.Base64Util;
import com.norlavik.skinsforminecraftpe.utils.DownloadBitmapToGallery;
import com.norlavik.skinsforminecraftpe.utils.InitAd;
import com.norlavik.skinsforminecraftpe.utils.InstallSkinToMine;
import com.norlavik.skinsforminecraftpe.utils.RequestPermission;

public class InstallFragment extends DialogFragment {

    private Bitmap mSkin;
    private static final String SKIN_BITMAP = "skin_bitmap";
    private static final String SKIN_NAME = "skin_name";
    private String mSkinName;

    /**
     * Read once in onCreate, so a purchase made while the card is open takes effect only in a new
     * instance.
     */
    private boolean mBuy;

    @BindView(R.id.skin_preview_download)
    ImageView mSkinIcon;

    public static InstallFragment newInstance(String skin, String name){
        InstallFragment fragment = new InstallFragment();
        Bundle args = new Bundle();
        args.putString(SKIN_BITMAP, skin);
        args.putString(SKIN_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // getArguments() is null unless the fragment was made through newInstance; the click
        // handlers below null-check mSkin before using it.
        mSkin = Base64Util.decodeBase64WithoutSubString(getArguments().getString(SKIN_BITMAP));
        mSkinName = getArguments().getString(SKIN_NAME);
        mBuy = MyApp.getSharedPreferences().getBoolean("check_purchased", false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.card_skin_install, container, false);
        ButterKnife.bind(this, rootView);
        // Because of this, only the dismiss in onClose closes the card; back presses and outside
        // taps do nothing.
        setCancelable(false);
        // Started on every view creation, so a recreated view gets its own render task.
        new GetIconFromSkin().execute(mSkin);
        return rootView;
    }

    @OnClick(R.id.close_skin_install)
    void onClose(){
        dismiss();
    }


    @OnClick(R.id.download_card)
    void onDownload(){
        // Without the storage permission the handler only asks for it and returns, so the user has
        // to tap again once it is granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            RequestPermission.setWriteExternalPermission(getContext());
            return;
        }

        if (mSkin != null) {
            DownloadBitmapToGallery.downloaderSkin(mSkinName, getContext(), mSkin);
            if (!mBuy){InitAd.getInstance().onDownload(getActivity());}
        }
    }

    @OnClick(R.id.install_card)
    void onInstall(){
        // The kill call runs before Install, in this order, and the ad follows only for users who
        // haven't bought.
        if (mSkin != null) {
            MinecraftUtils.killMinecraft(getContext());
            InstallSkinToMine.Install(getContext(), mSkin);
            if (!mBuy){InitAd.getInstance().onDownload(getActivity());}
        }
    }

    // renders the skin's front head as the preview icon off the UI thread
    @SuppressLint("StaticFieldLeak")
    private class GetIconFromSkin extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // params[0] is the mSkin passed to execute in onCreateView.
            return  SkinRender.renderFrontHead(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The task can finish after the fragment has been detached; isAdded keeps getResources
            // and mSkinIcon from being used then.
            if (isAdded()) {
                if (result != null) {
                    mSkinIcon.setBackground(new BitmapDrawable(getResources(), result));
                } else {
                    Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
