/*
 * Offers the player a rewarded video ad in exchange for a 2x coin booster. Three fixed labels form
 * the question. The single button hides the dialog, requests the ad through actionResolverAndroid
 * and tags the pending reward in the static MainActivity.rewardedVideoType.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class DialogWatchVideoFor2XCoinsBoost extends BaseDialog {

    public DialogWatchVideoFor2XCoinsBoost(final MainActivity app) {
        super(app);

        // text
        addActor(new CustomLabel("Would you like to watch", 125, 628, 1.1f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));
        addActor(new CustomLabel("video ad to earn a", 166, 583, 1.1f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));
        addActor(new CustomLabel("x2 COIN BOOSTER?", 154, 538, 1.1f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));

        // button Watch video
        CustomTextButton customTextButtonVideo = new CustomTextButton(174, 294, 250, 74, "Watch Video Ad", 0.99f, app.res.findRegion("button_red"), app.res.fontSmall, Color.WHITE) {
            @Override
            public void onRelease() {
                // Hiding comes first, so the dialog is gone before the ad request starts.
                DialogWatchVideoFor2XCoinsBoost.this.setVisible(false);

                // #Check android
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    // Both the ad request and setting the type happen only on Android.
                    // Elsewhere no ad is shown and rewardedVideoType keeps its previous value.
                    app.actionResolverAndroid.showRewardedVideoAd();
                    // The type is set after the ad request. The gem dialog writes REWARDED_GEM to
                    // this same static field, so only the most recently written type is kept.
                    MainActivity.rewardedVideoType = Globals.REWARDED_2X_COIN;
                }
            }
        };
        addActor(customTextButtonVideo);

    }
}
