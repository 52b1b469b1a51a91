/*
 * Provides a hidden full-screen panel with a background, a large frame, and exit and return
 * buttons. Subclasses add their content straight onto this group, so it draws above the frame.
 * Both buttons hide the panel, and only exit also calls the overridable onButtonExit hook.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BaseMenu extends Group {

    MainActivity app;

    public BaseMenu(final MainActivity app) {

        this.app = app;
        setVisible(false);
        
        //Layers
        addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.findRegion("rect_white")));
        addActor(new CustomImage(16, 161, app.res.findRegion("frame_big")));
        
        //Exit

        addActor(new CustomButton(478, 24, app.res.findRegion("button_exit")) {
            @Override
            public void onRelease() {

                // Hides the panel first, then lets the overriding class react through
                // onButtonExit.
                BaseMenu.this.setVisible(false);
                onButtonExit();
            }
        });

        //Return

        addActor(new CustomButton(30, 24, app.res.findRegion("button_return")) {
            @Override
            public void onRelease() {

                // Return only hides this panel and calls no hook.
                BaseMenu.this.setVisible(false);
            }
        });
        
    }

    /**
     * Empty hook called after the exit button hides the panel.
     */
    public void onButtonExit() {
    }
}
