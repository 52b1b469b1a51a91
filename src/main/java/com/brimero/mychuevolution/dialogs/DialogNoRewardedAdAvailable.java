/*
 * Tells the player that no rewarded offer is available, in a 420 by 400 frame without a close
 * button; the "Ok!" button hides it.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;

public class DialogNoRewardedAdAvailable extends BaseDialog {
    public DialogNoRewardedAdAvailable(final MainActivity app) {
        super(app, false, 420, 400);

        //add actors here
        this.addActor(new CustomTransformLabel("No offers available right now. Try again later!", 172, 557, 300, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        // Hiding here also updates the shared isDialogActive flag through BaseDialog.setVisible.
        this.addActor(new CustomTextButton(188, 363, "Ok!", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogNoRewardedAdAvailable.this.setVisible(false);
            }
        });

    }
}
