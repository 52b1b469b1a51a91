/*
 * Stand-in for the Google Mobile Ads rewarded ad: it loads, shows, grants its reward and is
 * dismissed. It keeps the request it was loaded with, which asks for non-personalized ads when it
 * carries "npa" = "1" for AdMob.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final AdRequest request;
    private FullScreenContentCallback callback;

    private RewardedAd(AdRequest request) {
        this.request = request;
    }

    public static void load(Context context, String adUnitId, final AdRequest request, final RewardedAdLoadCallback loadCallback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new RewardedAd(request));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                rewardListener.onUserEarnedReward(new RewardItem() {
                });
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
