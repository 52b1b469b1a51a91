/*
 * Shows a notice that the room holds no more pets, with a picture, two lines of text and an OK
 * button. The dialog has no close button, so OK is its only on-screen way out; onKeyUp from the
 * base class also hides it.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;

public class DialogAreaIsFull extends BaseDialog {
    public DialogAreaIsFull(final MainActivity app) {
        super(app, false);

        //add actors here
        this.addActor(new CustomLabel("Room is Full!", 175, 711, 1.5f, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        this.addActor(new CustomImage(227, 571, app.res.findRegion("pets_crowd")));

        this.addActor(new CustomTransformLabel("You can only have up to 16 Pets in this room", 156, 516, 300, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));
        this.addActor(new CustomTransformLabel("Merge pets to make free room!", 156, 407, 300, 1, new Color(0.80f, 0.48f, 0.64f, 1), app.res.fontSmall));

        // Hiding goes through BaseDialog.setVisible, which also sets the shared isDialogActive
        // flag to false.
        this.addActor(new CustomTextButton(188, 248, "OK", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogAreaIsFull.this.setVisible(false);
            }
        });
    }
}
