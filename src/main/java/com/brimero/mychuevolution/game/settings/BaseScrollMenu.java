/*
 * Provides a hidden full-screen menu whose content scrolls vertically under a fixed header band, a
 * bottom overlay and exit and return buttons. addActor is overridden to put actors into the scroll
 * plane, so subclasses adding cells get scrolling content, while addActorToForeground places
 * actors above everything. The constructor uses super.addActor for the fixed layers so they do not
 * scroll. Showing the menu resets the scroll to the top. Touch events reach the scroll plane only
 * while the menu is visible.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.ScrollActor;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BaseScrollMenu extends Group {

    public Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();
    MainActivity app;

    private ScrollActor scrollPlane;
    /**
     * Starting limit passed to the scroll plane; later changes go through setScrollLimit.
     */
    public int scrollLimit = 0;

    public BaseScrollMenu(final MainActivity activity, String headerRegionStr) {

        app = activity;
        // Runs before scrollPlane exists, which works only because the overridden setVisible
        // touches scrollPlane when passed true.
        setVisible(false);

        //Layers
        super.addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1, 1f), app.res.findRegion("white_rect")));
        // With the limit still 0, the plane cannot scroll until a subclass calls setScrollLimit.
        scrollPlane = new ScrollActor(0, scrollLimit);
        super.addActor(scrollPlane);
        super.addActor(new CustomImage(0, 789, MainActivity.WIDTH, 235, new Color(0.25f, 0.78f, 1f, 1f), app.res.findRegion("white_rect")));

        //Header
        CustomImage custImage = new CustomImage(198, 804, app.res.findRegion(headerRegionStr));
        super.addActor(custImage);
        // Re-centres the header horizontally by its own width and keeps the y of 804.
        custImage.setPosition(MainActivity.WIDTH / 2 - custImage.getWidth() / 2, custImage.getY());

        super.addActor(new CustomImage(0, 0, MainActivity.WIDTH, 200, app.res.findRegion("layer_blue_transparent")));

        //Exit
        super.addActor(new CustomButton(478, 24, app.res.findRegion("button_exit")) {
            @Override
            public void onRelease() {

                BaseScrollMenu.this.setVisible(false);
                onButtonExit();
            }
        });

        super.addActor(new CustomButton(30, 24, app.res.findRegion("button_return")) {
            @Override
            public void onRelease() {

                BaseScrollMenu.this.setVisible(false);
            }
        });

    }

    /**
     * Every time the menu opens, the scroll position goes back to 0, the top of the list.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            scrollPlane.setScrollPossition(0);
        }
    }

    /**
     * Routes added actors into the scrolling plane rather than onto this group.
     */
    public void addActor(Actor actor) {
        scrollPlane.addActor(actor);
    }

    public void addActorToForeground(Actor actor) {
        super.addActor(actor);
    }

    public void onButtonExit() {
    }

    public void onTouchDown(float x, float y) {

        // Hidden menus ignore touches, so several menus can receive the same input without
        // scrolling each other.
        if (this.isVisible()) {
            scrollPlane.onTouchDown(x, y);
        }
    }

    public void onTouchDragged(float x, float y) {

        if (this.isVisible()) {
            scrollPlane.onTouchDragged(x, y);
        }
    }

    public void setScrollLimit(int scrollLimit) {
        // Sets the plane's range from 0 to the given value; a limit of 0 keeps the content fixed.
        scrollPlane.setLimits(0, scrollLimit);
    }

    public void moveToItem(float item) {
        // Animates the scroll plane to the given y over one second with fade easing; x stays 0.
        scrollPlane.addAction(Actions.moveTo(0, item, 1f, Interpolation.fade));
    }

    public void freezeScroll() {
        scrollPlane.freeze(true);
    }
}
