// Stand-in for Google's in-app billing helper (the Play store is not served here): it answers
// unpaid. Nothing is owned and no purchase completes unless a test calls setOwnedForTest.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static String sOwnedSku;

    private int mRequestCode;
    private String mPurchasingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    public static class IabResult {
        private final int mResponse;

        IabResult(int response) {
            mResponse = response;
        }

        public boolean isSuccess() {
            return mResponse == BILLING_RESPONSE_RESULT_OK;
        }
    }

    public static class Inventory {
        public boolean hasPurchase(String sku) {
            return sku.equals(sOwnedSku);
        }
    }

    /** For tests only: from now on sku counts as owned and its purchase completes; null owns nothing. */
    public static void setOwnedForTest(String sku) {
        sOwnedSku = sku;
    }

    /** Calls back at once with success. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
    }

    /** Calls back at once; only the sku set by setOwnedForTest is owned. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory());
    }

    /**
     * Starts a purchase flow. There is no store screen: its answer (paid only for the sku set by
     * setOwnedForTest, cancelled otherwise) is posted to the main looper as an activity result.
     */
    public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        final int resultCode = new Inventory().hasPurchase(sku) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, null);
            }
        });
    }

    /** Finishes the pending purchase flow with this request code; false for any other result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        boolean paid = resultCode == Activity.RESULT_OK && new Inventory().hasPurchase(mPurchasingSku);
        listener.onIabPurchaseFinished(new IabResult(paid ? BILLING_RESPONSE_RESULT_OK : IABHELPER_USER_CANCELLED));
        return true;
    }
}
