/*
 * Holds the game's shared balance tables and text: pet prices and coin yields, booster names with
 * per-level prices and effect values, titan, purchase, achievement and cross-promotion strings,
 * plus a few static flags that other code reads and writes. getInst creates one instance lazily.
 * Its constructor only allocates the arrays sized by the count constants, and init then fills
 * them, so init must run before any table is read or entries stay zero or null. Several tables
 * inside init are derived from earlier ones, which fixes the order of its steps.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.Utils;

public class Globals {
	/**
	 * Fetched during field initialization, before the constructor body runs; init uses it to
	 * format the pet descriptions.
	 */
	Utils 						utils 								= Utils.getInst();
	public String 				stringCredits;
	
	
	/**
	 * Booster ids index the first dimension of boosterNames, boosterDescr, boosterPrices and
	 * boosterProps, and init fills rows 0 through 6 by these ids.
	 */
	public static final int  		BOOSTER_EGG                    		= 0;
	public static final int  		BOOSTER_COFFEE                    	= 1;
	public static final int  		BOOSTER_COFFEE_DELICERY             = 2;
	public static final int  		BOOSTER_GEM_FUSION    				= 3;
	public static final int  		BOOSTER_START_EVO    				= 4;
	public static final int  		BOOSTER_MAGNET    					= 5;
	public static final int  		BOOSTER_MONEYBOX    				= 6;
	/**
	 * BOOSTER_COUNT, BOOSTER_LV_COUNT and PURCHASE_COUNT are not final, but only the constructor
	 * reads them, to size arrays. Changing them later resizes nothing, and lowering them before
	 * the first getInst makes init's fixed indices throw ArrayIndexOutOfBoundsException.
	 */
	public static int  		BOOSTER_COUNT                    	= 7;
	public static int  		BOOSTER_LV_COUNT                    = 10;
	
	/**
	 * Sizes every per-pet array at field initialization. init loops up to it but also writes
	 * petsNames by fixed indexes 0 to 17, so the two have to agree.
	 */
	public static final int  		EVOLUTION_COUNT                     = 18;
	public static final int  		TITAN_COUNT                     	= 3;
	public static final int  		TITAN_MAX_LEVEL                     = 3;
	
	public static final float       INC_PET_PRICE  						= 1.15f;
	/**
	 * Multiplier between consecutive pet base prices in init.
	 */
	public static final float         INC_EVOLUTION_BASE_PRICE          = 2.8f;
	public static final int         ACHIEVEMENT_COUNT                   = 9;
	public static int EVOLUTIONS_PER_ROOM = 6;
	public static int PETS_COUNT_PER_ROOM = 16;

	public static final int REWARDED_GEM = 0;
	public static final int REWARDED_2X_COIN = 1;
	
	public static final int 		AD_APP_COUNT							= 3;
	
	
	public static int COIN_2X_BOOST_TIME = 60 * 5;
	
	
	/**
	 * In-app ids run from INAPP_NONE (0) to INAPP_STARTERPACK_ID (5), six values in all, the same
	 * as PURCHASE_COUNT and the length of purchaseDescr.
	 */
	public static final int         INAPP_NONE                          = 0;
	public static final int         INAPP_COINBOOSTER_ID                = 1;
	public static final int         INAPP_GEMSPACK_30_ID                = 2;
	public static final int         INAPP_GEMSPACK_200_ID               = 3;
	public static final int         INAPP_GEMSPACK_500_ID               = 4;
	public static final int         INAPP_STARTERPACK_ID                = 5;
	
	
	public static int         PURCHASE_COUNT                      = 6;
	
	
	/**
	 * These statics belong to the class, not the instance, so they are shared program-wide, and
	 * init neither sets nor resets them.
	 */
	public static int minutesPassedSinceLastPlay;
	public static boolean chuShopSignVisible;
	public static boolean onTitanDiscovered;
	public static int newInAppPurchase;
	
	public String[]   		boosterNames;
	public String[]   		boosterDescr;
	/**
	 * Indexed as [booster id][level], with levels 0 to BOOSTER_LV_COUNT - 1.
	 */
	public long[][] 		boosterPrices;
	public int[][]  		boosterProps;
	
	//pets
	public long[] 			petsBasePrices                        = new long[EVOLUTION_COUNT];
	public int[] 			petsPricesInDiamonds				  = new int  [EVOLUTION_COUNT];
	public String[]   		petsNames                   		  = new String[EVOLUTION_COUNT];
	public String[]   		petsDescr                    		  = new String[EVOLUTION_COUNT];
			
	
	//pets props
	public int[] 			coinsGeneratingPerEvolution			  = new int[EVOLUTION_COUNT];
	
	
	public String[]   		titansNames                    		  = new String[TITAN_COUNT]; 
	public String[]   		titansDescr                    		  = new String[TITAN_COUNT];
	
	
	
	public String[]   		purchaseDescr;
	public String[]     	appAdLinks;
	public String[]     	appAdNames;
	public String[]    		achievementDescr;
	public int[]    		achievementReward;
	
	public String 			inAppCoinBoosterPrice                = "";
	public String           inApp30GemsPrice                     = "";
	public String           inApp200GemsPrice                    = "";
	public String           inApp500GemsPrice                    = "";
	public String           inAppStarterPackPrice                = "";

	//screen size props
	public static final int UPPER_BOUND = 770;
	public static final int BOTTOM_BOUND = 150;
	public static final int LEFT_BOUND = 70;
	public static final int RIGHT_BOUND = 500;
	
	
	/**
	 * Private, so getInst is the only way to get an instance. It allocates arrays from the count
	 * constants and leaves their entries empty until init runs.
	 */
	private Globals() {
		
		boosterNames = new String   [BOOSTER_COUNT];
		boosterDescr = new String   [BOOSTER_COUNT];
		boosterPrices = new long [BOOSTER_COUNT][BOOSTER_LV_COUNT];
		boosterProps = new int  [BOOSTER_COUNT][BOOSTER_LV_COUNT];
		
		purchaseDescr = new String   [PURCHASE_COUNT];
		appAdLinks = new String   [AD_APP_COUNT];
		appAdNames = new String   [AD_APP_COUNT];
		achievementDescr = new String[ACHIEVEMENT_COUNT];
		achievementReward = new int [ACHIEVEMENT_COUNT];
	}
	
	private static Globals instance;
	/**
	 * Synchronized so that two concurrent first calls cannot build two instances; it never calls
	 * init itself.
	 */
	public static synchronized Globals getInst() {
		if (instance == null) instance = new Globals();
		return instance;
	}
	
	/**
	 * Assigns every entry by index, so a repeat call rewrites the same entries instead of
	 * appending.
	 */
	public void init() {
		// appAdLinks and appAdNames are parallel arrays: index i of each describes the same entry,
		// and both hold AD_APP_COUNT (3) items.
		appAdLinks[0] = "https://play.google.com/store/apps/details?id=com.kiku.fluffypeach";
		appAdLinks[1] = "https://play.google.com/store/apps/details?id=com.kiku.fluffysushi";
		appAdLinks[2] = "https://play.google.com/store/apps/details?id=com.kiku.fluffybubble";
		
		appAdNames[0] = "Fluffy Peach";
		appAdNames[1] = "Fluffy Sushi";
		appAdNames[2] = "Fluffy Bubble";
		
		petsBasePrices[0] = 0;
		petsBasePrices[1] = 560;
				
		//calculate pets prices
		for (int i = 2; i < EVOLUTION_COUNT; i++){
			// Each price is the previous one times 2.8, computed in float and truncated toward
			// zero by the cast: 560 becomes 1568, then 4390 (from 4390.4). Because the product is
			// a float, the larger prices carry float rounding rather than exact integer steps.
			petsBasePrices[i] = (long) (petsBasePrices[i - 1] * INC_EVOLUTION_BASE_PRICE);
		}
		
		//pet shop price in gems
		petsPricesInDiamonds[0] = 1; //hatch
		
		// From index 1, each diamond price is used for three consecutive pets before gem goes up:
		// indexes 1-3 cost 1, 4-6 cost 2, 7-9 cost 3, 10-12 cost 4, 13-15 cost 5 and 16-17 cost 6.
		// c counts the assignments made at the current price and resets once it passes 2.
		int gem = 1;
		int c = 0;
		for (int i = 1; i < EVOLUTION_COUNT; i++){
			petsPricesInDiamonds[i] = gem;
			c++;
			if(c > 2){
				gem++;
				c = 0;
			}
		}
		
		//pets props
		coinsGeneratingPerEvolution[0] = 0; //hatch
		coinsGeneratingPerEvolution[1] = 1;
		coinsGeneratingPerEvolution[2] = 2;
		coinsGeneratingPerEvolution[3] = 5;
		coinsGeneratingPerEvolution[4] = 10;
		// From index 5, each yield is twice the previous plus 3: 10, 23, 49, 101 and so on. Since
		// x + 3 doubles at each step, index 17 reaches 13 * 2^13 - 3 = 106493, well inside int
		// range. petsDescr below is built from these values, so this loop must finish first.
		for (int i = 5; i < EVOLUTION_COUNT; i++){
			coinsGeneratingPerEvolution[i] = coinsGeneratingPerEvolution[i - 1] * 2 + 3;
		}
		
		
		//names
		petsNames[0] = "Ggg";
		petsNames[1]  = "Baby Chu";
		petsNames[2] = "Tiny Chu";
		petsNames[3] = "Nerdy Chu";
		petsNames[4] = "Newbie Chu";
		petsNames[5] = "Student Chu";
		petsNames[6] = "Little Red Chu";
		petsNames[7] = "Pumpkin Chu";
		petsNames[8] = "Native Chu";
		petsNames[9] = "Bunny Chu";
		petsNames[10] = "Kitten Chu";
		petsNames[11] = "Ogre Chu";
		petsNames[12] = "Fairy Chu";
		petsNames[13] = "Bat Chu";
		petsNames[14] = "Pirate Chu";
		petsNames[15] = "Santa Chu";
		petsNames[16] = "BeeBee Chu";
		petsNames[17] = "Pink Jelly Chu";
		
		
		//descriptions
		for (int i = 0; i < EVOLUTION_COUNT; i++)
			petsDescr[i] = "produce " + utils.formatNiceScore(coinsGeneratingPerEvolution[i], " coins/sec");
		
		
		//titan
		titansNames[0] = "Super-Chu";
		titansNames[1] = "Zeus";
		titansNames[2] = "Mighty Chu";
		
		
		//titan props
		titansDescr[0] = "+100% to coin production";
		titansDescr[1] = "+100% to coin production";
		titansDescr[2] = "+100% to coin production";
		
		
		boosterNames[0] = "Eggs delivery";
		boosterNames[1] = "Coffee boost";
		boosterNames[2] = "Coffee delivery";
		boosterNames[3] = "Diamond delivery";
		boosterNames[4] = "Egg quality";
		boosterNames[5] = "Magnet boost";
		boosterNames[6] = "Piggy bank";

		boosterDescr[0] = "Deliver eggs faster!";
		boosterDescr[1] = "Increase double coin production time";
		boosterDescr[2] = "Faster coffee refil";
		boosterDescr[3] = "Less merges to get dymant";
		boosterDescr[4] = "Increase chance of better pets";
		boosterDescr[5] = "Less time on pets merge";
		boosterDescr[6] = "Increase pigy bank effect";

		// Level 0 holds 0 in every row. From a level that differs per booster, the entries turn
		// negative: level 4 for eggs, level 5 for start evo and money box, level 6 for the rest.
		// So each row mixes positive and negative values.
		boosterPrices[BOOSTER_EGG][0] = 0;
		boosterPrices[BOOSTER_EGG][1] = 500;
		boosterPrices[BOOSTER_EGG][2] = 3000;
		boosterPrices[BOOSTER_EGG][3] = 10000;
		boosterPrices[BOOSTER_EGG][4] = -3;
		boosterPrices[BOOSTER_EGG][5] = -7;
		boosterPrices[BOOSTER_EGG][6] = -10;
		boosterPrices[BOOSTER_EGG][7] = -20;
		boosterPrices[BOOSTER_EGG][8] = -30;
		boosterPrices[BOOSTER_EGG][9] = -40;
		
		boosterPrices[BOOSTER_COFFEE][0] = 0;
		boosterPrices[BOOSTER_COFFEE][1] = 500;
		boosterPrices[BOOSTER_COFFEE][2] = 3000;
		boosterPrices[BOOSTER_COFFEE][3] = 10000;
		boosterPrices[BOOSTER_COFFEE][4] = 100000;
		boosterPrices[BOOSTER_COFFEE][5] = 1000000;
		boosterPrices[BOOSTER_COFFEE][6] = -5;
		boosterPrices[BOOSTER_COFFEE][7] = -10;
		boosterPrices[BOOSTER_COFFEE][8] = -20;
		boosterPrices[BOOSTER_COFFEE][9] = -30;
		
		boosterPrices[BOOSTER_COFFEE_DELICERY][0] = 0;
		boosterPrices[BOOSTER_COFFEE_DELICERY][1] = 500;
		boosterPrices[BOOSTER_COFFEE_DELICERY][2] = 3000;
		boosterPrices[BOOSTER_COFFEE_DELICERY][3] = 10000;
		boosterPrices[BOOSTER_COFFEE_DELICERY][4] = 100000;
		boosterPrices[BOOSTER_COFFEE_DELICERY][5] = 1000000;
		boosterPrices[BOOSTER_COFFEE_DELICERY][6] = -5;
		boosterPrices[BOOSTER_COFFEE_DELICERY][7] = -10;
		boosterPrices[BOOSTER_COFFEE_DELICERY][8] = -20;
		boosterPrices[BOOSTER_COFFEE_DELICERY][9] = -30;
		
		boosterPrices[BOOSTER_GEM_FUSION][0] = 0;
		boosterPrices[BOOSTER_GEM_FUSION][1] = 30000;
		boosterPrices[BOOSTER_GEM_FUSION][2] = 150000;
		boosterPrices[BOOSTER_GEM_FUSION][3] = 750000;
		boosterPrices[BOOSTER_GEM_FUSION][4] = 3800000;
		boosterPrices[BOOSTER_GEM_FUSION][5] = 18800000;
		boosterPrices[BOOSTER_GEM_FUSION][6] = -5;
		boosterPrices[BOOSTER_GEM_FUSION][7] = -10;
		boosterPrices[BOOSTER_GEM_FUSION][8] = -20;
		boosterPrices[BOOSTER_GEM_FUSION][9] = -30;
		
		boosterPrices[BOOSTER_START_EVO][0] = 0;
		boosterPrices[BOOSTER_START_EVO][1] = 20000;
		boosterPrices[BOOSTER_START_EVO][2] = 50000;
		boosterPrices[BOOSTER_START_EVO][3] = 250000;
		boosterPrices[BOOSTER_START_EVO][4] = 1000000;
		boosterPrices[BOOSTER_START_EVO][5] = -20;
		boosterPrices[BOOSTER_START_EVO][6] = -30;
		boosterPrices[BOOSTER_START_EVO][7] = -40;
		boosterPrices[BOOSTER_START_EVO][8] = -50;
		boosterPrices[BOOSTER_START_EVO][9] = -60;
		
		boosterPrices[BOOSTER_MAGNET][0] = 0;
		boosterPrices[BOOSTER_MAGNET][1] = 500;
		boosterPrices[BOOSTER_MAGNET][2] = 5000;
		boosterPrices[BOOSTER_MAGNET][3] = 25000;
		boosterPrices[BOOSTER_MAGNET][4] = 250000;
		boosterPrices[BOOSTER_MAGNET][5] = 2500000;
		boosterPrices[BOOSTER_MAGNET][6] = -5;
		boosterPrices[BOOSTER_MAGNET][7] = -10;
		boosterPrices[BOOSTER_MAGNET][8] = -15;
		boosterPrices[BOOSTER_MAGNET][9] = -20;
		
		boosterPrices[BOOSTER_MONEYBOX][0] = 0;
		boosterPrices[BOOSTER_MONEYBOX][1] = 500;
		boosterPrices[BOOSTER_MONEYBOX][2] = 5000;
		boosterPrices[BOOSTER_MONEYBOX][3] = 25000;
		boosterPrices[BOOSTER_MONEYBOX][4] = 250000;
		boosterPrices[BOOSTER_MONEYBOX][5] = -5;
		boosterPrices[BOOSTER_MONEYBOX][6] = -10;
		boosterPrices[BOOSTER_MONEYBOX][7] = -15;
		boosterPrices[BOOSTER_MONEYBOX][8] = -20;
		boosterPrices[BOOSTER_MONEYBOX][9] = -25;
		
		// Each effect row starts from a base and steps by a constant per level, giving
		// BOOSTER_LV_COUNT (10) values. Eggs go from 11 down to 2, coffee from 30 up to 120,
		// coffee delivery from 20 down to 11, gem fusion from 80 down to 35, start evo from 1 up
		// to 10, magnet from 10 down to 1 and money box from 120 up to 390. The egg and magnet
		// rows reach 0 at 12 and 11 levels respectively.
		boosterProps[BOOSTER_EGG][0] = 60 - 49;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_EGG][i] = boosterProps[BOOSTER_EGG][i - 1] - 1;

		boosterProps[BOOSTER_COFFEE][0] = 30;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_COFFEE][i] = boosterProps[BOOSTER_COFFEE][i - 1] + 10;
		
		boosterProps[BOOSTER_COFFEE_DELICERY][0] = 20;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_COFFEE_DELICERY][i] = boosterProps[BOOSTER_COFFEE_DELICERY][i - 1] - 1;
		
		boosterProps[BOOSTER_GEM_FUSION][0] = 80;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_GEM_FUSION][i] = boosterProps[BOOSTER_GEM_FUSION][i - 1] - 5;
		
		boosterProps[BOOSTER_START_EVO][0] = 1;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_START_EVO][i] = boosterProps[BOOSTER_START_EVO][i - 1] + 1;
		
		boosterProps[BOOSTER_MAGNET][0] = 10;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_MAGNET][i] = boosterProps[BOOSTER_MAGNET][i - 1] - 1;
		
		boosterProps[BOOSTER_MONEYBOX][0] = 120;
		for (int i = 1; i < BOOSTER_LV_COUNT; i++)
			boosterProps[BOOSTER_MONEYBOX][i] = boosterProps[BOOSTER_MONEYBOX][i - 1] + 30;
		
		// Indexed 0 to 5, PURCHASE_COUNT entries.
		purchaseDescr[0] = "Free Diamond!";
		purchaseDescr[1] = "99 Gems, 100.000 coins, no ads";
		purchaseDescr[2] = "30 Gems, no ads";
		purchaseDescr[3] = "200 Gems, no ads";
		purchaseDescr[4] = "500 Gems, no ads";
		purchaseDescr[5] = "Double coin production forever, no ads";
		
		stringCredits = "'Carefree' by Kevin MacLeod (incompetech.com)\n"
                + "Other used SFX are licensed from soundrangers.com or created by Team Northwind";
		
		// Reads petsNames, so it relies on the names set earlier in init: 6 is Little Red Chu, 9
		// is Bunny Chu and 14 is Pirate Chu.
		achievementDescr[0] = "Reach " + petsNames[6];
		achievementDescr[1] = "Reach " + petsNames[9];
		achievementDescr[2] = "Reach " + petsNames[14];
		achievementDescr[3] = "Unlock first Titan";
		achievementDescr[4] = "Purchase 100 Chus";
		achievementDescr[5] = "Merge 100 pets";
		achievementDescr[6] = "Unlock all pets";
		achievementDescr[7] = "Spend 1,000,000 coins";
		achievementDescr[8] = "Use Coffee Booster 100 times";
		
		// achievementReward[i] pairs with achievementDescr[i]; both hold ACHIEVEMENT_COUNT (9)
		// entries.
		achievementReward[0] = 2;
		achievementReward[1] = 5;
		achievementReward[2] = 25;
		achievementReward[3] = 15;
		achievementReward[4] = 10;
		achievementReward[5] = 10;
		achievementReward[6] = 50;
		achievementReward[7] = 20;
		achievementReward[8] = 10;
	}
}
