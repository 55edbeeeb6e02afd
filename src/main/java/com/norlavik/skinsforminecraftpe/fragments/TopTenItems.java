/*
 * Lists skins for one page of the top-ten dialog: mode 0 ranks by the "d" field, mode 1 by the "l"
 * field, and mode 2 shows skins with the local like flag. For modes 0 and 1 it first shows rows
 * cached in the local database. If the matching stored timestamp is a day or more old, it then
 * fetches the top 100 documents of the Firestore "skins_data" collection, replaces the shown list,
 * caches the rows and stamps the time. onCreate must run before onCreateView, because it reads the
 * mode argument and fills the id-to-name map that the fetch callbacks use. Mode 2 reads only the
 * local database.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.database.Downloads;
import com.norlavik.skinsforminecraftpe.database.DownloadsDao;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.database.InfoSkinsDao;
import com.norlavik.skinsforminecraftpe.database.Likes;
import com.norlavik.skinsforminecraftpe.database.LikesDao;
import com.norlavik.skinsforminecraftpe.recycleview.SkinTopAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class TopTenItems extends DialogFragment {


    /**
     * Page mode from the "topten" argument: 0, 1 or 2. Any other value leaves the adapter with no
     * items from this class.
     */
    int mCurrentTop;
    @BindView(R.id.recycle)
    RecyclerView mRecycleView;
    @BindView(R.id.loadingD)
    ProgressBar mProgess;

    FirebaseFirestore mFireStoreDB = FirebaseFirestore.getInstance();
    /**
     * Skin names keyed by numeric id. Filled from the local InfoSkins table in onCreate and read
     * by the fetch callbacks to attach a name to each fetched document.
     */
    LongSparseArray<String> names = new LongSparseArray<>();
    private SkinTopAdapter mAdapter;
    private DownloadsDao mDownloadsDao;
    private LikesDao mLikesDao;
    private InfoSkinsDao mModelSkins;

    /**
     * Stores the mode in the argument bundle so it survives the fragment being recreated.
     * Instances must come from here, since onCreate reads the argument without a null check.
     */
    public static TopTenItems newInstance(int topTen) {

        TopTenItems f = new TopTenItems();

        Bundle args = new Bundle();
        args.putInt("topten", topTen);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentTop = getArguments().getInt("topten");
        mLikesDao = MyApp.getDaoSession().getLikesDao();
        mDownloadsDao = MyApp.getDaoSession().getDownloadsDao();
        mModelSkins = MyApp.getDaoSession().getInfoSkinsDao();

        Long last_update_downloads = MyApp.getSharedPreferences().getLong("time_update_skins_downloads", 0);
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, which is one day and fits in an int. A missing
        // stamp defaults to 0, so the difference is the whole current time and the data counts as
        // stale.
        boolean downloadsUpToDate = (System.currentTimeMillis() - last_update_downloads < 1000 * 60 * 60 * 24);
        Long last_update_likes = MyApp.getSharedPreferences().getLong("time_update_skins_likes", 0);
        boolean likesUpToDate = ((System.currentTimeMillis() - last_update_likes) < 1000 * 60 * 60 * 24);
        // Loads names only when a fetch may run: when downloads are stale, or when likes are stale
        // on a page other than mode 2. For example, downloads fresh and likes stale on mode 2
        // gives !(true && (false || true)), so nothing loads. Whenever mode 0 or mode 1 goes on to
        // fetch, this condition holds, so names is filled for the callbacks.
        if (!(downloadsUpToDate && (likesUpToDate || mCurrentTop == 2))) {
            List<InfoSkins> list = mModelSkins.queryBuilder().list();
            for (int i = 0; i < list.size(); i++) {
                names.append(list.get(i).getId(), list.get(i).getSkinName());
            }
            Log.e("UPDATE LIST NAMES:", "DONE");
        } else {
            Log.e("UPDATE LIST NAMES:", "FAIL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_ten_items, container, false);
        ButterKnife.bind(this, view);
        // The adapter starts with no items; each mode fills it below.
        mAdapter = new SkinTopAdapter(null, getActivity(), mCurrentTop);
        mRecycleView.setAdapter(mAdapter);

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);
        switch (mCurrentTop) {
            case 0:

                Long last_update_downloads = MyApp.getSharedPreferences().getLong("time_update_skins_downloads", 0);
                boolean upToDate = (System.currentTimeMillis() - last_update_downloads < 1000 * 60 * 60 * 24);
                // Cached rows appear at once. loadAll runs twice, once for the size test and once
                // for the items.
                if (mDownloadsDao.loadAll().size() > 0) {
                    mAdapter.setItemsDownloads(mDownloadsDao.loadAll());
                    mAdapter.notifyDataSetChanged();
                    mProgess.setVisibility(View.GONE);
                }

                if (!upToDate) {
                    // Top 100 documents by "d", highest first.
                    mFireStoreDB.collection("skins_data").orderBy("d", Query.Direction.DESCENDING).limit(100)
                            .get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    // A failed fetch keeps the cached list and the old stamp.
                                    if (!task.isSuccessful()) return;
                                    List<Downloads> items = new ArrayList<>();
                                    List<InfoSkins> itemsModel = new ArrayList<>();
                                    int i = 0;
                                    for (DocumentSnapshot document : task.getResult()) {
                                        // Document ids must be numeric strings, since Long.valueOf
                                        // throws otherwise. An id that is absent from names gives
                                        // a null name.
                                        String name = names.get(Long.valueOf(document.getId()));
                                        // The loop index i is the first argument, so the first and
                                        // highest-ranked document gets 0. The double from
                                        // getDouble is truncated to long here and to int on the
                                        // next line.
                                        items.add(new Downloads((long) i, Long.valueOf(document.getId()), document.getDouble("d").longValue(), name));
                                        itemsModel.add(new InfoSkins(Long.valueOf(document.getId()), document.getDouble("l").intValue(), document.getDouble("d").intValue(), false, false, name));
                                        i++;
                                    }
                                    // The fetched list replaces whatever cached rows were shown.
                                    mAdapter.setItems(itemsModel);
                                    mAdapter.notifyDataSetChanged();
                                    mProgess.setVisibility(View.GONE);
                                    // Rows are queued on an async session, so this call returns
                                    // before they are written. The stamp below then holds off the
                                    // next fetch for a day.
                                    mDownloadsDao.getSession().startAsyncSession().insertOrReplaceInTx(Downloads.class, items);
                                    Log.e("UPDATE DOWNLOADS", "DONE");
                                    MyApp.getSharedPreferences().edit().putLong("time_update_skins_downloads", System.currentTimeMillis()).apply();
                                }
                            });
                } else {
                    Log.e("UPDATE DOWNLOADS", "TIME HAS NOT PASSED");
                }
                break;
            case 1:
                // Same flow as mode 0, but keyed by the likes stamp and ordered by "l".
                Long last_update_likes = MyApp.getSharedPreferences().getLong("time_update_skins_likes", 0);
                boolean likesUpToDate = (System.currentTimeMillis() - last_update_likes < 1000 * 60 * 60 * 24);

                if (mLikesDao.loadAll().size() > 0) {
                    mAdapter.setItemsLikes(mLikesDao.loadAll());
                    mAdapter.notifyDataSetChanged();
                    mProgess.setVisibility(View.GONE);
                }
                if (!likesUpToDate) {
                    mFireStoreDB.collection("skins_data").orderBy("l", Query.Direction.DESCENDING).limit(100)
                            .get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    // A failed fetch keeps the cached list and the old stamp.
                                    if (!task.isSuccessful()) return;
                                    List<Likes> items = new ArrayList<>();
                                    List<InfoSkins> itemsModel = new ArrayList<>();
                                    int i = 0;
                                    for (DocumentSnapshot document : task.getResult()) {
                                        String name = names.get(Long.valueOf(document.getId()));

                                        // Here "l" supplies the stored count, where mode 0 stores
                                        // "d".
                                        items.add(new Likes((long) i, Long.valueOf(document.getId()), document.getDouble("l").longValue(), name));
                                        itemsModel.add(new InfoSkins(Long.valueOf(document.getId()), document.getDouble("l").intValue(), document.getDouble("d").intValue(), false, false, name));
                                        i++;
                                    }
                                    mAdapter.setItems(itemsModel);
                                    mAdapter.notifyDataSetChanged();
                                    mProgess.setVisibility(View.GONE);
                                    mLikesDao.getSession().startAsyncSession().insertOrReplaceInTx(Likes.class, items);
                                    Log.e("UPDATE LIKES", "DONE");
                                    MyApp.getSharedPreferences().edit().putLong("time_update_skins_likes", System.currentTimeMillis()).apply();
                                }
                            });
                } else {
                    Log.e("UPDATE LIKES", "TIME HAS NOT PASSED");
                }
                break;
            case 2:
                // Only skins whose IsLike column is true, read straight from the local table, with
                // no network call or timestamp check.
                List<InfoSkins> list2 = mModelSkins.queryBuilder().where(InfoSkinsDao.Properties.IsLike.eq(true)).list();
                mAdapter.setItems(list2);
                mAdapter.notifyDataSetChanged();
                mProgess.setVisibility(View.GONE);
                break;
        }

        setCancelable(true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
