/*
 * Shows a dialog with three swipeable pages, titled TOP DOWNLOADS, TOP LIKES and MY SKINS, under a
 * sliding tab strip. onCreate sets a titleless custom style, onCreateDialog strips the window
 * title, and onCreateView inflates the layout, binds the pager and tab strip, sets up the adapter
 * and tints the strip. The strip is linked to the pager only after its spacing and colours are
 * set.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.recycleview.ViewPagerAdapter;
import com.norlavik.skinsforminecraftpe.sliding.SlidingTabLayout;

public class TopTenFragment extends DialogFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Tab titles in page order; the adapter below is given the count 3, which matches this array's
     * length.
     */
    private CharSequence Titles[] = {"TOP DOWNLOADS", "TOP LIKES", "MY SKINS"};
    private ViewPagerAdapter adapter;


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, so the title is removed
        // here, before the dialog receives the fragment's view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog;
        // STYLE_NO_TITLE and FEATURE_NO_TITLE both suppress the title bar.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_ten_layout, container, false);
        ButterKnife.bind(this, view);
        setCancelable(true);
        // The child fragment manager is used because the pages are fragments nested inside this
        // dialog fragment.
        adapter =  new ViewPagerAdapter(getChildFragmentManager(),Titles,3);
        pager.setAdapter(adapter);
        tabs.setDistributeEvenly(true);
        // Every tab's indicator is white, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }
        });

        // Tints the strip from the stored "current_background" choice. The key defaults to 1 when
        // absent, and any value outside 1 to 4 leaves the layout's own background.
        switch (MyApp.getSharedPreferences().getInt("current_background", 1)) {
            case 1:
                tabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gradient1_down));
                break;
            case 2:
                tabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gradient2_down));
                break;
            case 3:
                tabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gradient3_down));
                break;
            case 4:
                tabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gradient4_down));
                break;
        }
        // Done last so the strip builds its tabs from the adapter already set on the pager, with
        // even spacing and colours in place.
        tabs.setViewPager(pager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
