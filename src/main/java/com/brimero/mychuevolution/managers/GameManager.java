/*
 * Derives game values from PrefManager's static progress arrays and the tables in Globals: pet
 * prices, room membership, pet counts per room, income per second, achievement progress and titan
 * bonuses. Rooms are contiguous blocks of EVOLUTIONS_PER_ROOM evolution ids. recreateWorld resets
 * coins and pets and then unlocks the next titan. Discovered titans feed back into getCoinsPerSec
 * as a percentage multiplier.
 */
package com.brimero.mychuevolution.managers;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.screens.PlayScreen;

public class GameManager {
    Globals globals = Globals.getInst();
    MainActivity app;

    public GameManager(MainActivity app) {
        this.app = app;
    }

    public long getPetsActualPrice(int id) {
        // A purchase count of zero is treated as one, so the first and second purchases both cost
        // base * 1 * INC_PET_PRICE.
        int boughtTimes = PrefManager.petsBought[id] == 0 ? 1 : PrefManager.petsBought[id];
        return (long) (globals.petsBasePrices[id] * (boughtTimes * Globals.INC_PET_PRICE));
    }
    
    /*
    * Returns pet's room. 0 - first room, 1 - second, 2 - third, 0 for any other id.
     */
    public int getPetsRoom(int petId) {
        // Negative ids hit this first branch, and ids at or past EVOLUTIONS_PER_ROOM * 3 fall
        // through to the end, so both report room 0.
        if (petId < Globals.EVOLUTIONS_PER_ROOM)
            return 0;
        else if (petId >= Globals.EVOLUTIONS_PER_ROOM && petId < Globals.EVOLUTIONS_PER_ROOM * 2)
            return 1;
        else if (petId >= Globals.EVOLUTIONS_PER_ROOM * 2 && petId < Globals.EVOLUTIONS_PER_ROOM * 3)
            return 2;
        return 0;
    }

    /*
    * Returns the number of pets in a room.
     */
    public int getPetCountInRoom(int room) {
        int count = 0;
        // Each room sums its own block of ids; any room number other than 0, 1 or 2 returns 0.
        if (room == 0) {
            for (int id = 0; id < Globals.EVOLUTIONS_PER_ROOM; id++)
                count += PrefManager.petsCountByEvolution[id];
        } else if (room == 1) {
            for (int id = Globals.EVOLUTIONS_PER_ROOM; id < Globals.EVOLUTIONS_PER_ROOM * 2; id++)
                count += PrefManager.petsCountByEvolution[id];
        } else if (room == 2) {
            for (int id = Globals.EVOLUTIONS_PER_ROOM * 2; id < Globals.EVOLUTIONS_PER_ROOM * 3; id++)
                count += PrefManager.petsCountByEvolution[id];
        }
        return count;
    }
    
    public double getCoinsPerSec() {
        double coins = 0;
        for (int id = 0; id < Globals.EVOLUTION_COUNT; id++)
            coins += PrefManager.petsCountByEvolution[id] * 
                    Globals.getInst().coinsGeneratingPerEvolution[id];

        // Each discovered titan adds 100 to the bonus, which is read as a percentage. One titan
        // gives 1 + 100 * 0.01 = 2x income, and two titans give 3x.
        coins = coins * (getTitansBonuses() != 0 ? 1 + getTitansBonuses() * 0.01f : 1);

        // The 2x boost applies once, whether it comes from the timed booster or the purchase;
        // having both still gives 2x.
        coins = coins * (PlayScreen.coin2XBoostActiveTimer > 0 || PrefManager.inAppPurchase2xCoinBooster
                ? 2 : 1);

        return coins;
    }

    public int getPetCount() {
        int count = 0;
        for (int id = 0; id < Globals.EVOLUTION_COUNT; id++)
            count += PrefManager.petsCountByEvolution[id];
        return count;
    }

    /*
    * Checks whether the room has more than one pet of the same evolution, so they can be merged.
     */
    public boolean findTwoIdenticalPetsInRoom(int room) {
        boolean found = false;
        if (room == 0) {
            // For room 0 the scan starts at evolution 1, so duplicates of evolution 0 never count
            // as mergeable. The loop keeps going after the first match, but the result is the
            // same.
            for (int pet = 1; pet < Globals.EVOLUTIONS_PER_ROOM; pet++)
                if (PrefManager.petsCountByEvolution[pet] > 1)
                    found = true;
        } else if (room == 1) {
            for (int pet = Globals.EVOLUTIONS_PER_ROOM; pet < Globals.EVOLUTIONS_PER_ROOM * 2; pet++)
                if (PrefManager.petsCountByEvolution[pet] > 1)
                    found = true;
        } else if (room == 2) {
            for (int pet = Globals.EVOLUTIONS_PER_ROOM * 2; pet < Globals.EVOLUTIONS_PER_ROOM * 3; pet++)
                if (PrefManager.petsCountByEvolution[pet] > 1)
                    found = true;
        }
        return found;
    }

    public int getPetCount(int petId) {
        return PrefManager.petsCountByEvolution[petId];
    }

    public int getMaxPetEvolution() {
        int max = 0;
        for (int id = 0; id < Globals.EVOLUTION_COUNT; id++) {
            // Keeps the highest id that has at least one pet. With no pets at all the result is 0,
            // the same as owning only evolution 0.
            if (PrefManager.petsCountByEvolution[id] > 0)
                max = id;
        }
        return max;
    }

    public float getAchievementProgress(int id) {
        if (id == 0) {
            // Progress is a ratio clamped to [0, 1]; for example, a max evolution of 3 gives 3/6 =
            // 0.5 for achievement 0. Ids outside 0..8 give 0.
            return (float)Math.min(getMaxPetEvolution(), 6) / 6;
        } else if (id == 1) {
            return (float)Math.min(getMaxPetEvolution(), 9) / 9;
        } else if (id == 2) {
            return (float)Math.min(getMaxPetEvolution(), 14) / 14;
        } else if (id == 3) {
            return PrefManager.titansDiscovered[0] ? 1 : 0;
        } else if (id == 4) {
            return (float)Math.min(PrefManager.petsPurchased, 100) / 100;
        } else if (id == 5) {
            return (float)Math.min(PrefManager.petMerges, 100) / 100;
        } else if (id == 6) {
            return (float)Math.min(getMaxPetEvolution(), 17) / 17;
        } else if (id == 7) {
            // coinsSpent is a long, so Math.min works in long; the cast makes the division
            // floating point.
            return (float)Math.min(PrefManager.coinsSpent, 1000000) / 1000000;
        } else if (id == 8) {
            return (float)Math.min(PrefManager.coffeeUsed, 100) / 100;
        }
        return 0;
    }
    
    public void recreateWorld() {
        PrefManager.setCoins(0);
        for (int id = 0; id < Globals.EVOLUTION_COUNT; id++) {
            // Both pet counts and purchase counts are cleared, so prices fall back to the
            // first-purchase level and getMaxPetEvolution returns 0.
            PrefManager.petsCountByEvolution[id] = 0;
            PrefManager.petsBought[id] = 0;
        }
        PrefManager.curRoom = 3;

        // The titan unlock runs after the reset, so its bonus applies to income in the fresh
        // world.
        unlockNewTitan();
    }

    public int titansUnlocked() {
        int titansUnlocked = 0;
        for (int id = 0; id < Globals.TITAN_COUNT; id++)
            if (PrefManager.titansDiscovered[id])
                titansUnlocked++;
        return titansUnlocked;
    }

    private void unlockNewTitan() {
        Globals.onTitanDiscovered = true;
        // Titans unlock strictly in order. Once the first three are set, the call only raises
        // Globals.onTitanDiscovered.
        if (!PrefManager.titansDiscovered[0])
            PrefManager.titansDiscovered[0] = true;
        else if (!PrefManager.titansDiscovered[1])
            PrefManager.titansDiscovered[1] = true;
        else if (!PrefManager.titansDiscovered[2])
            PrefManager.titansDiscovered[2] = true;
    }
    
    public int getTitansBonuses() {
        int bonuses = 0;
        // The first titan sets the total with = and later ones add with +=, giving 100 per
        // discovered titan among the first three.
        if (PrefManager.titansDiscovered[0])
            bonuses = 100;
        if (PrefManager.titansDiscovered[1])
            bonuses += 100;
        if (PrefManager.titansDiscovered[2])
            bonuses += 100;
        return bonuses;
    }

    public int getTitanCount() {
        int titans = 0;
        // Counts only the leading run of discovered titans. For example, discovered {true, false,
        // true} gives 1 here, while titansUnlocked would give 2.
        if (PrefManager.titansDiscovered[0])
            titans++;
        if (PrefManager.titansDiscovered[0] && PrefManager.titansDiscovered[1])
            titans++;
        if (PrefManager.titansDiscovered[0] && PrefManager.titansDiscovered[1] && PrefManager.titansDiscovered[2])
            titans++;
        return titans;
    }

    public int getBooster(int id) {
        // Looks up the value for that booster's current level in its property row; the stored
        // level must be a valid column index.
        return globals.boosterProps[id][PrefManager.boosterLevels[id]];
    }
}
