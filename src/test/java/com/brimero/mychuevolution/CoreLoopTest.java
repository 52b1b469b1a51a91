/*
 * Drives the real game through GameHarness frame by frame and checks the play screen's loop
 * against PrefManager's counters. GameHarness.start seeds preference keys from name and value
 * pairs and reaches the play screen. play advances game time in seconds; tap, drag and press
 * inject touches; part and field reach private members by name. Pets are found by evolution with
 * pet or by index, and dragOnto drags from one pet's centre to another's, which is how merges are
 * made. Tests that need chus to stay apart turn magnetActive off.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brimero.mychuevolution.game.CoffeeMug;
import com.brimero.mychuevolution.game.PetBase;
import com.brimero.mychuevolution.game.Pets;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.screens.LoadingScreen;
import com.brimero.mychuevolution.screens.PlayScreen;

import org.junit.Test;

/**
 * The play screen's own loop: eggs, hatching, merging, the magnet, the gem bar, income and coffee.
 */
public class CoreLoopTest {

    /**
     * Returns the first pet with that evolution and fails the test if there is none.
     */
    private static PetBase pet(Pets pets, int evolution) {
        for (PetBase pet : pets.pets)
            if (pet.getEvalution() == evolution) return pet;
        throw new AssertionError("no pet of evolution " + evolution);
    }

    private static void dragOnto(GameHarness harness, PetBase from, PetBase to) {
        harness.drag(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight() / 2,
                to.getX() + to.getWidth() / 2, to.getY() + to.getHeight() / 2);
    }

    @Test
    public void introPlaysThenThePlayScreenShowsTheCounters() {
        GameHarness harness = GameHarness.create();
        assertTrue(harness.game.getScreen() instanceof LoadingScreen);
        // At 2.5 s the intro is still running; waitForPlayScreen then runs frames until the play
        // screen is set.
        harness.play(2.5f);
        assertTrue("the intro lasts about 3.2 s", harness.game.getScreen() instanceof LoadingScreen);
        harness.waitForPlayScreen();
        assertTrue(harness.game.getScreen() instanceof PlayScreen);

        // A little more time passes so the labels have been updated before they are read.
        harness.play(0.6f);
        Object ui = harness.part("playScreenUI");
        assertEquals(Utils.getInst().formatNiceScore(PrefManager.getCoins(), "coins"), GameHarness.<Label>field(ui, "labelCoins").getText().toString());
        assertEquals(Utils.getInst().formatNiceScore(harness.game.gm.getCoinsPerSec(), "coins/sec"), GameHarness.<Label>field(ui, "labelCoinsPerSecond").getText().toString());
        // The gems label carries a trailing space after the number.
        assertEquals(PrefManager.getGems() + " ", GameHarness.<Label>field(ui, "labelGems").getText().toString());
    }

    @Test
    public void eggsArriveAndATapHatchesOne() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 1);
        Pets pets = harness.screen().pets;
        // Twelve seconds let more eggs arrive. The count on screen must then match the counter.
        harness.play(12);
        assertTrue(PrefManager.petsCountByEvolution[0] >= 2);
        assertEquals(PrefManager.petsCountByEvolution[0], pets.getSize());

        int eggs = PrefManager.petsCountByEvolution[0];
        PetBase egg = pet(pets, 0);
        harness.tap(egg.getX() + egg.getWidth() / 2, egg.getY() + egg.getHeight() / 2);
        harness.play(0.5f);
        assertEquals(eggs - 1, PrefManager.petsCountByEvolution[0]);
        // At booster level 0 an egg hatches into evolution 1.
        assertEquals(1, PrefManager.petsCountByEvolution[1]);
        // The chu's picture replaces the egg's.
        assertEquals(harness.game.res.findRegion("chu1").getRegionWidth(), pet(pets, 1).getWidth(), 0);
    }

    @Test
    public void twoEqualChusMergeAndANewEvolutionIsAnnounced() {
        // Two evolution-1 chus and no eggs, with the magnet off so only the drag can merge them.
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 2, "magnetActive", false);
        Pets pets = harness.screen().pets;
        PetBase first = pets.getPet(0), second = pets.getPet(1);
        dragOnto(harness, first, second);
        assertEquals(0, PrefManager.petsCountByEvolution[1]);
        assertEquals(1, PrefManager.petsCountByEvolution[2]);
        assertEquals(1, PrefManager.petMerges);
        assertEquals(51, PrefManager.dymantBarProgress);
        assertEquals(1, pets.getSize());

        harness.play(0.4f);
        assertTrue(harness.shows("dialogNewEvolution"));
        // The press lands on the new-evolution dialog's button area.
        harness.press(188, 248, 224, 74);
        assertFalse(harness.shows("dialogNewEvolution"));
        assertFalse("no rating below evolution 6", harness.shows("dialogRate"));
    }

    @Test
    public void reachingEvolutionSixAsksForARating() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution5", 2, "magnetActive", false);
        Pets pets = harness.screen().pets;
        dragOnto(harness, pets.getPet(0), pets.getPet(1));
        assertEquals(1, PrefManager.petsCountByEvolution[6]);
        harness.play(0.4f);
        harness.press(188, 248, 224, 74);
        assertTrue(harness.shows("dialogRate"));

        // The rating button marks the app rated and opens PLAY_STORE_PAGE, which the harness
        // records in openedUris.
        harness.press(357, 336, 78, 78);
        assertTrue(PrefManager.appRated);
        assertEquals(MainActivity.PLAY_STORE_PAGE, GameHarness.openedUris.get(0));
        assertFalse(harness.shows("dialogRate"));
    }

    @Test
    public void differentChusDoNotMerge() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 1, "petsCountByEvolution2", 1, "magnetActive", false);
        Pets pets = harness.screen().pets;
        dragOnto(harness, pet(pets, 1), pet(pets, 2));
        assertEquals(1, PrefManager.petsCountByEvolution[1]);
        assertEquals(1, PrefManager.petsCountByEvolution[2]);
        assertEquals(0, PrefManager.petMerges);
    }

    @Test
    public void theMagnetMergesPairsOnlyWhileItIsOn() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 2);
        assertTrue(PrefManager.magnetActive);
        // This area holds the magnet toggle; each press flips magnetActive.
        harness.press(21, 480, 60, 28);
        assertFalse(PrefManager.magnetActive);
        harness.play(12);
        // With the magnet off, 12 s leave the pair unmerged.
        assertEquals(2, PrefManager.petsCountByEvolution[1]);

        harness.press(21, 480, 60, 28);
        assertTrue(PrefManager.magnetActive);
        harness.play(12);
        assertEquals(0, PrefManager.petsCountByEvolution[1]);
        assertEquals(1, PrefManager.petsCountByEvolution[2]);
    }

    @Test
    public void aMergeByHandDuringTheMagnetsMoveLeavesTheMagnetsPairToMerge() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 2, "petsCountByEvolution2", 1, "petsCountByEvolution3", 2, "magnetActive", false);
        Pets pets = harness.screen().pets;
        pets.getPet(0).setPosition(100, 650);
        pets.getPet(1).setPosition(100, 200);
        // Every other pet is set apart, 120 px from the next, so no drag or magnet pull touches it
        // by accident.
        for (int i = 2; i < pets.getSize(); i++) pets.getPet(i).setPosition(350, 250 + 120 * i);
        dragOnto(harness, pets.getPet(0), pets.getPet(1));
        // Now evolution 2 at indexes 0 and 3, evolution 3 at 1 and 2, apart from each other.
        pets.getPet(0).setPosition(100, 650);
        pets.getPet(1).setPosition(100, 200);
        pets.getPet(2).setPosition(350, 600);
        pets.getPet(3).setPosition(350, 250);
        PrefManager.magnetActive = true;
        // The magnet starts its move when its timer drops back to 0.
        float timer = -1;
        // timer starts at -1, so the first frame always runs. The loop stops on the first frame
        // whose magnetTimer is lower than the one before, which is when the timer has wrapped. At
        // most 900 frames are run.
        for (int i = 0; i < 900 && GameHarness.<Float>field(pets, "magnetTimer") >= timer; i++) {
            timer = GameHarness.field(pets, "magnetTimer");
            harness.frame();
        }
        // The two evolution-3 chus are merged by hand while the magnet is pulling the evolution-2
        // pair together.
        dragOnto(harness, pets.getPet(1), pets.getPet(2));
        harness.play(0.5f);
        // The magnet's pair became one evolution 3, and the hand merge made one evolution 4, so
        // neither merge was lost.
        assertEquals(0, PrefManager.petsCountByEvolution[2]);
        assertEquals(1, PrefManager.petsCountByEvolution[3]);
        assertEquals(1, PrefManager.petsCountByEvolution[4]);
    }

    @Test
    public void coffeeDuringAHatchLetsTheChuLand() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 1);
        CoffeeMug mug = harness.part("coffeeMug");
        // After 21.5 s the coffee mug has appeared, as coffeeMakesAChuProduceCoins also checks.
        harness.play(21.5f);
        Pets pets = harness.screen().pets;
        // The egg that came meanwhile is put aside, so the tap reaches the first one.
        for (int i = 1; i < pets.getSize(); i++) pets.getPet(i).setPosition(470, 420);
        PetBase egg = pets.getPet(0);
        egg.setPosition(100, 200);
        mug.setPosition(350, 600);
        harness.tap(100 + egg.getWidth() / 2, 200 + egg.getHeight() / 2);
        // The tap has started the hatch, and the egg is still spawning when the coffee arrives.
        assertTrue(egg.isSpawning());
        harness.drag(350 + mug.getWidth() / 2, 600 + mug.getHeight() / 2, 100 + egg.getWidth() / 2, 200 + egg.getHeight() / 2);
        assertTrue(egg.isOnCoffeeMode());
        harness.play(1);
        // A second later the hatch has finished, so the coffee did not hold the chu in its
        // spawning state.
        assertFalse(egg.isSpawning());
    }

    @Test
    public void aFullGemBarGivesAGemAndCoinsComeInEverySecond() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 2, "dymantBarProgress", 79, "magnetActive", false);
        Pets pets = harness.screen().pets;
        int gems = PrefManager.getGems();
        dragOnto(harness, pets.getPet(0), pets.getPet(1));
        // One merge adds 1, from 79 to 80. After 1.5 s the bar is back at 0 with one more gem, so
        // 80 is a full bar.
        assertEquals(80, PrefManager.dymantBarProgress);
        harness.play(1.5f);
        assertEquals(0, PrefManager.dymantBarProgress);
        assertEquals(gems + 1, PrefManager.getGems());

        // One evolution-2 chu makes 2 coins a second.
        double coins = PrefManager.getCoins();
        harness.play(3.2f);
        double earned = PrefManager.getCoins() - coins;
        // Over 3.2 s the once-a-second payout happens 3 or 4 times, depending on where its timer
        // stood, so 6 or 8 coins.
        assertTrue(earned == 3 * 2 || earned == 4 * 2);
    }

    @Test
    public void coffeeMakesAChuProduceCoins() {
        GameHarness harness = GameHarness.start("petsCountByEvolution0", 0, "petsCountByEvolution1", 1);
        CoffeeMug mug = harness.part("coffeeMug");
        harness.play(21.5f);
        assertTrue(mug.isSpawned());
        assertTrue(mug.getY() < 770);

        PetBase chu = harness.screen().pets.getPet(0);
        double coins = PrefManager.getCoins();
        harness.drag(mug.getX() + mug.getWidth() / 2, mug.getY() + mug.getHeight() / 2,
                chu.getX() + chu.getWidth() / 2, chu.getY() + chu.getHeight() / 2);
        assertEquals(1, PrefManager.coffeeUsed);
        assertFalse(mug.isSpawned());
        // The used mug is parked 100 px above the screen until it appears again.
        assertEquals(MainActivity.HEIGHT + 100, mug.getY(), 0);
        assertTrue(chu.isOnCoffeeMode());

        // 30 ticks, each paying one second of income, besides the income itself.
        harness.play(6);
        assertFalse(chu.isOnCoffeeMode());
        double earned = PrefManager.getCoins() - coins;
        // One evolution-1 chu earns 1 coin a second. Thirty ticks pay 30, and 6 s of normal income
        // pay 5 to 7 depending on timer phase, so the total is 35 to 37.
        assertTrue(earned >= 30 + 5 && earned <= 30 + 7);
    }
}
