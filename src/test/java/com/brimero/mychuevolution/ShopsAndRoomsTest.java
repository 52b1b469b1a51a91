/*
 * Plays each shop, the room buttons and the world reset through GameHarness presses. Afterwards it
 * checks coins, gems, pet counts and purchase counters in PrefManager, along with which parts of
 * the screen are visible. Starting state comes from saved keys passed to start, plus coins and
 * gems set once the play screen shows, so each test knows its exact budget. Button positions are
 * fixed in the 600x1024 world and only hit anything while their menu is open.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;

import org.junit.Test;

/**
 * The chu, booster, gems and titan shops, the rooms and recreating the world.
 */
public class ShopsAndRoomsTest {

    @Test
    public void chusAreBoughtWithCoinsAndWithGems() {
        // Saving zero eggs leaves the pet list empty, so each purchase adds exactly one pet.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0);
        PrefManager.setCoins(800);
        PrefManager.setGems(1);
        harness.press(24, 20, 110, 100);
        assertTrue(harness.shows("chuShopMenu"));

        // The price is read from GameManager, 644 per the rules test. That leaves 156 coins, short
        // of a second purchase.
        long price = harness.game.gm.getPetsActualPrice(1);
        harness.press(430, 699, 150, 64);
        assertEquals(800 - price, PrefManager.getCoins(), 0);
        assertEquals(1, PrefManager.petsCountByEvolution[1]);
        assertEquals(1, PrefManager.petsBought[1]);
        assertEquals(price, PrefManager.coinsSpent);
        assertEquals(1, harness.screen().pets.getSize());

        // Short of coins now: nothing happens.
        harness.press(430, 699, 150, 64);
        assertEquals(1, PrefManager.petsCountByEvolution[1]);

        // The gem button spends the single gem and counts in gemsSpent and petsPurchased. It does
        // not count in petsBought, so the coin price stays where it was.
        harness.press(430, 628, 150, 64);
        assertEquals(0, PrefManager.getGems());
        assertEquals(1, PrefManager.gemsSpent);
        assertEquals(2, PrefManager.petsCountByEvolution[1]);
        assertEquals(1, PrefManager.petsBought[1]);
        assertEquals(2, PrefManager.petsPurchased);
        assertEquals(2, harness.screen().pets.getSize());

        harness.press(480, 24, 70, 70);
        assertFalse(harness.shows("chuShopMenu"));
    }

    @Test
    public void aFullRoomOpensItsDialogAndCostsNothing() {
        // Sixteen eggs fill room 0, so the buy press opens the full-room dialog and neither coins
        // nor counts change.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 16);
        PrefManager.setCoins(5000);
        harness.press(24, 20, 110, 100);
        harness.press(430, 699, 150, 64);
        Object shop = harness.part("chuShopMenu");
        assertTrue(GameHarness.shows(shop, "dialogAreaIsFull"));
        assertEquals(5000, PrefManager.getCoins(), 0);
        assertEquals(0, PrefManager.petsCountByEvolution[1]);

        // The dialog's button closes it.
        harness.press(188, 248, 224, 74);
        assertFalse(GameHarness.shows(shop, "dialogAreaIsFull"));
    }

    @Test
    public void boostersUpgradeForCoinsOrGems() {
        GameHarness harness = GameHarness.start("boosterLevels1", 5);
        PrefManager.setCoins(800);
        PrefManager.setGems(6);
        harness.press(177, 24, 110, 95);
        assertTrue(harness.shows("boosterMenu"));

        // Booster 0 goes from level 0 to 1 for 500 coins, taking 800 down to 300.
        harness.press(425, 647, 150, 64);
        assertEquals(1, PrefManager.boosterLevels[0]);
        assertEquals(300, PrefManager.getCoins(), 0);
        // Level 1 to 2 costs 3000 coins, which are missing.
        harness.press(425, 647, 150, 64);
        assertEquals(1, PrefManager.boosterLevels[0]);

        // Coffee boost level 6 costs 5 gems.
        harness.press(425, 477, 150, 64);
        // 6 gems minus 5 leaves 1, and the coins are untouched.
        assertEquals(6, PrefManager.boosterLevels[1]);
        assertEquals(1, PrefManager.getGems());
        assertEquals(300, PrefManager.getCoins(), 0);

        harness.press(480, 24, 70, 70);
        assertFalse(harness.shows("boosterMenu"));
    }

    @Test
    public void roomsUnlockWithEvolutionsAndTheButtonsSwitchThem() {
        // A single evolution-6 pet unlocks room 1 once a few frames have run.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution6", 1);
        harness.play(0.6f);
        assertTrue(PrefManager.room1Discovered);
        Object backgrounds = harness.part("backgrounds");

        // Room 2 needs evolution 12: locked.
        harness.press(532, 518, 64, 70);
        assertEquals(0, PrefManager.curRoom);

        // The side buttons at y 358, 438, 518 and 598 lead to rooms 0, 1, 2 and 3.
        harness.press(532, 438, 64, 70);
        assertEquals(1, PrefManager.curRoom);
        assertTrue(GameHarness.shows(backgrounds, "groupBgTwo"));
        assertFalse(GameHarness.shows(backgrounds, "groupBgOne"));
        // Pet 0, the evolution-6 pet, shows only while its room is the current one.
        assertTrue(harness.screen().pets.getPet(0).isVisible());

        harness.press(532, 358, 64, 70);
        assertEquals(0, PrefManager.curRoom);
        assertFalse(harness.screen().pets.getPet(0).isVisible());
    }

    @Test
    public void recreatingTheWorldDiscoversATitan() {
        // The evolution-17 pet makes recreating possible. petsBought3 = 2 is there to show the
        // purchase counters being reset.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution17", 1, "petsBought3", 2);
        PrefManager.setCoins(1000);
        harness.play(0.6f);
        // Room 3 is where the recreate button shows.
        harness.press(532, 598, 64, 70);
        assertEquals(3, PrefManager.curRoom);
        Object ui = harness.part("playScreenUI");
        assertTrue(GameHarness.shows(ui, "buttonRecreateWorld"));

        harness.press(138, 192, 324, 70);
        assertTrue(harness.shows("dialogRecreateWorld"));
        // Confirming clears coins, pets and purchase counters and keeps the room. It also
        // discovers titan 0 and starts the transition with only that titan shown.
        harness.press(305, 267, 225, 74);
        assertTrue(PrefManager.titansDiscovered[0]);
        assertEquals(0, PrefManager.getCoins(), 0);
        assertEquals(0, harness.game.gm.getPetCount());
        assertEquals(0, PrefManager.petsBought[3]);
        assertEquals(3, PrefManager.curRoom);
        assertTrue(harness.shows("newGameTransition"));
        assertTrue(harness.screen().titans.getChildren().get(0).isVisible());
        assertFalse(harness.screen().titans.getChildren().get(1).isVisible());

        // 4.5 seconds play the transition out.
        harness.play(4.5f);
        assertFalse(harness.shows("newGameTransition"));
        // In room 3 the chu button opens the titan shop.
        harness.press(24, 20, 110, 100);
        assertTrue(harness.shows("titanShopMenu"));
        assertFalse(harness.shows("chuShopMenu"));

        // Shown again, each ring runs one animation, not one per show.
        Group transition = harness.part("newGameTransition");
        // Showing the group again must not stack a second action on the first wormhole ring.
        transition.setVisible(true);
        assertEquals(1, GameHarness.<Actor[]>field(transition, "imageWormhole")[0].getActions().size);
    }

    @Test
    public void gemsShopOffersTheFreeGemAndShowsThePurchases() {
        GameHarness harness = GameHarness.start();
        harness.press(450, 770, 100, 90);
        Group shop = harness.part("gemsShopMenu");
        assertTrue(shop.isVisible());
        // From index 2 up to PURCHASE_COUNT, each cell's buy button has "Purchase" as its second
        // child. Cells 0 and 1 are not checked.
        Object[] cells = GameHarness.field(shop, "itemCells");
        for (int i = 2; i < Globals.PURCHASE_COUNT; i++) {
            Group button = GameHarness.field(cells[i], "buttonBuy");
            assertEquals("Purchase", ((Label) button.getChildren().get(1)).getText().toString());
        }

        // Off Android there is never a video to watch.
        harness.press(418, 647, 150, 64);
        assertTrue(harness.shows("dialogNoRewardedAdAvailable"));
        // The no-ad dialog's button closes it again.
        harness.press(188, 363, 224, 74);
        assertFalse(harness.shows("dialogNoRewardedAdAvailable"));
    }
}
