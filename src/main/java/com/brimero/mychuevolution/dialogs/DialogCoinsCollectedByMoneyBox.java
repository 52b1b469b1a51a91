/*
 * Reports the coins gathered by the money box and pays them out. The amount shown is computed from
 * the preferences when the dialog is constructed. Pressing OK hides the dialog, credits the amount
 * recomputed at that moment through PrefManager.earnCoins, and plays a coin sound.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.graphics.Color;

public class DialogCoinsCollectedByMoneyBox extends BaseDialog {
    public DialogCoinsCollectedByMoneyBox(final MainActivity app) {
        super(app, false);


        //add actors here
        this.addActor(new CustomLabel("Collection non-stop!", 138, 711, 1.2f, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

        this.addActor(new CustomImage(247, 554, app.res.findRegion("money_box")));

        CustomTransformLabel label = new CustomTransformLabel("Your money box has collected!", 163, 498, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall);
        this.addActor(label);
        label.setWidth(350);
        // formatNiceScore receives the coin total and " x " as its second argument; the resulting
        // text sits just left of the coin icon added next.
        this.addActor(new CustomLabel(Utils.getInst().formatNiceScore(app.prefs.calculateCollectedCoinsInMoneyBox(), " x "), 205, 403, 1.2f, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));
        this.addActor(new CustomImage(356, 398, app.res.findRegion("coin")));

        this.addActor(new CustomTextButton(188, 248, "OK", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogCoinsCollectedByMoneyBox.this.setVisible(false);

                // The amount is recomputed rather than read from the label, so the credited sum
                // comes from the preferences at the moment of release.
                PrefManager.earnCoins(app.prefs.calculateCollectedCoinsInMoneyBox());

                app.audio.playSound("audio/collect_coin_booster.mp3");
            }
        });
    }
}
