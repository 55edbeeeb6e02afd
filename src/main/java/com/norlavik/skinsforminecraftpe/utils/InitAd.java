/*
 * Wraps interstitial ad display behind a static, once-initialized holder. initialize must run
 * before getInstance, which otherwise throws. Only the first call takes effect, so a later
 * disableAd value is ignored. onDownload shows an interstitial after 2.5 seconds and
 * onDownloadWithoutDelay shows one at once. showAd shows one only after enough calls. Each path
 * does nothing when ads are disabled or no interstitial is loaded, and each show increments
 * count_showAd.
 */
package com.norlavik.skinsforminecraftpe.utils;

import android.app.Activity;
import android.os.Handler;

import com.appodeal.ads.Appodeal;

public class InitAd {

    private static int CountAd;
    private static final long TIME_TO_SHOW_AD = 1000;
    private static boolean DISABLE_AD = false;
    private static InitAd instance;
    private static int count_showAd = 0;

    public static void initialize(Activity activity, boolean disableAd) {
        if (instance == null) {
            instance = new InitAd();
            DISABLE_AD = disableAd;
            if (!DISABLE_AD)
                Appodeal.initialize(activity, "YOUR_APPODEAL_APP_KEY",
                        Appodeal.INTERSTITIAL | Appodeal.BANNER);
        }
    }

    public static InitAd getInstance() {
        if (instance == null)
            throw new RuntimeException("Please, use InitAd");
        return instance;
    }

    public void onDownload(final Activity activity) {
        if (!DISABLE_AD) {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                // new Handler() binds to the calling thread's Looper, so these methods must be
                // called from a thread that has one, such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                        count_showAd++;
                    }
                }, 2500);
            }
        }
    }

    public void onDownloadWithoutDelay(final Activity activity) {
        if (!DISABLE_AD) {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(activity, Appodeal.INTERSTITIAL);
                count_showAd++;
            }
        }
    }

    public void showAd(final Activity activity) {
        if (!DISABLE_AD) {
            // The threshold is redrawn from 14 to 23 on every call, and CountAd grows only while
            // no ad is shown. Once CountAd reaches 24 it beats any threshold, and the next call
            // shows an ad if one is loaded.
            if (CountAd > Randomer.getRandomFrom(14, 23) && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                // The counter resets when the show is scheduled, not when it runs.
                CountAd = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                        count_showAd++;
                    }
                }, TIME_TO_SHOW_AD);
            } else
                CountAd++;
        }
    }

    public int getCurrentShowedAd() {
        return count_showAd;
    }
}
