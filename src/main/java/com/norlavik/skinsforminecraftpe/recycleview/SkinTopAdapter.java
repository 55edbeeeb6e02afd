/*
 * Turns three source types (InfoSkins, Downloads and Likes) into one Row list that
 * onBindViewHolder reads by position. The constructor and each setter build a fresh list, so the
 * last one called decides what is shown, and mTop only matters for InfoSkins. Rank is position +
 * 1, so it follows the order the caller supplies the items in.
 */
package com.norlavik.skinsforminecraftpe.recycleview;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.database.Downloads;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.database.Likes;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one top-ten page: rank, skin name and the count the page ranks by (downloads on page 0,
 * likes otherwise). Tapping a row opens that skin and closes the "topten" dialog.
 */
public class SkinTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One shown row, whichever table it came from. */
    private static class Row {
        /**
         * The skin id handed to openSkin, cast to int when the row is tapped.
         */
        final long id;
        final String name;
        /**
         * The value shown in the count column; which table it came from decides what it means.
         */
        final long count;

        Row(long id, String name, long count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }

    private final Activity mActivity;
    private final int mTop;
    /**
     * Starts empty so getItemCount is 0 until data arrives; each setter swaps in a new list rather
     * than editing this one.
     */
    private List<Row> mRows = new ArrayList<>();

    /** items may be null for an empty list. */
    public SkinTopAdapter(List<InfoSkins> items, Activity activity, int top) {
        mActivity = activity;
        mTop = top;
        if (items != null) setItems(items);
    }

    public void setItems(List<InfoSkins> items) {
        mRows = new ArrayList<>();
        // mTop 0 takes getD for the count and any other value takes getL; for example page 2 shows
        // getL.
        for (InfoSkins s : items) mRows.add(new Row(s.getId(), s.getSkinName(), mTop == 0 ? s.getD() : s.getL()));
    }

    public void setItemsDownloads(List<Downloads> items) {
        mRows = new ArrayList<>();
        for (Downloads d : items) mRows.add(new Row(d.getSkinId(), d.getSkinName(), d.getDownloads()));
    }

    public void setItemsLikes(List<Likes> items) {
        mRows = new ArrayList<>();
        for (Likes l : items) mRows.add(new Row(l.getSkinId(), l.getSkinName(), l.getLikes()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in, and views
        // are looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skin_top_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture this row; binding a recycled view sets a new
        // listener over the old one.
        final Row row = mRows.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.top_rank)).setText(String.valueOf(position + 1));
        ((TextView) v.findViewById(R.id.top_name)).setText(row.name);
        ((TextView) v.findViewById(R.id.top_count)).setText(String.valueOf(row.count));
        // Needs the activity to be both a MainActivity and an AppCompatActivity, with a
        // DialogFragment shown under the tag "topten".
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mActivity).openSkin((int) row.id);
                ((DialogFragment) ((AppCompatActivity) mActivity).getSupportFragmentManager()
                        .findFragmentByTag("topten")).dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
