/*
 * Holds a flat copy of player progress that SaveGame turns into JSON with Gson and reads back.
 * Gson uses field names as JSON keys, so a renamed field keeps its default value when reading
 * snapshots written under the earlier name.
 */
package com.brimero.mychuevolution;

import com.brimero.mychuevolution.game.Globals;

public class PreferenceObject
{
	public boolean inAppPurchase2xCoinBooster = false;
	public boolean inAppPurchaseStarterPack = false;
	public double coins = 0;                            //koliko ima coina
	public int gems = 0;                                //koliko ima gema
	public int dymantBarProgress = 0;

	/**
	 * These arrays are sized from Globals counts, but reading JSON replaces each one with an array
	 * of whatever length the snapshot holds.
	 */
	public int[] petsCountByEvolution = new int[Globals.EVOLUTION_COUNT];    //koliko kojih ljubimaca ima po koljenu
	public int[] petsBought = new int[Globals.EVOLUTION_COUNT];
	public int[] boosterLevels = new int[Globals.BOOSTER_COUNT];

	public boolean[] achievementsRewarded = new boolean[Globals.ACHIEVEMENT_COUNT];//koje nagrade su dobivene
	public boolean room1Discovered;
	public boolean room2Discovered;
	public boolean room3Discovered;
	public boolean[] titansDiscovered = new boolean[Globals.TITAN_COUNT];

	public long coinsSpent;
	public int gemsSpent, coffeeUsed, petMerges, petsPurchased;
	public long tapCount;
}
