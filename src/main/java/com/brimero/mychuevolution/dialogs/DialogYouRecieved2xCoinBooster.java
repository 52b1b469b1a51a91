/*
 * Tells the player a 2x coin booster was granted and starts the booster when Ok is pressed. The
 * button sets the static PlayScreen.coin2XBoostActiveTimer to Globals.COIN_2X_BOOST_TIME, calls
 * the empty onButtonOk hook, then hides the dialog.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.screens.PlayScreen;
import com.badlogic.gdx.graphics.Color;

public class DialogYouRecieved2xCoinBooster extends BaseDialog {

    public DialogYouRecieved2xCoinBooster(final MainActivity app) {
        super(app, false, 420, 420);

        // image
        CustomImage image2xBooster = new CustomImage(241, 552, app.res.findRegion("button_x2"));
        addActor(image2xBooster);

        // text
        CustomTransformLabel labelTime = new CustomTransformLabel("You recieved 5 minutes 2X coin booster!", 145, 481, 350, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(labelTime);

        // button
        CustomTextButton customTextButton = new CustomTextButton(185, 341, "Ok!", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                // The timer is assigned, not added to, so pressing Ok while a boost runs resets it
                // to the full value instead of extending it. The booster does not start until Ok
                // is pressed.
                PlayScreen.coin2XBoostActiveTimer = Globals.COIN_2X_BOOST_TIME;
                onButtonOk();
                DialogYouRecieved2xCoinBooster.this.setVisible(false);
            }
        };
        addActor(customTextButton);
    }

    public void onButtonOk() {}
}
