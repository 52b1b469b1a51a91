/*
 * Lists the advertised apps in the scroll menu. Each row is a composite button showing the app's
 * image and name, and releasing it opens that app's link through libGDX's net module. The list is
 * frozen and no scroll limit is set, so the rows stay in place.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomCompositeButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MoreAppsMenu extends BaseScrollMenu {

    private static int CELL_HEIGHT = 150;

    /**
     * One row per advertised app; appId indexes the link, name and "app" image arrays.
     */
    private ItemCell itemCells[] = new ItemCell[Globals.AD_APP_COUNT];

    public MoreAppsMenu(MainActivity app) {

        super(app, "book");

        //Cells
        ItemCell itemCell;
        for (int i = 0; i < itemCells.length; i++) {
            // Rows start at y 615 and step down 150, giving 615, 465, 315 and so on.
            itemCell = new ItemCell(0, -i * CELL_HEIGHT + 615, i);
            itemCells[i] = itemCell;
            addActor(itemCell);
        }
        // Stops dragging from moving the rows, so all rows must fit on screen.
        freezeScroll();
    }

    private class ItemCell extends Group {

        CustomCompositeButton button;

        /**
         * appId is final so the anonymous button can read it when released.
         */
        public ItemCell(float x, float y, final int appId) {

            setPosition(x, y);

            addActor(button = new CustomCompositeButton(16, 0, app.res.findRegion("frame_large"), true, false) {
                @Override
                public void onRelease() {

                    Gdx.net.openURI(globals.appAdLinks[appId]);
                }
            });

            // The image and name are added to the button itself, so they move with it and lie
            // inside its touch area.
            button.addActor(new CustomImage(28, 10, app.res.findRegion("app"+ appId)));
            button.addActor(new CustomLabel(globals.appAdNames[appId], 170, 62, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall));
        }
    }
}
