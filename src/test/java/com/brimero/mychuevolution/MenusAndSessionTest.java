/*
 * Drives the whole game through GameHarness, starting each test on a fresh run played up to the
 * play screen. Buttons are pressed by the lower-left corner and size of their rectangle in the
 * 600x1024 world, then frames are played. The tests then read PrefManager statics, MainActivity
 * flags or whether named parts are visible. Presses depend on order: a menu must be open before
 * its inner buttons land on anything. Opened links and exit calls are recorded rather than acted
 * on, so the process keeps running.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.screens.PlayScreen;

import org.junit.Test;

import java.util.Date;

/**
 * The main menu, the timed dialogs, rewarded videos, saving and leaving.
 */
public class MenusAndSessionTest {

    @Test
    public void settingsToggleTheirPreferences() {
        GameHarness harness = GameHarness.start();
        // The main menu button comes first, then the settings tile inside the menu.
        harness.press(469, 20, 110, 100);
        Object menu = harness.part("mainMenu");
        assertTrue(((Actor) menu).isVisible());
        harness.press(58, 638, 230, 130);
        assertTrue(GameHarness.shows(menu, "settingsMenu"));

        // Each switch flips its preference on every press, so a second press on the music switch
        // turns music back on.
        harness.press(114, 552, 90, 90);
        assertFalse(PrefManager.notifications);
        harness.press(114, 444, 90, 90);
        assertFalse(PrefManager.music);
        harness.press(114, 336, 90, 90);
        assertFalse(PrefManager.coinText);
        harness.press(114, 444, 90, 90);
        assertTrue(PrefManager.music);

        // Return goes back to the grid, exit closes the menu.
        harness.press(30, 24, 70, 70);
        assertFalse(GameHarness.shows(menu, "settingsMenu"));
        assertTrue(((Actor) menu).isVisible());
        harness.press(478, 24, 70, 70);
        assertFalse(((Actor) menu).isVisible());
    }

    @Test
    public void offAndroidTheAndroidOnlyButtonsLeaveTheGameRunning() {
        GameHarness harness = GameHarness.start();
        // The gem-video button opens its dialog, and the dialog's button closes it again.
        harness.press(7, 277, 80, 80);
        assertTrue(harness.shows("dialogWatchVideoForGem"));
        harness.press(174, 294, 250, 74);
        assertFalse(harness.shows("dialogWatchVideoForGem"));

        harness.press(469, 20, 110, 100);
        harness.press(310, 188, 230, 130);
        harness.press(58, 638, 230, 130);
        // From the settings page, the Google Play Games switch is turned off and back on. The
        // recorded exit flag shows the game was never asked to close.
        harness.press(114, 228, 90, 90);
        assertFalse(PrefManager.googlePlayGames);
        harness.press(114, 228, 90, 90);
        assertTrue(PrefManager.googlePlayGames);
        assertFalse(GameHarness.exited);
    }

    @Test
    public void aCompletedAchievementIsClaimedOnce() {
        // With no eggs, one evolution-6 pet completes achievement 0. Gems start at 1, so the
        // reward can be read off exactly.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution6", 1);
        PrefManager.setGems(1);
        harness.play(0.6f);
        // The pulsing star on the HUD leads to the achievements.
        Object ui = harness.part("playScreenUI");
        assertTrue(GameHarness.shows(ui, "buttonAchievement"));
        harness.press(1, 180, 80, 80);
        Object menu = harness.part("mainMenu");
        assertTrue(GameHarness.shows(menu, "achievementsMenu"));

        harness.play(1);
        harness.press(427, 633, 150, 64);
        // The claim pays achievementReward[0] and marks it rewarded. The second press on the same
        // spot adds nothing.
        assertTrue(PrefManager.achievementsRewarded[0]);
        assertEquals(1 + Globals.getInst().achievementReward[0], PrefManager.getGems());
        harness.press(427, 633, 150, 64);
        assertEquals(1 + Globals.getInst().achievementReward[0], PrefManager.getGems());
    }

    @Test
    public void menuPagesOpenAndTheirLinksGoOut() {
        GameHarness harness = GameHarness.start();
        // tapCount is static and survives earlier tests, so it is zeroed before counting.
        PrefManager.tapCount = 0;
        harness.press(469, 20, 110, 100);
        Object menu = harness.part("mainMenu");

        harness.press(48, 478, 230, 130);
        assertTrue(GameHarness.shows(menu, "chuPediaMenu"));
        harness.press(30, 24, 70, 70);

        harness.press(310, 336, 230, 130);
        assertTrue(GameHarness.shows(menu, "staticsMenu"));
        // Every tap so far counts: four, shown as the page opens.
        assertEquals(4, PrefManager.tapCount);
        // The label shows the count followed by a space.
        assertEquals("4 ", GameHarness.<Label>field(GameHarness.field(menu, "staticsMenu"), "labelTapCount").getText().toString());
        harness.press(30, 24, 70, 70);

        harness.press(58, 188, 230, 130);
        assertTrue(GameHarness.shows(menu, "creditsMenu"));
        harness.press(30, 24, 70, 70);

        harness.press(58, 336, 230, 130);
        // The privacy tile's link is the first one recorded. The more-apps banner below adds the
        // second.
        assertEquals("http://northwind.example/p/privacy.html", GameHarness.openedUris.get(0));

        harness.press(310, 488, 230, 130);
        assertTrue(GameHarness.shows(menu, "moreAppsMenu"));
        harness.press(16, 465, 568, 140);
        // The banner pressed here opens appAdLinks[1], not [0].
        assertEquals(Globals.getInst().appAdLinks[1], GameHarness.openedUris.get(1));
    }

    @Test
    public void theCoinBoosterIsOfferedAfterThirtySeconds() {
        GameHarness harness = GameHarness.start();
        // 29 seconds of 1/30 s frames stay short of the offer, and another 1.5 s passes the
        // 30-second mark.
        harness.play(29);
        assertFalse(harness.shows("dialogWatchVideoFor2XCoinsBoost"));
        harness.play(1.5f);
        assertTrue(harness.shows("dialogWatchVideoFor2XCoinsBoost"));
        assertTrue(PrefManager.x2CoinBoostDialogShowed);
    }

    @Test
    public void theMoneyBoxPaysWhatWasCollectedWhileAway() throws Exception {
        // This is minutes since the epoch, the unit the save keeps under cloaseTime.
        long tenMinutesAgo = new Date().getTime() / 1000 / 60 - 10;
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution3", 1, "cloaseTime", tenMinutesAgo);
        // Five seconds after launch the game looks at the money box.
        for (int i = 0; i < 400 && !harness.shows("dialogCoinsCollectedByMoneyBox"); i++) {
            // The loop stops as soon as the dialog shows. 400 frames with 20 ms sleeps give at
            // least 8 s of wall time and about 13 s of game time, so the five-second check has
            // room either way.
            harness.frame();
            Thread.sleep(20);
        }
        assertTrue(harness.shows("dialogCoinsCollectedByMoneyBox"));
        // The dialog is left to settle before its collect button is pressed.
        harness.play(0.3f);

        // Coins are read just before collecting, so income from the frames already played is not
        // counted. The delta of 5 is one second of income.
        double coins = PrefManager.getCoins();
        harness.press(188, 248, 224, 74);
        // 5 coins a second for the 10 minutes away (11 if a minute turned meanwhile).
        int minutes = Globals.minutesPassedSinceLastPlay;
        assertTrue(minutes == 10 || minutes == 11);
        assertEquals(coins + 5 * 60 * minutes, PrefManager.getCoins(), 5);
    }

    @Test
    public void progressIsSavedOnPauseAndLoadedOnTheNextStart() {
        GameHarness harness = GameHarness.start();
        // These values are set just before pause, which must write them to the preferences.
        PrefManager.setCoins(4321);
        PrefManager.setGems(9);
        PrefManager.boosterLevels[2] = 3;
        PrefManager.petsCountByEvolution[4] = 2;
        PrefManager.magnetActive = false;
        harness.game.pause();

        // Clobbering the statics afterwards proves the next launch reads them back from the save,
        // not from memory.
        PrefManager.setCoins(0);
        PrefManager.setGems(0);
        PrefManager.boosterLevels[2] = 0;
        PrefManager.petsCountByEvolution[4] = 0;
        PrefManager.magnetActive = true;
        // Unlike start, launch leaves the saved preferences as they are.
        GameHarness next = GameHarness.launch();
        // Income from the loading frames may add a few coins, hence the delta of 20.
        assertEquals(4321, PrefManager.getCoins(), 20);
        assertEquals(9, PrefManager.getGems());
        assertEquals(3, PrefManager.boosterLevels[2]);
        assertEquals(2, PrefManager.petsCountByEvolution[4]);
        assertFalse(PrefManager.magnetActive);
        // The new screen shows the two evolution-4 pets plus the eggs that were saved.
        assertEquals(2 + PrefManager.petsCountByEvolution[0], next.screen().pets.getSize());
    }

    @Test
    public void backClosesAnOpenMenuElseAsksToLeave() {
        GameHarness harness = GameHarness.start();
        // This opens the booster menu, which the first BACK only closes.
        harness.press(177, 24, 110, 95);
        harness.screen().keyUp(Input.Keys.BACK);
        assertFalse(harness.shows("boosterMenu"));
        assertFalse(harness.shows("dialogExitGame"));

        harness.screen().keyUp(Input.Keys.BACK);
        harness.play(0.3f);
        assertTrue(harness.shows("dialogExitGame"));
        // The right button keeps the game. On the next try the left one calls exit.
        harness.press(316, 390, 180, 74);
        assertFalse(GameHarness.exited);

        harness.screen().keyUp(Input.Keys.BACK);
        harness.play(0.3f);
        harness.press(103, 390, 180, 74);
        assertTrue(GameHarness.exited);
    }

    @Test
    public void aWatchedVideoForGemsSpinsTheWheelAndPays() {
        GameHarness harness = GameHarness.start();
        int gems = PrefManager.getGems();
        // Type 0 is the gem video. A single frame consumes the watched flag and shows the reward
        // dialog.
        MainActivity.rewardedVideoType = 0;
        MainActivity.rewardedVideoWatched = true;
        harness.frame();
        assertFalse(MainActivity.rewardedVideoWatched);
        assertTrue(harness.shows("dialogYouEarnedAGem"));

        // 14 seconds let the wheel spin and the dialog close. The prize is between one and five
        // gems.
        harness.play(14);
        assertFalse(harness.shows("dialogYouEarnedAGem"));
        int won = PrefManager.getGems() - gems;
        assertTrue("won " + won, won >= 1 && won <= 5);
    }

    @Test
    public void aWatchedVideoForTheBoosterDoublesCoinsForFiveMinutes() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution2", 1);
        // One evolution-2 pet earns 2 coins a second.
        assertEquals(2, harness.game.gm.getCoinsPerSec(), 0);
        MainActivity.rewardedVideoType = 1;
        MainActivity.rewardedVideoWatched = true;
        harness.play(0.3f);
        assertTrue(harness.shows("dialogYouRecieved2xCoinBooster"));

        // Accepting starts a 300-second timer, which doubles income to 4 and shows the HUD icon.
        harness.press(185, 341, 224, 74);
        assertEquals(300, PlayScreen.coin2XBoostActiveTimer, 1);
        assertEquals(4, harness.game.gm.getCoinsPerSec(), 0);
        assertTrue(GameHarness.shows(harness.part("playScreenUI"), "image2xCoinIcon"));
    }
}
