/*
 * Runs the main screen: a looping pager of skins with arrow, random and jump-to-number navigation,
 * plus share, download, 3D view, edit, settings and top-ten actions that open fragments or other
 * apps. The current index lives in mCurrentSkin. It serves as pager position, local database id,
 * Firestore document id and the saved "current_skins" preference all at once. On first launch the
 * local skin table is seeded from the bundled names.json asset. Later launches read names from
 * that table. Banner and interstitial ads are shown only while mBuy is false. Purchase callbacks
 * flip mBuy and the stored "check_purchased" flag, and hide the ad views.
 */
package com.norlavik.skinsforminecraftpe.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsforminecraftpe.MyApp;
import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.adapters.SkinAdapter;
import com.norlavik.skinsforminecraftpe.database.InfoSkins;
import com.norlavik.skinsforminecraftpe.database.InfoSkinsDao;
import com.norlavik.skinsforminecraftpe.fragments.ChooseTheme;
import com.norlavik.skinsforminecraftpe.fragments.DialogRateUs;
import com.norlavik.skinsforminecraftpe.fragments.FullSkins;
import com.norlavik.skinsforminecraftpe.fragments.InstallFragment;
import com.norlavik.skinsforminecraftpe.fragments.InstructionFragment;
import com.norlavik.skinsforminecraftpe.fragments.SkinItemFragment;
import com.norlavik.skinsforminecraftpe.fragments.TopTenFragment;
import com.norlavik.skinsforminecraftpe.grav.GravView;
import com.norlavik.skinsforminecraftpe.infinitycycleviewpager.HorizontalInfiniteCycleViewPager;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.MinecraftUtils;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinRender;
import com.norlavik.skinsforminecraftpe.purchase.CheckPurchase;
import com.norlavik.skinsforminecraftpe.smallbang.SmallBang;
import com.norlavik.skinsforminecraftpe.utils.Base64Util;
import com.norlavik.skinsforminecraftpe.utils.InitAd;
import com.norlavik.skinsforminecraftpe.utils.MakeVibration;
import com.norlavik.skinsforminecraftpe.utils.MyConfig;
import com.norlavik.skinsforminecraftpe.utils.Randomer;
import com.norlavik.skinsforminecraftpe.utils.RequestPermission;
import com.norlavik.skinsforminecraftpe.utils.ShowOnMarket;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Transaction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most shared state is written in onCreate and read by click handlers and by public methods that
 * fragments call back into. So onCreate must finish binding and setup before any of them run.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.chooseSkinPager)
    HorizontalInfiniteCycleViewPager pager;
    @BindView(R.id.countSkin)
    TextView mTextCount;
    @BindView(R.id.fabRandom)
    FloatingActionButton fabRandom;
    @BindView(R.id.fab3D)
    FloatingActionButton fab3D;
    @BindView(R.id.fabRight)
    FloatingActionButton fabRight;
    @BindView(R.id.fabLeft)
    FloatingActionButton fabLeft;
    @BindView(R.id.fabEdit)
    FloatingActionButton fabEdit;
    @BindView(R.id.fabDownload)
    FloatingActionButton mDownload;
    @BindView(R.id.grav)
    GravView mGravView;
    @BindView(R.id.nameSkin)
    TextView mNameSkin;
    @BindView(R.id.mainLayout)
    ConstraintLayout mMainLayout;
    @BindView(R.id.topTen)
    TextView mTopTen;
    @BindView(R.id.premium_text)
    TextView mPremiumText;
    @BindView(R.id.guideHold)
    ImageView guideHold;
    @BindView(R.id.openSkin)
    AppCompatImageButton mOpenSkin;
    @BindView(R.id.removeAds)
    AppCompatImageButton mRemoveAds;
    @BindView(R.id.shareSkin)
    AppCompatImageButton mShareSkin;

    /**
     * Created in onCreate. getMainSkin asks it for the fragment at the current real index to get
     * that skin's bitmap.
     */
    SkinAdapter pagerAdapter;
    private InterstitialAd mInterstitialAd;

    /**
     * Index of the displayed skin, from 0 to MyConfig.MAXSKINS. It is reloaded from
     * "current_skins" at start and reset from pager.getRealItem() on every page change. It is also
     * the key for the local record and for the Firestore document.
     */
    private int mCurrentSkin;
    /**
     * True after the bubble view has been stopped, by onStop or by the bubbles-off setting.
     * onStart restarts the view only when this is set.
     */
    private boolean gravViewStop;
    private boolean checkHint;
    /**
     * Keeps the install tooltip from being scheduled more than once per activity instance.
     */
    private boolean checkInstall;
    /**
     * This handler and runnable carry the delayed rate-us dialog. onDestroy cancels them and
     * startRateDialog schedules them again.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Name of the displayed skin from the local table. Used for the name label, sharing and the
     * install fragment.
     */
    private String mCurrentName;
    private CheckPurchase mPurchase;
    /**
     * Starts from the stored "check_purchased" flag and is set to true by disableAd. Every ad
     * display in this class checks it first.
     */
    private boolean mBuy;

    private InfoSkinsDao mSkinDaoInfo;
    
    /**
     * The pulsing hint animation. It is kept so disableGuideHold can stop it.
     */
    private ObjectAnimator scaleDown;

    @BindView(R.id.adView)
    AdView adView;

    // FIRESTORE
    FirebaseFirestore mFireStoreDB = FirebaseFirestore.getInstance();

    // Gson
    private Reader reader;
    /**
     * Set only on first launch, while the bundled JSON is turned into InfoSkins records.
     */
    private Gson gson;
    private JsonArray posts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With these two flags on Lollipop and later, the content is laid out behind the status
        // bar while the layout size stays the same when system bars change.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(android.R.id
                    .content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // ButterKnife can resolve the @BindView fields only after the layout is inflated, so the
        // bind must follow setContentView.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Firestore accepts settings only before it is first used. This call must stay ahead of
        // any query or transaction. With this setting, snapshots return timestamp fields as
        // Timestamp objects.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().setTimestampsInSnapshotsEnabled(true).build();
        mFireStoreDB.setFirestoreSettings(settings);

        // Defaults to false, so a fresh install shows ads until the purchase check reports
        // otherwise.
        mBuy = MyApp.getSharedPreferences().getBoolean("check_purchased", false);
        InitAd.initialize(this, mBuy);

        mSkinDaoInfo = MyApp.getDaoSession().getInfoSkinsDao();

        // Theme ids 1 to 4 are handled by setMainTheme. A missing preference means theme 1.
        setMainTheme(MyApp.getSharedPreferences().getInt("current_background", 1));

        // The banner is requested only for users who have not bought, but the listener below is
        // attached in both cases.
        if (!mBuy) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }
        });

        // init ad, additional
        mInterstitialAd = new InterstitialAd(this);
        // After each close a new ad is requested, so the next show finds one loaded. The first
        // load happens here at startup.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // The first callback handles a new purchase and always stores true. The second reports an
        // ownership check and stores whatever it is given, so a false result clears the stored
        // flag for the next launch. Neither callback sets mBuy back to false while the activity is
        // running.
        mPurchase = new CheckPurchase(this, "cronepurchasenew",
                new CheckPurchase.SomeOperations() {
                    @Override
                    public void onProductPurchased() {
                        disableAd();

                        // реализация покупки ...
                        SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                        editor.putBoolean("check_purchased", true);
                        editor.apply();
                    }

                    @Override
                    public void CheckIfYouBuyItems(boolean yes) {
                        SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                        editor.putBoolean("check_purchased", yes);
                        editor.apply();

                        if (yes) {
                            disableAd();
                        }
                    }
                });

        // Restores the last viewed skin. The default 0 opens the first skin, and the counter label
        // shows the same index.
        mCurrentSkin = MyApp.getSharedPreferences().getInt("current_skins", 0);
        mTextCount.setText(String.valueOf(mCurrentSkin));

        pagerAdapter = new SkinAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(mCurrentSkin);
        // Animated page changes, as from the arrow buttons, scroll over 777 ms.
        pager.setScrollDuration(777);

        // The pulsing hold hint shows until the first preview stores "guide_help" as true.
        if (!MyApp.getSharedPreferences().getBoolean("guide_help", false)) {
            guideHold.setVisibility(View.VISIBLE);
            // Scales the hint from its current size to 1.3 times over 1222 ms, then back, without
            // end.
            enableGuideHold(guideHold, 1222, 1.3f);
        }

        // When the system resource config_showNavigationBar reports no on-screen navigation bar,
        // the counter gets a 48dp top margin. A missing resource id counts as having no bar.
        if (!deviceHasNavigationBarBotton()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextCount.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        }

        // Runs only while "first_launch" is true. The flag is written after the records are
        // inserted, so a launch that stops before that point seeds the table again next time.
        if (MyApp.getSharedPreferences().getBoolean("first_launch", true)) {
            try {
                // names.json is parsed into a JsonArray and then mapped by Gson to InfoSkins
                // records through the TypeToken list type.
                reader = new InputStreamReader(getAssets().open("names.json"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            gson = new GsonBuilder().create();
            posts = new JsonParser().parse(reader).getAsJsonArray();
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Type mListType = new TypeToken<List<InfoSkins>>(){}.getType();
            ArrayList<InfoSkins> skins = gson.fromJson(posts.toString(), mListType);
            // Each record's id is its array index, so entry 0 gets id 0 and entry 57 gets id 57.
            // That is what lets pager index, database id and Firestore document id be the same
            // number.
            for (int i = 0; i < skins.size(); i++) {
                skins.get(i).setId((long)i);
            }
            mCurrentName = skins.get(mCurrentSkin).getSkinName();
            mNameSkin.setText(mCurrentName);
            // All records are written in one database transaction instead of one insert per skin.
            mSkinDaoInfo.insertInTx(skins);
            SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
            editor.putBoolean("first_launch", false);
            editor.apply();
        } else {
            // On later launches the name comes from the stored record with id equal to the
            // restored index. If no record is found, the name label is left as it is.
            InfoSkins skins = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq(mCurrentSkin)).unique();
            if (skins != null) {
                mCurrentName = skins.getSkinName();
                mNameSkin.setText(mCurrentName);
            }
        }

        // Storage permission is requested up front. downloadButtons checks it again before saving.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            RequestPermission.requestWriteExternalStorage(this);
        }

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index comes from pager.getRealItem() instead of the callback's position.
                // That real index is what gets saved, shown and used as the database id.
                mCurrentSkin = pager.getRealItem();
                savePosSkins(mCurrentSkin);
                mTextCount.setText(String.valueOf(mCurrentSkin));

                InfoSkins skins = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq(mCurrentSkin)).unique();
                mCurrentName = skins.getSkinName();

                // Without a purchase, every page change goes through InitAd's showAd. Any
                // frequency limits are left to InitAd.
                if (!mBuy) {
                    InitAd.getInstance().showAd(MainActivity.this);
                }

                mNameSkin.setText(mCurrentName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);


        // After MyConfig.TIME_RATE, the rate-us dialog fragment is added under tag "rateus". This
        // happens only while the activity is not finishing, "count_launch" is below 4, and no
        // fragment with that tag exists yet. commitAllowingStateLoss lets the commit go through
        // even if state has already been saved.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (MyApp.getSharedPreferences().getInt("count_launch", 0) < 4) {
                        if (getSupportFragmentManager().findFragmentByTag("rateus") == null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Fragment ratefrag = new DialogRateUs();
                            transaction.add(ratefrag, "rateus");
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        };
        mHandler.postDelayed(mRunnable, MyConfig.TIME_RATE);


        // Holding the right button starts this runnable. It moves one page forward and posts
        // itself again every MyConfig.TIME_OF_PRESS milliseconds until the touch listener clears
        // the handler on release or cancel.
        final Handler rightHandler = new Handler();
        final Runnable rightRunnable = new Runnable() {
            @Override
            public void run() {
                mCurrentSkin++;
                // Wraps the index: going past MAXSKINS starts over at 0. onPageSelected then
                // overwrites mCurrentSkin with the pager's real index anyway.
                if (mCurrentSkin > MyConfig.MAXSKINS) mCurrentSkin = 0;
                pager.setCurrentItem(pager.getRealItem() + 1, true);
                rightHandler.postDelayed(this, MyConfig.TIME_OF_PRESS);
            }
        };
        fabRight.setLongClickable(true);
        fabRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                rightHandler.post(rightRunnable);
                // Returning false does not consume the long press, so normal view handling of the
                // gesture continues after the repeat has started.
                return false;
            }
        });
        fabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSkin++;
                if (mCurrentSkin > MyConfig.MAXSKINS) mCurrentSkin = 0;
                pager.setCurrentItem(pager.getRealItem() + 1, true);
            }
        });
        // Returning false leaves click and long-click detection to the view. The listener only
        // stops the repeat when the finger lifts or the gesture is cancelled. ACTION_DOWN needs no
        // action.
        fabRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        rightHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rightHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return false;
            }
        });

        // Mirror of the right button. Holding moves one page back every MyConfig.TIME_OF_PRESS,
        // and going below 0 wraps to MAXSKINS.
        final Handler leftHandler = new Handler();
        final Runnable leftRunnable = new Runnable() {
            @Override
            public void run() {
                mCurrentSkin--;
                if (mCurrentSkin < 0) mCurrentSkin = MyConfig.MAXSKINS;
                pager.setCurrentItem(pager.getRealItem() - 1, true);
                leftHandler.postDelayed(this, MyConfig.TIME_OF_PRESS);
            }
        };
        fabLeft.setLongClickable(true);
        fabLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                leftHandler.post(leftRunnable);
                return false;
            }
        });
        fabLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        leftHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        leftHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return false;
            }
        });
        fabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSkin--;
                if (mCurrentSkin < 0) mCurrentSkin = MyConfig.MAXSKINS;
                pager.setCurrentItem(pager.getRealItem() - 1, true);
            }
        });

        // "show_theme" defaults to true, so the theme chooser opens on launch until something else
        // stores false for it.
        if (MyApp.getSharedPreferences().getBoolean("show_theme", true)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new ChooseTheme();
            transaction.add(fragment, "choosetheme");
            transaction.commitAllowingStateLoss();
        }

        // With bubbles turned off, the view is stopped and hidden at its first layout pass, after
        // it has a size. The listener then removes itself so this runs once, and gravViewStop is
        // set.
        if (!MyApp.getSharedPreferences().getBoolean("bubbles_enabled", true)) {
            mGravView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    stopGrav();
                    gravViewStop = true;
                    mGravView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        // Stops the bubble animation while the screen is hidden and records this so onStart can
        // restart it.
        if (mGravView != null) {
            gravViewStop = true;
            mGravView.stop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGravView != null) {
            // The restart happens only if the view was stopped and bubbles are still on. It waits
            // for the next layout pass and then removes its listener, so each onStart restarts the
            // view at most once.
            if (gravViewStop && MyApp.getSharedPreferences().getBoolean("bubbles_enabled", true)) {
                final ViewTreeObserver gravResumeObserver = mGravView.getViewTreeObserver();

                gravResumeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mGravView.start();
                        gravViewStop = false;
                        mGravView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending rate-us dialog so it cannot fire against a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // In-app version
        if (!mPurchase.getHelper().handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public Bitmap getMainSkin() {
        // instantiateItem returns the fragment for the current real index. The bitmap can be null,
        // for example before the skin has loaded, and every caller here checks for that.
        return ((SkinItemFragment) pagerAdapter.instantiateItem(pager, pager.getRealItem())).getBitmap();
    }

    private void savePosSkins (int pos) {
        SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
        // apply() writes in the background, so a fast series of page changes only queues writes.
        editor.putInt("current_skins", pos);
        editor.apply();
    }

    protected void disableAd() {
        // View changes go through runOnUiThread, so a caller on any thread can use this method.
        // mBuy is set at once on the calling thread, before the posted view changes run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.pause();
                    adView.setEnabled(false);
                    adView.setVisibility(View.GONE);
                }
                if (mRemoveAds != null && mRemoveAds.getVisibility() == View.VISIBLE) {
                    mRemoveAds.setVisibility(View.GONE);
                }

                if (mPremiumText != null) {
                    mPremiumText.setVisibility(View.VISIBLE);
                }
            }
        });
        mBuy = true;
    }

    private boolean deviceHasNavigationBarBotton() {
        boolean hasBottom = false;
        Resources resources = getResources();
        // Looks up the platform's own boolean resource by name. A returned id of 0 means the
        // resource is absent, and the method then answers false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasBottom = resources.getBoolean(id);
        }
        return hasBottom;
    }

    public void startRateDialog() {
        // Schedules the rate-us runnable again with the same delay. The runnable's own checks
        // still decide whether the dialog is shown.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, MyConfig.TIME_RATE);
        }
    }

    public void openSkin(final int pos) {
        // Shows the pager's progress state first, then jumps 500 ms later with
        // setCurrentItemInsta, which skips the slow scroll animation used for arrow moves.
        pager.showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItemInsta(pos);
            }
        }, 500);
    }

    public void setBackgroundMain(Drawable drawable) {
        if (mMainLayout != null) {
            mMainLayout.setBackground(drawable);
        }
    }

    public String getNameOfSkin(int pos) {
        // The skin's position is its record id because of how the table was seeded.
        InfoSkins s = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq(pos)).unique();
        return s.getSkinName();
    }

    public void setFabColor(int color) {
        // The same tint is applied to all six floating buttons, so they all follow the chosen
        // theme.
        fabLeft.setBackgroundTintList(ColorStateList.valueOf(color));
        mDownload.setBackgroundTintList(ColorStateList.valueOf(color));
        fabRandom.setBackgroundTintList(ColorStateList.valueOf(color));
        fab3D.setBackgroundTintList(ColorStateList.valueOf(color));
        fabEdit.setBackgroundTintList(ColorStateList.valueOf(color));
        fabRight.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setMainTheme(int themeID) {
        // Each theme id from 1 to 4 sets its own gradient background and one accent color for the
        // buttons and the top-ten label. Any other id leaves the screen unchanged.
        switch (themeID) {
            case 1:
                setBackgroundMain(ContextCompat.getDrawable(this, R.drawable.gradient_1));
                int color1 = ContextCompat.getColor(this, R.color.fab_color1);
                setFabColor(color1);
                mTopTen.setTextColor(color1);
                break;
            case 2:
                setBackgroundMain(ContextCompat.getDrawable(this, R.drawable.gradient_2));
                int color2 = ContextCompat.getColor(this, R.color.fab_color2);
                setFabColor(color2);
                mTopTen.setTextColor(color2);
                break;
            case 3:
                setBackgroundMain(ContextCompat.getDrawable(this, R.drawable.gradient_3));
                int color3 = ContextCompat.getColor(this, R.color.fab_color3);
                setFabColor(color3);
                mTopTen.setTextColor(color3);
                break;
            case 4:
                setBackgroundMain(ContextCompat.getDrawable(this, R.drawable.gradient_4));
                int color4 = ContextCompat.getColor(this, R.color.fab_color4);
                setFabColor(color4);
                mTopTen.setTextColor(color4);
                break;
        }
    }

    public void startGrav() {
        // Starts the bubble view and makes it visible. stopGrav below is its exact reverse.
        mGravView.start();
        mGravView.setVisibility(View.VISIBLE);
    }

    public void stopGrav() {
        mGravView.stop();
        mGravView.setVisibility(View.GONE);
    }

    public int getCurrentSkinPos() {
        return mCurrentSkin;
    }

    public InfoSkinsDao getSkinDaoInfo() {
        return mSkinDaoInfo;
    }

    public FirebaseFirestore getFireStoreDB() {
        return mFireStoreDB;
    }

    /**
     * The anonymous AsyncTask keeps a reference to the activity; the annotation only silences the
     * lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    @OnClick(R.id.shareSkin)
    void shareClick(final View view) {
        // Nothing happens if the current skin bitmap is not ready yet.
        final Bitmap bmp = getMainSkin();
        if (bmp != null) {
            MakeVibration.make(this);

            final PopupMenu menu = new PopupMenu(this, view);
            // Wrapping the popup's menu in MenuPopupHelper lets its items show icons, which the
            // plain PopupMenu does not draw.
            final MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) menu.getMenu(), view);
            menuHelper.setForceShowIcon(true);

            new AsyncTask<Bitmap, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Bitmap... params) {
                    // Rendering runs off the UI thread. The front body render and the second
                    // render are drawn over each other into one preview image.
                    Bitmap body = SkinRender.renderBodyFront(params[0]);
                    Bitmap back = SkinRender.renderBackFront(params[0]);
                    return SkinRender.overlay(body, back);
                }

                @Override
                protected void onPostExecute(final Bitmap result) {
                    // Item 1 shares the rendered preview and item 2 shares the raw skin bitmap.
                    // Both read mCurrentSkin and mCurrentName when the item is tapped, not when
                    // the menu was built.
                    MenuItem item1 = menu.getMenu().add(0, 1, 1,
                            MainActivity.this.getString(R.string.preview_share)).setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    MinecraftUtils.shareSkin(MainActivity.this, result, mCurrentSkin, mCurrentName);
                                    return false;
                                }
                            });
                    MenuItem item2 = menu.getMenu().add(0, 2, 2,
                            MainActivity.this.getString(R.string.skin_share)).setOnMenuItemClickListener(
                            new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    MinecraftUtils.shareSkin(MainActivity.this, bmp, mCurrentSkin, mCurrentName);
                                    return false;
                                }
                            });

                    item1.setIcon(new BitmapDrawable(getResources(), result));
                    item2.setIcon(new BitmapDrawable(getResources(), bmp));
                    super.onPostExecute(result);

                    // The menu is shown only after both icons exist. The check keeps a second show
                    // from happening if the helper is already on screen.
                    if (!menuHelper.isShowing()) {
                        menuHelper.show();
                    }
                }
            }.execute(bmp);
        }
    }

    @OnClick(R.id.openSkin)
    void openSkin(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final EditText edittext = new EditText(this);
        // Restricts the keyboard to digits. The parse below still guards against any text it
        // cannot turn into an int.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder.setTitle(getString(R.string.openskin_title));
        builder.setMessage(getString(R.string.openskin_full));
        builder.setView(edittext);
        builder.setPositiveButton(getString(R.string.alert_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int pos = 0;
                        // Empty input shows the error toast and stops there. The dialog still
                        // closes because this is a standard positive button.
                        if (edittext.getText().toString().length() < 1) {
                            Toast toast = Toast.makeText(MainActivity.this, R.string.alert_error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        try {
                            // Input too large for an int, such as "99999999999", throws here and
                            // gets the same error toast.
                            pos = Integer.valueOf(edittext.getText().toString());
                        } catch (NumberFormatException ex) {
                            Toast toast = Toast.makeText(MainActivity.this, R.string.alert_error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Only 0 through MyConfig.MAXSKINS is accepted. For example, "12" hides
                        // the keyboard and jumps to skin 12 through openSkin(int).
                        if (pos >= 0 && pos <= MyConfig.MAXSKINS) {
                            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                            openSkin(pos);
                        } else {
                            Toast toast = Toast.makeText(MainActivity.this, R.string.alert_error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.alert_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        builder.show();
    }

    @OnClick(R.id.fabRandom)
    void randomClick(View view) {
        // The random index is handed to the same jump path as the number dialog.
        openSkin(Randomer.getRandomFrom(0, MyConfig.MAXSKINS));
    }

    @OnClick(R.id.fabDownload)
    void downloadButtons(View view) {
        // Without storage permission, this only asks for it and returns. The user must tap again
        // after granting.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            RequestPermission.requestWriteExternalStorage(this);
            return;
        }

        Bitmap test = getMainSkin();
        if (test != null) {
            // The download counter is updated only the first time per skin on this device. After
            // that, getIsDownload() stays true unless a failed transaction resets it.
            final InfoSkins infoSkins = mSkinDaoInfo.queryBuilder().where(InfoSkinsDao.Properties.Id.eq((long) mCurrentSkin)).unique();
            // Action before
            if (!infoSkins.getIsDownload()) {
                // The old count and index are captured before the asynchronous transaction, so the
                // failure path can restore the count.
                final int lastD = infoSkins.getD();
                final int ID = mCurrentSkin;
                final DocumentReference sfDocRef = mFireStoreDB.collection("skins_data").document(String.valueOf(mCurrentSkin));

                // The transaction reads skins_data/<index> and increments its "d" field, returning
                // the new value. If the document is missing, it returns null and creates the
                // document outside the transaction.
                mFireStoreDB.runTransaction(new Transaction.Function<Double>() {
                    // This flag lives in the Function object created for this one tap, so it lasts
                    // across retries of that transaction only.
                    boolean mOnlyOneSet = false;

                    @Override
                    public Double apply(Transaction transaction)
                            throws FirebaseFirestoreException {
                        DocumentSnapshot snapshot = transaction.get(sfDocRef);

                        if (snapshot.exists()) { // проверка на наличие документа в базе, если его нет - создаем сами
                            // For example, a stored d of 41 becomes 42. That value is both written
                            // and returned to the success listener.
                            double newDownloads = snapshot.getDouble("d") + 1;
                            transaction.update(sfDocRef, "d", newDownloads);
                            return newDownloads;
                        } else {
                            // the transaction function may run more than once, create the document only once
                            if (!mOnlyOneSet) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("l", 0);
                                data.put("d", 0);
                                // This write is a separate set call, not part of the transaction,
                                // so it is not committed together with the transaction's own
                                // writes.
                                mFireStoreDB.collection("skins_data").document(String.valueOf(ID)).set(data);
                                mOnlyOneSet = true;
                            }

                            return null;
                        }
                    }
                }).addOnSuccessListener(new OnSuccessListener<Double>() {
                    @Override
                    public void onSuccess(Double newDownloads) {
                        Log.e("214", "Transaction success!");

                        // A null result, from a newly created document, keeps the local count
                        // unchanged but still marks the skin as downloaded.
                        if (newDownloads != null) {
                            infoSkins.setD(newDownloads.intValue());
                        }
                        infoSkins.setIsDownload(true);
                        mSkinDaoInfo.insertOrReplaceInTx(infoSkins);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // не отмечаем сохраненные скины
                        infoSkins.setIsDownload(false);
                        // On failure, the skin is marked as not downloaded and the count captured
                        // before the transaction is restored, so the next tap tries again.
                        infoSkins.setD(lastD);
                        mSkinDaoInfo.insertOrReplace(infoSkins);
                    }
                });
            }

            // Action after
            // show fragment with skin
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After one second, the install fragment is added with the skin as Base64 text
                    // and its name. This is skipped if an "install" fragment already exists or the
                    // bitmap has gone null.
                    if (getSupportFragmentManager().findFragmentByTag("install") == null) {
                        if (getMainSkin() != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Fragment fragment = InstallFragment.newInstance(
                                    Base64Util.encodeBase64(getMainSkin()), mCurrentName);
                            transaction.add(fragment, "install");
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }, 1000);

            // The burst colors are chosen by the stored theme id. Any id outside 1 to 4 leaves an
            // empty array.
            int currentThemeID = MyApp.getSharedPreferences().getInt("current_background", 1);
            SmallBang smallTheme = SmallBang.attach2Window(this);
            int[] themes = new int[0];
            switch(currentThemeID) {
                case 1:
                    themes = new int[] {
                            0xffb57780,
                            0xffb57780,
                            0xff2b9df2,
                            0x0fb57780,
                            0xffe097ca,
                            0xffcaacc6,
                            0xffc5a5fc,
                            0xfff5bc16,
                            0xfff2dfc8,
                            0xffe1be8e,
                            0xffc8c79d
                    };
                    break;
                case 2:
                    themes = new int[]{
                            0xff26517c,
                            0xff26517c,
                            0xff2b9df2,
                            0x0f26517c,
                            0xffe097ca,
                            0xffcaacc6,
                            0xffc5a5fc,
                            0xfff5bc16,
                            0xfff2dfc8,
                            0xffe1be8e,
                            0xffc8c79d
                    };
                    break;
                case 3:
                    themes = new int[]{
                            0xff207f60,
                            0xff207f60,
                            0xff2b9df2,
                            0x0f207f60,
                            0xffe097ca,
                            0xffcaacc6,
                            0xffc5a5fc,
                            0xfff5bc16,
                            0xfff2dfc8,
                            0xffe1be8e,
                            0xffc8c79d
                    };
                    break;
                case 4:
                    themes = new int[] {
                            0xffbf8630,
                            0xffbf8630,
                            0xff2b9df2,
                            0x0fbf8630,
                            0xffe097ca,
                            0xffcaacc6,
                            0xffc5a5fc,
                            0xfff5bc16,
                            0xfff2dfc8,
                            0xffe1be8e,
                            0xffc8c79d
                    };
                    break;
            }
            smallTheme.setColors(themes);
            // The particle burst plays from the tapped button at once, while the transaction and
            // the install fragment are still pending.
            smallTheme.bang(view);

            // Two seconds after the first download tap, a tooltip points at the download button.
            // Tapping it hides it, stores "install_skin" as true and opens the instruction
            // fragment, so it is never shown again.
            if (!MyApp.getSharedPreferences().getBoolean("install_skin", false)) {
                if (!checkInstall) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewTooltip
                                    .on(MainActivity.this, mDownload)
                                    .corner(30)
                                    .autoHide(false, 10)
                                    .color(Color.parseColor("#95000000"))
                                    .position(ViewTooltip.Position.TOP)
                                    .text(getString(R.string.how_install))
                                    .textColor(Color.WHITE)
                                    .show()
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            v.setVisibility(View.GONE);
                                            SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                                            editor.putBoolean("install_skin", true);
                                            editor.apply();
                                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            Fragment fragment = new InstructionFragment();
                                            transaction.add(fragment, "instr");
                                            transaction.commitAllowingStateLoss();
                                        }
                                    });
                        }
                    }, 2000);
                    // Set as soon as the tooltip is scheduled, so repeated taps within the two
                    // seconds do not queue more tooltips.
                    checkInstall = true;
                }
            }

            // Two seconds after a download, an interstitial is shown if one is loaded. Otherwise
            // the call falls back to InitAd. Nothing is shown once the activity is finishing.
            if (!mBuy) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {

                        } else {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                InitAd.getInstance().onDownloadWithoutDelay(MainActivity.this);
                            }
                        }
                    }
                }, 2_000);
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.topTen)
    void clickTopTen() {
        // Like the other dialogs here, the fragment is added without a container view, so it is
        // expected to show itself as a dialog.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new TopTenFragment();
        transaction.add(fragment, "topten");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.fab3D)
    void fullSkinButton(View view) {
        // The 3D view opens only when the skin bitmap is ready. The skin is passed as Base64 so it
        // can travel in the fragment's arguments.
        Bitmap test = getMainSkin();
        if (test != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = FullSkins.newInstance(
                    Base64Util.encodeBase64(getMainSkin()));
            transaction.add(fragment, "fullskin");
            transaction.commitAllowingStateLoss();

            // Same ad logic as after a download, but with a 1.5 second delay.
            if (!mBuy) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {

                        } else {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                InitAd.getInstance().onDownloadWithoutDelay(MainActivity.this);
                            }
                        }
                    }
                }, 1_500);
            }
        }
    }

    @OnClick(R.id.removeAds)
    void removeAds() {
        // Starts the purchase flow. Its result comes back through onActivityResult and the
        // CheckPurchase callbacks set up in onCreate.
        mPurchase.BuyItem();
    }

    @OnClick(R.id.settings)
    void openSettings() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Opens the same theme chooser as on launch, whatever "show_theme" says.
        Fragment fragment = new ChooseTheme();
        transaction.add(fragment, "choosetheme");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.fabEdit)
    void editButton() {
        try {
            // Sends the current skin as Base64 to whichever activity handles this custom action.
            // Without such an activity, startActivity throws and the catch offers a store page for
            // the editor package instead.
            Intent code = new Intent("com.norlavik.skineditorforminecraftpe.Skins");
            code.putExtra("from_other_app_intent", true);
            code.putExtra("from_other_b64", Base64Util.encodeBase64(getMainSkin()));
            code.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(code);
            MakeVibration.make(this);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Install Skin Editor")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ShowOnMarket.show(MainActivity.this, "com.norlavik.skineditorforminecraftpe");
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

            // The dialog's buttons exist only after show(), so the positive button is recolored
            // here. The try keeps a missing button from crashing the screen.
            try {
                dialog.findViewById(android.R.id.button1).setBackgroundResource(R.color.blue);
                ((Button) dialog.findViewById(android.R.id.button1)).setTextColor(Color.WHITE);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
    
    private void enableGuideHold(View view, long duration, float scale) {
        // Animates scaleX and scaleY together from their current values to the target. REVERSE
        // with INFINITE repeats makes the view grow and shrink without end. For example, 1.0 grows
        // to 1.3 over the duration and then shrinks back.
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", scale),
                PropertyValuesHolder.ofFloat("scaleY", scale));
        scaleDown.setDuration(duration);

        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown.start();
    }

    public void disableGuideHold() {
        // Does anything only the first time. Later calls find "guide_help" already true and return
        // without touching the view or the animation.
        if (!MyApp.getSharedPreferences().getBoolean("guide_help", false)) {
            SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
            editor.putBoolean("guide_help", true);
            editor.apply();

            guideHold.setVisibility(View.GONE);

            if (scaleDown != null) {
                // end() jumps the animation to its final values and cancel() stops it. Since the
                // view is already GONE, the final scale is never seen.
                scaleDown.end();
                scaleDown.cancel();
            }
        }
    }
}
