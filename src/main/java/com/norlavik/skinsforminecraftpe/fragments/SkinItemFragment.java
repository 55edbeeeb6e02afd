/*
 * Displays one skin as a card in a pager. The page number given to newInstance is the skin id for
 * the download URLs, the Firestore document and the local InfoSkins row. onCreateView sets up the
 * card and like button, then starts GetBitmapFromWeb, which downloads the full skin bitmap
 * (returned by getBitmap) and a 2D image shown on the card. Holding the card opens PreviewSkin
 * once loading has finished. The like button runs a Firestore transaction and mirrors its result
 * into the local database.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.activities.MainActivity;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.database.InfoSkinsDao;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.norlavik.skinsforminecraftpe.utils.GetScreenXY;
import com.norlavik.skinsforminecraftpe.utils.MakeVibration;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SkinItemFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    @BindView(R.id.imageButtonLike)
    AppCompatImageButton mLikeButton;
    private HttpURLConnection connection;
    private HttpURLConnection connection2;
    /**
     * Written on the AsyncTask's background thread and read through getBitmap. It stays null until
     * the download decodes, and also if decoding fails.
     */
    private Bitmap skin;
    private ImageView Skin2D;
    private ProgressBar progressBar;
    private GetBitmapFromWeb getBitmapFromWeb;
    private PreviewSkin previewSkin;
    private InfoSkinsDao mSkinDaoInfo;
    /**
     * The page number read from the arguments; it is the skin id used throughout this class.
     */
    int current;

    /**
     * Keeping the page in the arguments Bundle means it is restored when the system recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static SkinItemFragment newInstance(int page) {
        SkinItemFragment pageFragment = new SkinItemFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.element_skin, container, false);
        ButterKnife.bind(this, root);
        Skin2D = root.findViewById(R.id.skd);
        progressBar = root.findViewById(R.id.loadingV);
        progressBar.setVisibility(View.VISIBLE);
        // The tag is Pr followed by the page, for example Pr7 for page 7.
        progressBar.setTag("Pr" + String.valueOf(current));
        mSkinDaoInfo = MyApp.getDaoSession().getInfoSkinsDao();
        // Expects a local InfoSkins row whose Id equals the page; its isLike flag picks which
        // heart is drawn first.
        InfoSkins info = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq(current)).unique();
        if (info.getIsLike()) {
            //set red heart
            mLikeButton.setImageResource(R.drawable.ic_favorite_red_24dp);
        } else {
            //set simple heart
            mLikeButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        }
        // Runs 100 ms later. The like_helper preference defaults to true and is set to false right
        // after the first tooltip, so the tooltip appears only while that stored value is still
        // unset or true. Tapping the tooltip hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDetached() && MyApp.getSharedPreferences().getBoolean("like_helper", true)) {
                    ViewTooltip
                            .on(getActivity(), mLikeButton)
                            .corner(30)
                            .autoHide(false, 10)
                            .color(Color.parseColor("#95000000"))
                            .position(ViewTooltip.Position.BOTTOM)
                            .text("Set Like")
                            .textColor(Color.WHITE)
                            .show().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                        }
                    });
                    SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                    editor.putBoolean("like_helper", false);
                    editor.apply();
                }
            }
        }, 100);
        CardView card = root.findViewById(R.id.card);
        // Width comes from the screen height and height from the screen width. If
        // GetScreenXY.getHeight gives 1920 and getWidth gives 1080, the card is 960 by 756 pixels.
        card.setLayoutParams(new RelativeLayout.LayoutParams((int) Math.round(GetScreenXY.getHeight(getContext()) * 0.5), (int) Math.round(GetScreenXY.getWidth(getContext()) * 0.7)));
        // The params are read back and reassigned so that CENTER_IN_PARENT is added to the new
        // size before the card is laid out again.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        card.setLayoutParams(params);
        card.setLongClickable(true);
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The progress bar is hidden only after the 2D image loads, so the preview cannot
                // open while loading or after a failed download.
                if (!progressBar.isShown()) {
                if (previewSkin == null) previewSkin = new PreviewSkin();
                previewSkin.show(getFragmentManager(), "skinPreview");
                }
                return false;
            }
        });
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A move while the preview is attached goes to its GL view. On release or cancel,
                // any preview ever created is dismissed and MainActivity.disableGuideHold is
                // called, so the preview lasts only while the finger stays down. Returning false
                // leaves the events to the card's own handling, which long-click detection needs.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (previewSkin != null && previewSkin.isAdded()) {
                            previewSkin.dispathEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (previewSkin != null) {
                            previewSkin.dismiss();
                            ((MainActivity) getActivity()).disableGuideHold();
                        }
                        break;
                }
                return false;
            }
        });
        getBitmapFromWeb = new GetBitmapFromWeb();
        getBitmapFromWeb.execute(current);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public Bitmap getBitmap() {
        return skin;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling interrupts the download, and AsyncTask then skips onPostExecute, which would
        // otherwise touch views of a detached fragment.
        getBitmapFromWeb.cancel(true);
    }

    @SuppressLint("StaticFieldLeak")
    private class GetBitmapFromWeb extends AsyncTask<Integer, Void, Integer> {

        private Bitmap bmp;
        /**
         * Stays 0 when an exception is thrown before the response code is read, for example when
         * the host cannot be reached.
         */
        private int code;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }


        @Override
        protected Integer doInBackground(Integer... param) {

            try {

                // For page 7 this requests b7.png; the same number selects the 2D image below.
                URL url = new URL("https://content-host.example/firstapp/b" + param[0] + ".png");
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // The code is read before getInputStream. On a 404, getInputStream throws, but the
                // code is already stored when the catch block runs.
                code = connection.getResponseCode();
                InputStream input = connection.getInputStream();
                skin = BitmapFactory.decodeStream(input);

                // A bitmap that SkinRender.isOldSkin reports as old is replaced by the result of
                // SkinRender.convertSkin before being kept.
                if (skin != null && SkinRender.isOldSkin(skin))
                    skin = SkinRender.convertSkin(skin);

                //Start 2D Skin
                URL url2 = new URL("https://content-host.example/firstapp/Skins2d/b" + param[0] + ".png");
                connection2 = (HttpURLConnection) url2.openConnection();
                connection2.setDoInput(true);
                connection2.connect();
                InputStream input2 = connection2.getInputStream();
                // If this second download fails after the first succeeded, code still holds the
                // first response, for example 200, while bmp stays null.
                bmp = BitmapFactory.decodeStream(input2);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
                if (connection2 != null) connection2.disconnect();
            }
            return code;
        }

        @Override
        protected void onPostExecute(Integer codeResult) {
            super.onPostExecute(codeResult);

            if (codeResult == 404) {

                Toast.makeText(getContext(), "Error! 404", Toast.LENGTH_SHORT).show();

            } else if (codeResult == 0) {
                // No answer from the host: the progress bar stays, as on 404.
                Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
            } else {
                // Only a decoded 2D image hides the progress bar. Any other code with a null bmp
                // leaves the bar showing with no message, which also keeps the long-press preview
                // from opening.
                if (bmp != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Skin2D.setImageBitmap(bmp);
                    Skin2D.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.imageButtonLike)
    void likeButton(final AppCompatImageButton but) {
        // The row is read again at click time, so a like stored since onCreateView is seen. If the
        // skin is already liked, the click does nothing.
        final InfoSkins infoSkin = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq(current)).unique();
        if (!infoSkin.getIsLike()) {
            // The red heart shows before the server answers; the failure listener restores the
            // black heart and lastL.
            but.setImageResource(R.drawable.ic_favorite_red_24dp);
            final int lastL = infoSkin.getL();
            MakeVibration.make(getActivity());
            final DocumentReference sfDocRef = ((MainActivity) getActivity()).getFireStoreDB().collection("skins_data").document(String.valueOf(current));
            ((MainActivity) getActivity()).getFireStoreDB().runTransaction(new Transaction.Function<double[]>() {
                // Firestore may run apply more than once when it retries the transaction; this
                // flag limits the creation write below to one call per click.
                boolean mOnlyOneSet = false;

                @Override
                public double[] apply(Transaction transaction) throws FirebaseFirestoreException {
                    DocumentSnapshot snapshot = transaction.get(sfDocRef);

                    if (snapshot.exists()) {
                        double[] v = new double[2];
                        // Increments l by one, so 41 becomes 42. The new value is written back
                        // inside the transaction and returned together with the unchanged d.
                        v[0] = snapshot.getDouble("l") + 1;
                        v[1] = snapshot.getDouble("d");
                        transaction.update(sfDocRef, "l", v[0]);

                        return v;

                    } else {
                        Log.e("214", "Transaction failed rly!");
                        if (!mOnlyOneSet) {
                            // A missing document is created with both counters at 0, outside the
                            // transaction. Null is then returned, so this click adds nothing to l.
                            Map<String, Object> data = new HashMap<>();
                            data.put("l", 0);
                            data.put("d", 0);
                            ((MainActivity) getActivity()).getFireStoreDB().collection("skins_data")
                                    .document(String.valueOf(current))
                                    .set(data);
                            mOnlyOneSet = true;
                        }
                        return null;
                    }
                }


            }).addOnSuccessListener(new OnSuccessListener<double[]>() {
                @Override
                public void onSuccess(double[] r) {
                    Log.e("214", "Transaction success!");
                    // no counters when the document did not exist yet
                    if (r == null) {
                        return;
                    }
                    // The counters are stored as ints, so 42.0 becomes 42, and the liked row is
                    // saved as a whole.
                    infoSkin.setL((int) r[0]);
                    infoSkin.setD((int) r[1]);
                    infoSkin.setIsLike(true);
                    mSkinDaoInfo.insertOrReplaceInTx(infoSkin);
                }

            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Puts back the count saved before the click and clears the like, so the local
                    // row matches its state before the tap.
                    infoSkin.setIsLike(false);
                    infoSkin.setL(lastL);
                    mSkinDaoInfo.insertOrReplace(infoSkin);
                    but.setImageResource(R.drawable.ic_favorite_black_24dp);
                    Log.e("214", "Transaction failed!");
                }
            });



        }
    }
}
