/*
 * Shows a full-screen shop overlay where each booster can be upgraded one level at a time with
 * coins or gems. The constructor stacks a tinted backdrop, a ScrollActor holding one ItemCell per
 * booster, then a header band and a footer with an exit button drawn over the scrolling list.
 * Touches reach the list through onTouchDown and onTouchDragged only while the menu is visible,
 * and BACK or the exit button hides it. Every setVisible call refreshes all cells from
 * PrefManager, and a purchase in any cell refreshes them all, because the changed balance can
 * alter every button's affordability.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.actors.ScrollActor;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.text.DecimalFormat;

public class BoosterMenu extends Group {

    private static int ITEM_HEIGHT = 170;
    private MainActivity app;
    private Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();

    private ItemCell[] itemCells = new ItemCell[Globals.BOOSTER_COUNT];
    private ScrollActor scrollPlane;

    /**
     * Formats at most one decimal place with no trailing zero, e.g. 3.0 gives "3" and 1.992 gives
     * "2".
     */
    DecimalFormat df = new DecimalFormat("0.#");

    public BoosterMenu(final MainActivity app) {

        this.app = app;

        // This runs before scrollPlane and the cells exist; the override below touches scrollPlane
        // only when showing, and refresh skips null cells, so this early call reaches no missing
        // object.
        setVisible(false);

        addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1f, 1f), app.res.findRegion("white_rect")));

        scrollPlane = new ScrollActor(0, Globals.BOOSTER_COUNT * ITEM_HEIGHT - 500);
        addActor(scrollPlane);

        for (int i = 0; i < Globals.BOOSTER_COUNT; i++){

            // Cells stack downward from y = 600 in steps of ITEM_HEIGHT: cell 0 at 600, cell 1 at
            // 430, cell 2 at 260, and so on.
            itemCells[i] = new ItemCell(0, -i * ITEM_HEIGHT + 600, i);
            scrollPlane.addActor(itemCells[i]);
            itemCells[i].refresh();
        }

        // The header and footer are added after the scroll plane, so they are drawn over any list
        // cells that scroll beneath them.
        addActor(new CustomImage(0, 789, MainActivity.WIDTH, 235, new Color(0.25f, 0.78f, 1f, 1f), app.res.findRegion("white_rect")));
        addActor(new CustomImage(40, 789, app.res.findRegion("frame_green")));
        addActor(new CustomImage(63, 807, app.res.findRegion("label_chuboosts")));

        addActor(new CustomImage(0, 0, MainActivity.WIDTH, 200, app.res.findRegion("layer_blue_transparent")));

        addActor(new CustomButton(480, 24, app.res.findRegion("button_exit")){
            @Override
            public void onRelease() {
                BoosterMenu.this.setVisible(false);
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // Showing resets the scroll position to 0; hiding leaves it unchanged.
        if(visible) {
            scrollPlane.setScrollPossition(0);
        }

        refresh();
    }

    public void onTouchDown(float x, float y) {
        if(isVisible()) {
            scrollPlane.onTouchDown(x, y);
        }
    }

    public void onTouchDragged(float x, float y) {
        if(isVisible()){
            scrollPlane.onTouchDragged(x, y);
        }
    }
    public void keyUp(int keyCode) {
        if (keyCode == Input.Keys.BACK) {
            setVisible(false);
        }
    }

    public void refresh(){
        for (int i = 0; i < Globals.BOOSTER_COUNT; i++){
            if(itemCells[i] != null) itemCells[i].refresh();
        }

    }

    /**
     * One list row for a single booster index, with an icon, name, description, a label giving the
     * current and next value, and a buy button whose price sign chooses the currency.
     */
    private class ItemCell extends Group{

        int boosterIndex;

        CustomLabel labelBoosterProps;
        CustomTextButton buttonBuy;
        CustomImage imageButtonIcon;

        public ItemCell(float x, float y, final int boosterIndex) {

            this.boosterIndex = boosterIndex;

            setPosition(x, y);

            addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
            addActor(new CustomImage(35, 20, app.res.findRegion("boost"+boosterIndex)));

            addActor(new CustomImage(160, 94, app.res.findRegion("line")));
            addActor(new CustomLabel(globals.boosterNames[boosterIndex], 160, 102, 1, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));

            CustomTransformLabel labelDescr = new CustomTransformLabel(globals.boosterDescr[boosterIndex], 160, 70, 0.75f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
            addActor(labelDescr);
            labelDescr.setWidth(220);
            labelDescr.setTrasnform(false);

            addActor(labelBoosterProps = new CustomLabel(" ", 160, 20, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));

            addActor(buttonBuy = new CustomTextButton(425, 47, "", app.res.findRegion("frame_small_yellow"), app.res.fontSmall, Color.DARK_GRAY) {
                @Override
                public void onRelease() {

                    // Prices are stored signed: 0 or more is a coin price, a negative value is a
                    // gem price of its magnitude, so -50 needs 50 gems.
                    int curLv = PrefManager.boosterLevels[boosterIndex];


                    // A level above the last index has no further price, so the press does
                    // nothing.
                    if(curLv > Globals.BOOSTER_LV_COUNT-1) return;

                    long cost = globals.boosterPrices[boosterIndex][utils.maxValue(curLv+1, Globals.BOOSTER_LV_COUNT-1)];

                    if (cost > -1 && PrefManager.getCoins() < cost) {
                        utils.log("NEVAR NOPIRKT - nav monētu!");
                    } else if (cost < 0 && PrefManager.getGems() < Math.abs(cost)) {
                        utils.log("NEVAR NOPIRKT - nav dimantu!");
                    } else {

                        if (cost > -1) {
                            app.audio.playSound("audio/buy_with_coins.mp3");

                            // The level is raised before spending, and BoosterMenu.this.refresh
                            // redraws every row, since the lower balance may make other rows
                            // unaffordable.
                            PrefManager.boosterLevels[boosterIndex]++;
                            PrefManager.spendCoins(cost);

                            BoosterMenu.this.refresh();
                        }

                        if (cost < 0) {
                            app.audio.playSound("audio/buy_with_coins.mp3");

                            PrefManager.boosterLevels[boosterIndex]++;

                            // The gem price is the magnitude of the stored negative price, cast to
                            // int for spendGems.
                            PrefManager.spendGems((int) Math.abs(cost));

                            BoosterMenu.this.refresh();
                        }
                    }
                }
            });
            addActor(imageButtonIcon = new CustomImage(418, 72, app.res.findRegion("coin")));

        }

        /**
         * Rebuilds the row from the current level; past the last index it returns early and the
         * row keeps its previous text and colours.
         */
        public void refresh(){
            int curLv = PrefManager.boosterLevels[boosterIndex];

            if(curLv > Globals.BOOSTER_LV_COUNT-1) return;

            // k scales stored values for display and things is a unit suffix: coffee is scaled by
            // 0.12 with "s", so a stored 25 shows as "3s"; the money box is scaled by 0.0166 with
            // "h", so a stored 120 shows as "2h" (1.992 rounded).
            float k = 1;
            if(boosterIndex == Globals.BOOSTER_COFFEE) k = 0.12f;
            if(boosterIndex == Globals.BOOSTER_MONEYBOX) k = 0.0166f;

            String things = "";
            if(boosterIndex == Globals.BOOSTER_EGG || boosterIndex == Globals.BOOSTER_COFFEE || boosterIndex == Globals.BOOSTER_COFFEE_DELICERY) {
                things = "s";
            }
            if(boosterIndex == Globals.BOOSTER_MONEYBOX) {
                things = "h";
            }

            // The label reads current then next, e.g. "3s to 4.8s" for stored 25 and 40; at the
            // last level s2 is emptied and only the current value shows.
            String s2 = " to " + df.format(globals.boosterProps[boosterIndex][Math.min(curLv+1, Globals.BOOSTER_LV_COUNT-1)] * k)+things;
            if(curLv == Globals.BOOSTER_LV_COUNT-1) s2 = "";

            labelBoosterProps.setText(df.format(globals.boosterProps[boosterIndex][curLv] * k)+things + s2);

            // The button shows the absolute price of the next level and is blank at the last
            // level.
            String s = Utils.getInst().formatNiceScore(Math.abs(globals.boosterPrices[boosterIndex][utils.maxValue(curLv+1, Globals.BOOSTER_LV_COUNT-1)]), "");
            buttonBuy.setText(PrefManager.boosterLevels[boosterIndex] == Globals.BOOSTER_LV_COUNT-1?"":s);

            long cost = globals.boosterPrices[boosterIndex][utils.maxValue(curLv+1, Globals.BOOSTER_LV_COUNT-1)];
            // Alpha is reset to full first and then dropped to 0.3 when the balance in the
            // matching currency is below the price, so a row turns opaque again once it is
            // affordable.
            buttonBuy.setColor(1, 1, 1, 1);
            if (cost > -1 && PrefManager.getCoins() < cost) {
                buttonBuy.setColor(1, 1, 1, 0.3f);
            }
            if (cost < 0 && PrefManager.getGems() < Math.abs(cost)) {
                buttonBuy.setColor(1, 1, 1, 0.3f);
            }

            // A non-negative price gives the yellow frame with a coin icon and a negative one the
            // blue frame with a crystal icon; both are hidden once the last level is reached.
            buttonBuy.setTextureRegion(app.res.findRegion(cost > -1?"frame_small_yellow":"frame_small_blue"));
            imageButtonIcon.setTextureRegion(app.res.findRegion(cost > -1?"coin":"crystal_icon"));
            buttonBuy.setVisible(PrefManager.boosterLevels[boosterIndex] < Globals.BOOSTER_LV_COUNT-1);
            imageButtonIcon.setVisible(PrefManager.boosterLevels[boosterIndex] < Globals.BOOSTER_LV_COUNT-1);
        }
    }


}
