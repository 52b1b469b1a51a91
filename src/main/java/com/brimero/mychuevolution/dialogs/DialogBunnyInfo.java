/*
 * Informational popup, 460 by 600, showing a picture and wrapped text that tells the player how to
 * unlock a skin in another game. It closes only through the base class close button or onKeyUp.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;

public class DialogBunnyInfo extends BaseDialog {
    Utils utils = Utils.getInst();
    public DialogBunnyInfo(final MainActivity app) {
        super(app, true, 460, 600);

        //add actors here
        this.addActor(new CustomImage(166, 571, app.res.findRegion("bunnies_ad")));

        this.addActor(new CustomTransformLabel("Complete game once - unlock the first titan to unlock lucky bunnies new skin for My Chu - Virtual Pet games!", 115, 363, 400, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));
    }
}
