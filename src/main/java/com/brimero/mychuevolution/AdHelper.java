/*
 * Wraps the Google Mobile Ads SDK for one activity: a banner, one interstitial and one rewarded
 * ad. The constructor initializes the SDK, builds the hidden banner and starts both full-screen
 * loads. The launcher then attaches the banner with setAdMobBannerView and forwards its lifecycle
 * calls here. Each held ad lives in a field that load callbacks fill and dismiss or failure
 * callbacks clear, so a null field means there is nothing to show. Results reach the game only
 * through static flags on MainActivity, and every request follows the consent status kept on
 * AndroidLauncher.
 */
package com.brimero.mychuevolution;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brimero.mychuevolution.managers.PrefManager;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdHelper {

    AndroidUtils utils = AndroidUtils.getInst();
    Activity activity;

    /**
     * Created once in initAdMob and kept for the activity's life; the lifecycle, show and hide
     * methods check it for null before use.
     */
    private AdView adView = null;
    /**
     * Holds a loaded interstitial until it is dismissed or fails to show; null means
     * showAdmobInterstitial must start a new load instead of showing.
     */
    private InterstitialAd admobInterstitial = null;

    /**
     * Filled by the rewarded load callback and cleared on dismissal or show failure;
     * isRewardedVideoAdAvailable reports exactly whether this field is non-null.
     */
    private RewardedAd admobRewardedAd = null;
    boolean admobRewardedAdAvailable = false;
    /**
     * True from the start of a rewarded load until either load callback runs; preloadRewarded
     * checks it so a second load is not started while one is pending.
     */
    private boolean isLoading;

    public AdHelper(Activity activity) {
        this.activity = activity;
        // Loads begin right here, so constructing the helper already sends the first interstitial
        // and rewarded requests.
        initAdMob();
    }

    public void initAdMob() {

        // The completion listener is empty; the loads below are issued without waiting for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // Stays invisible, even once loaded, until showAdmobBanner makes it visible.
        adView.setVisibility(View.INVISIBLE);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));

        loadInterstitialAd();
        loadAdmobRewardedAd();
    }

    public void setAdMobBannerView(RelativeLayout layout) {
        // Full width, own height, pinned to the top-left of the parent, so the banner overlays the
        // top of the game view added earlier.
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout.addView(adView, adViewParams);

        // Sets the layout as the activity's content, so the caller does not set it again itself.
        activity.setContentView(layout);

        // The banner loads only after it is attached, and it still stays invisible until
        // showAdmobBanner.
        adView.loadAd(buildAdRequest());
    }

    private AdRequest buildAdRequest() {
        // Consent is read per request. For example, once the form stores NON_PERSONALIZED, the
        // next banner, interstitial or rewarded request carries npa=1, while requests built
        // earlier, including any made while the status is still UNKNOWN, go out without the extra.
        if (AndroidLauncher.userConsentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return new AdRequest.Builder().build();
    }

    private void loadInterstitialAd() {
        String interstitialAdUnitId = activity.getString(R.string.admob_interstitial_id);
        InterstitialAd.load(activity, interstitialAdUnitId, buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Storing the ad here is what lets showAdmobInterstitial show it later;
                        // the full-screen callback is attached before any show can happen.
                        admobInterstitial = interstitialAd;
                        showToast("Interstitial onAdLoaded()", Toast.LENGTH_SHORT);

                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                admobInterstitial = null;
                                // The cleared field is not refilled here; the next showInterstital
                                // or preloadInterstitial starts the new load. The flag tells the
                                // game that the ad has closed.
                                MainActivity.interstitialClosed = true;
                                showToast("The ad was dismissed", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                admobInterstitial = null;
                                showToast("The ad failed to show", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                showToast("The Interstitial ad was shown", Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        admobInterstitial = null;
                        // Domain, code and message are joined only for the debug toast; nothing
                        // retries the load from here.
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        showToast("onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Does nothing while an ad is held. Uses the same consent rule as the banner.
     */
    private void loadAdmobRewardedAd() {
        if (admobRewardedAd == null) {
            // Set before the asynchronous load starts, so a preloadRewarded call arriving
            // meanwhile sees a load in progress.
            isLoading = true;
            String rewardedAdUnitId = activity.getString(R.string.rewarded_video_adunit_id);
            RewardedAd.load(activity, rewardedAdUnitId, buildAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Handle the error.
                    admobRewardedAd = null;
                    isLoading = false;
                    showToast("onAdFailedToLoad", Toast.LENGTH_SHORT);
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    admobRewardedAd = rewardedAd;
                    isLoading = false;
                    showToast("onAdLoaded", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    private void showAdmobInterstitial() {
        // With no ad held, this call shows nothing and only starts a load, so the game sees an ad
        // on a later call, not this one.
        if (admobInterstitial != null) {
            showToast("Show Interstitial ad", Toast.LENGTH_SHORT);
            admobInterstitial.show(activity);
        } else {
            showToast("Interstitial ad not loaded, load again", Toast.LENGTH_SHORT);
            loadInterstitialAd();
        }
    }

    /**
     * Called by the launcher before the activity's own onPause, so the banner pauses first;
     * onResumeAfter resumes it after the activity, mirroring that order.
     */
    public void onPauseBefore() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onPauseAfter() {
    }

    public void onResumeBefore() {
    }

    public void onResumeAfter() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner before the activity itself is destroyed.
     */
    public void onDestroyBefore() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void showAdmobBanner() {
        // The hideAds preference suppresses the banner here and interstitials in showInterstital,
        // but showRewardedVideoAd does not check it.
        if (adView != null && !PrefManager.hideAds) {
            try {
                // View changes must run on the UI thread; runOnUiThread runs the Runnable at once
                // when already on it and posts it otherwise, so calls from the game thread work.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setEnabled(true);
                        adView.setBackgroundColor(Color.BLACK);
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
            }
            showToast("showAdmobBanner", Toast.LENGTH_SHORT);
        }
    }

    public void hideAdmobBanner() {
        if (adView != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setEnabled(false);
                        // GONE rather than the initial INVISIBLE, so the banner also stops taking
                        // layout space until shown again.
                        adView.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void showInterstital() {
        if (!PrefManager.hideAds) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is hidden only when an ad is ready; otherwise
                        // showAdmobInterstitial starts a load and the banner stays as it is.
                        if (admobInterstitial != null) {
                            hideAdmobBanner();
                        }
                        showAdmobInterstitial();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void showRewardedVideoAd() {
        // No load is triggered here; callers can check isRewardedVideoAdAvailable first.
        if (admobRewardedAd == null) {
            showToast("The rewarded ad wasn't ready yet.", Toast.LENGTH_SHORT);
            return;
        }

        // The callback is set on every show because the ad object changes after each dismissal,
        // and it drives the MainActivity flags: opened on show, closed on dismiss.
        admobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                showToast("Rewarded: onAdShowed", Toast.LENGTH_SHORT);
                MainActivity.rewardedVideoClosed = false;
                MainActivity.rewardedVideoOpened = true;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                admobRewardedAd = null;
                showToast("onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                admobRewardedAd = null;
                showToast("onAdDismissedFullScreenContent", Toast.LENGTH_SHORT);
                // Dismissal immediately starts the next rewarded load, so a fresh ad can be ready
                // for the next request; closed is set after that load is started.
                loadAdmobRewardedAd();
                MainActivity.rewardedVideoClosed = true;
            }
        });

        hideAdmobBanner();
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reward flag is set only from this listener, so a user who closes the ad
                    // early produces rewardedVideoClosed without rewardedVideoWatched.
                    admobRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            showToast("The user earned the reward", Toast.LENGTH_SHORT);
                            MainActivity.rewardedVideoWatched = true;
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    public boolean isRewardedVideoAdAvailable() {
        return admobRewardedAd != null;
    }

    public void preloadInterstitial() {
        // Skips when an interstitial is already held, so repeated calls do not replace a loaded
        // ad.
        if (!PrefManager.hideAds && admobInterstitial == null) {
            showToast("preloadInterstitial", Toast.LENGTH_SHORT);
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void preloadRewarded() {
        if (admobRewardedAd == null && !isLoading) {
            showToast("preloadRewardedAd", Toast.LENGTH_SHORT);
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdmobRewardedAd();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private void showToast(CharSequence toastMessage, int toastDuration) {
        // Debug-only: with MainActivity.DEBUG false, every status toast in this class is silent.
        if (MainActivity.DEBUG) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, toastMessage, toastDuration).show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
