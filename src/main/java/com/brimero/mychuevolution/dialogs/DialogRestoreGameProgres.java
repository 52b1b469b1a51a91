/*
 * Shows the progress found in a cloud saved game and lets the player restore or dismiss it. The
 * constructor lays out fixed labels, icons and two buttons. The four fields hold the actors whose
 * content depends on the saved game, and setVisible(true) fills them from actionResolverAndroid
 * each time the dialog is shown, but only on Android. Restore hides the dialog, asks
 * actionResolverAndroid on Android to restore preferences from the saved game, then calls the
 * onButtonRestore hook. Cancel calls onButtonCancel and then hides. Both hooks are empty here, so
 * a caller overrides them to react to the choice.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class DialogRestoreGameProgres extends BaseDialog {

    CustomImage imageEvolution;
    CustomLabel customLabelMaxEvo;
    CustomLabel customLabelCoins;
    CustomLabel customLabelGems;
    CustomLabel labelTitanCount;

    public DialogRestoreGameProgres(final MainActivity app) {
        super(app, false);

        // Moves the whole dialog 50 units down, and every child position below is relative to it.
        setPosition(0, -50);

        // title
        CustomTransformLabel customTransformLabel = new CustomTransformLabel("Saved Game progress found in Google's server!", 130, 705, 350, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customTransformLabel);


        CustomLabel customLabelDetails = new CustomLabel("Details:", 196, 570, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customLabelDetails);

        // evolution
        imageEvolution = new CustomImage(196, 509, app.res.findRegion("chu1"));
        imageEvolution.setSize(48, 48);
        addActor(imageEvolution);

        // Starts as a single space and is filled in setVisible; off Android it stays blank, as do
        // the coin and gem labels.
        customLabelMaxEvo = new CustomLabel(" ", 252, 531, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customLabelMaxEvo);

        // coins
        CustomImage imageCoin = new CustomImage(196, 450, app.res.findRegion("coin"));
        addActor(imageCoin);
        customLabelCoins = new CustomLabel(" ", 249, 454, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customLabelCoins);

        // gem
        CustomImage imageGem = new CustomImage(196, 391, app.res.findRegion("crystal_icon"));
        addActor(imageGem);
        customLabelGems = new CustomLabel(" ", 249, 395, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(customLabelGems);

        // titans
        labelTitanCount = new CustomLabel("Titans collected:  ", 188, 340, 1f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
        addActor(labelTitanCount);


        CustomTextButton customTextButton = new CustomTextButton(309, 238, 180, 74, "Restore", 1f, app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                // Hiding first goes through the overridden setVisible with false, which skips the
                // refresh; the restore and the hook run after the dialog is gone.
                DialogRestoreGameProgres.this.setVisible(false);
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    app.actionResolverAndroid.restorePrefsFromSavedGames();
                }
                onButtonRestore();
            }
        };
        addActor(customTextButton);

        CustomTextButton customTextButtonCancel = new CustomTextButton(112, 238, 180, 74, "Cancel", 1f, app.res.findRegion("button_gray"), app.res.fontOutlDarkGray, Color.WHITE) {
            @Override
            public void onRelease() {
                onButtonCancel();
                DialogRestoreGameProgres.this.setVisible(false);
            }
        };
        addActor(customTextButtonCancel);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                // evolution
                imageEvolution.setTextureRegion(app.res.findRegion("chu" + app.actionResolverAndroid.getSavedGamesMaxPetEvolution()));
                imageEvolution.setSize(48, 48);
                customLabelMaxEvo.setText("evolution " + Utils.getInst().formatNiceScore(app.actionResolverAndroid.getSavedGamesMaxPetEvolution(), ""));

                // coins
                customLabelCoins.setText("x " + Utils.getInst().formatNiceScore(app.actionResolverAndroid.getSavedGamesCoins(), ""));
                // gems
                customLabelGems.setText("x " + Utils.getInst().formatNiceScore(app.actionResolverAndroid.getSavedGamesGems(), ""));
                // titan count
                labelTitanCount.setText("Titans collected: " + app.actionResolverAndroid.getSavedGamesTitanCount());
            }
        }
    }

    public void onButtonRestore() {}
    public void onButtonCancel() {}
}
