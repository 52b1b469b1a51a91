/*
 * Runs as the libGDX game entry point. create builds the shared managers, sets onAppLaunched to
 * true after five seconds and, on Android only, asks the resolver for the latest app version,
 * schedules a single cloud-save check two minutes later and stops the background notification
 * service. pause saves preferences. On Android, pause also restarts the notification service and
 * unlocks skins. The resolver is touched only behind an Android app-type check, so the no-argument
 * constructor, which leaves it null, does not reach those calls.
 */
package com.brimero.mychuevolution;

import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.AudioManager;
import com.brimero.mychuevolution.managers.GameManager;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.managers.ResourceManager;
import com.brimero.mychuevolution.managers.ScreenManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public class MainActivity extends Game {

    /**
     * Utils.log writes output and SaveGame shows toasts only while this is true.
     */
    public static boolean DEBUG = false;
    public static boolean DEBUG_GRAPHICS = false;
    public static boolean FAST_LOADING_SCREEN = false;														//ovu opciju isljucene prije objavljivanja!!!
    public static boolean LOAD_TEST_PREFS = false;															//ovu opciju isljucene prije objavljivanja!!!

    public static boolean TURN_OFF_ADS = false;



    public static boolean onConectToGoogleService;
    public static boolean onDisconectFromGoogleService;
    public static boolean saveGameFound;


    public static String AD_APP_PACKAGE = "com.brimero.luckybannyevolution";

    public static boolean userIsLocatedInEuropeUnion = false;
    public static boolean HIDE_DIALOG_COLECTED_COINS;

    public static final String PLAY_STORE_PAGE = "https://play.google.com/store/apps/details?id=com.brimero.mychuevolution";

    public static float touchX, touchY;
    public static boolean onAppLaunched;
    public static boolean interstitialOpened, interstitialClosed;
    public static boolean rewardedVideoOpened, rewardedVideoClosed, rewardedVideoWatched;
    public static int rewardedVideoType;
    public static int interstitialCounter, interstitialIndex;
    public static int REWARDED_VUDEO_COUNT = 1;
    public static int INTERSTITIAL_COUNT = 1;
    public static int latestAppVersion;

    public AudioManager audio;
    public PrefManager prefs;
    public ResourceManager res;
    public ScreenManager screenManager;
    public GameManager gm;
    public static int WIDTH = 600;
    public static int HEIGHT = 1024;

    /**
     * NotificationService opens the shared preferences under this same name to read the money-box
     * booster level, so a change here also changes what the service reads.
     */
    public static String PREFS_NAME = "mychuevolutionprefs";

    /**
     * Stays null when the no-argument constructor is used. Every use in this class sits inside an
     * Android app-type check.
     */
    public IActionResolverAndroid actionResolverAndroid = null;

    public MainActivity(IActionResolverAndroid actionResolverAndroid) {
        this.actionResolverAndroid = actionResolverAndroid;
    }

    public MainActivity() {
    }

    @Override
    public void create() {
        Globals.getInst().init();

        res = new ResourceManager();
        prefs = new PrefManager(this);
        screenManager = new ScreenManager(this);
        // AudioManager takes prefs and res, so it has to be built after both of them.
        audio = new AudioManager(prefs, res);
        gm = new GameManager(this);
        Gdx.input.setCatchBackKey(true);

        // Starts false, and a libGDX Timer task sets it to true five seconds after create.
        onAppLaunched = false;
        new Timer().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                MainActivity.onAppLaunched = true;
            }
        }, 5f);

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            actionResolverAndroid.getLatestAppVersion();
            if (PrefManager.googlePlayGames == true) {
                new Timer().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        // Runs once, 120 seconds after create. The first check uploads when the
                        // cloud copy has fewer titans than the local game. The second uploads when
                        // the cloud has no more titans and no higher max evolution. Example: cloud
                        // has 2 titans at evolution 5 and local has 2 titans at evolution 4, so
                        // neither check passes and the cloud copy is kept.
                        if (actionResolverAndroid.getSavedGamesTitanCount() < gm.getTitanCount()) {
                            actionResolverAndroid.saveGameProgressToCloud();
                        }     //overwrite cloud save after titan collect and progress

                        if (actionResolverAndroid.getSavedGamesTitanCount() <= gm.getTitanCount()) {
                            if (actionResolverAndroid.getSavedGamesMaxPetEvolution() <= gm.getMaxPetEvolution()) {
                                actionResolverAndroid.saveGameProgressToCloud();
                            }
                        }//overwrite cloud save after titan collect or progress
                    }
                }, 120f);
            }

            actionResolverAndroid.stopBackgroundService();      //stop the notification service while the game runs
        }

    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        screenManager.dispose();
        res.dispose();
    }

    @Override
    public void pause() {
        super.pause();
        // Saving on every pause writes progress whenever the app goes to the background, not only
        // at shutdown.
        prefs.save();

        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            // Started only when notifications are enabled, and create stops it again on the next
            // launch. The skin unlocks below depend only on the first titan being discovered.
            if (PrefManager.notifications == true) actionResolverAndroid.startBackgroundService();

            //unlock the bunny skins once the first titan is discovered
            if (PrefManager.titansDiscovered[0] == true) {
                actionResolverAndroid.enableMyChu2BunniesSkin();
                actionResolverAndroid.enableMyChuBunniesSkin();
            }
        }
    }



}
