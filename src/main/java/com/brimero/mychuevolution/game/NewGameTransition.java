/*
 * Plays a full-screen transition for a new game: a white backdrop with ten tinted wormhole rings
 * that grow from the centre, then fades out and hides itself. Showing the group starts the music,
 * the ring loops and one timed sequence. When that sequence ends it hides the group, restores its
 * alpha and switches the music.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

public class NewGameTransition extends Group {

    MainActivity app;
    Utils utils = Utils.getInst();
    /**
     * Ten rings share one position and one origin, so they stack as concentric circles once they
     * scale.
     */
    CustomImage imageWormhole[] = new CustomImage[10];

    public NewGameTransition(MainActivity app) {
        this.app = app;
        this.setVisible(false);
        // Added first so it is drawn behind the rings and covers the whole screen while opaque.
        addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, Color.WHITE, app.res.findRegion("rect_white")));

        for (int i = 0; i < imageWormhole.length; i++) {
            imageWormhole[i] = new CustomImage(240, 463, app.res.findRegion("wormhole"));
            addActor(imageWormhole[i]);
            // Red and blue stay between 0.8 and 1 and green between 0.5 and 0.8, so each ring gets
            // a slightly different pinkish tint.
            imageWormhole[i].setColor(utils.randomFloat(0.8f, 1), utils.randomFloat(0.5f, 0.8f), utils.randomFloat(0.8f, 1), 1);
            imageWormhole[i].setOrigin(Align.center);
            // Scale 0 keeps every ring invisible until the group is shown.
            imageWormhole[i].setScale(0);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if(visible){
            app.audio.playMusic("audio/music_recreate_world.mp3", true, false);

            for (int i = 0; i < imageWormhole.length; i++) {
                // Each ring starts 0.2 s after the previous one, so the ten rings are spread over
                // 1.8 s. Each grows to 40x over 2 s, then snaps back to 0, forever. A later show
                // replaces the rings' actions from the previous one.
                imageWormhole[i].clearActions();
                imageWormhole[i].setScale(0);
                imageWormhole[i].addAction(Actions.sequence(Actions.delay(i * 0.2f),
                        Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
                                Actions.scaleTo(40f, 40f, 2),
                                Actions.scaleTo(0, 0)))));
            }

            // The group holds for 1 s and then fades over 3 s. It hides itself through this
            // override, where false skips the restart branch, and resets alpha to 1 so the next
            // show starts opaque. Only then does the calmer track start.
            addAction(Actions.sequence(Actions.delay(1), Actions.alpha(0, 3),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setVisible(false);
                        }
                    }), Actions.alpha(1), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            app.audio.playMusic("audio/music_carefree.mp3");
                        }
                    })));
        }
    }
}
