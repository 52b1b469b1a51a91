/*
 * Shows a credits page on the base panel, with a title and the credits text from Globals in a
 * label set to width 480.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.graphics.Color;

public class CreditsMenu extends BaseMenu {

    private Globals globals = Globals.getInst();
    
    public CreditsMenu(MainActivity app) {

        super(app);

        // The title uses the same colour as the base panel's background.
        addActor(new CustomLabel("Credits", 231, 718, 1.25f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));

        CustomTransformLabel labelTransform = new CustomTransformLabel(globals.stringCredits, 68, 600, 1f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall);
        addActor(labelTransform);
        // Starting at x 68 with width 480, the text block spans up to x 548.
        labelTransform.setWidth(480);
        labelTransform.setTrasnform(false);
    }
}
