/*
 * Celebrates reaching a new pet evolution. Two tinted ray images spin in opposite directions
 * behind the pet picture. Showing the dialog plays a sound and swaps the picture for the highest
 * evolution reached. OK hides the dialog and then calls the onButtonOk hook.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class DialogNewEvolution extends BaseDialog {
    CustomImage image;
    public DialogNewEvolution(final MainActivity app) {
        super(app);

        //add actors here
        this.addActor(new CustomLabel("New Evolution!", 145, 680, 1.5f, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        this.addActor(new RotatingRays(252, 443, new Color( 0.07f, 0.78f, 1f, 0.5f), 1));
        this.addActor(new RotatingRays(252, 443, new Color( 0.78f, 0.07f, 1f, 0.3f), -1));

        this.addActor(image = new CustomImage(210, 437, app.res.findRegion("chu0")));

        this.addActor(new CustomTextButton(188, 248, "OK", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogNewEvolution.this.setVisible(false);
                DialogNewEvolution.this.onButtonOk();
            }
        });
    }

    /**
     * Empty hook invoked after OK hides the dialog; overrides decide what follows.
     */
    public void onButtonOk() {

    }

    /**
     * Spinning backdrop image; dir 1 and -1 make the two instances turn opposite ways.
     */
    private class RotatingRays extends CustomImage {
        public RotatingRays(int x, int y, Color color, int dir) {
            super(x, y, DialogNewEvolution.this.app.res.findRegion("rays_small"));
            this.setScale(3);
            this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
            this.setColor(color);
            // Rotates by dir * 0.2 degrees every 0.01 seconds, roughly 20 degrees per second, and
            // never stops.
            this.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(dir * 0.2f, 0.01f)));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // image is null when BaseDialog's constructor calls setVisible(false), because this
        // class's fields are not yet set; the check keeps that call from failing.
        if (image != null && visible) {
            app.audio.playSound("audio/new_evolution.mp3");
            // The region name is "chu" plus the max evolution, so evolution 7 gives "chu7". The
            // image is then recentred horizontally using its current width.
            image.setTextureRegion(app.res.findRegion("chu" + app.gm.getMaxPetEvolution()));
            image.setPosition(MainActivity.WIDTH / 2 - image.getWidth() / 2, 437);
        }
    }
}
