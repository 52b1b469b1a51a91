/*
 * Moves player progress between the static PrefManager fields and a JSON byte snapshot kept in the
 * cloud save area. Saving copies PrefManager into prefObject, serializes it with Gson and returns
 * the bytes. Loading parses bytes into prefObject, after which restorePrefsFromSavedGames copies
 * it back into PrefManager. The getters report values from prefObject, which is the only state
 * these paths share, so they reflect whichever of save or read ran last.
 */
package com.brimero.mychuevolution;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.google.gson.Gson;

/**
 * Manages the saved game data that is stored in the Saved Games area of the
 * Play Games service.
 *
 */
public class SaveGame {

  // Shared instance of object to parse and deparse save data
  private Gson gson = new Gson();
  private PreferenceObject prefObject = new PreferenceObject();

  private Activity activity;

  public SaveGame(Activity activity) {
    this.activity = activity;

  }

  public void readFromSnapshot(byte[] data)
  {
    if (data == null) return;
    // Both this constructor and getBytes in saveToSnapshot use the platform default charset.
    String prefJson = new String(data);

    try {
      // Only text longer than one character is parsed, so empty or one-character data leaves
      // prefObject and saveGameFound unchanged. A parse exception is caught and also keeps the
      // previous prefObject.
      if (prefJson.length() > 1) {
        prefObject = gson.fromJson(prefJson, PreferenceObject.class);
        // Set only after a successful parse, and nothing here clears it again.
        MainActivity.saveGameFound = true;
        showToast("Saved Games Found!", Toast.LENGTH_SHORT);
      }
    }catch (Exception e)
    {
      showToast("Saved Games: Error assigning gson to prefObject!" + e, Toast.LENGTH_SHORT);
    }
  }

  public byte[] saveToSnapshot() {
    writePrefsToPrefobject();
    String prefString = gson.toJson(prefObject);
    System.out.println(prefString);
    return prefString.getBytes();

  }

  private void writePrefsToPrefobject()
  {
    prefObject.inAppPurchase2xCoinBooster = PrefManager.inAppPurchase2xCoinBooster;
    prefObject.inAppPurchaseStarterPack = PrefManager.inAppPurchaseStarterPack;
    prefObject.coins = PrefManager.getCoins();
    prefObject.gems = PrefManager.getGems();
    prefObject.dymantBarProgress = PrefManager.dymantBarProgress;
    prefObject.room1Discovered = PrefManager.room1Discovered;
    prefObject.room2Discovered = PrefManager.room2Discovered;
    prefObject.room3Discovered = PrefManager.room3Discovered;
    // These are plain array assignments, so prefObject shares PrefManager's arrays until a later
    // read replaces prefObject.
    prefObject.petsCountByEvolution = PrefManager.petsCountByEvolution;
    prefObject.petsBought = PrefManager.petsBought;
    prefObject.boosterLevels = PrefManager.boosterLevels;
    prefObject.achievementsRewarded = PrefManager.achievementsRewarded;
    prefObject.titansDiscovered = PrefManager.titansDiscovered;
    prefObject.coinsSpent = PrefManager.coinsSpent;
    prefObject.gemsSpent = PrefManager.gemsSpent;
    prefObject.coffeeUsed = PrefManager.coffeeUsed;
    prefObject.petMerges = PrefManager.petMerges;
    prefObject.petsPurchased = PrefManager.petsPurchased;
    prefObject.tapCount = PrefManager.tapCount;
  }

  public void restorePrefsFromSavedGames() {
      PrefManager.inAppPurchase2xCoinBooster = prefObject.inAppPurchase2xCoinBooster;
      PrefManager.inAppPurchaseStarterPack = prefObject.inAppPurchaseStarterPack;
      PrefManager.setCoins(prefObject.coins);
      PrefManager.setGems(prefObject.gems);
      PrefManager.dymantBarProgress = prefObject.dymantBarProgress;
      PrefManager.room1Discovered = prefObject.room1Discovered;
      PrefManager.room2Discovered = prefObject.room2Discovered;
      PrefManager.room3Discovered = prefObject.room3Discovered;

      // Copies element by element into PrefManager's existing arrays, looping over the snapshot's
      // lengths. A shorter snapshot array leaves the remaining entries untouched. A snapshot array
      // longer than its PrefManager counterpart throws ArrayIndexOutOfBoundsException.
      for (int x = 0; x < prefObject.petsCountByEvolution.length; x++) PrefManager.petsCountByEvolution[x] = prefObject.petsCountByEvolution[x];
      for (int x = 0; x < prefObject.petsBought.length; x++) PrefManager.petsBought[x] = prefObject.petsBought[x];
      for (int x = 0; x < prefObject.boosterLevels.length; x++) PrefManager.boosterLevels[x] = prefObject.boosterLevels[x];
      for (int x = 0; x < prefObject.achievementsRewarded.length; x++) PrefManager.achievementsRewarded[x] = prefObject.achievementsRewarded[x];
      for(int x = 0; x < prefObject.titansDiscovered.length; x++) PrefManager.titansDiscovered[x] = prefObject.titansDiscovered[x];

      PrefManager.coinsSpent = prefObject.coinsSpent;
      PrefManager.gemsSpent = prefObject.gemsSpent;
      PrefManager.coffeeUsed = prefObject.coffeeUsed;
      PrefManager.petMerges = prefObject.petMerges;
      PrefManager.petsPurchased = prefObject.petsPurchased;
      PrefManager.tapCount = prefObject.tapCount;
  }

  //saved prefs getters
  public int getMaxEvolution() {
      return getMaxPetEvolution();
  }

  public int getSavedGamesGems() {
      return prefObject.gems;
  }

  public double getSavedGamesCoins() {
      return prefObject.coins;
  }

  public int getSavedGamesTitanCount() {
        return getTitanCount();
  }

    /**
     * Shows toasts only while DEBUG is on. Toasts must be shown from the UI thread, so the toast
     * is posted there with runOnUiThread, and any exception is swallowed.
     */
    private void showToast(final CharSequence tostText, final int toastDuration) {
        if(MainActivity.DEBUG) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Context context = activity.getApplication();
                        Toast.makeText(context, tostText, toastDuration).show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    //PRIVATE METHODS

    private int getMaxPetEvolution()
    {
        // Returns the highest index that has at least one pet, or 0 when none has any. Example:
        // counts {3,0,1,0} give 2. It reads EVOLUTION_COUNT entries, so the snapshot array needs
        // at least that many.
        int max = 0;
        for(int i = 0; i < Globals.EVOLUTION_COUNT; i++)
        {
            if(prefObject.petsCountByEvolution[i] > 0) max = i;
        }

        return max;
    }

    private int getTitanCount()
    {
        // Counts only an unbroken run of titans from index 0: a titan counts only if every earlier
        // one is discovered. Example: {true,false,true} gives 1 and {false,true,true} gives 0.
        int count;
        count = prefObject.titansDiscovered[0] == true ? 1 : 0;
        count = prefObject.titansDiscovered[0] == true && prefObject.titansDiscovered[1] == true ? 2 : count;
        count = prefObject.titansDiscovered[0] == true && prefObject.titansDiscovered[1] == true && prefObject.titansDiscovered[2] == true ? 3 : count;
        return count;
    }

}
