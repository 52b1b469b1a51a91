/*
 * Base class for the game's screens: each screen is also the scene2d Stage it draws, so its actors
 * are drawn and acted on every frame and it receives input directly. The constructor fixes a
 * stretched viewport of MainActivity.WIDTH by MainActivity.HEIGHT world units and loads two status
 * textures. On show() it becomes the input processor and adds a touch listener that stores the
 * last touch in MainActivity.touchX/touchY and forwards it to the onTouch hooks. Subclasses supply
 * buildStage() and update(), which render() calls once per frame after the stage has drawn and
 * acted.
 */
package com.brimero.mychuevolution.screens;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class AbstractScreen extends Stage implements Screen, InputProcessor {

    public Utils utils = Utils.getInst();

    private Vector3 touchCoords = new Vector3();

    public MainActivity app;

    /**
     * Drawn by dravStatuses() as markers for the test-preferences and no-ads flags; they belong to
     * this screen and are freed in dispose().
     */
    private Texture texTestPrefs;
    private Texture texNoAds;

    protected AbstractScreen(MainActivity app) {

        super(new StretchViewport(MainActivity.WIDTH, MainActivity.HEIGHT, new OrthographicCamera()));

        this.app = app;

        texTestPrefs = new Texture(Gdx.files.internal("img/test_prefs.png"));
        texNoAds = new Texture(Gdx.files.internal("img/no_ads.png"));

    }

    /**
     * Hooks that subclasses override; coordinates arrive in stage units, not screen pixels.
     */
    protected void onTouchDown(float x, float y) {

    }

    protected void onTouchUp(float x, float y) {


    }

    protected void onTouchDragged(float x, float y) {


    }

    public abstract void buildStage();

    public abstract void update(float delta);

    @Override
    public void show() {

        Gdx.input.setInputProcessor(this);

        // The listener sits on the stage root, so x and y are already in stage coordinates.
        addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                MainActivity.touchX = x;
                MainActivity.touchY = y;

                onTouchDown(x, y);

                // Returning true claims the touch, which scene2d needs before it will send the
                // matching touchUp and touchDragged events to this listener.
                return true;

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                utils.log("X " + x);
                utils.log("Y " + y);

                onTouchUp(x, y);

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                MainActivity.touchX = x;
                MainActivity.touchY = y;

                onTouchDragged(x, y);

            }

        });

    }

    @Override
    public void hide() {

        // Screen relevant cleanup
        Gdx.input.setInputProcessor(null);

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Drawing comes before act(), so each frame shows actor state from the previous act()
        // step.
        draw();

        act(delta);

        update(delta);

        // Status markers go last so they sit above every stage actor.
        dravStatuses();

    }

    @Override
    public void resize(int width, int height) {

        // When the window's orientation differs from the world's, the world width and height are
        // swapped, so a landscape window gets a world that is wider than tall and a portrait
        // window the reverse.
        if (width > height && getViewport().getWorldWidth() < getViewport().getWorldHeight()) {

            getViewport().setWorldSize(MainActivity.HEIGHT, MainActivity.WIDTH);


        }
        if (width < height && getViewport().getWorldWidth() > getViewport().getWorldHeight()) {

            getViewport().setWorldSize(MainActivity.WIDTH, MainActivity.HEIGHT);


        }

        // The true argument re-centres the camera on the new world size.
        getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

        // Stage
        super.dispose();
        texTestPrefs.dispose();
        texNoAds.dispose();

    }

    @Override
    public boolean keyUp(int keycode) {
        return super.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        // Returning false skips Stage's own keyTyped, so typed characters never reach
        // keyboard-focused actors.
        return false;
    }

    private void dravStatuses() {

        getBatch().begin();

        if (MainActivity.LOAD_TEST_PREFS) {
            getBatch().draw(texTestPrefs, 0, 900);
        }

        if (MainActivity.TURN_OFF_ADS) {
            getBatch().draw(texNoAds, 100, 900);
        }

        getBatch().end();

    }


}
