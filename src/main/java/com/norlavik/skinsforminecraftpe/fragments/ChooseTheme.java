/*
 * Shows a non-cancelable dialog where the user picks one of four backgrounds and turns the bubbles
 * on or off. Each choice is written to the app's shared preferences as soon as it is made. The
 * stored "current_background" value decides which of the four check buttons is visible when the
 * dialog opens. Each ChooseN handler updates those checks, tells the hosting MainActivity to apply
 * the theme, then stores the number through setBackToDisk. The switch saves "bubbles_enabled" and
 * starts or stops the activity's bubbles, and the OK button closes the dialog and records
 * "show_theme" as false.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;

public class ChooseTheme extends DialogFragment {

    /**
     * mDone1 to mDone4 are the check marks; after any ChooseN call exactly one is visible, and it
     * matches the stored background number.
     */
    @BindView(R.id.theme_choose_1)
    AppCompatImageButton mDone1;

    @BindView(R.id.theme_choose_2)
    AppCompatImageButton mDone2;

    @BindView(R.id.theme_choose_3)
    AppCompatImageButton mDone3;

    @BindView(R.id.theme_choose_4)
    AppCompatImageButton mDone4;

    @BindView(R.id.switch_bubbles)
    SwitchCompat mSwitchCompat;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view is handed to the AlertDialog below, which
        // supplies its own container; the cast requires the layout's root to be a CardView.
        CardView dialogView = (CardView) inflater.inflate(R.layout.choose_theme, null);
        // Binding must happen before the switch below, since it is what fills mDone1 to mDone4 and
        // mSwitchCompat.
        ButterKnife.bind(this, dialogView);
        // With this, back presses and outside taps don't close the dialog; the way out shown here
        // is the dismiss in onClickOk.
        setCancelable(false);

        // The default of 1 means a first run shows the first check. A stored value outside 1 to 4
        // matches no case, so all four buttons keep the visibility they have in the layout.
        switch (MyApp.getSharedPreferences().getInt("current_background", 1)){
            case 1:
                mDone1.setVisibility(View.VISIBLE);
                mDone2.setVisibility(View.GONE);
                mDone3.setVisibility(View.GONE);
                mDone4.setVisibility(View.GONE);
                break;
            case 2:
                mDone1.setVisibility(View.GONE);
                mDone2.setVisibility(View.VISIBLE);
                mDone3.setVisibility(View.GONE);
                mDone4.setVisibility(View.GONE);
                break;
            case 3:
                mDone1.setVisibility(View.GONE);
                mDone2.setVisibility(View.GONE);
                mDone3.setVisibility(View.VISIBLE);
                mDone4.setVisibility(View.GONE);
                break;
            case 4:
                mDone1.setVisibility(View.GONE);
                mDone2.setVisibility(View.GONE);
                mDone3.setVisibility(View.GONE);
                mDone4.setVisibility(View.VISIBLE);
                break;
        }

        // The saved state is applied before the listener is attached, so restoring it here doesn't
        // re-save the value or call startGrav or stopGrav.
        mSwitchCompat.setChecked(MyApp.getSharedPreferences().getBoolean("bubbles_enabled", true));
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor save = MyApp.getSharedPreferences().edit();
                save.putBoolean("bubbles_enabled", isChecked);
                save.apply();
                // The host activity must be a MainActivity, or this cast throws
                // ClassCastException.
                if (isChecked){((MainActivity) getActivity()).startGrav();}else {((MainActivity) getActivity()).stopGrav();}
            }
        });
        return new AlertDialog.Builder(getActivity(), R.style.RateDialog)
                .setView(dialogView)
                .setCancelable(false)
                .create();
    }

    @OnClick(R.id.ok_theme)
    void onClickOk(){
        dismiss();
        SharedPreferences.Editor save = MyApp.getSharedPreferences().edit();
        // show_theme becomes false only when OK is pressed, not when a theme or the switch
        // changes.
        save.putBoolean("show_theme", false);
        save.apply();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Choose1 to Choose4 share one pattern: the check moves to tile n,
     * MainActivity.setMainTheme(n) applies the theme right away, and setBackToDisk(n) stores n so
     * onCreateDialog shows the same check next time. For example, tapping choose_3 stores 3, and
     * reopening the dialog makes only mDone3 visible.
     */
    @OnClick(R.id.choose_1)
    void Choose1(){
        mDone1.setVisibility(View.VISIBLE);
        mDone2.setVisibility(View.GONE);
        mDone3.setVisibility(View.GONE);
        mDone4.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setMainTheme(1);
        setBackToDisk(1);

    }

    @OnClick(R.id.choose_2)
    void Choose2(){
        mDone1.setVisibility(View.GONE);
        mDone2.setVisibility(View.VISIBLE);
        mDone3.setVisibility(View.GONE);
        mDone4.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setMainTheme(2);
        setBackToDisk(2);
    }

    @OnClick(R.id.choose_3)
    void Choose3(){
        mDone1.setVisibility(View.GONE);
        mDone2.setVisibility(View.GONE);
        mDone3.setVisibility(View.VISIBLE);
        mDone4.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setMainTheme(3);
        setBackToDisk(3);
    }

    @OnClick(R.id.choose_4)
    void Choose4(){
        mDone1.setVisibility(View.GONE);
        mDone2.setVisibility(View.GONE);
        mDone3.setVisibility(View.GONE);
        mDone4.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setMainTheme(4);
        setBackToDisk(4);
    }

    /**
     * Writes the background number with apply(), which updates the in-memory preferences at once
     * and saves to disk in the background.
     */
    private void setBackToDisk(int back){
        SharedPreferences.Editor save = MyApp.getSharedPreferences().edit();
        save.putInt("current_background", back);
        save.apply();
    }
}
