/*
 * Holds one TitanBase actor per titan index, each built from the atlas region "titan" plus its
 * index. Drags are forwarded to every titan. Visibility is limited to room 3 and to the number of
 * titans the game manager reports as unlocked.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Titans extends Group {

    private Globals globals = Globals.getInst();
    private Utils utils = Utils.getInst();
    private MainActivity app;

    public TitanBase titans[] = new TitanBase[Globals.TITAN_COUNT];

    public Titans(MainActivity app) {

        this.app = app;

        for (int i = 0; i < Globals.TITAN_COUNT; i++) {
            spawn(i, app.res.findRegion("titan" + i));
        }
        // Must run after all spawns, because spawn shows every titan in room 3 and this call then
        // hides those beyond the unlocked count.
        setVisibilityByRooms();
    }

    public void reset() {
    }

    /**
     * Forwards the drag to every titan, hidden or not, and leaves any filtering to TitanBase.
     */
    public void onTouchDragged(float x, float y) {

        for (int i = 0; i < Globals.TITAN_COUNT; i++)
            titans[i].onTouchDragged(x, y);
    }

    public void setVisibilityByRooms() {

        for (int i = 0; i < Globals.TITAN_COUNT; i++)
            titans[i].setVisible(PrefManager.curRoom == 3 && app.gm.titansUnlocked() >= (i + 1));
    }

    private void spawn(int index, TextureAtlas.AtlasRegion prototypeTexture) {

        titans[index] = new TitanBase(app, prototypeTexture, index);
        addActor(titans[index]);
        titans[index].setVisible(PrefManager.curRoom == 3);
    }
}
