/*
 * Advertises another app with a tappable banner that opens its store page and hides the dialog. At
 * construction the dialog schedules itself to appear six seconds later, but only when the listed
 * conditions hold at that moment; they are not checked again when the delay ends.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomButton;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DialogNewApAd extends BaseDialog {
    public DialogNewApAd(final MainActivity app) {
        super(app, true, 470, 420);

        //add actors here
        this.addActor(new CustomButton(95, 332, app.res.findRegion("new_app_ad")) {
            @Override
            public void onRelease() {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.brimero.luckybannyevolution");
                DialogNewApAd.this.setVisible(false);
            }
        });

        // show the ad after a delay on Android once evolution passes 5, unless the advertised app is installed
        if (Gdx.app.getType() == Application.ApplicationType.Android && app.gm.getMaxPetEvolution() > 5 && !app.actionResolverAndroid.isAppInstaled(MainActivity.AD_APP_PACKAGE)) {
            this.addAction(Actions.sequence(Actions.delay(6), Actions.run(new Runnable() {
                @Override
                public void run() {
                    DialogNewApAd.this.setVisible(true);
                }
            })));
        }
    }
}
