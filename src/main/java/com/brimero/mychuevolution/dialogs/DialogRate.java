/*
 * Asks the player to rate the game, with a close button and two thumb buttons. Thumb up hides the
 * dialog, sets the static PrefManager.appRated flag and opens the game's store page. Thumb down
 * only hides it and leaves the flag untouched.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class DialogRate extends BaseDialog {
    public DialogRate(final MainActivity app) {
        super(app, true, 420, 450);

        //add actors here
        this.addActor(new CustomImage(196, 533, app.res.findRegion("rate")));

        this.addActor(new CustomTransformLabel("Rate My Chu Evolution!", 147, 486, 420, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        this.addActor(new CustomButton(357, 336, app.res.findRegion("button_thumb_up")) {
            @Override
            public void onRelease() {
                DialogRate.this.setVisible(false);
                // The flag is set on tap, whether or not a rating is actually left in the store.
                PrefManager.appRated = true;

                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.brimero.mychuevolution");
            }
        });

        this.addActor(new CustomButton(165, 336, app.res.findRegion("button_thumb_down")) {
            @Override
            public void onRelease() {
                DialogRate.this.setVisible(false);
            }
        });
    }
}
