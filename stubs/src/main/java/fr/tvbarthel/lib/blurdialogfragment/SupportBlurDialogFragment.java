// Stand-in for tvbarthel's BlurDialogFragment (not served here): dims what is behind the dialog
// instead of blurring it.
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

public class SupportBlurDialogFragment extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.6f);
    }
}
