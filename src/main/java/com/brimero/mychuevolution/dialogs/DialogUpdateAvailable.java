/*
 * A dialog announcing that a new version exists, with the game icon, a title and an Update button
 * that opens the game's store page through Gdx.net.openURI.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class DialogUpdateAvailable extends BaseDialog {

    public DialogUpdateAvailable(final MainActivity app) {
        super(app, true, 420, 400);

        CustomImage imageLogo = new CustomImage(230, 548, app.res.findRegion("game_icon"));
        addActor(imageLogo);

        // text
        CustomTransformLabel customTransformLabelText = new CustomTransformLabel("New Update Available!", 181, 502, 420, 1.35f, new Color(0.98f, 0.8f, 0.92f, 1), app.res.fontOutlDarkGray);
        addActor(customTransformLabelText);


        // button
        CustomTextButton customTextButton = new CustomTextButton(188, 345, "Update!", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                // The dialog is not hidden here, so it stays on screen after the store page opens,
                // and pressing Update again opens the page again.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.brimero.mychuevolution");
            }
        };
        addActor(customTextButton);
    }
}
