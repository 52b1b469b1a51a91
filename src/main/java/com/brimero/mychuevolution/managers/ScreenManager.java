/*
 * Switches the game between the loading and play screens, creating each new screen through
 * getNewScreen and disposing the one it replaces. Before each switch it sets the screen
 * orientation on Android, or resizes the desktop window from the design size in MainActivity, and
 * it can fade the new screen in. The constructor shows the loading screen at once without a fade,
 * while later calls to the one-argument showScreen are posted to the render thread and always
 * fade.
 */
package com.brimero.mychuevolution.managers;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.screens.AbstractScreen;
import com.brimero.mychuevolution.screens.LoadingScreen;
import com.brimero.mychuevolution.screens.PlayScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ScreenManager {
    /**
     * Screen most recently set; null until a switch succeeds.
     */
    private GameScreens curScreen;

    private MainActivity app;

    public enum GameScreens {
        LOADING, PLAY
    }

    public ScreenManager(MainActivity app) {
        this.app = app;
        showScreen(GameScreens.LOADING, 0);
    }

    public void showScreen(final GameScreens screens) {
        // Posting runs the switch before the next frame on the render thread, so a screen can
        // request a change during its own render without being disposed partway through it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showScreen(screens, 1);
            }
        });

    }

    public void showScreen(GameScreens screen, int transitionType) {
        Screen currentScreen = app.getScreen();

        // Android gets orientation code 0 when the design is wider than tall and 1 otherwise; on
        // desktop the window is 80% of the design size, truncated, so a 1000x600 design gives an
        // 800x480 window.
        if ( MainActivity.WIDTH > MainActivity.HEIGHT) {
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                app.actionResolverAndroid.changeScreenOrientation(0);
            }

            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                int w = (int) (MainActivity.WIDTH * 0.8f);
                int h = (int) (MainActivity.HEIGHT * 0.8f);
               Gdx.graphics.setWindowedMode(w, h);
            }
        } else {
            if(Gdx.app.getType() == Application.ApplicationType.Android) {
                app.actionResolverAndroid.changeScreenOrientation(1);
            }

            if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
                int w = (int)(MainActivity.WIDTH*0.8f);
                int h = (int)(MainActivity.HEIGHT*0.8f);
                Gdx.graphics.setWindowedMode(w, h);
            }
        }

        AbstractScreen gameScreen = getNewScreen(screen);

        if (gameScreen != null) {
            if (transitionType == 1) {

                // Root alpha starts at 0 so the fadeIn action raises it to 1 over 0.5 seconds.
                gameScreen.getRoot().getColor().a = 0;
                gameScreen.getRoot().addAction(Actions.fadeIn(0.5f, Interpolation.exp10In));
            }

            // app is assigned before buildStage so that stage construction can use it.
            gameScreen.app = this.app;
            gameScreen.buildStage();

            app.setScreen(gameScreen);
            curScreen = screen;

            Utils.getInst().log("Screenmanager setScreen - " + screen.toString());
        }

        // The old screen is disposed only after setScreen, so it is no longer the current screen
        // when it is released.
        if (currentScreen != null) {
            currentScreen.dispose();
            Utils.getInst().log("Screenmanager dispoese previous screen");
        }

    }

    public void dispose() {
        // Disposes only the current screen; earlier screens were already disposed when they were
        // replaced.
        app.getScreen().dispose();
    }

    public GameScreens getCurScreen() {
        return curScreen;
    }

    /**
     * Returns null for any enum value without a case, and showScreen then leaves the current
     * screen in place.
     */
    private AbstractScreen getNewScreen(GameScreens screen) {
        AbstractScreen gameScreen = null;

        switch (screen) {
            case LOADING:
                gameScreen = new LoadingScreen(app);
                break;
            case PLAY:
                gameScreen = new PlayScreen(app);
                break;
        }

        return gameScreen;
    }
}
