/*
 * Asks the player to confirm quitting, in a 450 by 300 frame without a close button. OK hides the
 * dialog and then calls onButtonOk; Cancel only hides it.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;

public class  DialogExitGame extends BaseDialog {
    public DialogExitGame(final MainActivity app) {
        super(app, false, 450, 300);

        //add actors here
        this.addActor(new CustomTransformLabel("Are you sure you want to quit the game?", 133, 555, 350, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        this.addActor(new CustomTextButton(103, 390, 180, 74, "OK", 1, app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogExitGame.this.setVisible(false);
                DialogExitGame.this.onButtonOk();
            }
        });
        // Cancel never calls onButtonOk, so dismissing the dialog needs no override.
        this.addActor(new CustomTextButton(316, 390, 180, 74, "Cancel", 1, app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogExitGame.this.setVisible(false);
            }
        });
    }

    /**
     * Empty hook that runs after OK hides the dialog; a subclass or anonymous override supplies
     * what OK does.
     */
    public void onButtonOk() {

    }
}
