/*
 * Checks the game's numeric rules by calling GameManager, PrefManager and SaveGame directly, with
 * no frames played and no screen shown. Each test writes the static PrefManager arrays and flags
 * it needs, reads a result and compares it with worked numbers. The order of assignments inside a
 * test matters, since every later assertion sees the state left by the earlier ones. Tests stay
 * independent only through the reset in setUp.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;

import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.GameManager;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.screens.PlayScreen;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

/**
 * The rules the jobs rest on: prices, income, the money box, rooms, titans and the cloud save's
 * reading.
 */
public class GameRulesTest {
    private GameManager gm;

    @Before
    public void setUp() {
        // init brings up the headless application once and keeps it, so preferences and Globals
        // exist. The arrays and flags below are static and shared by every test in the process, so
        // they are cleared here before each one.
        GameHarness.init();
        gm = new GameManager(null);
        Arrays.fill(PrefManager.petsCountByEvolution, 0);
        Arrays.fill(PrefManager.petsBought, 0);
        Arrays.fill(PrefManager.boosterLevels, 0);
        Arrays.fill(PrefManager.titansDiscovered, false);
        PrefManager.inAppPurchase2xCoinBooster = false;
        PlayScreen.coin2XBoostActiveTimer = 0;
    }

    @Test
    public void chuPricesRiseWithEachCoinPurchase() {
        // With none or one bought the price stays at the base of 644, while four bought gives 4 ×
        // 644 = 2576.
        assertEquals(644, gm.getPetsActualPrice(1));
        PrefManager.petsBought[1] = 1;
        assertEquals(644, gm.getPetsActualPrice(1));
        PrefManager.petsBought[1] = 4;
        assertEquals(2576, gm.getPetsActualPrice(1));
        // Each evolution's base is 2.8 times the last.
        assertEquals(1803, gm.getPetsActualPrice(2));
    }

    @Test
    public void incomeGrowsWithTitansAndDoublesWithTheBooster() {
        PrefManager.petsCountByEvolution[0] = 3;
        PrefManager.petsCountByEvolution[1] = 2;
        PrefManager.petsCountByEvolution[3] = 1;
        // Three eggs, two of evolution 1 and one of evolution 3 give 7 coins a second. The next
        // results fit 100 percent extra per titan: 7 × (1 + 1) = 14 and 7 × (1 + 3) = 28.
        assertEquals(7, gm.getCoinsPerSec(), 0);
        PrefManager.titansDiscovered[0] = true;
        assertEquals(14, gm.getCoinsPerSec(), 0);
        PrefManager.titansDiscovered[1] = PrefManager.titansDiscovered[2] = true;
        assertEquals(28, gm.getCoinsPerSec(), 0);
        PlayScreen.coin2XBoostActiveTimer = 10;
        assertEquals(56, gm.getCoinsPerSec(), 0);
        // The bought booster and a running one still only double.
        PrefManager.inAppPurchase2xCoinBooster = true;
        assertEquals(56, gm.getCoinsPerSec(), 0);
        PlayScreen.coin2XBoostActiveTimer = 0;
        assertEquals(56, gm.getCoinsPerSec(), 0);
    }

    @Test
    public void theMoneyBoxIsCappedByThePiggyBankBooster() {
        PrefManager prefs = new PrefManager(null);
        Arrays.fill(PrefManager.petsCountByEvolution, 0);
        Arrays.fill(PrefManager.boosterLevels, 0);
        PrefManager.titansDiscovered[0] = true;
        PrefManager.petsCountByEvolution[2] = 1;
        long now = new Date().getTime() / 1000 / 60;

        // Closing time and now are both in minutes since the epoch. 1000 minutes away is far past
        // the cap, and a delta of 2 × 60 allows for a minute turning during the test.
        PrefManager.closeTime = now - 1000;
        // Base income only (titans do not count), for at most 120 minutes at level 0.
        assertEquals(2 * 120 * 60, prefs.calculateCollectedCoinsInMoneyBox(), 2 * 60);
        // Booster 6 at level 2 raises the cap from 120 to 180 minutes: 2 × 180 × 60 = 21600.
        PrefManager.boosterLevels[6] = 2;
        assertEquals(2 * 180 * 60, prefs.calculateCollectedCoinsInMoneyBox(), 2 * 60);

        PrefManager.closeTime = now - 30;
        // 30 minutes is under the cap, so all of it pays: 2 × 30 × 60 = 3600.
        assertEquals(2 * 30 * 60, prefs.calculateCollectedCoinsInMoneyBox(), 2 * 60);
    }

    @Test
    public void boosterLevelsPickTheirValues() {
        // At level 0 the egg booster gives 11 and gem fusion gives 80. At level 9 the egg value
        // falls to 2, and the starting evolution rises to 10.
        assertEquals(11, gm.getBooster(Globals.BOOSTER_EGG));
        assertEquals(80, gm.getBooster(Globals.BOOSTER_GEM_FUSION));
        PrefManager.boosterLevels[Globals.BOOSTER_EGG] = 9;
        PrefManager.boosterLevels[Globals.BOOSTER_START_EVO] = 9;
        assertEquals(2, gm.getBooster(Globals.BOOSTER_EGG));
        assertEquals(10, gm.getBooster(Globals.BOOSTER_START_EVO));
    }

    @Test
    public void evolutionsLiveInTheirRooms() {
        // Evolution 5 still lives in room 0, 6 in room 1 and 17 in room 2. The two evolution-7
        // pets set both room 1's count and the highest evolution.
        assertEquals(0, gm.getPetsRoom(5));
        assertEquals(1, gm.getPetsRoom(6));
        assertEquals(2, gm.getPetsRoom(17));
        PrefManager.petsCountByEvolution[0] = 4;
        PrefManager.petsCountByEvolution[7] = 2;
        assertEquals(4, gm.getPetCountInRoom(0));
        assertEquals(2, gm.getPetCountInRoom(1));
        assertEquals(7, gm.getMaxPetEvolution());
        // Eggs never pair up for the magnet.
        assertFalse(gm.findTwoIdenticalPetsInRoom(0));
        assertTrue(gm.findTwoIdenticalPetsInRoom(1));
    }

    @Test
    public void titansAreDiscoveredInOrderAndCountOnlyAnUnbrokenRun() {
        PrefManager.setGems(7);
        PrefManager.petsCountByEvolution[17] = 1;
        // Achievement 3 reads 0 while no titan is discovered.
        assertEquals(0, gm.getAchievementProgress(3), 0);
        // With an evolution-17 pet present, recreating discovers the first titan, keeps the 7 gems
        // and empties the world.
        gm.recreateWorld();
        assertArrayEquals(new boolean[]{true, false, false}, PrefManager.titansDiscovered);
        // The first titan completes its achievement, a fraction like the others.
        assertEquals(1, gm.getAchievementProgress(3), 0);
        assertEquals(7, PrefManager.getGems());
        assertEquals(0, gm.getPetCount());
        gm.recreateWorld();
        gm.recreateWorld();
        gm.recreateWorld();
        // Three more calls fill all three titan slots.
        assertEquals(3, gm.getTitanCount());

        PrefManager.titansDiscovered[1] = false;
        // With the middle titan cleared, getTitanCount stops at the first gap and gives 1.
        // titansUnlocked counts both set entries and gives 2, and the bonus is 100 per unlocked
        // titan, 200.
        assertEquals(1, gm.getTitanCount());
        assertEquals(2, gm.titansUnlocked());
        assertEquals(200, gm.getTitansBonuses());
    }

    @Test
    public void cloudSaveDataIsReadForTitansAndEvolutionAndBadDataIsIgnored() {
        SaveGame save = new SaveGame(null);
        MainActivity.saveGameFound = false;
        // The titans [true,false,true] give an unbroken run of 1. The highest evolution with a
        // nonzero count is index 5, and the coins keep their fraction.
        save.readFromSnapshot("{\"gems\":4,\"coins\":99.5,\"titansDiscovered\":[true,false,true],\"petsCountByEvolution\":[1,0,0,3,0,2,0,0,0,0,0,0,0,0,0,0,0,0]}".getBytes());
        assertTrue(MainActivity.saveGameFound);
        assertEquals(1, save.getSavedGamesTitanCount());
        assertEquals(5, save.getMaxEvolution());
        assertEquals(99.5, save.getSavedGamesCoins(), 0);

        MainActivity.saveGameFound = false;
        // Neither text reads as a save, so the found flag stays false and the gems read earlier,
        // 4, are left as they were.
        save.readFromSnapshot("x".getBytes());
        save.readFromSnapshot("{broken".getBytes());
        assertFalse(MainActivity.saveGameFound);
        assertEquals(4, save.getSavedGamesGems());
    }
}
