/*
 * Holds the player's settings, currencies, pet arrays, booster levels, achievements and statistics
 * as static fields that the rest of the game reads and writes directly. A PrefManager instance
 * loads these fields from a libGDX Preferences store and later saves them back. When a key is
 * missing, load mostly keeps the field's current value as the default. Coins are a double stored
 * as raw long bits. The last close time is saved in minutes so that the next load can estimate the
 * money box's offline income.
 */
package com.brimero.mychuevolution.managers;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Date;

public class PrefManager {

    public static boolean googlePlayGames = true;
    public static boolean sound = true;
    public static boolean notifications = true;
    public static boolean music = true;
    public static boolean hideAds = false;
    public static boolean appRated = false;

    public static boolean inAppPurchase2xCoinBooster = false;
    public static boolean inAppPurchaseStarterPack = false;

    public static int curRoom;
    
    /**
     * Coins and gems are private and change only through the static get, set, earn and spend
     * methods, which lets spending update the statistics counters.
     */
    private static double coins = 800.0;
    private static int gems = 1;

    public static int dymantBarProgress = 50;
    /**
     * Minutes since the Unix epoch, written by save and read back in load.
     */
    public static long closeTime;

    /**
     * Indexed by evolution id: how many pets of each evolution the player owns.
     */
    public static int[] petsCountByEvolution = new int[Globals.EVOLUTION_COUNT];
    public static int[] petsBought = new int[Globals.EVOLUTION_COUNT];

    public static int[] boosterLevels = new int[Globals.BOOSTER_COUNT];
    
    public static boolean[] achievementsRewarded = new boolean[Globals.ACHIEVEMENT_COUNT]; 
        
    // false = not discovered, true = discovered
    public static boolean[] titansDiscovered = new boolean[Globals.TITAN_COUNT];

    // for achievements & stats
    public static long coinsSpent = 0;
    public static int gemsSpent = 0;
    public static int coffeeUsed = 0;
    public static int petMerges = 0;
    public static int petsPurchased = 0;
    public static long tapCount = 0;

    public static boolean coinText = true;
    public static boolean magnetActive = true;
    public static boolean x2CoinBoostDialogShowed = false;

    public static boolean room1Discovered = false;
    public static boolean room2Discovered = false;
    public static boolean room3Discovered = false;

    private Globals globals = Globals.getInst();
    private MainActivity app;

    public PrefManager(MainActivity app) {
        this.app = app;
        // Set before load so that a fresh store, with no petsCountByEvolution0 key, starts the
        // player with one pet of evolution 0, because load keeps the current value as its default.
        PrefManager.petsCountByEvolution[0] = 1;
        load();
    }

    public void load() {
        final Preferences prefs = Gdx.app.getPreferences(MainActivity.PREFS_NAME);

        googlePlayGames = prefs.getBoolean("googlePlayGames", googlePlayGames);

        sound = prefs.getBoolean("sound", sound);
        notifications = prefs.getBoolean("notifications", notifications);
        music = prefs.getBoolean("music", music);

        hideAds = prefs.getBoolean("hideAds", hideAds);
        // TURN_OFF_ADS forces ads off on every load, and save skips the key so the stored value is
        // never overwritten.
        if (MainActivity.TURN_OFF_ADS) 
            hideAds = true;

        appRated = prefs.getBoolean("appRated", appRated);

        inAppPurchase2xCoinBooster = prefs.getBoolean("inAppPurchase2xCoinBooster", inAppPurchase2xCoinBooster);
        inAppPurchaseStarterPack = prefs.getBoolean("inAppPurchaseStarterPack", inAppPurchaseStarterPack);

        curRoom = prefs.getInteger("curRoom", curRoom);

        // Coins go through getDouble because Preferences has no double type.
        coins = getDouble(prefs, "coins", coins);
        gems = prefs.getInteger("gems", gems);

        dymantBarProgress = prefs.getInteger("dymantBarProgress", dymantBarProgress);
        // This key spelling must match the one in save. Unlike the other fields, a missing key
        // defaults to 0 rather than the current value.
        closeTime = prefs.getLong("cloaseTime", 0);

        coinText = prefs.getBoolean("coinText", coinText);
        magnetActive = prefs.getBoolean("magnetActive", magnetActive);
        x2CoinBoostDialogShowed = prefs.getBoolean("x2CoinBoostDialogShowed", x2CoinBoostDialogShowed);

        room1Discovered = prefs.getBoolean("room1Discovered", room1Discovered);
        room2Discovered = prefs.getBoolean("room2Discovered", room2Discovered);
        room3Discovered = prefs.getBoolean("room3Discovered", room3Discovered);

        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++)
            petsCountByEvolution[i] = prefs.getInteger("petsCountByEvolution" + i, petsCountByEvolution[i]);

        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++)
            petsBought[i] = prefs.getInteger("petsBought" + i, petsBought[i]);

        for (int i = 0; i < Globals.BOOSTER_COUNT; i++)
            boosterLevels[i] = prefs.getInteger("boosterLevels" + i, boosterLevels[i]);

        for (int i = 0; i < achievementsRewarded.length; i++)
            achievementsRewarded[i] = prefs.getBoolean("achievementsRewarded" + i, achievementsRewarded[i]);

        for (int i = 0; i < titansDiscovered.length; i++)
            titansDiscovered[i] = prefs.getBoolean("titansDiscovered" + i, titansDiscovered[i]);
        Utils.getInst().log("titansDiscovered[0] " + titansDiscovered[0]);
        Utils.getInst().log("titansDiscovered[1] " + titansDiscovered[1]);
        Utils.getInst().log("titansDiscovered[2] " + titansDiscovered[2]);


        coinsSpent = prefs.getLong("coinsSpent", coinsSpent);
        gemsSpent = prefs.getInteger("gemsSpent", gemsSpent);
        coffeeUsed = prefs.getInteger("coffeeUsed", coffeeUsed);
        petMerges = prefs.getInteger("petMerges", petMerges);
        petsPurchased = prefs.getInteger("petsPurchased", petsPurchased);
        tapCount = prefs.getLong("tapCount", tapCount);

        // Each call also writes Globals.minutesPassedSinceLastPlay. It reads closeTime,
        // boosterLevels and petsCountByEvolution, so it has to run after those are loaded.
        Utils.getInst().log("calculateCollectedCoinsInMoneyBox " + calculateCollectedCoinsInMoneyBox());
        Utils.getInst().log("calculateCollectedCoinsInMoneyBox " + calculateCollectedCoinsInMoneyBox());
        Utils.getInst().log("calculateCollectedCoinsInMoneyBox " + calculateCollectedCoinsInMoneyBox());


        // Test values overwrite what was just loaded; they are not persisted until save runs.
        if (MainActivity.LOAD_TEST_PREFS) {
            loadTestValues();
        }

    }

    public void save() {
        // Converts milliseconds to minutes since the epoch, the unit that
        // calculateCollectedCoinsInMoneyBox subtracts from the current time.
        closeTime = (new Date()).getTime() / 1000 / 60;
        final Preferences prefs = Gdx.app.getPreferences(MainActivity.PREFS_NAME);

        prefs.putBoolean("googlePlayGames", googlePlayGames);

        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        prefs.putBoolean("notifications", notifications);

        if (!MainActivity.TURN_OFF_ADS)
            prefs.putBoolean("hideAds", hideAds);
        
        prefs.putBoolean("appRated", appRated);

        prefs.putBoolean("inAppPurchase2xCoinBooster", inAppPurchase2xCoinBooster);
        prefs.putBoolean("inAppPurchaseStarterPack", inAppPurchaseStarterPack);

        prefs.putInteger("curRoom", curRoom);

        putDouble(prefs, "coins", coins);
        prefs.putInteger("gems", gems);

        prefs.putInteger("dymantBarProgress", dymantBarProgress);
        prefs.putLong("cloaseTime", closeTime);

        prefs.putBoolean("coinText", coinText);
        prefs.putBoolean("magnetActive", magnetActive);
        prefs.putBoolean("x2CoinBoostDialogShowed", x2CoinBoostDialogShowed);

        prefs.putBoolean("room1Discovered", room1Discovered);
        prefs.putBoolean("room2Discovered", room2Discovered);
        prefs.putBoolean("room3Discovered", room3Discovered);

        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++)
            prefs.putInteger("petsCountByEvolution" + i, petsCountByEvolution[i]);

        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++)
            prefs.putInteger("petsBought" + i, petsBought[i]);

        for (int i = 0; i < Globals.BOOSTER_COUNT; i++)
            prefs.putInteger("boosterLevels" + i, boosterLevels[i]);

        for (int i = 0; i < achievementsRewarded.length; i++)
            prefs.putBoolean("achievementsRewarded" + i, achievementsRewarded[i]);

        for (int i = 0; i < titansDiscovered.length; i++)
            prefs.putBoolean("titansDiscovered" + i, titansDiscovered[i]);
        
        prefs.putLong("coinsSpent", coinsSpent);
        prefs.putInteger("gemsSpent", gemsSpent);
        prefs.putInteger("coffeeUsed", coffeeUsed);
        prefs.putInteger("petMerges", petMerges);
        prefs.putInteger("petsPurchased", petsPurchased);
        prefs.putLong("tapCount", tapCount);
        // flush writes the put values to the store; without it the changes are not persisted.
        prefs.flush();
    }

    public static double getCoins() {
        return coins;
    }

    public static void setCoins(double coins) {
        PrefManager.coins = coins;
    }

    public static void earnCoins(double value) {
        coins += value;
    }

    public static void spendCoins(double value) {
        coins -= value;
        // coinsSpent is a long, so the compound assignment truncates the sum. For example,
        // spending 10.7 coins from a counter of 5 stores 15.
        coinsSpent += value;
    }

    public static int getGems() {
        return gems;
    }

    public static void setGems(int gems) {
        PrefManager.gems = gems;
    }

    public static void earnGems(int value) {
        gems += value;
    }

    public static void spendGems(int value) {
        gems -= value;
        gemsSpent += value;
    }
    
    public double calculateCollectedCoinsInMoneyBox() {
    	
        // Math.abs keeps the gap positive even when the clock reads earlier than closeTime.
        Globals.minutesPassedSinceLastPlay = (int)Math.abs(((new Date()).getTime() / 1000 / 60) - closeTime);
        // The money-box booster's value at its current level is combined with the elapsed minutes
        // through Utils.maxValue before any income is computed.
        int maxTimeInMoneyBox = globals.boosterProps[Globals.BOOSTER_MONEYBOX][boosterLevels[Globals.BOOSTER_MONEYBOX]];
    	Globals.minutesPassedSinceLastPlay = Utils.getInst().maxValue(Globals.minutesPassedSinceLastPlay, maxTimeInMoneyBox);

    	// Offline income is per-second income times seconds. For example, 5 coins per second over
    	// 30 minutes gives 5 * 30 * 60 = 9000.
    	return getCoinsPerSec() * Globals.minutesPassedSinceLastPlay * 60;
    }
    
    /**
     * Unlike GameManager.getCoinsPerSec, this sum applies no titan or 2x multipliers and is
     * accumulated as a long.
     */
    private long getCoinsPerSec() {
    	long cps = 0;
    	for (int i = 0; i < Globals.EVOLUTION_COUNT; i++)
    		cps += PrefManager.petsCountByEvolution[i] * 
    			Globals.getInst().coinsGeneratingPerEvolution[i];
    	return cps;
    }
    
    void putDouble(Preferences prefs, String key, double value) {
        // Storing the raw bits keeps the exact double value. getDouble reverses the conversion,
        // with the default converted the same way.
        prefs.putLong(key, Double.doubleToRawLongBits(value));
    }

    double getDouble(Preferences prefs, String key, double defValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defValue)));
    }

    private void loadTestValues() {
         // Clears all progress arrays before the fixed test amounts are set.
         for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) 
             PrefManager.petsCountByEvolution[i] = 0;
        
        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) 
            petsBought[i] = 0;

        for (int i = 0; i < Globals.BOOSTER_COUNT; i++)
            boosterLevels[i] = 0;
        
        for (int i = 0; i < Globals.ACHIEVEMENT_COUNT; i++)
            achievementsRewarded[i] = false;
        
        coins = 5000000;
        gems = 100;
        appRated = false;

        coinsSpent = 0;
        coffeeUsed = 0;
        petMerges = 99;
        
        petsCountByEvolution[1] = 0;
        petsCountByEvolution[16] = 0;

        // Only the first titan is marked discovered, which gives a 2x income multiplier through
        // GameManager.getTitansBonuses.
        titansDiscovered[0] = true;
        titansDiscovered[1] = false;
        titansDiscovered[2] = false;

        dymantBarProgress = 75;
        x2CoinBoostDialogShowed = false;

        inAppPurchase2xCoinBooster = false;
        inAppPurchaseStarterPack = false;

        room1Discovered = false;
        room2Discovered = false;
        room3Discovered = false;
    }

}
