/*
 * Runs the main game screen. buildStage creates the background, pets, titans, HUD, shop menus and
 * dialogs as stage actors, and wires their callbacks so that each button, merge or evolution opens
 * the matching menu or dialog. Every frame, update polls static flags on MainActivity and
 * PrefManager, which are set elsewhere and shared with the screen. From them it shows the ad
 * banner again, spawns the coffee mug, pays coins, counts down the 2x coin booster and reacts to
 * rewarded videos, saved games and update notices. Touch and back-key input is routed to the pets,
 * titans and menus before the base screen handles it.
 */
package com.brimero.mychuevolution.screens;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.dialogs.BaseDialog;
import com.brimero.mychuevolution.dialogs.DialogBunnyInfo;
import com.brimero.mychuevolution.dialogs.DialogCoinsCollectedByMoneyBox;
import com.brimero.mychuevolution.dialogs.DialogExitGame;
import com.brimero.mychuevolution.dialogs.DialogNewEvolution;
import com.brimero.mychuevolution.dialogs.DialogNoRewardedAdAvailable;
import com.brimero.mychuevolution.dialogs.DialogPurchase;
import com.brimero.mychuevolution.dialogs.DialogRate;
import com.brimero.mychuevolution.dialogs.DialogRecreateWorld;
import com.brimero.mychuevolution.dialogs.DialogRestoreGameProgres;
import com.brimero.mychuevolution.dialogs.DialogSignIn;
import com.brimero.mychuevolution.dialogs.DialogUpdateAvailable;
import com.brimero.mychuevolution.dialogs.DialogWarningAboutGameProgress;
import com.brimero.mychuevolution.dialogs.DialogWatchVideoFor2XCoinsBoost;
import com.brimero.mychuevolution.dialogs.DialogWatchVideoForGem;
import com.brimero.mychuevolution.dialogs.DialogYouEarnedGem;
import com.brimero.mychuevolution.dialogs.DialogYouRecieved2xCoinBooster;
import com.brimero.mychuevolution.game.Backgrounds;
import com.brimero.mychuevolution.game.BoosterMenu;
import com.brimero.mychuevolution.game.ChuShopMenu;
import com.brimero.mychuevolution.game.CoffeeMug;
import com.brimero.mychuevolution.game.GemsShopMenu;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.game.MainMenu;
import com.brimero.mychuevolution.game.NewGameTransition;
import com.brimero.mychuevolution.game.Pets;
import com.brimero.mychuevolution.game.PlayScreenUI;
import com.brimero.mychuevolution.game.TitanShopMenu;
import com.brimero.mychuevolution.game.Titans;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PlayScreen extends AbstractScreen {

    /**
     * Seconds left on the 2x coin booster. A value above zero means active, update counts it down
     * each frame, and buildStage resets it to zero. Being static, it is shared outside this
     * instance.
     */
    public static float coin2XBoostActiveTimer;
    public Titans titans;
    public Pets pets;
    /**
     * Seconds since the coffee mug last spawned. It is static and buildStage does not reset it, so
     * it survives rebuilding the screen.
     */
    public static float coffeeTimer;
    /**
     * Seconds since the last coin payout. It is reset to zero once it passes one second.
     */
    float coinTimer = 0;
    /**
     * Seconds since a full-screen ad closed. The banner and interstitial calls wait for this to
     * pass two seconds.
     */
    float admobBannerHideTimer = 0;
    /**
     * Seconds of play counted toward the one-time 2x booster offer. It stops growing at 30.
     */
    float x2CoinBoostDialogTimer = 0;


    private Backgrounds backgrounds;
    private BoosterMenu boosterMenu;
    private ChuShopMenu chuShopMenu;
    private TitanShopMenu titanShopMenu;
    private GemsShopMenu gemsShopMenu;
    private MainMenu mainMenu;
    private PlayScreenUI playScreenUI;
    private CoffeeMug coffeeMug;
    private NewGameTransition newGameTransition;

    /**
     * Callbacks on actors created earlier in buildStage read these fields only when they fire. So
     * a dialog assigned later in buildStage is usable, provided no callback fires during
     * construction.
     */
    DialogExitGame dialogExitGame;
    DialogCoinsCollectedByMoneyBox dialogCoinsCollectedByMoneyBox;
    DialogSignIn dialogSignIn;
    DialogWarningAboutGameProgress dialogWarningAboutGameProgress;
    DialogRestoreGameProgres dialogRestoreGameProgres;
    DialogNewEvolution dialogNewEvolution;
    DialogWatchVideoFor2XCoinsBoost dialogWatchVideoFor2XCoinsBoost;
    DialogRecreateWorld dialogRecreateWorld;
    DialogWatchVideoForGem dialogWatchVideoForGem;
    DialogNoRewardedAdAvailable dialogNoRewardedAdAvailable;
    DialogYouEarnedGem dialogYouEarnedAGem;
    DialogYouRecieved2xCoinBooster dialogYouRecieved2xCoinBooster;
    DialogRate dialogRate;
    DialogBunnyInfo dialogBunnyInfo;
    DialogPurchase dialogPurchase;
    DialogUpdateAvailable dialogUpdateAvailable;

    public PlayScreen(MainActivity app) {
        super(app);

    }

    /**
     * Actors are added in back-to-front order. The world comes first, then the HUD, then the
     * menus, then the dialogs, with the new-game transition last.
     */
    @Override
    public void buildStage() {


        // actionResolverAndroid is used only on Android, so the banner call is guarded by the
        // platform type.
        if(Gdx.app.getType()== Application.ApplicationType.Android){
            app.actionResolverAndroid.showAdmobBanner();

        }

        app.audio.playMusic("audio/music_carefree.mp3");
        app.audio.onPrefsUpdate();
        // Starting at zero makes isCoinBoosterActive false whenever the screen is built.
        coin2XBoostActiveTimer = 0;
        addActor(backgrounds = new Backgrounds(app));
        backgrounds.setbackground(0);
        addActor(pets = new Pets(app) {
            @Override
            public void onMerge() {
               // Each merge adds one to the gem progress counter, and the HUD bar is then redrawn
               // from it.
               PrefManager.dymantBarProgress++;
               playScreenUI.updateGemsProgressBar();
            }

            @Override
            public void onReachNextEvolution() {

                // The evolution dialog appears only while titansDiscovered[0] is false. It is
                // shown through a 0.1 second delayed action instead of immediately.
                if(!PrefManager.titansDiscovered[0]){
                    addAction(Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                dialogNewEvolution.setVisible(true);
                            }
                        })));
                }

                chuShopMenu.refreshAll();
                // When the highest evolution reaches 17 and titansDiscovered[2] is false, the
                // recreate-world button gets its effect.
                if(PlayScreen.this.app.gm.getMaxPetEvolution()==17){
                    if(!PrefManager.titansDiscovered[2]){
                        playScreenUI.makeRecreateWorldButtonFX(true);
                    }
                }
            }
        });
        addActor(titans = new Titans(app));
        addActor(playScreenUI = new PlayScreenUI(app,backgrounds) {

            //playScreen UI callbacks:
            @Override
            public void onButtonRecreateWorld() {
                dialogRecreateWorld.setVisible(true);
            }

            @Override
            public void onRoomChange() {
                // The base room change runs first, then pets and titans are shown or hidden to
                // match the new room.
                super.onRoomChange();
                pets.setVisibilityByRooms();
                titans.setVisibilityByRooms();
            }

            @Override
            public void onButtonChu() {
                // Room 3 opens the titan shop. Every other room opens the pet shop.
                if(PrefManager.curRoom!=3){
                    chuShopMenu.setVisible(true);
                }
                else{
                    titanShopMenu.setVisible(true);
                }

            }

            @Override
            public void onButtonBoost() {
                boosterMenu.setVisible(true);
            }

            @Override
            public void onButtonShop() {
                gemsShopMenu.setVisible(true);
            }

            @Override
            public void onButtonSettings() {
                mainMenu.setVisible(true);
            }

            @Override
            public void onButtonAchievement() {
                mainMenu.setVisible(true, MainMenu.ACHIEVEMENTS);
            }

            @Override
            public void onButton2xCoinBoosterAd() {
                dialogWatchVideoFor2XCoinsBoost.setVisible(true);
            }

            @Override
            public void onGemsBarFull() {

            }

            @Override
            public void onWatchVideoForGem() {
                dialogWatchVideoForGem.setVisible(true);
            }
        });
        addActor(coffeeMug = new CoffeeMug(app.res.findRegion("coffee_mug"),pets,app));
        addActor(boosterMenu = new BoosterMenu(app));
        addActor(chuShopMenu = new ChuShopMenu(app) {
            @Override
            public void onShopChu(int position) {
                pets.spawnPet(position); // pagal nurodyta pozicija sukuria pati
            }
        });
        addActor(titanShopMenu = new TitanShopMenu(app));
        addActor(gemsShopMenu = new GemsShopMenu(app){
            @Override
            public void onGetFreeGem() {

                // On other platforms, asking for a free gem always shows the no-ad dialog. On
                // Android, the watch-video dialog appears only if a rewarded video is loaded.
                if(Gdx.app.getType()!= Application.ApplicationType.Android){
                    dialogNoRewardedAdAvailable.setVisible(true);
                }

                if(Gdx.app.getType()== Application.ApplicationType.Android){
                    if(PlayScreen.this.app.actionResolverAndroid.isRewardedVideoAdAvailable()){
                        dialogWatchVideoForGem.setVisible(true);
                    }
                    else{
                        dialogNoRewardedAdAvailable.setVisible(true);
                    }
                }

            }
        });
        addActor(mainMenu = new MainMenu(app){
            @Override
            public void onAchievementQuestionmark() {
                dialogBunnyInfo.setVisible(true);
            }

            @Override
            public void onSignIn() {
                dialogSignIn.setVisible(true);
            }


        });
        addActor(dialogCoinsCollectedByMoneyBox = new DialogCoinsCollectedByMoneyBox(app));
        addActor(dialogSignIn= new DialogSignIn(app));
        addActor(dialogRestoreGameProgres = new DialogRestoreGameProgres(app) {

            @Override
            public void onButtonCancel() {
                // Cancelling the restore opens a warning, and that warning's return button reopens
                // the restore dialog. The player cycles between them until they restore or leave
                // the warning another way.
                dialogWarningAboutGameProgress.setVisible(true);
            }

            @Override
            public void onButtonRestore() {
                // Restoring respawns every pet, so the stage matches the restored progress.
                pets.respawnAllPets();
            }
        });
        addActor(dialogWarningAboutGameProgress = new DialogWarningAboutGameProgress(app){
            @Override
            public void onButtonReturn() {
                dialogRestoreGameProgres.setVisible(true);
            }
        });
        addActor(dialogNewEvolution = new DialogNewEvolution(app){
            @Override
            public void onButtonOk() {
                // The rate prompt is offered only when the highest evolution is exactly 6 or 8,
                // and only if the app is not yet rated.
                if(PlayScreen.this.app.gm.getMaxPetEvolution()==6||PlayScreen.this.app.gm.getMaxPetEvolution()==8){
                    if(!PrefManager.appRated) dialogRate.setVisible(true);
                }
            }
        });
        addActor(dialogWatchVideoFor2XCoinsBoost = new DialogWatchVideoFor2XCoinsBoost(app));
        addActor(dialogRecreateWorld = new DialogRecreateWorld(app) {
            @Override
            public void onButtonYes() {
              recreateWorld();
            }
        });
        addActor(dialogWatchVideoForGem = new DialogWatchVideoForGem(app));
        addActor(dialogNoRewardedAdAvailable = new DialogNoRewardedAdAvailable(app));
        addActor(dialogYouEarnedAGem = new DialogYouEarnedGem(app){
            @Override
            public void onGetGems(int count) {
                // Plays one gem effect every half second. For example, with count 3 the effects
                // fire at 0, 0.5 and 1.0 seconds, and the action ends at 1.5 seconds. A count of 0
                // plays none.
                addAction(Actions.repeat(count,Actions.sequence(
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                             playScreenUI.earnGemWitFX();
                        }
                    }), Actions.delay(0.5f))));
            }
        });
        addActor(dialogYouRecieved2xCoinBooster = new DialogYouRecieved2xCoinBooster(app){
            @Override
            public void onButtonOk() {
                playScreenUI.showX2CoinIcon();
            }
        });
        addActor(dialogRate = new DialogRate(app));
        addActor(dialogBunnyInfo = new DialogBunnyInfo(app));
        addActor(dialogExitGame = new DialogExitGame(app){
            @Override
            public void onButtonOk() {
                Gdx.app.exit();
            }

        });
        addActor(dialogPurchase = new DialogPurchase(app));
        addActor(dialogUpdateAvailable = new DialogUpdateAvailable(app));
        // Added last so the transition draws above every menu and dialog.
        addActor(newGameTransition = new NewGameTransition(app));

    }

    @Override
    public void update(float delta) {

        // Two seconds after a full-screen ad closes, show the banner again and preload the next interstitial.
        if(MainActivity.rewardedVideoClosed || MainActivity.interstitialClosed){

            // Counts up while either ad-closed flag is set. Once past 2 seconds, both flags and
            // the timer are cleared, so this runs once per closed ad.
            admobBannerHideTimer += delta;
            if(admobBannerHideTimer>2f){
                admobBannerHideTimer = 0;
                MainActivity.interstitialClosed = false;
                MainActivity.rewardedVideoClosed = false;
                if(Gdx.app.getType()== Application.ApplicationType.Android){
                    app.actionResolverAndroid.showAdmobBanner();
                    app.actionResolverAndroid.preloadInterstitial();
                }
            }
        }




        /////////////////////// COFFEE CUP SPAWNER ////////////////////////////////
        float coffeeSpawnTime = app.gm.getBooster(Globals.BOOSTER_COFFEE_DELICERY);
        // The timer only advances while no mug is on screen. The threshold is read from the coffee
        // booster every frame, so a booster upgrade applies at once. For example, with a value of
        // 20 the mug spawns on the first frame past 20 seconds, and the timer then stays at 0
        // until that mug is gone.
        if(coffeeTimer <=coffeeSpawnTime&&!coffeeMug.isSpawned()) coffeeTimer+=delta;
        if(coffeeTimer>coffeeSpawnTime){
            coffeeTimer = 0;
            coffeeMug.spawn();
        }
        ////////////////// COIN MONEY BOX /////////////////////////////
        if(MainActivity.onAppLaunched){
            // The launch flag is cleared first, so the money-box check runs once per launch. The
            // dialog needs more than 5 collected coins and must not be suppressed by
            // HIDE_DIALOG_COLECTED_COINS.
            MainActivity.onAppLaunched = false;
            if(app.prefs.calculateCollectedCoinsInMoneyBox()>5&&!MainActivity.HIDE_DIALOG_COLECTED_COINS) dialogCoinsCollectedByMoneyBox.setVisible(true);
        }

        //////////////// RESTORE GAME PROGRESS DIALOG (SAVED GAME MEETHOD) ///////////////////
        if(MainActivity.saveGameFound){
            // The flag is consumed so the comparison runs once per found save. The restore dialog
            // opens if the save has more titans, or at least as many titans and a higher top
            // evolution. For example, saved titans 2 against local 2 with saved evolution 10
            // against local 8 opens it through the second test.
            MainActivity.saveGameFound = false;
            if(app.actionResolverAndroid.getSavedGamesTitanCount()>app.gm.getTitanCount()){
                dialogRestoreGameProgres.setVisible(true);
            }
            if(app.actionResolverAndroid.getSavedGamesTitanCount()>=app.gm.getTitanCount()&&app.actionResolverAndroid.getSavedGamesMaxPetEvolution()>app.gm.getMaxPetEvolution()){
                dialogRestoreGameProgres.setVisible(true);
            }
        }


        // This uses the graphics frame time, not the delta parameter. Any time past one second is
        // dropped on reset, so a frame ending at 1.016 seconds starts the next count from 0.
        coinTimer += Gdx.graphics.getDeltaTime();
        if(coinTimer>1){
            coinTimer = 0;
            PrefManager.earnCoins(app.gm.getCoinsPerSec());
        }


        // The timer decreases only while positive. It may end slightly below zero, which still
        // counts as inactive.
        if(isCoinBoosterActive()) coin2XBoostActiveTimer-=Gdx.graphics.getDeltaTime();
        // The watched flag is consumed once, and rewardedVideoType picks which reward dialog to
        // show.
        if(MainActivity.rewardedVideoWatched){
            MainActivity.rewardedVideoWatched = false;
            if(MainActivity.rewardedVideoType == Globals.REWARDED_GEM){
                dialogYouEarnedAGem.setVisible(true);
            }
            if(MainActivity.rewardedVideoType == Globals.REWARDED_2X_COIN){
                dialogYouRecieved2xCoinBooster.setVisible(true);
            }
        }

        show2xCoinBoostDialogFirstTime();

        if(Gdx.app.getType()== Application.ApplicationType.Android){
            // Resetting latestAppVersion to 0 makes the comparison fail on later frames, so the
            // update dialog opens once per reported version.
            if(MainActivity.latestAppVersion>utils.getCurAppVersion(app)){
                dialogUpdateAvailable.setVisible(true);
                MainActivity.latestAppVersion = 0;
            }

        }

    }

    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        // Each part gets the shared MainActivity touch coordinates rather than screenX and
        // screenY. The base handler still receives the raw values afterwards.
        pets.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        titans.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        coffeeMug.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        boosterMenu.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        chuShopMenu.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        gemsShopMenu.onTouchDragged(MainActivity.touchX, MainActivity.touchY);
        mainMenu.onTouchDragged(MainActivity.touchX, MainActivity.touchY);

        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    protected void onTouchDown(float x, float y) {

        // Only the menus get touch-down events here. Every touch also adds one to the tap counter
        // before the base handler runs.
        boosterMenu.onTouchDown(MainActivity.touchX, MainActivity.touchY);
        chuShopMenu.onTouchDown(MainActivity.touchX, MainActivity.touchY);
        gemsShopMenu.onTouchDown(MainActivity.touchX, MainActivity.touchY);
        mainMenu.onTouchDown(MainActivity.touchX, MainActivity.touchY);
        PrefManager.tapCount++;
        super.onTouchDown(x, y);
    }

    @Override
    public void dispose() {
        super.dispose();
        // After the stage is disposed, the play-screen, menu and common assets are unloaded.
        app.res.unloadPlayScreenAssets();
        app.res.unloadMenuAssets();
        app.res.unloadCommonAssets();
        Utils.getInst().log("dispose - PLAY SCREEN");
    }

    @Override
    public boolean keyUp(int keycode) {
        // The back key closes the first visible menu in this order: booster, pet shop, gems shop,
        // main menu. The titan shop is hidden directly. With none open, the exit dialog appears.
        if (keycode == Input.Keys.BACK) {
            if(boosterMenu.isVisible()){
                boosterMenu.keyUp(keycode);
            }
            else if(chuShopMenu.isVisible()){
                chuShopMenu.keyUp(keycode);
            }
            else if(gemsShopMenu.isVisible()){
                gemsShopMenu.keyUp(keycode);
            }
            else if(mainMenu.isVisible()){
                mainMenu.keyUp(keycode);
            }
            else if(titanShopMenu.isVisible()){
                titanShopMenu.setVisible(false);
            }
            else{
                dialogExitGame.setVisible(true);
            }
        }
        // Always returns false, so the key event is not reported as handled.
        return false;
    }

    private void recreateWorld(){
      // The game model is reset first, and the old pets are then removed. Background 3 is set, and
      // the HUD room change re-syncs pet and titan visibility. The booster menu refreshes before
      // the transition plays.
      app.gm.recreateWorld();
      pets.deleteAllPets();
      backgrounds.setbackground(3);
      playScreenUI.onRoomChange();
      boosterMenu.refresh();
      newGameTransition.setVisible(true);
    }

    private void show2xCoinBoostDialogFirstTime(){
        // VEIKSMAS TIK VIENA KARTA
        if(!PrefManager.x2CoinBoostDialogShowed&&!PrefManager.inAppPurchase2xCoinBooster){
            // waits 30 seconds before offering the booster
            if(x2CoinBoostDialogTimer<30) x2CoinBoostDialogTimer+=Gdx.graphics.getDeltaTime();
            // The offer needs 30 seconds of counted play, no active booster, no shop menu open and
            // no dialog active. Setting the flag before showing it makes the offer appear only
            // once.
            if(x2CoinBoostDialogTimer>=30){
                if(!isCoinBoosterActive()&&isPlayScreenVisible()&&!BaseDialog.isDialogActive){
                    PrefManager.x2CoinBoostDialogShowed = true;
                    dialogWatchVideoFor2XCoinsBoost.setVisible(true);
                }
            }
        }
    }

    private boolean isCoinBoosterActive(){
        // Strictly above zero, so an exhausted or negative timer means inactive.
        return coin2XBoostActiveTimer>0;
    }

    private boolean isPlayScreenVisible(){
        // Checks only the booster, pet shop and gems shop. The main menu and titan shop are not
        // considered here.
        return !boosterMenu.isVisible()&&!chuShopMenu.isVisible()&&!gemsShopMenu.isVisible();
    }
}
