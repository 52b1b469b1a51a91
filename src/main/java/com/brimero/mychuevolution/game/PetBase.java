/*
 * Drives one pet on the play field: it wanders inside the Globals bounds, pulses on a random
 * period, pops up a coin amount, and can be dragged and dropped back into the area. A pet can also
 * arrive as an egg falling from above, blocking grabbing until it lands. Drinking coffee locks it
 * into a shake loop that pays coins on each shake. The empty on* hooks let a subclass react to
 * touch, pulse and coffee events.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PetBase extends Group {

    private MainActivity app;
    private CustomButton image;
    private Group group;
    private Label label;
    private CustomImage imageCoin;
    private Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();
    /**
     * While grabed or coffeeMode is set, act skips wandering and pulsing.
     */
    private boolean grabed, coffeeMode;
    /**
     * Picked once per pet between 1 and 2.5 s; it sets both the pulse period and the length of
     * each pulse.
     */
    private float animeTimer, animeTime = utils.randomFloat(1.0f, 2.5f), moveAngle;
    /**
     * changeDirTime starts at 0, so the first frame with time passed already picks a direction.
     */
    private float changeDirTimer, changeDirTime;
    private int evalution;
    private int index;
    private boolean spawning;
    private boolean earnCoin = true;

    public PetBase(final MainActivity app, TextureAtlas.AtlasRegion region, int evalution, int index) {
        this(app, region, evalution, index, false);
    }

    public PetBase(final MainActivity app, TextureAtlas.AtlasRegion region, final int evalution, int index, boolean spawnEgg) {
        super();
        this.app = app;
        // Touch down grabs the pet only when it is neither landing nor in coffee mode; the hook
        // still fires either way.
        image = new CustomButton(0, 0, region, false) {
            @Override
            public void onTouchDown() {
                if (!spawning && !coffeeMode) {
                    grabed = true;
                }
                PetBase.this.onPetTouchDown();
            }

            @Override
            public void onRelease() {
                PetBase.this.onPetRelease();
                // A pet dropped outside the field glides back before the grab is released.
                jumpBackInZone();
                grabed = false;
            }
        };
        addActor(image);

        // The coin icon and label move and fade together as one popup, hidden until the first
        // payout.
        group = new Group();
        addActor(group);
        group.setVisible(false);
        label = new Label("", new Label.LabelStyle(app.res.fontSmall, new Color(0.3f, 0.3f, 0.3f, 1)));
        group.addActor(label);
        label.setPosition(30, 10);
        imageCoin = new CustomImage(0, 0, app.res.findRegion("coin"));
        group.addActor(imageCoin);
        imageCoin.setColor(1, 1, 1, 1);
        imageCoin.setScale(0.7f);

        if (!spawnEgg) {
            // The ranges subtract the image size so the whole pet fits, for example x from
            // LEFT_BOUND to RIGHT_BOUND minus its width.
            this.setPosition(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND - image.getWidth()), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND - image.getHeight()));
        } else {
            dropEgg();
        }

        this.evalution = evalution;
        this.index = index;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!grabed && !coffeeMode && isVisible()) {
            // Both timers advance by the global frame time rather than by the delta argument.
            changeDirTimer += Gdx.graphics.getDeltaTime();
            if (changeDirTimer > changeDirTime) {
                changeDirTimer = 0;
                changeDirTime = utils.randomFloat(3, 5);
                moveAngle = utils.randomFloat(0, 359);
            }
            animeTimer += Gdx.graphics.getDeltaTime();
            if (animeTimer > animeTime) {
                animeTimer = 0;
                petAnimationAndSound();
            }
        }
    }

    /**
     * Centres the pet under the pointer, and only while it is grabbed.
     */
    public void onTouchDragged(float posX, float posY) {
        if (grabed)
            setPosition(posX - image.getWidth() * 0.5f, posY - image.getHeight() * 0.5f);
    }

    public Rectangle getBounds() {
        return new Rectangle(getX(), getY(), image.getWidth(), image.getHeight());
    }

    public boolean isGrabed() {
        return grabed;
    }

    public boolean isOnCoffeeMode() {
        return coffeeMode;
    }

    public int getEvalution() {
        return evalution;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Width and height come from the image alone, so the coin popup never enlarges the pet's
     * bounds.
     */
    @Override
    public float getWidth() {
        return image.getWidth();
    }

    @Override
    public float getHeight() {
        return image.getHeight();
    }

    public boolean isSpawning() {
        return spawning;
    }

    public void setTextureRegion(TextureAtlas.AtlasRegion texture) {
        image.setTextureRegion(texture);
    }

    public void setEvolution(int evaluation) {
        this.evalution = evaluation;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setGrabed(boolean grabed) {
        this.grabed = grabed;
    }

    public void setSpawning(boolean spawning) {
        this.spawning = spawning;
    }

    /**
     * Only the image actor is queued for removal; this group stays in its parent.
     */
    public void setRemove() {
        image.clearActions();
        image.addAction(Actions.removeActor());
    }

    private void dropEgg() {
        spawning = true;
        app.audio.playSound("audio/egg_drop.mp3");
        // Starts at y 1200, above the field, and spawning stays true until the 1 s fall finishes.
        this.setPosition(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND - getWidth()), 1200);
        // getX() is read when the action is built, so the egg falls straight down to a random
        // in-bounds height.
        this.addAction(Actions.sequence(Actions.moveTo(getX(), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND - getHeight()), 1), Actions.run(new Runnable() {
            @Override
            public void run() {
                spawning = false;
            }
        })));
    }

    //coins generate
    public void earnCoinAnimation(int coins) {
        // Nothing is shown for zero or negative amounts, or when the coin text preference is off.
        if (coins < 1 || !PrefManager.coinText) {
            group.setVisible(false);
            return;
        }

        group.setVisible(true);
        label.setText("" + coins);
        group.clearActions();
        // Centres icon plus text above the image; for example, image width 100, icon 40 and text
        // 20 give x = 50 - 30 = 20.
        group.setPosition(image.getWidth() / 2 - (imageCoin.getWidth() + label.getPrefWidth()) / 2, image.getHeight());
        group.setColor(0.3f, 0.3f, 0.3f, 1);
        // The two actions run in parallel: the popup rises 100 units over 0.8 s and fades during
        // the last 0.4 s.
        group.addAction(Actions.moveBy(0, 100, 0.8f));
        group.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0, 0.4f)));
    }
    //coins generate

    //coffee
    public void drinkCoffee() {
        app.audio.playSound("audio/chu_on_coffee.mp3");
        // The rate is sampled once, so every shake pays the same amount even if the rate changes
        // mid-coffee.
        final double coffeeCoins = app.gm.getCoinsPerSec();
        onDrinkCoffe();
        // Drops any pending pulse or move actions and resets the squash before the coffee shake.
        // A pet still landing keeps its landing, and a pet outside the area slides back again.
        if (!spawning) clearActions();
        setScale(1);
        jumpBackInZone();
        coffeeMode = true;
        // Each shake takes 0.1 s and pays once, repeated booster-count times. A count of 10 gives
        // 1 s and ten payouts, and after that the finish hook runs and coffee mode ends.
        addAction(Actions.sequence(Actions.repeat(app.gm.getBooster(Globals.BOOSTER_COFFEE), Actions.sequence(Actions.scaleTo(1.02f, 0.8f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.run(new Runnable() {
            @Override
            public void run() {
                PrefManager.earnCoins(coffeeCoins);
            }
        }))), Actions.run(new Runnable() {
            @Override
            public void run() {
                onCoffeeFinished();
                coffeeMode = false;
            }
        })));
    }
    //coffee

    //animations and sounds
    private void petAnimationAndSound() {
        // A pulse squashes to 90% height over a quarter of animeTime, runs the callback at the
        // bottom, springs back over a quarter and idles for half. For example, animeTime 2 gives
        // 0.5, 0.5 and 1 s, matching the timer period.
        addAction(Actions.sequence(Actions.scaleTo(1.0f, 0.9f, animeTime / 4f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Evolution 0 pulses silently.
                if (getEvalution() > 0 && isVisible())
                    app.audio.playSound("audio/spawn_coin.mp3", utils.randomFloat(0.7f, 1));
                onMove();

                if (earnCoin) {
                    // The popup amount is looked up by the pet's evolution level.
                    earnCoinAnimation(globals.coinsGeneratingPerEvolution[getEvalution()]);
                }
            }
        }), Actions.scaleTo(1.0f, 1.0f, animeTime / 4f), Actions.delay(animeTime / 2)));

        //move
        float moveX = MathUtils.cosDeg(moveAngle) * 12;
        // A step is 12 units along moveAngle; a step that would leave the field is dropped, and a
        // new angle is tried on the next pulse.
        float moveY = MathUtils.sinDeg(moveAngle) * 12;
        if (getX() + moveX < Globals.LEFT_BOUND || getX() + image.getWidth() + moveX > Globals.RIGHT_BOUND || getY() + moveY < Globals.BOTTOM_BOUND || getY() + image.getHeight() + moveY > Globals.UPPER_BOUND) {
            moveAngle = utils.randomFloat(0, 359);
            moveX = moveY = 0;
        }
        // Evolution 0 pets only squash in place; the others slide over a sixth of animeTime.
        if (evalution > 0) {
            addAction(Actions.moveBy(moveX, moveY, animeTime / 6));
        }
        //move
    }


    private void jumpBackInZone() {
        // If any edge is outside the field, the pet glides to a random in-bounds spot over 0.5 s.
        if (getX() < Globals.LEFT_BOUND || getX() + image.getWidth() > Globals.RIGHT_BOUND || getY() < Globals.BOTTOM_BOUND || getY() + image.getHeight() > Globals.UPPER_BOUND) {
            addAction(Actions.moveTo(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND - image.getWidth()), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND - image.getHeight()), 0.5f, Interpolation.fade));
        }
    }
    //animations and sounds

    //event listeners
    public void onPetTouchDown() {
    }

    /**
     * These hooks are empty here and are called from the touch, pulse and coffee code for a
     * subclass to override.
     */
    public void onPetRelease() {
    }

    public void onMove() {
    }

    public void onDrinkCoffe() {
    }

    public void onCoffeeFinished() {
    }

    //event listeners
}
