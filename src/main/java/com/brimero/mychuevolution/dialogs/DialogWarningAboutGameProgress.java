/*
 * Asks the player to confirm that saved-game progress will be lost, offering OK and Return. OK
 * only hides the dialog. Return calls the empty onButtonReturn hook and then hides, so only Return
 * reaches code outside this class, through an overridden hook.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.graphics.Color;

public class DialogWarningAboutGameProgress extends BaseDialog {

    public DialogWarningAboutGameProgress(final MainActivity app) {
        super(app, false);

        CustomLabel customLabelTitle = new CustomLabel("Warning!", 218, 728, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customLabelTitle);

        CustomTransformLabel customTransformLabelText = new CustomTransformLabel("All progress will be lost from saved game! Are you sure?", 130, 554, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customTransformLabelText);

        // This CustomTransformLabel constructor takes no width, unlike the six-argument form used
        // in the other dialogs, so the width of 350 is set after creation.
        customTransformLabelText.setWidth(350);

        CustomTextButton customTextButton = new CustomTextButton(309, 238, 180, 74, "OK", 1f, app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogWarningAboutGameProgress.this.setVisible(false);
            }
        };
        addActor(customTextButton);

        CustomTextButton customTextButtonReturn = new CustomTextButton(112, 238, 180, 74, "Return", 1f, app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                // The hook runs before hiding, so an override still sees this dialog as visible.
                onButtonReturn();
                DialogWarningAboutGameProgress.this.setVisible(false);
            }
        };
        addActor(customTextButtonReturn);
    }

    public void onButtonReturn() {}
}
