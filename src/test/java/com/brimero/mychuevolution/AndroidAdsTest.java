/*
 * Robolectric tests of AndroidLauncher's ads: the banner view, interstitial and rewarded ads, the
 * hide-ads setting and the consent form. setUp resets the static flags the assertions read,
 * because statics on AndroidLauncher, PrefManager and MainActivity carry over from one test to the
 * next. Tests build the activity with launch and find the banner with banner. Posted ad callbacks
 * run only when idle drains the main looper, so an assertion made before idle sees the state from
 * before those callbacks.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brimero.mychuevolution.managers.PrefManager;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdsTest {

    @Before
    public void setUp() {
        // UNKNOWN makes each launch open the consent form, which the consent test relies on.
        AndroidLauncher.userConsentStatus = ConsentStatus.UNKNOWN;
        PrefManager.hideAds = false;
        MainActivity.interstitialClosed = false;
        MainActivity.rewardedVideoWatched = false;
        MainActivity.rewardedVideoClosed = false;
        MainActivity.rewardedVideoOpened = false;
    }

    private static AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static AdView banner(AndroidLauncher launcher) {
        // The banner is expected as a direct child of the first view under the content root; null
        // means it was never attached.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AdView) return (AdView) layout.getChildAt(i);
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerIsAttachedLoadedShownAndHidden() {
        AndroidLauncher launcher = launch();
        AdView banner = banner(launcher);
        // The content description holds the ad unit id, prefixed by the request type. The
        // non-personalized variant is checked in the consent test.
        assertEquals("Ad ca-app-pub-3940256099942544/6300978111", banner.getContentDescription());
        // A loaded but not yet shown banner is INVISIBLE, while hiding it later sets GONE, so the
        // two states can be told apart.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        launcher.showAdmobBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        launcher.hideAdmobBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void offlineAtLaunchTheBannerStaysDetached() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network before the activity is built, the launcher's network check fails
        // and the banner is never attached.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AndroidLauncher launcher = launch();
        assertNull(banner(launcher));
        // No banner exists here, so this call only has to return without throwing.
        launcher.showAdmobBanner();
    }

    @Test
    public void interstitialHidesTheBannerAndReportsItsDismissal() {
        AndroidLauncher launcher = launch();
        launcher.showAdmobBanner();
        launcher.preloadInterstitial();
        // Idling lets the interstitial's load callback run, so the next show has a loaded ad to
        // display.
        idle();

        launcher.showInterstital();
        assertEquals(View.GONE, banner(launcher).getVisibility());
        assertFalse(MainActivity.interstitialClosed);
        // The dismissal is reported through the main looper, so interstitialClosed flips only
        // after this idle.
        idle();
        assertTrue(MainActivity.interstitialClosed);

        // Used up: the next call only loads another one, so the banner stays up.
        launcher.showAdmobBanner();
        launcher.showInterstital();
        assertEquals(View.VISIBLE, banner(launcher).getVisibility());
    }

    @Test
    public void rewardedVideoGrantsItsRewardAndLoadsTheNext() {
        AndroidLauncher launcher = launch();
        // Unlike the create-only launch in noRewardedAdReadyShowsNothing, setup has let the load's
        // answer through, so an ad is ready.
        assertTrue(launcher.isRewardedVideoAdAvailable());

        launcher.showRewardedVideoAd();
        // Opened is reported during the show call itself; watched and closed arrive only after
        // idle.
        assertTrue(MainActivity.rewardedVideoOpened);
        idle();
        assertTrue(MainActivity.rewardedVideoWatched);
        assertTrue(MainActivity.rewardedVideoClosed);
        assertTrue(launcher.isRewardedVideoAdAvailable());
    }

    @Test
    public void noRewardedAdReadyShowsNothing() {
        // create without the rest of setup leaves the load's answer queued on the looper.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        // The load answers through the main looper, which has not run yet.
        assertFalse(launcher.isRewardedVideoAdAvailable());
        launcher.showRewardedVideoAd();
        idle();
        assertFalse(MainActivity.rewardedVideoOpened);
        assertFalse(MainActivity.rewardedVideoWatched);
    }

    @Test
    public void hiddenAdsShowNothing() {
        AndroidLauncher launcher = launch();
        // Set after launch, so the test covers the check made when an ad is about to be shown, not
        // a check made at start.
        PrefManager.hideAds = true;
        launcher.showAdmobBanner();
        launcher.showInterstital();
        idle();
        assertEquals(View.INVISIBLE, banner(launcher).getVisibility());
        assertFalse(MainActivity.interstitialClosed);
    }

    @Test
    public void consentChoiceIsKeptAndLaterRequestsAreNonPersonalized() {
        launch();
        // Unknown status: the form opens at start.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button is the non-personalized choice.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The choice holds at once, not only from the next launch.
        assertEquals(ConsentStatus.NON_PERSONALIZED, AndroidLauncher.userConsentStatus);

        // After the reset, a null latest dialog below proves the second launch opened no form.
        ShadowAlertDialog.reset();
        launch();
        assertEquals(ConsentStatus.NON_PERSONALIZED, AndroidLauncher.userConsentStatus);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AndroidLauncher launcher = launch();
        assertEquals("Non-personalized ad ca-app-pub-3940256099942544/6300978111", banner(launcher).getContentDescription());
        // GameHarness.field reads private fields by name: the helper's rewarded-ad wrapper, then
        // the AdRequest it built.
        AdRequest rewarded = GameHarness.field(GameHarness.field(launcher.adHelper, "admobRewardedAd"), "request");
        // An "npa" extra of "1" on the AdMob network extras marks the request as non-personalized.
        assertEquals("1", rewarded.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The GDPR button opens the form again.
        launcher.showAdsConsentForm();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
