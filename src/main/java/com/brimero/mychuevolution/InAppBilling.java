/*
 * Connects the game to Google Play in-app billing through IabHelper for five products. onCreate
 * starts an asynchronous setup; when it succeeds, it registers a receiver for purchase updates
 * and, if a network is available, queries the inventory together with the product prices.
 * Inventory results write price strings into Globals and reapply or consume owned items, which
 * updates PrefManager flags and balances. The onPurchase methods start a purchase flow once setup
 * is done, and the consume listener credits gems or coins and sets Globals.newInAppPurchase.
 * onDestroy sets mHelper to null, which each listener checks so that it can stop early.
 */
package com.brimero.mychuevolution;

import android.app.Activity;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.util.IabBroadcastReceiver;
import com.brimero.mychuevolution.util.IabHelper;
import com.brimero.mychuevolution.util.IabResult;
import com.brimero.mychuevolution.util.Inventory;
import com.brimero.mychuevolution.util.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IabBroadcastListener lets the receiver registered in onCreate call
 * receivedBroadcast on this object.
 */
public class InAppBilling implements IabBroadcastReceiver.IabBroadcastListener{

    /**
     * Singleton that receives the formatted price strings shown by the game's store screens.
     */
    Globals globals = Globals.getInst();

    // Debug tag, for logging
    static String TAG = "CHU";

    // The helper object
    IabHelper mHelper;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Each product id is passed to getSkuDetails, getPurchase and launchPurchaseFlow. The code
     * here never consumes the coin booster, so it stays owned. The other four are consumed after
     * purchase, and a consumed item can be bought again on Google Play.
     */
    static final String SKU_COIN_BOOSTER = "com.brimero.mychuevolution.inapp.coinbooster";
    static final String SKU_STARTER_PACK_ONE_TIME = "com.brimero.mychuevolution.inapp.starterpack";
    static final String SKU_GEMS_PACK_30 = "com.brimero.mychuevolution.inapp.30gempack";
    static final String SKU_GEMS_PACK_200 = "com.brimero.mychuevolution.inapp.200gempack";
    static final String SKU_GEMS_PACK_500 = "com.brimero.mychuevolution.inapp.500gempack";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10005;

    /**
     * Assigned in onCreate and used for toasts, receiver registration and launching purchase
     * flows, so onCreate must run before any other method here.
     */
    Activity mActivity;

    /**
     * Entry point that must be called before any purchase method. pStringAppBubKey is handed to
     * IabHelper as its public key, and nothing billing-related works until the asynchronous setup
     * below reports success.
     */
    public void onCreate(Activity pActivity, String pStringAppBubKey) {


        mActivity = pActivity;


        // Create a new IabHelper with the Context and the public key.
        message("Creating IAB helper.");
        // The application context is used so the helper does not hold on to the activity itself.
        mHelper = new IabHelper(mActivity.getApplicationContext(), pStringAppBubKey);



        // enable debug logging only in debug builds
        mHelper.enableDebugLogging(MainActivity.DEBUG);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        log("Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {


                // On failure this returns before the receiver is created, so mBroadcastReceiver
                // stays null and onDestroy skips unregistering it.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    log("Problem setting up in-app billing: " + result);
                    message("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Dynamically register for broadcast messages about updated purchases.
                // The receiver must be registered after IabHelper is setup,
                // but before the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(InAppBilling.this);
                // The Play Store sends this action when purchases change, which leads to
                // receivedBroadcast and a fresh inventory query.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                mActivity.registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                log("Setup successful. Querying inventory.");
                    message("Setup successful.");
                    // Without a network the query is skipped entirely, so the price fields in
                    // Globals keep whatever values they already had.
                    if (AndroidUtils.getInst().isNetworkAvailable(mActivity)){
                        message("Internet is On. Querying inventory.");
                        try {

                            // Listing the five products makes the query also return their
                            // SkuDetails, which is where the prices come from. The leading true
                            // asks for those details, and the null means no subscription ids are
                            // queried.
                            List<String> additionalSkuList = new ArrayList<String>();
                            additionalSkuList.add(SKU_COIN_BOOSTER);
                            additionalSkuList.add(SKU_GEMS_PACK_30);
                            additionalSkuList.add(SKU_GEMS_PACK_200);
                            additionalSkuList.add(SKU_GEMS_PACK_500);
                            additionalSkuList.add(SKU_STARTER_PACK_ONE_TIME);
                            // IabHelper allows one asynchronous operation at a time and throws if
                            // another is running. In that case only a debug toast appears and no
                            // inventory is read.
                            mHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            message("Error querying inventory. Another async operation in progress.");
                        }
                    }
                    else
                        message("No internet connection!.");
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Receives the results of both the startup query and the broadcast-triggered query. It
        // refreshes the prices, then handles each owned product in turn.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            log("Query inventory finished.");
            message("Query inventory finished.");


            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                // After a failed query, prices and flags are left unchanged.
                message("Failed to query inventory: " + "Getting data from gamePref" + result);
                return;
            }

            message("Query inventory finished.");


            // Item prices, all shown with the coin booster's currency code
            String currencyCode = " " + inventory.getSkuDetails(SKU_COIN_BOOSTER).getPriceCurrencyCode();
            globals.inAppCoinBoosterPrice = inventory.getSkuDetails(SKU_COIN_BOOSTER).getPrice() + currencyCode;
            globals.inApp30GemsPrice = inventory.getSkuDetails(SKU_GEMS_PACK_30).getPrice() + currencyCode;
            globals.inApp200GemsPrice = inventory.getSkuDetails(SKU_GEMS_PACK_200).getPrice() + currencyCode;
            globals.inApp500GemsPrice = inventory.getSkuDetails(SKU_GEMS_PACK_500).getPrice() + currencyCode;
            globals.inAppStarterPackPrice = inventory.getSkuDetails(SKU_STARTER_PACK_ONE_TIME).getPrice() + currencyCode;
            Purchase coinBoosterPurchase = inventory.getPurchase(SKU_COIN_BOOSTER);
            // Recomputed on every query: the flag is true only while the booster is in the
            // returned inventory. hideAds, by contrast, is only ever set to true here.
            PrefManager.inAppPurchase2xCoinBooster = (coinBoosterPurchase != null && verifyDeveloperPayload(coinBoosterPurchase));
            if (coinBoosterPurchase != null && verifyDeveloperPayload(coinBoosterPurchase)) {
                PrefManager.hideAds = true;
            }
            // A consumable that still appears in the inventory has not been consumed yet. This
            // branch adds 30 gems right away and then starts consumption.
            Purchase gemsPack30Purchase = inventory.getPurchase(SKU_GEMS_PACK_30);
            if  (gemsPack30Purchase != null && verifyDeveloperPayload(gemsPack30Purchase))
            {
                PrefManager.hideAds = true;
                PrefManager.earnGems(30);
                message("We have GEMS PACK 30! Get it!");
                try {
                    // The result arrives in mConsumeFinishedListener.
                    mHelper.consumeAsync(inventory.getPurchase(SKU_GEMS_PACK_30), mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming gems pack 30. Another async operation in progress.");
                }

            }

            Purchase gemsPack200Purchase = inventory.getPurchase(SKU_GEMS_PACK_200);
            if  (gemsPack200Purchase != null && verifyDeveloperPayload(gemsPack200Purchase))
            {
                PrefManager.hideAds = true;
                PrefManager.earnGems(200);
                message("We have GEMS PACK 200! Get it!");
                try {
                    mHelper.consumeAsync(inventory.getPurchase(SKU_GEMS_PACK_200), mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming gems pack 200. Another async operation in progress.");
                }

            }

            Purchase gemsPack500Purchase = inventory.getPurchase(SKU_GEMS_PACK_500);
            if  (gemsPack500Purchase != null && verifyDeveloperPayload(gemsPack500Purchase))
            {
                PrefManager.hideAds = true;
                PrefManager.earnGems(500);
                message("We have GEMS PACK 500! Get it!");
                try {
                    mHelper.consumeAsync(inventory.getPurchase(SKU_GEMS_PACK_500), mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming gems pack 500. Another async operation in progress.");
                }

            }

            Purchase inAppStarterPackPurchase = inventory.getPurchase(SKU_STARTER_PACK_ONE_TIME);
            // The starter pack sets its flag, hides ads, adds 100000 coins and 99 gems, then is
            // consumed like the gem packs.
            if  (inAppStarterPackPurchase != null && verifyDeveloperPayload(inAppStarterPackPurchase))
            {
                PrefManager.inAppPurchaseStarterPack = true;
                PrefManager.hideAds = true;
                PrefManager.earnCoins(100000.0);
                PrefManager.earnGems(99);
                message("We have Starter Pack! Get it!");
                try {
                mHelper.consumeAsync(inventory.getPurchase(SKU_STARTER_PACK_ONE_TIME), mConsumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error consuming gems pack 500. Another async operation in progress.");
            }

            }

        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Runs when a flow started by one of the onPurchase methods ends. Failures stop after
        // logging. On success the coin booster is granted at once, and the four consumables are
        // only passed on to consumption.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            message("Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                log("Error purchasing: " + result);
                message("Error purchasing: " + result);

                return;
            }
            // verifyDeveloperPayload as written returns true, so execution always continues past
            // this check.
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }

            log("Purchase successful.");

            // The coin booster is granted here and written to preferences straight away by
            // saveData. Because it is never consumed, later inventory queries find it and set the
            // flag again.
            if (purchase.getSku().equals(SKU_COIN_BOOSTER)) {
                // bought the coin booster
                message("Thank you for purchasing COIN BOOSTER!");
                PrefManager.inAppPurchase2xCoinBooster = true;
                PrefManager.hideAds = true;
                saveData();
                // Signals the game that a purchase just completed. Value 1 means coin booster, and
                // the consume listener uses 2 to 5 for the other products.
                Globals.newInAppPurchase = 1;

            }

            // No gems are added here. Crediting waits until onConsumeFinished reports a successful
            // consume.
            if (purchase.getSku().equals(SKU_GEMS_PACK_30)) {
                // bought gems pack 30, consume it to grant the gems
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming GEMS PACK 30. Another async operation in progress.");
                }
            }

            if (purchase.getSku().equals(SKU_GEMS_PACK_200)) {
                // bought gems pack 200, consume it to grant the gems
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming GEMS PACK 200. Another async operation in progress.");
                }
            }

            if (purchase.getSku().equals(SKU_GEMS_PACK_500)) {
                // bought gems pack 500, consume it to grant the gems
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming GEMS PACK 500. Another async operation in progress.");
                }
            }

            if (purchase.getSku().equals(SKU_STARTER_PACK_ONE_TIME)) {
                // bought the starter pack, consume it to grant its contents
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    message("Error consuming STARTER PACK. Another async operation in progress.");
                }
            }
            }

    };

    /**
     * Credits a consumable only when its consume succeeded. The nested else chain matches exactly
     * one product. A failed consume, or a product not listed, changes nothing apart from the debug
     * toast.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            message("Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Example: a successful consume of the 200-gem pack fails this test, then matches the
            // next one, which adds 200 gems and sets newInAppPurchase to 3.
            if (result.isSuccess() && purchase.getSku().equals(SKU_GEMS_PACK_30)) {
                // consumed gems pack 30
                PrefManager.hideAds = true;
                PrefManager.earnGems(30);
                Globals.newInAppPurchase = 2;
                message("30 Gems was purchased!.");

            }
            else {
                if (result.isSuccess() && purchase.getSku().equals(SKU_GEMS_PACK_200)) {
                    // consumed gems pack 200
                    PrefManager.hideAds = true;
                    PrefManager.earnGems(200);
                    Globals.newInAppPurchase = 3;
                    message("200 Gems was purchased!.");

                }
                else {
                    if (result.isSuccess() && purchase.getSku().equals(SKU_GEMS_PACK_500)) {
                        // consumed gems pack 500
                        PrefManager.hideAds = true;
                        PrefManager.earnGems(500);
                        Globals.newInAppPurchase = 4;
                        message("500 Gems was purchased!.");

                    }
                    else {
                        // The starter pack branch adds 100000 coins and 99 gems and sets
                        // newInAppPurchase to 5. It shows no toast.
                        if (result.isSuccess() && purchase.getSku().equals(SKU_STARTER_PACK_ONE_TIME)) {
                            // consumed starter pack
                            PrefManager.inAppPurchaseStarterPack = true;
                            PrefManager.hideAds = true;
                            PrefManager.earnCoins(100000.0);
                            PrefManager.earnGems(99);
                            Globals.newInAppPurchase = 5;

                        }

                    }
                }
            }
        }
    };


    /**
     * Shows a short toast only when MainActivity.DEBUG is true, so every user-facing message in
     * this class is silent in release builds.
     */
    void message(String message) {
        if (MainActivity.DEBUG) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

        }
    }


    /** Verifies the developer payload of a purchase; currently accepts every purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        // A null purchase would throw here. The inventory callers test for null before calling.
        p.getDeveloperPayload();

        return true;
    }

    private void log(String pMsg) {
        Log.d(TAG, pMsg);
    }





    /**
     * Passes no product list, unlike the startup query. The results go to the same inventory
     * listener, so owned consumables are credited and consumed just as they are at launch.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            message("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Returns silently if the helper was disposed or setup has not finished, so a tap before setup
     * completes does nothing. The outcome arrives in mPurchaseFinishedListener.
     */
    public void onPurchaseCoinBooster() {
        message("Buy COIN BOOSTER button clicked; Launching purchase flow...");


        // The developer payload is left empty.
        String payload = "";
        if (mHelper == null) return;
        if (mHelper.mSetupDone) {
            try {
                mHelper.launchPurchaseFlow(mActivity, SKU_COIN_BOOSTER, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }



    /**
     * Same flow as the coin booster purchase, for the 30-gem pack. Gems are added only after the
     * later consume succeeds.
     */
    public void onPurchaseGemsPack30() {
        message("Buy Gems Pack 30 button clicked; Launching purchase flow...");


        // The developer payload is left empty.
        String payload = "";
        if (mHelper == null) return;
        if (mHelper.mSetupDone) {
            try {
                mHelper.launchPurchaseFlow(mActivity, SKU_GEMS_PACK_30, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }

    /**
     * Same flow, for the 200-gem pack.
     */
    public void onPurchaseGemsPack200() {
        message("Buy Gems Pack 200 button clicked; Launching purchase flow...");


        // The developer payload is left empty.
        String payload = "";
        if (mHelper == null) return;
        if (mHelper.mSetupDone) {
            try {
                mHelper.launchPurchaseFlow(mActivity, SKU_GEMS_PACK_200, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }

    /**
     * Same flow, for the 500-gem pack.
     */
    public void onPurchaseGemsPack500() {
        message("Buy GEMS PACK 500 button clicked; Launching purchase flow...");


        // The developer payload is left empty.
        String payload = "";
        if (mHelper == null) return;
        if (mHelper.mSetupDone) {
            try {
                mHelper.launchPurchaseFlow(mActivity, SKU_GEMS_PACK_500, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }


    /**
     * Same flow, for the starter pack. Coins and gems are granted only after consumption.
     */
    public void onPurchaseStarterPack() {
        message("Buy STARTER PACK button clicked; Launching purchase flow...");


        // The developer payload is left empty.
        String payload = "";
        if (mHelper == null) return;
        if (mHelper.mSetupDone) {
            try {
                mHelper.launchPurchaseFlow(mActivity, SKU_STARTER_PACK_ONE_TIME, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
                message("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }


    /**
     * Must be called when the activity is destroyed. After it runs, the purchase methods and
     * listeners return early because mHelper is null.
     */
    public void onDestroy() {


        // very important:
        if (mBroadcastReceiver != null) {
            // Only registered after a successful setup, which is why the null check is needed.
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }

        // very important:
        if (mHelper != null) {
            // Lets any running asynchronous operation finish before the helper releases its
            // billing connection. Setting the field to null afterwards is what the listeners' null
            // checks detect.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /**
     * Writes the current PrefManager state to the libGDX preferences named
     * MainActivity.PREFS_NAME. In this class it is called only after a coin booster purchase.
     */
    void saveData() {
        Preferences preference = Gdx.app.getPreferences(MainActivity.PREFS_NAME);

        // Coins are stored as a long via putDouble, so whoever reads them must turn them back with
        // Double.longBitsToDouble.
        putDouble(preference, "coins", PrefManager.getCoins());
        // Gems are stored as a float.
        preference.putFloat("gems", PrefManager.getGems());
        preference.putBoolean("hideAds", PrefManager.hideAds);
        preference.putBoolean("inAppPurchase2xCoinBooster", PrefManager.inAppPurchase2xCoinBooster);
        preference.putBoolean("inAppPurchaseStarterPack", PrefManager.inAppPurchaseStarterPack);


        // Preference changes are only persisted once flush is called.
        preference.flush();
    }

    // Stores a double as the raw bits of a long
    void putDouble(final Preferences prefs, final String key, final double value) {
        // Keeps the double's full precision, which a float preference would lose. For example, 1.0
        // is stored as the long 0x3FF0000000000000.
        prefs.putLong(key, Double.doubleToRawLongBits(value));
    }




}
