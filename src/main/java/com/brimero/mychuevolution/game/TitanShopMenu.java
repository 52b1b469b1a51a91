/*
 * Builds a hidden full-screen shop panel that lists one row per titan inside a scrollable plane,
 * with a fixed header band and an exit button drawn over it. Each row shows the titan's icon, name
 * and description when its index is within the available count, and a question mark with "?????"
 * text otherwise. The available count comes from the game manager's titan bonuses and is
 * recomputed by refreshAll, which also runs whenever the panel is made visible. Exiting hides the
 * panel and calls the empty onExit hook, and purchasePetWithCoins calls the empty onShopTitan
 * hook, so overriding instances supply both actions.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.ScrollActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TitanShopMenu extends Group {

    /**
     * Vertical spacing between rows, also used to size the scroll range.
     */
    private static int ITEM_HEIGHT = 170;

    private Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();

    private ItemCell itemCells[] = new ItemCell[Globals.TITAN_COUNT];
    private MainActivity app;
    private ScrollActor scrollPlane;

    /**
     * Highest titan index shown as unlocked; rows compare their index to it with <=.
     */
    int titansAvailable;

    public TitanShopMenu(MainActivity app) {

        this.app = app;
        // Runs before any row exists, which is fine because the overridden setVisible only
        // refreshes rows when passed true.
        setVisible(false);

        //Layers
        addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1, 1f), app.res.findRegion("white_rect")));
        // The scroll range is sized for the three rows: 170 * 3 - 500 = 10.
        scrollPlane = new ScrollActor(0, ITEM_HEIGHT * itemCells.length - 500);
        addActor(scrollPlane);

        // Must run before the rows are built, because each ItemCell constructor calls refresh,
        // which reads this field.
        titansAvailable();
        ItemCell itemCell;
        for (int i = 0; i < itemCells.length; i++) {
            // Rows step down from y 615 by 170 each, so rows 0, 1 and 2 sit at 615, 445 and 275.
            itemCell = new ItemCell(0, -i * ITEM_HEIGHT + 615, i);
            itemCells[i] = itemCell;
            scrollPlane.addActor(itemCell);
        }
        refreshAll();

        // Added after the scroll plane so it draws on top of it and hides rows scrolled up under
        // the header area.
        addActor(new CustomImage(0, 789, MainActivity.WIDTH, 235, new Color(0.25f, 0.78f, 1f, 1f), app.res.findRegion("white_rect")));

        //Header
        addActor(new CustomImage(40, 789, app.res.findRegion("frame_violet")));
        addActor(new CustomImage(81, 805, app.res.findRegion("label_titans_shop")));

        // Semi-transparent band over the lower 200 pixels, drawn above the rows and below the exit
        // button added next.
        addActor(new CustomImage(0, 0, MainActivity.WIDTH, 200, app.res.findRegion("layer_blue_transparent")));

        addActor(new CustomButton(480, 24, app.res.findRegion("button_exit")) {
            @Override
            public void onRelease() {

                TitanShopMenu.this.setVisible(false);
                onExit();
            }
        });
    }

    /**
     * Showing the panel recomputes availability so bonuses earned while it was hidden appear at
     * once.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b)
            refreshAll();
    }

    public void refreshAll() {
        titansAvailable();
        for (int i = 0; i < itemCells.length; i++) {
            itemCells[i].refresh();
        }
    }

    /**
     * One row of the shop; it keeps its titan index and the icon and labels that refresh rewrites.
     */
    private class ItemCell extends Group {

        int index;
        CustomImage imageIcon;
        CustomLabel labelName;
        CustomLabel labelDescr;

        public ItemCell(float x, float y, int index) {

            this.index = index;
            setPosition(x, y);

            addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
            addActor(new CustomImage(35, 20, app.res.findRegion("frame_b")));

            addActor(imageIcon = new CustomImage(0, 0, app.res.findRegion("titan" + index)));
            imageIcon.setScale(0.7f);
            // Centres the scaled icon on the point (88, 75) by subtracting half of its scaled
            // width and height.
            imageIcon.setPosition(88 - imageIcon.getWidth() / 2 * imageIcon.getScaleX(),
                    75 - imageIcon.getHeight() / 2 * imageIcon.getScaleY());

            addActor(new CustomImage(170, 76, app.res.findRegion("line")));

            addActor(labelName = new CustomLabel(" ", 170, 90, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall));
            addActor(labelDescr = new CustomLabel(" ", 170, 45, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall));

            refresh();
        }

        public void refresh() {

            // Swaps the texture and text between the titan's own and the placeholder, depending on
            // whether the index is within titansAvailable.
            imageIcon.setTextureRegion(app.res.findRegion(index <= titansAvailable ? "titan" + index : "qestion_mark"));
            imageIcon.setScale(0.7f);
            imageIcon.setPosition(88 - imageIcon.getWidth() / 2,
                    75 - imageIcon.getHeight() / 2);
            labelName.setText(index <= titansAvailable ? globals.titansNames[index] : "?????");
            labelDescr.setText(index <= titansAvailable ? globals.titansDescr[index] : "?????");
        }

        private void purchasePetWithCoins(int index) {

            onShopTitan(index);
            refreshAll();
        }
    }


    /**
     * Takes one unit per 100 bonus points, minus one, and clamps the result at 0. For example, 250
     * gives 2.5, truncated to 2, giving 1, so indices 0 and 1 show. 50 gives -1, clamped to 0, so
     * index 0 always shows as unlocked.
     */
    private int titansAvailable() {
        titansAvailable = (int) (app.gm.getTitansBonuses() * 0.01f) - 1;
        titansAvailable = Math.max(titansAvailable, 0);
        utils.log("titansAvailable " + titansAvailable);
        return titansAvailable;

    }

    /**
     * Empty hook called after the exit button hides the panel.
     */
    public void onExit() {
    }

    /**
     * Empty hook called from a row's purchasePetWithCoins before all rows refresh.
     */
    public void onShopTitan(int index) {
    }
}
