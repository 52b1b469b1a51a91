/*
 * Plays a merge burst using a pool of three `CustomAnimation` actors, each cycling frames anim0 to
 * anim3 at 0.1 per frame. `animate` starts the first idle slot, so up to three bursts can overlap,
 * and a call made while all three are busy shows nothing.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomAnimation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PetsMergeAnimation extends Group {

    CustomAnimation[] animation = new CustomAnimation[3];
    TextureAtlas.AtlasRegion[] mergeTextures = new TextureAtlas.AtlasRegion[4];

    public PetsMergeAnimation(MainActivity ap) {

        mergeTextures[0] = ap.res.findRegion("anim0");
        mergeTextures[1] = ap.res.findRegion("anim1");
        mergeTextures[2] = ap.res.findRegion("anim2");
        mergeTextures[3] = ap.res.findRegion("anim3");

        for (int i = 0; i < animation.length; i++) {
            animation[i] = new CustomAnimation(0, 0, mergeTextures[0]);
            addActor(animation[i]);
        }
    }

    public void animate(float x, float y, float w, float h) {

        final float wh = 1.5f;

        // Scales the box by 1.5 around the same centre. Example: x=100, w=80 gives px = 100 + 40 −
        // 60 = 80 and a width of 120, so the burst is still centred on 140.
        float px = x + w * 0.5f - w * wh * 0.5f;
        float py = y + h * 0.5f - h * wh * 0.5f;

        if(!animation[0].isAnimating()) {
            animation[0].setPosition(px, py);
            animation[0].animate(w * wh , h * wh, 0.1f, mergeTextures);
        }
        else if(!animation[1].isAnimating()) {
            animation[1].setPosition(px, py);
            animation[1].animate(w * wh , h * wh, 0.1f, mergeTextures);
        }
        else if(!animation[2].isAnimating()) {
            animation[2].setPosition(px, py);
            animation[2].animate(w * wh , h * wh, 0.1f, mergeTextures);
        }
    }

    /**
     * Width and height are reported from the first slot only.
     */
    @Override
    public float getWidth() {
        return animation[0].getWidth();
    }

    @Override
    public float getHeight() {
        return animation[0].getHeight();
    }
}
