/*
 * Shows a dialog of seven instruction pictures fetched over the network. onCreateDialog inflates
 * the instruction layout and starts one Picasso load per picture. It then makes two views close
 * the dialog and wraps the layout in an AlertDialog, which the fragment manager displays. The
 * image loads run asynchronously, so the dialog can appear before its pictures arrive and fills in
 * as each one finishes.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlavik.skinsforminecraftpe.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class InstructionFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds because onCreateDialog runs only while
        // the fragment is attached. The layout is inflated without a parent because setView on the
        // builder below gives it its container.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.instruction, null);
        // Picture n goes into imageView(n+1), so 1 lands in imageView2 and 7 in imageView8. Both
        // memory policies bypass Picasso's memory cache on read and on write, so reopening the
        // dialog fetches the pictures again. fit() waits until each ImageView has been measured,
        // and centerInside then scales the picture to lie wholly inside it.
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/1.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView2));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/2.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView3));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/3.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView4));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/4.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView5));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/5.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView6));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/6.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView7));
        Picasso.get()
                .load("https://www.content-host.example/sfm/teach/7.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into((ImageView) layout.findViewById(R.id.imageView8));
        // Tapping either rounded_relative or imageButton closes the dialog; getDialog() returns
        // the AlertDialog built below once it is showing.
        layout.findViewById(R.id.rounded_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        layout.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        // Being cancelable lets the back key or a touch outside the dialog close it as well.
        AlertDialog alertDialog = builder.setView(layout).
                setCancelable(true).
                create();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 5000);

        return alertDialog;
    }
}
