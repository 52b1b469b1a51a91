/*
 * A dialog with a sign-in icon and one button that hides the dialog and then asks
 * actionResolverAndroid to sign in to the game service.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.badlogic.gdx.graphics.Color;

public class DialogSignIn extends BaseDialog {

    public DialogSignIn(MainActivity app) {
        super(app);

        // img
        CustomImage imageIconGplay = new CustomImage(200, 522, app.res.findRegion("gplay_icon"));
        addActor(imageIconGplay);

        CustomTextButton customTextButton = new CustomTextButton(188, 308, "Sign In", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                // The dialog hides before the sign-in call, so it is already gone whatever the
                // sign-in does.
                DialogSignIn.this.setVisible(false);
                DialogSignIn.this.app.actionResolverAndroid.signInGooglePlayGame();
            }
        };
        addActor(customTextButton);
    }
}
