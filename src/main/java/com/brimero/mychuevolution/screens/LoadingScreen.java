/*
 * Intro screen that plays a timed logo animation while the game's assets load and then switches to
 * the play screen. buildStage() loads the intro assets, lays out the actors, starts their actions
 * and then requests the remaining asset groups. Each frame update() pumps the asset manager and
 * copies its progress into a field, and render() draws a progress bar from that field over the
 * stage. The switch happens only once loading is complete and the animation's finishing action has
 * set animationFinished, and at that point the bar's renderer is disposed and nulled.
 */
package com.brimero.mychuevolution.screens;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.managers.ScreenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

public class LoadingScreen extends AbstractScreen {

    CustomImage imageName1;
    CustomImage imageRays;
    CustomImage imageName2;
    CustomImage imageChu;

    private Color color = new Color(0.75f, 1f, 0.55f, 1);


    private ShapeRenderer shapeRenderer;

    /**
     * Set by the last ray action, about 3.2 s after buildStage(); the play screen cannot open
     * before this is true.
     */
    boolean animationFinished;

    /**
     * Loading fraction from 0 to 1, written by update() and read by render() to size the bar.
     */
    float progress;


    CustomImage[] imagestars = new CustomImage[10];

    public LoadingScreen(MainActivity app) {

        super(app);

        shapeRenderer = new ShapeRenderer();

        shapeRenderer.setProjectionMatrix(getCamera().combined);

        progress = 0;

        // With fast loading the animation is not waited for, so the screen leaves as soon as the
        // assets are ready.
        if (MainActivity.FAST_LOADING_SCREEN)
            animationFinished = true;

    }

    @Override
    public void buildStage() {

        // Intro assets must be loaded before any findRegion call below can find its regions.
        app.res.loadIntroScreenAssets();

        // Added first so it is drawn beneath every other actor.
        addActor(
                new CustomImage(
                        0,
                        0,
                        MainActivity.WIDTH,
                        MainActivity.HEIGHT,
                        app.res.findRegion("loading_screen_bg")
                )
        );
        // Both title halves start off-screen, at x -1000 and x 1000, and bounce into place.
        addActor(imageName1 = new CustomImage(-1000, 502, app.res.findRegion("game_name1")));
        addActor(imageName2 = new CustomImage(1000, 420, app.res.findRegion("game_name2")));
        addActor(imageRays = new CustomImage(-7, 173, 600, 860, app.res.findRegion("rays")));
        imageRays.setOrigin(Align.center);
        // Rays start fully transparent and become visible only partway through the sequence.
        imageRays.addAction(Actions.alpha(0));

        addActor(imageChu = new CustomImage(174, -220, app.res.findRegion("logo_chu")));
        for (int i = 0; i < imagestars.length; i++) {
            addActor(imagestars[i] = new CustomImage(250 + (i * 5), -50, app.res.findRegion("star")));
        }

        addActor(
                new CustomImage(
                        220,
                        30,
                        app.res.findRegion("dev_logo")
                )
        );

        imageName1.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveTo(76, 502, 1.2f, Interpolation.bounce)));
        imageName2.addAction(Actions.sequence(Actions.delay(2f), Actions.moveTo(211, 420, 1.2f, Interpolation.bounce)));
        // One degree every 0.3 s, forever.
        imageRays.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.rotateBy(1, 0.3f)));
        // Timing: 2.2 s delay plus 1 s gives 3.2 s, later than the stars (1.5 + 1.5 = 3.0 s) and
        // the second title half (2 + 1.2 = 3.2 s), so the flag is set only once the main motion
        // has ended.
        imageRays.addAction(Actions.sequence(Actions.delay(2.2f), Actions.alpha(1), Actions.delay(1), Actions.run(new Runnable() {// A little bit slower then the stars
                                                                                           @Override
                                                                                           public void run() {
                                                                                               animationFinished = true;
                                                                                           }
                                                                                       })
        ));


        // After 1.5 s the sound plays, the logo rises from y -220 to 773 in 0.5 s, then drops back
        // to 573 with a bounce, finishing at 2.8 s.
        imageChu.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                                                                                 @Override
                                                                                 public void run() {
                                                                                     app.audio.playSound("audio/spawn_chu2.mp3");
                                                                                 }
                                                                             })
                , Actions.moveTo(174, 773, 0.5f, Interpolation.fade),
                        Actions.moveTo(174, 573, 0.8f, Interpolation.bounceOut)));

        // Set Stars
        for (int i = 0; i < imagestars.length; i++) {
            // Random alpha and scale in the 0.5 to 1 range make each star look different on every
            // run.
            imagestars[i].addAction(Actions.alpha(utils.randomFloat(0.5f, 1)));
            imagestars[i].setScale(utils.randomFloat(0.5f, 1));
        }
        // Stars start below the screen, spread 5 units apart from x 250, and all fly out to fixed
        // spots on the same 1.5 s schedule.
        imagestars[0].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(48, 911, 1.5f, Interpolation.exp5Out)));
        imagestars[1].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(240, 950, 1.5f, Interpolation.exp5Out)));
        imagestars[2].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(485, 843, 1.5f, Interpolation.exp5Out)));
        imagestars[3].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(37, 727, 1.5f, Interpolation.exp5Out)));
        imagestars[4].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(222, 847, 1.5f, Interpolation.exp5Out)));
        imagestars[5].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(392, 900, 1.5f, Interpolation.exp5Out)));
        imagestars[6].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(487, 681, 1.5f, Interpolation.exp5Out)));
        imagestars[7].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(76, 437, 1.5f, Interpolation.exp5Out)));
        imagestars[8].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(110, 631, 1.5f, Interpolation.exp5Out)));
        imagestars[9].addAction(Actions.sequence(Actions.delay(1.5f), Actions.moveTo(471, 463, 1.5f, Interpolation.exp5Out)));

        // These groups are requested after the actors are set up; update() keeps calling
        // app.res.assets.update() until it reports them finished.
        app.res.loadFonts();
        app.res.loadCommonAssets(true);
        app.res.loadPlayScreenAssets(true);
        app.res.loadMenuAssets(true);

    }

    @Override
    public void render(float delta) {

        // Drawing the bar after the stage keeps it on top.
        super.render(delta);// put it first as anything that goes before would not be visible!

        // The null check is needed because super.render() calls update(), which may dispose and
        // null the renderer in this same frame.
        if (shapeRenderer != null) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.WHITE);
            // White track 10 units tall with a 32-unit margin on each side; the coloured fill
            // covers the fraction progress of it, so 0.5 fills half the track.
            shapeRenderer.rect(32, 150, getCamera().viewportWidth - 64, 10);
            shapeRenderer.setColor(color);
            shapeRenderer.rect(32, 150, progress * (getCamera().viewportWidth - 64), 10);
            shapeRenderer.end();
        }

    }

    @Override
    public void update(float delta) {

        // Read before this frame's update() call, so it lags the manager by one step.
        progress = app.res.assets.getProgress();

        // assets.update() comes first so loading keeps advancing every frame even before the
        // animation ends. The tolerance check passes only once the value read before update()
        // already matched the final progress, so the bar has been drawn full for at least one
        // frame.
        if (app.res.assets.update() && progress >= app.res.assets.getProgress() - 0.001f && animationFinished) {

            // The renderer is released here and nulled so render() and dispose() do not use or
            // free it again.
            app.res.setResourcesAfterLoading();
            shapeRenderer.dispose();
            shapeRenderer = null;

            app.screenManager.showScreen(ScreenManager.GameScreens.PLAY);

        }

    }

    @Override
    public void dispose() {

        super.dispose();
        // Guarded because update() may already have disposed it during the switch to the play
        // screen.
        if (shapeRenderer != null) shapeRenderer.dispose();

        // The intro assets are no longer needed once this screen is gone.
        app.res.unloadIntroScreenAssets();

    }


}
