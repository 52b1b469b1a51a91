/*
 * Stand-in for the Google Mobile Ads banner: a plain view. A loaded banner describes its ad, which
 * is non-personalized when the request carries "npa" = "1" for AdMob.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumWidth(adSize.getWidth());
        setMinimumHeight(adSize.getHeight());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        final boolean nonPersonalized = extras != null && "1".equals(extras.getString("npa"));
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                setContentDescription((nonPersonalized ? "Non-personalized ad " : "Ad ") + adUnitId);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
