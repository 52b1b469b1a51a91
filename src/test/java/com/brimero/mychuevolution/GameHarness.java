package com.brimero.mychuevolution;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.game.Pets;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.screens.PlayScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the game as MainActivity.create joins it, on a headless libGDX backend whose GL is a stand-in
 * that reports every shader as compiled. The test drives the frames (1/30 s each) and the input in a
 * 600x1024 window, so screen and world coordinates match (y flipped).
 */
public class GameHarness {
    public static final float STEP = 1 / 30f;
    public static final List<String> openedUris = new ArrayList<>();
    public static boolean exited;

    private static HeadlessApplication application;
    private static Map<String, Object> defaults;

    public MainActivity game;

    private static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
        String name = method.getName();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        }
        if (name.startsWith("glCreate") || name.startsWith("glGen")) return 1;
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == String.class) return "";
        return null;
    });

    private static final Net NET = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (proxy, method, args) -> {
        if (method.getName().equals("openURI")) openedUris.add((String) args[0]);
        return method.getReturnType() == boolean.class ? true : null;
    });

    public static synchronized void init() {
        if (defaults != null) return;
        newApplication();
        // The saved form of a first run, taken while PrefManager still holds its defaults.
        Globals.getInst().init();
        prefs().clear();
        new PrefManager(null).save();
        defaults = new HashMap<>(prefs().get());
    }

    /**
     * Each game gets its own application, so timers left by an earlier game post to theirs.
     */
    private static void newApplication() {
        application = new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration()) {
            @Override
            protected void mainLoop() {
            }

            @Override
            public void exit() {
                exited = true;
            }

            private final Map<String, Preferences> preferences = new HashMap<>();

            /**
             * The tests' saves stay under target/, away from a player's save in the home folder.
             */
            @Override
            public Preferences getPreferences(String name) {
                return preferences.computeIfAbsent(name, key -> new HeadlessPreferences(Gdx.files.local("target/.prefs/" + key)));
            }
        };
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return STEP;
            }

            @Override
            public int getWidth() {
                return MainActivity.WIDTH;
            }

            @Override
            public int getHeight() {
                return MainActivity.HEIGHT;
            }
        };
        Gdx.gl = Gdx.gl20 = GL;
        Gdx.net = NET;
    }

    public static Preferences prefs() {
        return Gdx.app.getPreferences(MainActivity.PREFS_NAME);
    }

    /**
     * A first run with the given saved values (key, value, ...), played up to the play screen.
     */
    public static GameHarness start(Object... saved) {
        init();
        Preferences prefs = prefs();
        prefs.clear();
        prefs.put(defaults);
        prefs.putLong("cloaseTime", new Date().getTime() / 1000 / 60);
        for (int i = 0; i < saved.length; i += 2) {
            Map<String, Object> value = new HashMap<>();
            value.put((String) saved[i], saved[i + 1]);
            prefs.put(value);
        }
        prefs.flush();
        return launch();
    }

    /**
     * Starts the game on what is saved now.
     */
    public static GameHarness launch() {
        GameHarness harness = create();
        harness.waitForPlayScreen();
        return harness;
    }

    /**
     * Plays frames until the play screen shows; the assets load on their own thread meanwhile.
     */
    public void waitForPlayScreen() {
        long deadline = System.currentTimeMillis() + 30000;
        while (!(game.getScreen() instanceof PlayScreen) && System.currentTimeMillis() < deadline) {
            frame();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Creates the game, which shows its loading screen.
     */
    public static GameHarness create() {
        init();
        newApplication();
        MainActivity.rewardedVideoWatched = false;
        MainActivity.onAppLaunched = false;
        // A new process starts the static timers of eggs, the magnet and coffee at zero.
        zero(Pets.class, "spawnTimer");
        zero(Pets.class, "magnetTimer");
        PlayScreen.coffeeTimer = 0;
        openedUris.clear();
        exited = false;
        GameHarness harness = new GameHarness();
        harness.game = new MainActivity();
        harness.game.create();
        return harness;
    }

    private static void zero(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.setFloat(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void frame() {
        application.executeRunnables();
        game.render();
    }

    public void play(float seconds) {
        for (float t = 0; t < seconds; t += STEP) frame();
    }

    public PlayScreen screen() {
        return (PlayScreen) game.getScreen();
    }

    public void tap(float x, float y) {
        Stage stage = screen();
        stage.touchDown((int) x, (int) (MainActivity.HEIGHT - y), 0, 0);
        stage.touchUp((int) x, (int) (MainActivity.HEIGHT - y), 0, 0);
    }

    /**
     * Taps the middle of a button whose lower-left corner and size are given, then lets its dialog
     * or menu settle.
     */
    public void press(float x, float y, float width, float height) {
        tap(x + width / 2, y + height / 2);
        play(0.3f);
    }

    public void drag(float fromX, float fromY, float toX, float toY) {
        Stage stage = screen();
        stage.touchDown((int) fromX, (int) (MainActivity.HEIGHT - fromY), 0, 0);
        // The play screen hands on the previous pointer position, so the last one is sent twice.
        for (int i = 1; i <= 5; i++) {
            float f = Math.min(i, 4) / 4f;
            stage.touchDragged((int) (fromX + (toX - fromX) * f), (int) (MainActivity.HEIGHT - (fromY + (toY - fromY) * f)), 0);
        }
        stage.touchUp((int) toX, (int) (MainActivity.HEIGHT - toY), 0, 0);
    }

    /**
     * A field of the play screen or of one of its parts, found by name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public <T> T part(String name) {
        return field(screen(), name);
    }

    public boolean shows(String part) {
        return shows(screen(), part);
    }

    public static boolean shows(Object owner, String part) {
        return GameHarness.<Actor>field(owner, part).isVisible();
    }
}
