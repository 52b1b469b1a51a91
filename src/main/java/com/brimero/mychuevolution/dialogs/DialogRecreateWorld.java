/*
 * Asks whether to restart the game, listing what is gained and what is kept. The frame is 500 wide
 * with the default height and has no close button. "Later..." only hides it, while "YES!" hides it
 * and then calls onButtonYes.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class DialogRecreateWorld extends BaseDialog {
    public DialogRecreateWorld(final MainActivity app) {
        // Passing only a width leaves h at 0, so BaseDialog uses its default height of 628.
        super(app, false, 500);

        //add actors here
        this.addActor(new CustomImage(261, 738, app.res.findRegion("exclamation_mark")));

        this.addActor(new CustomLabel("Restart game?", 177, 696, 1.3f, new Color(0.27f, 0.37f, 0.78f, 1f), app.res.fontSmall));

        this.addActor(new CustomImage(87, 681, app.res.findRegion("line_violet")));

        // The three titan images share one group, so its offset of (22, 7) shifts them together;
        // their own coordinates are relative to that group.
        Group group = new Group();
        this.addActor(group);
        group.setPosition(22, 7);
        group.addActor(new CustomImage(247, 585, 71, 75, app.res.findRegion("titan1")));
        group.addActor(new CustomImage(176, 547, 91, 83, app.res.findRegion("titan0")));
        group.addActor(new CustomImage(277, 533, 88, 81, app.res.findRegion("titan2")));

        this.addActor(new CustomLabel("- Recieve new titan and its power!", 102, 487, 0.9f, new Color(1f, 0.11f, 0.62f, 1f), app.res.fontSmall));
        this.addActor(new CustomLabel("- Keep all gems, upgrades and\ntitans, but not coins", 102, 418, 0.9f, new Color(0.31f, 0.32f, 0.99f, 1f), app.res.fontSmall));

        this.addActor(new CustomTextButton(70, 267, "Later...", app.res.findRegion("button_violet"), app.res.fontSmall, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogRecreateWorld.this.setVisible(false);
            }
        });

        this.addActor(new CustomTextButton(305, 267, "YES!", app.res.findRegion("button_red"), app.res.fontSmall, Color.WHITE) {
            @Override
            public void onRelease() {
                DialogRecreateWorld.this.setVisible(false);
                DialogRecreateWorld.this.onButtonYes();
            }
        });
    }

    /**
     * Empty hook called after YES! hides the dialog; the restart itself is left to an override.
     */
    public void onButtonYes() {

    }
}
