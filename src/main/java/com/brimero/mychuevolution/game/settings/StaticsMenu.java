/*
 * Shows the player's lifetime statistics panel: a title, one multi-line caption block, and six
 * value labels placed beside the caption rows. Values are read from PrefManager's static counters
 * each time the panel becomes visible. A leaderboard button submits the same six counters to the
 * Android game services and opens the leaderboards. When no player is signed in, the button calls
 * onSignInRequest instead.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class StaticsMenu extends BaseMenu {
    /**
     * Value labels, one per caption row; they start at "0" and are refreshed only in
     * setVisible(true).
     */
    CustomLabel labelTapCount, labelMergesCount, labelEvolutionPurchases, labelCoinsSpent, labelGemsSpent, 
            labelCoffeeUsed;
    
    public StaticsMenu(final MainActivity app) {
        super(app);
        addActor(new CustomLabel("STATISTICS", 175, 705, 1.5f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(new CustomImage(86, 687, app.res.findRegion("line_violet")));
        // The caption rows are a single label with line breaks. The value labels below run from y
        // 575 down to 388 in the same row order, so adding a statistic means adding both a caption
        // line and a matching value label.
        addActor(new CustomLabel("Tap count:\n" +
                "Merges count:\n" +
                "Evolutions purchased:\n" +
                "Coins spent:\n" +
                "Gems spent:\n" +
                "Coffee used:", 76, 403, 1.2f, new Color(0.31f, 0.32f, 0.99f, 1), app.res.fontSmall));
        addActor(labelTapCount = new CustomLabel("0", 255, 575, 1.2f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(labelMergesCount = new CustomLabel("0", 307, 535, 1.2f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(labelEvolutionPurchases = new CustomLabel("0", 432, 498, 1.2f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(labelCoinsSpent = new CustomLabel("0", 274, 461, 1.2f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(labelGemsSpent = new CustomLabel("0", 274, 425, 1.2f, Color.DARK_GRAY, app.res.fontSmall));
        addActor(labelCoffeeUsed = new CustomLabel("0", 286, 388, 1.2f, Color.DARK_GRAY, app.res.fontSmall));

        addActor(new CustomButton(150, 233, app.res.findRegion("button_leaderboard")) {
            @Override
            public void onRelease() {
                // Only Android builds act on the button; on other platforms a release does
                // nothing.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    if (app.actionResolverAndroid.isSignedIn()) {
                        // All six counters are submitted before the leaderboard UI is opened, so
                        // the values sent are the ones current at the moment of the tap.
                        app.actionResolverAndroid.submitScoreTapCount(PrefManager.tapCount);
                        app.actionResolverAndroid.submitScoredMergesCount(PrefManager.petMerges);
                        app.actionResolverAndroid.submitScoreEvolutionPurchaseCount(PrefManager.petsPurchased);
                        app.actionResolverAndroid.submitScoreCoinsSpent(PrefManager.coinsSpent);
                        app.actionResolverAndroid.submitScoreGemsSpent(PrefManager.gemsSpent);
                        app.actionResolverAndroid.submitScoreCoffeeUsed(PrefManager.coffeeUsed);
                        app.actionResolverAndroid.showLeaderboards();
                    } else {
                        // Qualified with StaticsMenu.this because the call is made from inside the
                        // anonymous button class.
                        StaticsMenu.this.onSignInRequest();
                    }
                }
            }
        });

    }
    
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Refreshing happens only when the panel is shown, so counters that change while the menu
        // stays open are not reflected until it is shown again.
        if (visible) {
            labelTapCount.setText(Utils.getInst().formatNiceScore(PrefManager.tapCount, ""));
            labelMergesCount.setText(Utils.getInst().formatNiceScore(PrefManager.petMerges, ""));
            labelEvolutionPurchases.setText(Utils.getInst().formatNiceScore(PrefManager.petsPurchased, ""));
            labelCoinsSpent.setText(Utils.getInst().formatNiceScore(PrefManager.coinsSpent, ""));
            labelGemsSpent.setText(Utils.getInst().formatNiceScore(PrefManager.gemsSpent, ""));
            labelCoffeeUsed.setText(Utils.getInst().formatNiceScore(PrefManager.coffeeUsed, ""));
        }
    }

    /**
     * Empty hook that the leaderboard button calls when no player is signed in; a subclass or
     * anonymous override has to supply the sign-in flow.
     */
    public void onSignInRequest() {

    }
}
