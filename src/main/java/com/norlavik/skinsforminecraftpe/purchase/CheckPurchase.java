package com.norlavik.skinsforminecraftpe.purchase;

import android.app.Activity;

import com.android.vending.billing.IabHelper;

/**
 * Owns the billing helper for one in-app item. On construction it asks whether the item is owned
 * and reports it to CheckIfYouBuyItems; BuyItem starts a purchase that reports success to
 * onProductPurchased. The activity passes its results on through getHelper().
 */
public class CheckPurchase {
    private static final int RC_REQUEST = 10001;

    private final Activity mActivity;
    private final String mSku;
    private final SomeOperations mOperations;
    private final IabHelper mHelper = new IabHelper();

    public interface SomeOperations {
        void onProductPurchased();

        void CheckIfYouBuyItems(boolean yes);
    }

    public CheckPurchase(Activity activity, String sku, SomeOperations operations) {
        mActivity = activity;
        mSku = sku;
        mOperations = operations;
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabHelper.IabResult result) {
                if (result.isSuccess()) {
                    mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabHelper.IabResult result, IabHelper.Inventory inv) {
                            if (result.isSuccess()) {
                                mOperations.CheckIfYouBuyItems(inv.hasPurchase(mSku));
                            }
                        }
                    });
                }
            }
        });
    }

    public void BuyItem() {
        mHelper.launchPurchaseFlow(mActivity, mSku, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabHelper.IabResult result) {
                if (result.isSuccess()) {
                    mOperations.onProductPurchased();
                }
            }
        });
    }

    public IabHelper getHelper() {
        return mHelper;
    }
}
