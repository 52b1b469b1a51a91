/*
 * Owns every pet actor in the scene and keeps the list `pets` in step with the saved per-evolution
 * counts in `PrefManager.petsCountByEvolution`. On construction it rebuilds the pets from those
 * counts. Each frame, `act` hatches new eggs on a booster-length timer and, while the magnet is
 * active, auto-merges a matching pair. When a grabbed pet is released, `checkCollsion` leads to
 * `mergeTwoPets`. That removes two pets of one evolution and appends one pet of the next
 * evolution, then renumbers the stored indexes. Subclasses react to merges, new best evolutions
 * and magnet use by overriding the three empty hooks at the end.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class Pets extends Group {
    private MainActivity app;

    /**
     * Pets and the coin animation go in `groupPets`. `groupAnimation` is added afterwards so that
     * merge effects draw above the pets.
     */
    private Group groupPets;
    private Group groupAnimation;

    private CoinsAnimation coinsAnimation;
    private Utils utils = Utils.getInst();
    public Array<PetBase> pets = new Array<PetBase>();
    /**
     * Holds one atlas region per evolution, looked up as "chu" plus the evolution number. A new
     * pet takes its texture from here.
     */
    private TextureAtlas.AtlasRegion[] textureRegions = new TextureAtlas.AtlasRegion[Globals.EVOLUTION_COUNT];
    private PetsMergeAnimation petsMergeAnimation;

    /**
     * Static, so these timers are shared by every `Pets` instance and keep running when a new one
     * is created.
     */
    static float spawnTimer;
    static float magnetTimer;

    /**
     * `twoIdenticalPets` caches the result of `app.gm.findTwoIdenticalPetsInRoom(0)`, refreshed
     * about once a second by `oneSecondTimer`.
     */
    float oneSecondTimer = 0;
    boolean twoIdenticalPets = false;

    /**
     * Cached copies of the game manager's per-room counts, refreshed only through
     * `updatePetsCountInRooms`.
     */
    private int petCountInRoom0;
    private int petCountInRoom1;
    private int petCountInRoom2;
    private int petCountInRoom3;

    public Pets(MainActivity ap) {
        app = ap;

        groupPets = new Group();
        addActor(groupPets);

        groupAnimation = new Group();
        addActor(groupAnimation);

        // Load Textures
        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) {
            textureRegions[i] = ap.res.findRegion("chu" + i);
        }
        // Spawn pets
        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) {
            // Uses the public `spawnPet`, which leaves `petsCountByEvolution` untouched, so
            // rebuilding from the saved counts does not inflate them.
            for (int j = 0; j < PrefManager.petsCountByEvolution[i]; j++) {
                spawnPet(i);
            }
        }

        // Runs once all pets exist. `coinsAnimation` is still null here, which is why
        // `setVisibilityByRooms` checks for null.
        setVisibilityByRooms();

        petsMergeAnimation = new PetsMergeAnimation(ap);
        groupAnimation.addActor(petsMergeAnimation);

        coinsAnimation = new CoinsAnimation(ap);
        groupPets.addActor(coinsAnimation);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Check twoIdenticalPets
        if ((oneSecondTimer += delta) > 1) {
            oneSecondTimer = 0;
            // Looking for a same onjects
            twoIdenticalPets = app.gm.findTwoIdenticalPetsInRoom(0);
        }


        // Spawn
        float spawnTime = app.gm.getBooster(Globals.BOOSTER_EGG);
        // The timer stops growing once it passes `spawnTime`, so a full room 0 holds it there.
        // Example: with `spawnTime` 5 the timer parks just above 5, and the egg appears on the
        // first frame after room 0 drops below `PETS_COUNT_PER_ROOM`, then the timer resets to 0.
        if (spawnTimer <= spawnTime) spawnTimer += delta;
        if (spawnTimer > spawnTime && petCountInRoom0 < Globals.PETS_COUNT_PER_ROOM) {
            spawnTimer = 0;
            spawnEgg(0);
            updatePetsCountInRooms();
        }

        // Magnet
        if (PrefManager.magnetActive) {
            float magnetTime = app.gm.getBooster(Globals.BOOSTER_MAGNET);
            // The timer only advances while the cached flag reports a pair. The live check on the
            // next line guards against the cache being up to a second stale.
            if (magnetTimer <= magnetTime && twoIdenticalPets) magnetTimer += delta;
            if (magnetTimer > magnetTime && twoIdenticalPets && app.gm.findTwoIdenticalPetsInRoom(0)) {
                mergeByMagnet();
                magnetTimer = 0;
            }
        }
    }

    public void onTouchDragged(float x, float y) {
        for (int i = 0; i < pets.size; i++) {
            pets.get(i).onTouchDragged(x, y);
        }
    }

    /**
     * Refreshes the visibility of every pet for `PrefManager.curRoom`. Call it after changing
     * rooms.
     */
    public void setVisibilityByRooms() {
        for (int i = 0; i < pets.size; i++) {
            setVisibilityByRooms(pets.get(i));
        }

        // Show coin animation only in room 0
        if (coinsAnimation != null) coinsAnimation.setVisible(PrefManager.curRoom == 0);
    }

//  Getter Setter

    public int getSize() {
        return pets.size;
    }

    public PetBase getPet(int i) {
        return pets.get(i);
    }

    public float getSpawnTimer() {
        return spawnTimer;
    }

    /**
     * Returns the cached count. Any room outside 0–3 gives 0.
     */
    public int getPetCountInRoom(int room) {
        int petCount = 0;
        if (room == 0) {
            petCount = petCountInRoom0;
        } else if (room == 1) {
            petCount = petCountInRoom1;
        } else if (room == 2) {
            petCount = petCountInRoom2;
        } else if (room == 3) {
            petCount = petCountInRoom3;
        }
        return petCount;
    }

//  Other public

    public void deleteAllPets() {
        for (int i = 0; i < pets.size; i++) {
            pets.get(i).clearActions();
            pets.get(i).addAction(Actions.removeActor());
        }
        pets.clear();

        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) {
            PrefManager.petsCountByEvolution[i] = 0;
        }
        updatePetsCountInRooms();
    }

    /**
     * Rebuilds the actors from the saved counts without changing those counts, unlike
     * `deleteAllPets`.
     */
    public void respawnAllPets() {


        for (int i = 0; i < pets.size; i++) {
            pets.get(i).clearActions();
            pets.get(i).addAction(Actions.removeActor());
        }
        pets.clear();

        // Create pets
        for (int i = 0; i < Globals.EVOLUTION_COUNT; i++) {
            for (int j = 0; j < PrefManager.petsCountByEvolution[i]; j++) {
                spawnPet(i);
            }
        }

        setVisibilityByRooms();
        updatePetsCountInRooms();

        resetIndexes();
    }

//  Private

    private void updatePetsCountInRooms() {
        petCountInRoom0 = app.gm.getPetCountInRoom(0);
        petCountInRoom1 = app.gm.getPetCountInRoom(1);
        petCountInRoom2 = app.gm.getPetCountInRoom(2);
        petCountInRoom3 = app.gm.getPetCountInRoom(3);
        petCountInRoom3 = app.gm.getPetCountInRoom(4);
    }

    /**
     * With E = `EVOLUTIONS_PER_ROOM`, room 0 shows evolutions 0 to E-1, room 1 shows E to 2E-1 and
     * room 2 shows 2E to 3E-1. Any other room hides every pet.
     */
    private void setVisibilityByRooms(PetBase pet) {
        switch (PrefManager.curRoom) {
            case 0:
                pet.setVisible(pet.getEvalution() < Globals.EVOLUTIONS_PER_ROOM);
                break;
            case 1:
                pet.setVisible(pet.getEvalution() >= Globals.EVOLUTIONS_PER_ROOM && pet.getEvalution() < Globals.EVOLUTIONS_PER_ROOM * 2);
                break;
            case 2:
                pet.setVisible(pet.getEvalution() >= Globals.EVOLUTIONS_PER_ROOM * 2 && pet.getEvalution() < Globals.EVOLUTIONS_PER_ROOM * 3);
                break;
            default:
                pet.setVisible(false);
                break;
        }
    }

    private int getPetCount() {
        return pets.size;
    }

    private int getCount(int evolution) {
        int count = 0;
        for (int i = 0; i < pets.size; i++) {
            if (pets.get(i).getEvalution() == evolution) count++;
        }
        return count;
    }

    /**
     * Each pet keeps its own list position. `onPetRelease` uses it to find itself, so this must
     * run after any removal shifts positions.
     */
    public void resetIndexes() {
        for (int i = 0; i < pets.size; i++) {
            pets.get(i).setIndex(i);
        }
    }

    /**
     * `m` is the released pet. The first other pet with the same evolution and overlapping bounds
     * is merged with it, and `break` limits each release to one merge. Pets at evolution 17 or
     * above never merge here.
     */
    private void checkCollsion(int m) {
        for (int i = 0; i < pets.size; i++) {
            if (pets.get(m).getEvalution() == pets.get(i).getEvalution() &&
                    i != m &&
                    pets.get(m).getEvalution() < 17 &&
                    Intersector.overlaps(pets.get(m).getBounds(), pets.get(i).getBounds())) {
                mergeTwoPets(m, i);
                break;
            }
        }
    }

    /**
     * Scans evolutions 1 to E-1, which are room 0's range without eggs, and takes the lowest one
     * whose saved count exceeds 1 and that has two ungrabbed pets. If a grabbed pet leaves only
     * one candidate, the scan moves on to the next evolution. At most one pair is started per
     * call.
     */
    private void mergeByMagnet() {

        // if they are, select first and second index for merge
        for (int i = 1; i < Globals.EVOLUTIONS_PER_ROOM; i++) {
            if (PrefManager.petsCountByEvolution[i] > 1) {

                int index1 = -1;
                for (int j = 0; j < pets.size; j++) {
                    if (pets.get(j).getEvalution() == i && !pets.get(j).isGrabed()) {
                        index1 = j;
                        break;
                    }
                }

                int index2 = -1;
                if (index1 > -1) {
                    // Starting after `index1` guarantees the second pet is a different one.
                    for (int j = index1 + 1; j < pets.size; j++) {
                        if (pets.get(j).getEvalution() == i && !pets.get(j).isGrabed()) {
                            index2 = j;
                            break;
                        }
                    }
                }

                if (index1 > -1 && index2 > -1) {

                    onMagnet();

                    app.audio.playSound("audio/magnet.mp3");
                    final PetBase firstPet = pets.get(index1);
                    final PetBase secondPet = pets.get(index2);
                    // The merge runs 0.33 s later, with the pets' indexes at that time. It is
                    // skipped if either pet has left the list by then.
                    pets.get(index2).addAction(Actions.sequence(Actions.moveTo(pets.get(index1).getX(), pets.get(index1).getY(), 0.33f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            int first = pets.indexOf(firstPet, true), second = pets.indexOf(secondPet, true);
                            if (first > -1 && second > -1) mergeTwoPets(first, second);
                        }
                    })));

                    break;
                }
            }
        }
    }

    /**
     * Pet `i` supplies the evolution and pet `k` supplies the position for the new pet.
     * `bestPetEvolution` is read before the merge so it can be compared with the result
     * afterwards.
     */
    private void mergeTwoPets(int i, int k) {
        utils.log("Try to mergeTwoPets ....");

        int bestPetEvolution = app.gm.getMaxPetEvolution();

        if (i >= pets.size) {
            utils.log("mergeTwoPets ERROR");
            return;
        }

        if (k >= pets.size) {
            utils.log("mergeTwoPets ERROR");
            return;
        }

        int currPetEvolution = pets.get(i).getEvalution();

        // Holds `k` by reference, because removing pet `i` first can shift `k`'s list position.
        PetBase k_pet = pets.get(k);

        // The position is saved before removal and used for both the new pet and the burst effect.
        float petX = pets.get(k).getX();
        float petY = pets.get(k).getY();

        // Stop coffe
        if (pets.get(i).isOnCoffeeMode()) coinsAnimation.stop();
        if (pets.get(k).isOnCoffeeMode()) coinsAnimation.stop();

        // Destroys pets
        PrefManager.petsCountByEvolution[currPetEvolution]--;
        pets.get(i).clearActions();
        pets.get(i).setVisible(false);
        pets.get(i).remove();
        pets.removeValue(pets.get(i), false);

        PrefManager.petsCountByEvolution[k_pet.getEvalution()]--;
        k_pet.clearActions();
        k_pet.setVisible(false);
        k_pet.remove();
        pets.removeValue(k_pet, false);

        // Spawn the merged pet
        currPetEvolution++;
        spawnNewPet(currPetEvolution);
        pets.peek().setPosition(petX, petY);

        // Animate merge
        if (pets.peek().getEvalution() != 6 &&
                pets.peek().getEvalution() != 12 &&
                pets.peek().isVisible()) {
            petsMergeAnimation.animate(petX, petY, pets.peek().getWidth(), pets.peek().getWidth());
        }

        // Reset indexes
        resetIndexes();
        updatePetsCountInRooms();

        // Listener
        onMerge();

        // Fires only when the merge produced an evolution above the highest one that existed
        // before it.
        if (pets.peek().getEvalution() > bestPetEvolution) {
            onReachNextEvolution();
        }

        PrefManager.petMerges++;

        app.audio.playSound("audio/merge_pets.mp3");
        app.audio.playSound(app.res.RandomChuSpawnSounds());
    }

    /**
     * Counts the new egg in the saved totals, unlike the public `spawnPet`. `spawnNewPet` does the
     * same for merge results.
     */
    private void spawnEgg(int evolution) {
        spawnPet(evolution, true);
        PrefManager.petsCountByEvolution[pets.peek().getEvalution()]++;
    }

    private void spawnNewPet(int evolution) {
        spawnPet(evolution, false);
        PrefManager.petsCountByEvolution[pets.peek().getEvalution()]++;
    }

    /**
     * Adds a pet without touching the saved counts. It is used when rebuilding from counts that
     * already include the pet.
     */
    public void spawnPet(int evolution) {
        spawnPet(evolution, false);
    }

    private void spawnPet(final int evolution, boolean spawnEgg) {
        // Read before `add`, so the new pet's index equals its list position.
        final int index = pets.size;
        try {
            pets.add(new PetBase(app, textureRegions[evolution], evolution, index, spawnEgg) {
                @Override
                public void onPetTouchDown() {

                    // if is not on spawning or destroying and Evaliution 0 then show the inner pet evolution
                    if (!isSpawning() && getEvalution() == 0) {

                        // Hatching rolls a random evolution from 1 up to the start-evolution
                        // booster and moves one unit of the saved count from evolution 0 to that
                        // evolution.
                        final int nextEvolution = utils.randomInt(1, app.gm.getBooster(Globals.BOOSTER_START_EVO));

                        setEvolution(nextEvolution);
                        PrefManager.petsCountByEvolution[0]--;
                        PrefManager.petsCountByEvolution[nextEvolution]++;

                        app.audio.playSound("audio/crack_egg.mp3", utils.randomFloat(1.0f, 1.2f));

                        // The spawning flag blocks another hatch until the hop finishes. The
                        // texture switches at the top of the 50-unit hop and is followed by a
                        // short squash.
                        setSpawning(true);
                        setGrabed(false);

                        addAction(Actions.sequence(Actions.moveBy(0, 50, 0.2f, Interpolation.exp10Out), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                TextureAtlas.AtlasRegion region = app.res.findRegion("chu" + nextEvolution);
                                setTextureRegion(region);
                            }
                        }), Actions.moveBy(0, -50, 0.2f, Interpolation.exp10In), Actions.scaleTo(1, 0.9f, 0.1f), Actions.scaleTo(0.9f, 1, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setSpawning(false);
                            }
                        })));
                    }
                }

                @Override
                public void onPetRelease() {
                    // Check collision with others
                    if (getIndex() > -1 && getIndex() < pets.size && isGrabed()) {
                        checkCollsion(getIndex());
                    }
                }

                @Override
                public void onDrinkCoffe() {
                    PrefManager.coffeeUsed++;

                    // Starts the coins near the pet's horizontal centre (20 units to the left of
                    // it) and 5 units above its bottom edge.
                    coinsAnimation.animate(getX() + getWidth() * 0.5f - 20.0f, getY() + 5f);

                }

                @Override
                public void onCoffeeFinished() {
                    coinsAnimation.stop();
                }
            });

            groupPets.addActor(pets.peek());

            setVisibilityByRooms(pets.peek());

            updatePetsCountInRooms();

        } catch (ArrayIndexOutOfBoundsException ex) {
            if (Gdx.app.getType() == Application.ApplicationType.Android)
                app.actionResolverAndroid.toast("Pets - index out of bounds");
        }
    }

    public void onMerge() {
    }

    public void onReachNextEvolution() {
    }

    public void onMagnet() {
    }
}
