/*
 * A draggable character drawn over two ray images that rotate in opposite directions. While it is
 * visible and not grabbed, it picks a random heading every 3–5 s, and every `animeTime` seconds it
 * squashes and hops 12 units that way. Touch down marks it grabbed, drags follow the finger, and
 * release runs `onPetRelease` before pulling the actor back inside the bounds. Subclasses supply
 * the touch hooks.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

class TitanBase extends Group {

    private MainActivity app;
    private boolean grabed;
    private int index;
    private CustomImage image;
    private Utils utils = Utils.getInst();
    private Globals globals = Globals.getInst();
    private Group group;
    private float animeTimer;
    /**
     * Fixed per instance, so titans pulse out of step with each other.
     */
    private float animeTime = utils.randomFloat(1, 2.5f);
    private float changeDirTimer;
    /**
     * Starts at 0, so the first `act` picks a heading right away.
     */
    private float changeDirTime;
    private float moveAngle;

    public TitanBase(MainActivity ap, TextureAtlas.AtlasRegion textureRegion, int i) {
        app = ap;

        // Rotating rays backgrund
        addActor(new RotatingRays(35, 11, 4f, new Color(0.99f, 0.99f, 1.0f, 0.990f), 1, false));
        addActor(new RotatingRays(35, 11, 4f, new Color(0.99f, 0.99f, 1.0f, 0.990f), -1, false));

        image = new CustomButton(0, 0, textureRegion, false) {

            @Override
            public void onTouchDown() {
                grabed = true;
                onPetTouchDown();
            }

            @Override
            public void onRelease() {
                onPetRelease();

                jumpBackInZone();
                grabed = false;
            }

        };
        addActor(image);

        group = new Group();
        addActor(group);

        // The random start keeps the whole image inside the bounds.
        setPosition(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND - image.getWidth()), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND - image.getHeight()));

        index = i;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!grabed && isVisible()) {
            changeDirTimer += Gdx.graphics.getDeltaTime();
            if (changeDirTimer > changeDirTime) {
                changeDirTimer = 0;
                changeDirTime = utils.randomFloat(3.0f, 5.0f);
                moveAngle = utils.randomFloat(0, 359);
            }
            // animation
            animeTimer += Gdx.graphics.getDeltaTime();
            if (animeTimer > animeTime) {
                animeTimer = 0;
                petAnimationAndSound();
            }
        }
    }

    public void onTouchDragged(float x, float y) {
        if (grabed) {
            // Centres the image on the touch point.
            setPosition(x - image.getWidth() * 0.5f, y - image.getHeight() * 0.5f);
        }
    }

    private void petAnimationAndSound() {
        // The squash and restore take half the period and the delay fills the rest.
        image.addAction(Actions.sequence(Actions.scaleTo(1, 0.9f, animeTime * 0.25f), Actions.scaleTo(1, 1.0f, animeTime * 0.25f), Actions.delay(animeTime * 0.5f)));

        // Example: `moveAngle` 90 gives `vX` ≈ 0 and `vY` = 12, a straight hop upwards.
        float vX = MathUtils.cosDeg(moveAngle) * 12;
        float vY = MathUtils.sinDeg(moveAngle) * 12;

        // If the hop would cross any bound, the heading is rerolled and the titan stays put this
        // cycle.
        if (getX() + vX < Globals.LEFT_BOUND || getX() + image.getWidth() + vX > Globals.RIGHT_BOUND ||
                getY() + vY < Globals.BOTTOM_BOUND || getY() + image.getHeight() + vY > Globals.UPPER_BOUND) {

            moveAngle = utils.randomFloat(0, 359);
            vX = vY = 0;
        }

        addAction(Actions.moveBy(vX, vY, animeTime / 6));
    }

    private void jumpBackInZone() {
        // Acts only when some edge is outside the bounds, easing the titan to a random spot fully
        // inside over 0.5 s.
        if (getX() < Globals.LEFT_BOUND || getX() + image.getWidth() > Globals.RIGHT_BOUND || getY() < Globals.BOTTOM_BOUND || getY() + image.getHeight() > Globals.UPPER_BOUND) {
            addAction(Actions.moveTo(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND - image.getWidth()), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND - image.getHeight()), 0.5f, Interpolation.fade));

        }
    }

    public void onPetTouchDown() {
    }

    public void onPetRelease() {
    }

    private class RotatingRays extends CustomImage {

        public RotatingRays(int x, int y, float s, Color c, int sign, boolean add) {
            super(x, y, app.res.findRegion("rays_small"), add);

            setScale(s);
            setOrigin(Align.center);
            setColor(c);
            // Turns 0.2 degrees every 0.01 s, about 20 degrees per second, forever.
            addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(sign * 0.2f, 0.01f)));

            // Touch is disabled so the rays never catch touches meant for the image.
            setTouchable(Touchable.disabled);
        }
    }
}
