/*
 * Shows a non-cancelable dialog with two image buttons. Both add one to the "count_launch"
 * preference and then close the dialog. The yes button also opens the app's store page through a
 * market URI, and ifYes is set only when that launch succeeds. Whenever the fragment detaches
 * without ifYes set, it calls startRateDialog on the hosting MainActivity, so closing with no, or
 * after a failed launch, hands control back to the activity.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;

public class DialogRateUs extends DialogFragment{

    /**
     * False until the store page opens, and read in onDetach; each new instance starts false.
     */
    private boolean ifYes;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.rate_us, null);

        setCancelable(false);
        final AlertDialog alr = new AlertDialog.Builder(getActivity(), R.style.RateDialog)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        ImageButton rate = dialogView.findViewById(R.id.yesrate);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    // The count is read and written back plus one, so 3 becomes 4. The increment
                    // happens before startActivity, so a failed launch still counts.
                    int launch_count = MyApp.getSharedPreferences().getInt("count_launch", 0);

                    SharedPreferences.Editor save = MyApp.getSharedPreferences().edit();
                    save.putInt("count_launch", launch_count + 1);
                    save.apply();

                    Uri uri = Uri.parse("market://details?id=" + "com.norlavik.skinsforminecraftpe");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Throws ActivityNotFoundException when no installed app handles the market
                    // scheme; the catch shows a centred toast and closes the dialog with ifYes
                    // still false.
                    startActivity(goToMarket);
                    ifYes = true;
                    alr.dismiss();
                }
                catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(getActivity(), "Couldn't launch the Google Play market" , Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    alr.dismiss();
                }


            }

        });
        ImageButton noRate = dialogView.findViewById(R.id.norate);
        noRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int launch_count = MyApp.getSharedPreferences().getInt("count_launch", 0);

                SharedPreferences.Editor save = MyApp.getSharedPreferences().edit();
                save.putInt("count_launch", launch_count + 1);
                save.apply();

                alr.dismiss();
            }

        });
        return alr;
    }

    @Override
    public void onDetach() {
        // Runs on every detach, so each dismissal without a successful launch calls
        // startRateDialog; the host must be a MainActivity for this cast.
        if (!ifYes) {((MainActivity) getActivity()).startRateDialog();}
        super.onDetach();
    }
}
