/*
 * Spins a prize wheel when shown and awards the number of gems under its final angle.
 * setVisible(true) calls spinWheel, which resets the wheel and queues a one-second wait, a
 * six-second eased rotation and a run that sets spinWheelFinished. On each frame, act plays a tick
 * per 45-degree segment passed and updates labelNumber. Once the flag is set, act shows the result
 * with a scale pulse and sounds. After 1.5 seconds it hides the dialog and passes the count to the
 * empty onGetGems hook.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class DialogYouEarnedGem extends BaseDialog {

    /**
     * Guards the tick so it fires once per segment: it is set when the angle within a 45-degree
     * segment drops below 22 and cleared when it passes 22.
     */
    boolean onTick = false;
    CustomImage imageWheel;
    CustomLabel labelNumber;

    Group group;
    CustomTransformLabel label;
    CustomImage imageGem;

    /**
     * Set by the last step of the wheel action and cleared by act, so the result is shown only
     * once per spin.
     */
    boolean spinWheelFinished;

    public DialogYouEarnedGem(final MainActivity app) {
        super(app, false, 420, 600);

        CustomImage gems = new CustomImage(247, 708, app.res.findRegion("gems"));
        addActor(gems);

        imageWheel = new CustomImage(183, 405, app.res.findRegion("wheel"));
        imageWheel.setOrigin(Align.center);
        imageWheel.setColor(1, 1, 1, 0);
        addActor(imageWheel);

        labelNumber = new CustomLabel("0x", 255, 556, 1.5f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall);
        addActor(labelNumber);

        // group
        group = new Group();
        group.setPosition(0, 150);
        group.setOrigin(282, 350);
        addActor(group);

        // text
        label = new CustomTransformLabel("X X", 228, 300, 300, 1.5f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        label.setColor(1, 1, 1, 0);
        label.setTransform(true);
        label.setOrigin(Align.center);
        group.addActor(label);

        // images
        imageGem = new CustomImage(303, 281, app.res.findRegion("crystal_icon"));
        imageGem.setColor(1, 1, 1, 0);
        group.addActor(imageGem);




    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // sound
        if (imageWheel.getRotation() % 45 < 22 && !onTick) {
            // Reached at most once per segment. At 2025 degrees the remainder is 0 and the tick
            // plays; at 2050 it is 25, which clears onTick for the next segment.
            onTick = true;
            app.audio.playSound("audio/wheel_tick.mp3");
            labelNumber.setText(getGemsCountOnSpinWheel() + " X");
        }
        if (imageWheel.getRotation() % 45 > 22) {
            onTick = false;
        }


        if (spinWheelFinished) {
            // Cleared at once so later frames do not repeat the result, the pulse or the delayed
            // hide.
            spinWheelFinished = false;

            if (getGemsCountOnSpinWheel() == 5) {
                app.audio.playSound("audio/woohoo.mp3");
            }

            label.setText(getGemsCountOnSpinWheel() + " X");
            label.setColor(1, 1, 1, 1);
            imageGem.setColor(1, 1, 1, 1);
            group.addAction(Actions.sequence(
                    Actions.scaleTo(1.2f, 1.2f, 0.15f),
                    Actions.scaleTo(1, 1, 0.15f))
            );

            app.audio.playSound("audio/collect_coin_booster.mp3");

            // The count is read again when the delayed run fires; the wheel has stopped by then,
            // so the count matches the shown result.
            addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    setVisible(false);
                    onGetGems(getGemsCountOnSpinWheel());
                }
            })));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            spinWheel();
        }
    }

    /**
     * Maps the angle modulo 360 to a prize, with 45 degrees per slice. For example 23 + 2000 =
     * 2023 degrees gives 223, which falls in the 180 to 225 slice, so 2 gems. Angles from 315 up
     * to 360 keep the default of 1.
     */
    private int getGemsCountOnSpinWheel() {
        int gems = 1;
        if (imageWheel.getRotation() % 360 >= 0 && imageWheel.getRotation() % 360 < 45) gems = 2;
        if (imageWheel.getRotation() % 360 >= 45 && imageWheel.getRotation() % 360 < 90) gems = 3;
        if (imageWheel.getRotation() % 360 >= 90 && imageWheel.getRotation() % 360 < 135) gems = 2;
        if (imageWheel.getRotation() % 360 >= 135 && imageWheel.getRotation() % 360 < 180) gems = 5;
        if (imageWheel.getRotation() % 360 >= 180 && imageWheel.getRotation() % 360 < 225) gems = 2;
        if (imageWheel.getRotation() % 360 >= 225 && imageWheel.getRotation() % 360 < 270) gems = 3;
        if (imageWheel.getRotation() % 360 >= 270 && imageWheel.getRotation() % 360 < 315) gems = 2;
        if (imageWheel.getRotation() % 360 > 315 && imageWheel.getRotation() % 360 < 359) gems = 1;

        return gems;
    }

    private void spinWheel() {
        label.setColor(1, 1, 1, 0);
        imageGem.setColor(1, 1, 1, 0);
        // Starting at 23 degrees puts the wheel past the 22-degree tick threshold, so no tick
        // sounds before it moves. The random 1800 to 2160 degrees then adds five to six turns.
        imageWheel.setRotation(23);
        imageWheel.addAction(Actions.sequence(
                Actions.delay(1),
                Actions.rotateBy(Utils.getInst().randomInt(1800, 2160), 6, Interpolation.circleOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        spinWheelFinished = true;
                    }
                })));
    }

    public void onGetGems(int count) {}
}
