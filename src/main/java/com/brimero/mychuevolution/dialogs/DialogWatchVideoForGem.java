package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Offers a rewarded video whose reward is tagged as gems.
 */
public class DialogWatchVideoForGem extends BaseDialog {

    public DialogWatchVideoForGem(final MainActivity app) {
        super(app, true);

        // text
        addActor(new CustomLabel("Would you like to watch", 125, 628, 1.1f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));
        addActor(new CustomLabel("video ad to earn", 180, 583, 1.1f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));
        addActor(new CustomLabel("GEMS?", 230, 525, 1.5f, new Color(0.48f, 0.48f, 0.48f, 1), app.res.fontSmall));

        // button Watch video
        CustomTextButton customTextButtonVideo = new CustomTextButton(174, 294, 250, 74, "Watch Video Ad", 0.99f, app.res.findRegion("button_red"), app.res.fontSmall, Color.WHITE) {
            @Override
            public void onRelease() {
                // The ad is requested only on Android, as in the coin-booster dialog. The type is
                // set on every platform, after the request and before the dialog hides.
                // #Check android
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    app.actionResolverAndroid.showRewardedVideoAd();
                }
                MainActivity.rewardedVideoType = Globals.REWARDED_GEM;
                DialogWatchVideoForGem.this.setVisible(false);
            }
        };
        addActor(customTextButtonVideo);


    }

    public void onButtonYes() {}
}
