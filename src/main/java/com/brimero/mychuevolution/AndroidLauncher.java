/*
 * Hosts the libGDX game in an Android activity and serves as the game's bridge to platform
 * features through IActionResolverAndroid. onCreate builds the GL configuration, the consent
 * checker, the ad helper and the game view inside a relative layout, then goes full screen and
 * creates the Play Games helper last. Lifecycle callbacks forward to AdHelper and
 * GoogleClientHelper, and most interface methods are one-line delegations to one of them or to
 * AndroidUtils. The static userConsentStatus is written by GDPR and read by AdHelper whenever it
 * builds an ad request.
 */
package com.brimero.mychuevolution;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.consent.ConsentStatus;

public class AndroidLauncher extends AndroidApplication implements IActionResolverAndroid {

    private static final String TAG = "## My Chu Evolution ##";

    /**
     * Starts as UNKNOWN until the consent update or the consent form sets it; while it is anything
     * but NON_PERSONALIZED, ad requests are built without the npa extra.
     */
    public static ConsentStatus userConsentStatus = ConsentStatus.UNKNOWN;
    AdHelper adHelper;
    GoogleClientHelper googleClientHelper;
    GDPR gdpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // RGBA 8888 colour, a 16-bit depth buffer, no stencil buffer and 2 samples for multisample
        // anti-aliasing.
        cfg.r = 8;
        cfg.g = 8;
        cfg.b = 8;
        cfg.a = 8;
        cfg.depth = 16;
        cfg.stencil = 0;
        cfg.numSamples = 2;

        // GDPR comes first so its consent request is already under way, but its result arrives
        // asynchronously, so the first ad requests from the AdHelper constructor may still see
        // UNKNOWN.
        gdpr = new GDPR(this);
        adHelper = new AdHelper(this);

        RelativeLayout layout = new RelativeLayout(this);
        // Android requires window features to be requested before content is set, and the layout
        // only becomes content below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initializeForView returns the GL surface for the game; it is added first so the banner
        // added later draws on top of it.
        View gameView = initializeForView(new MainActivity(this), cfg);
        layout.addView(gameView);

        // The banner is attached only when a network is present at startup; otherwise it is never
        // added, so it cannot appear for the rest of this activity's life.
        if (AndroidUtils.getInst().isNetworkAvailable(getApplicationContext()))
            adHelper.setAdMobBannerView(layout);
        else
            setContentView(layout);

        // API 30 and up hide the status bar through the insets controller; older versions use the
        // full-screen window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null)
                insetsController.hide(WindowInsets.Type.statusBars());
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            );
        }

        // Created last; onActivityResult, onStop, onResume and onDestroy use it without a null
        // check, while isSignedIn returns false when it is absent.
        googleClientHelper = new GoogleClientHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in results come back here; super is not called, so only GoogleClientHelper sees
        // them.
        googleClientHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Marks the app active in the shared game preferences and flushes at once so the flag
            // is written out; onStop writes false the same way.
            Preferences prefs = Gdx.app.getPreferences(MainActivity.PREFS_NAME);
            prefs.putBoolean("isAndroidAppActive", true);
            prefs.flush();

            // Play Games counts as enabled when the key was never saved.
            PrefManager.googlePlayGames = prefs.getBoolean("googlePlayGames", true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        googleClientHelper.onStop();
        try {
            Preferences prefs = Gdx.app.getPreferences(MainActivity.PREFS_NAME);
            prefs.putBoolean("isAndroidAppActive", false);
            prefs.flush();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // The ad hooks wrap the super call so the banner pauses before the activity and resumes
        // after it.
        adHelper.onPauseBefore();
        super.onPause();
        adHelper.onPauseAfter();
    }

    @Override
    protected void onResume() {
        adHelper.onResumeBefore();
        super.onResume();
        adHelper.onResumeAfter();

        googleClientHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ads and Play Games are torn down before the activity's own destruction.
        adHelper.onDestroyBefore();
        googleClientHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean isSignedIn() {
        if (googleClientHelper == null) return false;
        return googleClientHelper.isSignedIn();
    }

    @Override
    public void signInGooglePlayGame() {
        googleClientHelper.startSignInIntent();
    }

    @Override
    public void signOutFromGooglePlayGame() {
        googleClientHelper.signOut();
    }

    @Override
    public void laodGameProgressFromCloud() {
        googleClientHelper.loadFromSnapshot();
    }

    @Override
    public void saveGameProgressToCloud() {
        googleClientHelper.saveSnapshot();
    }

    @Override
    public void restorePrefsFromSavedGames() {
        googleClientHelper.restorePrefsFromSavedGames();
    }

    @Override
    public int getSavedGamesMaxPetEvolution() {
        return googleClientHelper.getMaxPetEvolution();
    }

    @Override
    public int getSavedGamesGems() {
        return googleClientHelper.getSavedGamesGems();
    }

    @Override
    public double getSavedGamesCoins() {
        return googleClientHelper.getSavedGamesCoins();
    }

    @Override
    public int getSavedGamesTitanCount() {
        return googleClientHelper.getSavedGamesTitanCount();
    }

    @Override
    public void showAdmobBanner() {
        adHelper.showAdmobBanner();
    }

    @Override
    public void hideAdmobBanner() {
        adHelper.hideAdmobBanner();
    }

    @Override
    public void showInterstital() {
        adHelper.showInterstital();
    }

    @Override
    public void showRewardedVideoAd() {
        adHelper.showRewardedVideoAd();
    }

    @Override
    public boolean isRewardedVideoAdAvailable() {
        return adHelper.isRewardedVideoAdAvailable();
    }

    @Override
    public void preloadInterstitial() {
        adHelper.preloadInterstitial();
    }

    @Override
    public void startBackgroundService() {
        // startService returns null when no matching service is found; in that case the start is
        // attempted once more with the same explicit intent.
        if (startService(new Intent(AndroidLauncher.this, NotificationService.class)) == null)
            AndroidLauncher.this.startService(new Intent(this, NotificationService.class));
    }

    @Override
    public boolean backgroundServiceIsRunning() {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Scans every running service the system reports and returns true if any has
        // NotificationService's class name; the loop does not stop at the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(service.service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    @Override
    public void stopBackgroundService() {
        stopService(new Intent(AndroidLauncher.this, NotificationService.class));
    }

    @Override
    public void showLeaderboards() {
        googleClientHelper.showAllLeaderboards();
    }

    @Override
    public void submitScoreTapCount(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_tapcount), score);
    }

    @Override
    public void submitScoredMergesCount(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_mergecount), score);
    }

    @Override
    public void submitScoreEvolutionPurchaseCount(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_evolutions_purchases), score);
    }

    @Override
    public void submitScoreCoinsSpent(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_coins_spent), score);
    }

    @Override
    public void submitScoreGemsSpent(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_gems_spent), score);

    }

    @Override
    public void submitScoreCoffeeUsed(long score) {
        googleClientHelper.submitScoreToLeaderboard(getString(R.string.leaderboard_coffee_used), score);
    }

    @Override
    public void toast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public boolean isNetworkAvailable() {
        return AndroidUtils.getInst().isNetworkAvailable(this);
    }

    @Override
    public void changeScreenOrientation(final int orientation) {
        try {
            runOnUiThread(new Runnable() {
                              public void run() {
                                  // 0 selects landscape; any other value, not only 1, selects
                                  // portrait.
                                  if (orientation == 0)
                                      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                  else
                                      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                              }
                          }
            );
        } catch (Exception e) {
            Utils.getInst().log("exception " + e);
        }
    }

    /**
     * toast() above routes through this, so game messages also appear only when MainActivity.DEBUG
     * is true.
     */
    public void showToast(CharSequence toastMessage, int toastDuration) {
        if (MainActivity.DEBUG) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AndroidLauncher.this, toastMessage, toastDuration).show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void enableMyChu2BunniesSkin() {
        AndroidUtils.getInst().log("<<< enableMyChu2BunniesSkin >>>");

        // Sends an explicit intent with a boolean extra to a service class inside the package
        // named by the string resource, building the class name from that same string.
        // startService is guarded because starting another app's service can throw, and the error
        // only reaches a debug toast.
        if (AndroidUtils.getInst().isPackageInstalled(getString(R.string.mychu2_package), getApplicationContext())) {
            Intent i = new Intent();
            i.setClassName(getString(R.string.mychu2_package), getString(R.string.mychu2_package) + ".MyChu2BunnySkinReciever");
            i.setAction("action_mychu2_bunnyskin_reciever");
            Bundle b = new Bundle();
            b.putBoolean("mychu2_bunny_skin_key", true);
            i.putExtras(b);
            try {
                startService(i);
            } catch (Exception e) {
                showToast("enableMyChu2BunniesSkin kļūda " + e, Toast.LENGTH_LONG);
            }
        } else {
            AndroidUtils.getInst().log("MyChu2 not instaled!");
            showToast("MyChu2 not instaled!", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void enableMyChuBunniesSkin() {
        AndroidUtils.getInst().log("<<< enableMyChuBunniesSkin >>>");

        if (AndroidUtils.getInst().isPackageInstalled(getString(R.string.mychu_package), getApplicationContext())) {
            Intent i = new Intent();
            // Same flow as the method above, but here the target class name is a fixed string
            // rather than built from the package resource.
            i.setClassName(getString(R.string.mychu_package), "com.brimero.mychu.MyChuBunnySkinReciever");
            i.setAction("action_mychu_bunnyskin_reciever");
            Bundle b = new Bundle();
            b.putBoolean("mychu_bunny_skin_key", true);
            i.putExtras(b);
            try {
                startService(i);
            } catch (Exception e) {
                showToast("enableMyChuBunniesSkin kļūda " + e, Toast.LENGTH_LONG);
            }
        } else {
            AndroidUtils.getInst().log("MyChu not instaled!");
            showToast("MyChu not instaled!", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showAdsConsentForm() {
        // Lets the game open the consent form on demand, not only when the stored status is
        // UNKNOWN.
        gdpr.loadForm();
    }

    @Override
    public void getLatestAppVersion() {
        AndroidUtils.getInst().getLatestAppVerion();
    }

    @Override
    public int getAppVersionCode() {
        // 0 is returned if the package lookup fails.
        int verCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    @Override
    public boolean isAppInstaled(String appPackage) {
        return AndroidUtils.getInst().isPackageInstalled(appPackage, this);
    }
}
