package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lists every pet evolution followed by every titan in one scrolling book. Each cell shows the
 * icon, a room badge, the name and the description once that entry is unlocked, and question marks
 * otherwise. Pets count as unlocked up to the game manager's highest reached evolution, and titans
 * by their discovered flag in PrefManager. Cells are refreshed each time the menu is shown.
 */
public class ChuPediaMenu extends BaseScrollMenu {

    private static int CELL_HEIGHT = 170;

    /**
     * Pets fill the first EVOLUTION_COUNT slots and titans fill the rest, and refresh uses that
     * split to pick its data source.
     */
    private ItemCell itemCells[] = new ItemCell[Globals.EVOLUTION_COUNT + Globals.TITAN_COUNT];

    public ChuPediaMenu(MainActivity app) {

        super(app, "book");

        //Cells
        ItemCell itemCell;
        for (int i = 0; i < itemCells.length; i++) {
            // Each cell is 170 lower than the one before, starting at y 615.
            itemCell = new ItemCell(0, -i * CELL_HEIGHT + 615, i);
            itemCells[i] = itemCell;
            // Goes through the overridden addActor, so the cell lands in the scroll plane.
            addActor(itemCell);
        }
        // Lets the list scroll by its total height minus 500. For example, 10 cells would allow
        // 170 * 10 - 500 = 1200.
        setScrollLimit(CELL_HEIGHT * itemCells.length - 500);
    }

    /**
     * Refreshes after the base class has reset the scroll, so newly unlocked entries show on
     * opening.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b)
            for (int i = 0; i < itemCells.length; i++)
                itemCells[i].refresh();

    }

    private class ItemCell extends Group {

        int index;
        CustomImage imageIcon;
        CustomImage imageRoomIcon;
        CustomLabel labelName;
        CustomLabel labelDesription;

        public ItemCell(float x, float y, int index) {

            this.index = index;
            setPosition(x, y);

            addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
            // The room badge set here is replaced in refresh, which uses "lev3" for every titan
            // cell.
            addActor(imageRoomIcon = new CustomImage(471, 31, app.res.findRegion("lev" + app.gm.getPetsRoom(index))));

            addActor(new CustomImage(170, 76, app.res.findRegion("line")));

            addActor(imageIcon = new CustomImage(0, 0, app.res.findRegion("qestion_mark")));

            addActor(labelName = new CustomLabel(" ", 170, 90, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall));
            addActor(labelDesription = new CustomLabel(" ", 170, 45, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1f), app.res.fontSmall));

            refresh();
        }

        public void refresh() {
            boolean unlocked;
            String iconName = "qestion_mark";
            String name = "???";
            String description = "???";


            if (index < Globals.EVOLUTION_COUNT)  //Pets
            {
                // Every pet evolution up to and including the highest reached counts as unlocked.
                unlocked = index <= app.gm.getMaxPetEvolution();
                imageIcon.setTextureRegion(app.res.findRegion(unlocked ? "chu" + index : iconName));
                imageRoomIcon.setTextureRegion(app.res.findRegion("lev" + app.gm.getPetsRoom(index)));
                labelName.setText(unlocked ? globals.petsNames[index] : name);
                labelDesription.setText(unlocked ? globals.petsDescr[index] : description);
                
            } else  //Titans
            {
                // Maps the combined index back to a titan index: index EVOLUTION_COUNT becomes
                // titan 0.
                int titanIndex = index - Globals.EVOLUTION_COUNT;
                unlocked = PrefManager.titansDiscovered[titanIndex];
                imageIcon.setTextureRegion(app.res.findRegion(unlocked ? "titan" + titanIndex : iconName));
                imageRoomIcon.setTextureRegion(app.res.findRegion("lev3"));
                labelName.setText(unlocked ? globals.titansNames[titanIndex] : name);
                labelDesription.setText(unlocked ? globals.titansDescr[titanIndex] : description);
            }

            // Scales the icon so its drawn height is 95 whatever the texture size. For example, a
            // 190-high texture gets scale 0.5.
            imageIcon.setScale(95f / imageIcon.getHeight());
            imageIcon.setPosition(88 - imageIcon.getWidth() / 2,
                    75 - imageIcon.getHeight() / 2);
        }
    }
}
