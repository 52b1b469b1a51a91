/*
 * Wraps one libGDX AssetManager that loads and unloads texture atlases, music and sounds in
 * per-screen groups, builds three FreeType fonts, and looks up atlas regions by name. Each load
 * method queues its group and either blocks on finishLoading or, when deferFinish is true, leaves
 * the queue for the caller to drive, while each unload method releases the same paths one
 * reference at a time. loadFonts only queues the fonts; setResourcesAfterLoading copies them into
 * fields once loading has finished. findRegion searches whichever atlases are loaded, in a fixed
 * order, and RandomChuSpawnSounds picks one of the six spawn-sound paths for later playback
 * through the same manager.
 */
package com.brimero.mychuevolution.managers;

import com.brimero.mychuevolution.Utils;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class ResourceManager {
    // Atlas paths
    public static final String ATLAS_AD = "img/ad.atlas";
    public static final String ATLAS_COMMON = "img/common.atlas";
    public static final String ATLAS_GAME = "img/play_screen.atlas";
    public static final String ATLAS_INTRO = "img/intro.atlas";
    public static final String ATLAS_MENU = "img/menu.atlas";
    public static final String ATLAS_PETS = "img/pets.atlas";

    // Music paths
    public static final String MUSIC_CAREFREE = "audio/music_carefree.mp3";
    public static final String MUSIC_RECREATE_WORLD = "audio/music_recreate_world.mp3";

    // Sounds paths
    public static final String SOUND_BUTTON_CLICK = "audio/button_click.mp3";
    public static final String SOUND_BUY_WITH_CASH = "audio/buy_with_coins.mp3";
    public static final String SOUND_CHU_COFFEE = "audio/chu_on_coffee.mp3";
    public static final String SOUND_COFFE_MUG = "audio/coffe_mug.mp3";
    public static final String SOUND_COLECT_GEM = "audio/colect_gem.mp3";
    public static final String SOUND_COLLECT_COIN_BOOSTER = "audio/collect_coin_booster.mp3";
    public static final String SOUND_CRACK_EGG = "audio/crack_egg.mp3";
    public static final String SOUND_FOOTSTEPS = "audio/footsteps.mp3";
    public static final String SOUND_GEMS_PROGRESBAR = "audio/gems_progresbar.mp3";
    public static final String SOUND_MAGNET = "audio/magnet.mp3";
    public static final String SOUND_MERGE_PETS = "audio/merge_pets.mp3";
    public static final String SOUND_NEW_EVOLUTION = "audio/new_evolution.mp3";
    public static final String SOUND_SPAWN_CHU1 = "audio/spawn_chu1.mp3";
    public static final String SOUND_SPAWN_CHU2 = "audio/spawn_chu2.mp3";
    public static final String SOUND_SPAWN_CHU3 = "audio/spawn_chu3.mp3";
    public static final String SOUND_SPAWN_CHU4 = "audio/spawn_chu4.mp3";
    public static final String SOUND_SPAWN_CHU5 = "audio/spawn_chu5.mp3";
    public static final String SOUND_SPAWN_CHU6 = "audio/spawn_chu6.mp3";
    public static final String SOUND_SPAWN_COIN = "audio/spawn_coin.mp3";
    public static final String SOUND_SPAWN_EGG = "audio/egg_drop.mp3";
    public static final String SOUND_WARNING = "audio/warning.mp3";
    public static final String SOUND_WHEEL = "audio/wheel_tick.mp3";
    public static final String SOUND_WOOHOO = "audio/woohoo.mp3";

    /**
     * Search order for findRegion: the play-screen atlas is tried first and the ad atlas last.
     */
    private final String[] textureAtlases;
    /**
     * Public so other code can fetch loaded assets from it by the path constants above.
     */
    public AssetManager assets;
    /**
     * The three font fields stay null until setResourcesAfterLoading runs, which is why dispose
     * checks them.
     */
    public BitmapFont fontSmall;
    public BitmapFont fontOutlDarkGray;
    public BitmapFont fontOutlWhite;

    public ResourceManager() {
        Utils.getInst().log("ResourceManager INIT");
        textureAtlases = new String[]{ATLAS_GAME, ATLAS_COMMON, ATLAS_MENU, ATLAS_PETS, ATLAS_INTRO, ATLAS_AD };
        assets = new AssetManager();
    }

    /**
     * Disposes the three fonts taken out of the manager; the null checks let it run even when
     * setResourcesAfterLoading was never called.
     */
    public void dispose() {
        Utils.getInst().log("assets DISPOSE!");
        if (fontSmall != null) fontSmall.dispose();
        if(fontOutlDarkGray != null) fontOutlDarkGray.dispose();
        if(fontOutlWhite != null) fontOutlWhite.dispose();
    }
    
    /**
     * Blocks on finishLoading, so both assets can be fetched with assets.get as soon as this
     * returns.
     */
    public void loadIntroScreenAssets() {
        assets.load(ATLAS_INTRO, TextureAtlas.class);
        assets.load(SOUND_SPAWN_CHU2, Sound.class);

        assets.finishLoading();
    }

    /**
     * SOUND_SPAWN_CHU2 is also queued by loadPlayScreenAssets, and AssetManager counts one
     * reference per load of the same path, so this releases only the intro's reference.
     */
    public void unloadIntroScreenAssets() {
        assets.unload(ATLAS_INTRO);
        assets.unload(SOUND_SPAWN_CHU2);
    }

    
    /**
     * Blocking form: returns only after every play-screen asset has loaded.
     */
    public void loadPlayScreenAssets() {
        loadPlayScreenAssets(false);
    }

    /**
     * With deferFinish true the paths are only queued, and the caller must keep calling
     * assets.update() until it reports completion before fetching any of them, because
     * AssetManager.get throws for an asset that is not loaded yet.
     */
    public void loadPlayScreenAssets(boolean deferFinish) {
        assets.load(ATLAS_GAME, TextureAtlas.class);
        assets.load(ATLAS_PETS, TextureAtlas.class);
        assets.load(ATLAS_AD, TextureAtlas.class);

        assets.load(MUSIC_CAREFREE, Music.class);
        assets.load(MUSIC_RECREATE_WORLD, Music.class);

        assets.load(SOUND_CRACK_EGG, Sound.class);
        assets.load(SOUND_MERGE_PETS, Sound.class);
        assets.load(SOUND_SPAWN_EGG, Sound.class);
        assets.load(SOUND_FOOTSTEPS, Sound.class);
        assets.load(SOUND_MAGNET, Sound.class);
        assets.load(SOUND_GEMS_PROGRESBAR, Sound.class);
        assets.load(SOUND_COLECT_GEM, Sound.class);
        assets.load(SOUND_BUY_WITH_CASH, Sound.class);
        assets.load(SOUND_COFFE_MUG, Sound.class);
        assets.load(SOUND_SPAWN_CHU1, Sound.class);
        // Loading a path already held by the intro adds a second reference rather than a second
        // copy.
        assets.load(SOUND_SPAWN_CHU2, Sound.class);
        assets.load(SOUND_SPAWN_CHU3, Sound.class);
        assets.load(SOUND_SPAWN_CHU4, Sound.class);
        assets.load(SOUND_SPAWN_CHU5, Sound.class);
        assets.load(SOUND_SPAWN_CHU6, Sound.class);
        assets.load(SOUND_SPAWN_COIN, Sound.class);

        assets.load(SOUND_CHU_COFFEE, Sound.class);
        assets.load(SOUND_COLLECT_COIN_BOOSTER, Sound.class);
        assets.load(SOUND_NEW_EVOLUTION, Sound.class);
        assets.load(SOUND_WHEEL, Sound.class);
        assets.load(SOUND_WARNING, Sound.class);
        assets.load(SOUND_WOOHOO, Sound.class);

        assets.load(SOUND_BUTTON_CLICK, Sound.class);

        if (!deferFinish)
            assets.finishLoading();
    }

    /**
     * Unloads exactly the paths that loadPlayScreenAssets queues, so each load reference taken
     * there is released here.
     */
    public void unloadPlayScreenAssets() {
        assets.unload(ATLAS_GAME);
        assets.unload(ATLAS_PETS);
        assets.unload(ATLAS_AD);

        assets.unload(MUSIC_CAREFREE);
        assets.unload(MUSIC_RECREATE_WORLD);

        assets.unload(SOUND_CRACK_EGG);
        assets.unload(SOUND_MERGE_PETS);
        assets.unload(SOUND_SPAWN_EGG);
        assets.unload(SOUND_FOOTSTEPS);
        assets.unload(SOUND_MAGNET);
        assets.unload(SOUND_GEMS_PROGRESBAR);
        assets.unload(SOUND_COLECT_GEM);
        assets.unload(SOUND_BUY_WITH_CASH);
        assets.unload(SOUND_COFFE_MUG);
        assets.unload(SOUND_SPAWN_CHU1);
        assets.unload(SOUND_SPAWN_CHU2);
        assets.unload(SOUND_SPAWN_CHU3);
        assets.unload(SOUND_SPAWN_CHU4);
        assets.unload(SOUND_SPAWN_CHU5);
        assets.unload(SOUND_SPAWN_CHU6);
        assets.unload(SOUND_SPAWN_COIN);
        assets.unload(SOUND_CHU_COFFEE);
        assets.unload(SOUND_COLLECT_COIN_BOOSTER);
        assets.unload(SOUND_NEW_EVOLUTION);
        assets.unload(SOUND_WHEEL);
        assets.unload(SOUND_WARNING);
        assets.unload(SOUND_WOOHOO);

        assets.unload(SOUND_BUTTON_CLICK);
    }
    
    /**
     * Same deferFinish contract as loadPlayScreenAssets, for the menu atlas alone.
     */
    public void loadMenuAssets(boolean deferFinish) {
        assets.load(ATLAS_MENU, TextureAtlas.class);

        if (!deferFinish)
            assets.finishLoading();
    }
    
    public void unloadMenuAssets() {
        assets.unload(ATLAS_MENU);
    }
    
    /**
     * The common atlas is loaded separately from the screen groups, so it can stay resident while
     * those groups are swapped.
     */
    public void loadCommonAssets(boolean deferFinish) {
        assets.load(ATLAS_COMMON, TextureAtlas.class);
        
        if (!deferFinish)
            assets.finishLoading();
    }
    
    public void unloadCommonAssets() {
        assets.unload(ATLAS_COMMON);
    }

    /**
     * Returns the first region named s found across the atlases in textureAtlases order, or null
     * when no loaded atlas holds it.
     */
    public TextureAtlas.AtlasRegion findRegion(String s) {
        TextureAtlas.AtlasRegion region = null;

        for (int q = 0; q < textureAtlases.length; q++) {
            try {
                // AssetManager.get throws when an atlas is not loaded; the catch logs that and the
                // loop moves on, so unloaded atlases are skipped. For a name present in both the
                // game and pets atlases, the game atlas wins because it comes first in the array.
                region = assets.get(textureAtlases[q], TextureAtlas.class).findRegion(s);
            } catch (Exception e) {
                Utils.getInst().log("" + e);
            }
            // region is only non-null after a successful lookup, so breaking here keeps the
            // earliest match.
            if (region != null) {
                break;
            }
        }

        return region;
    }

    public void loadFonts() {
        // Font files are resolved as internal files, the same way the other asset paths are.
        FileHandleResolver resolver = new InternalFileHandleResolver();
        assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // The ".ttf" suffix sends BitmapFont loads whose names end that way to the FreeType
        // loader; names such as "size18.ttf" are only lookup keys, and fontFileName holds the real
        // font file.
        assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter size18 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size18.fontFileName = "font/FredokaOne-Regular.ttf";
        // All three fonts are generated at a pixel size of 26.
        size18.fontParameters.size = 26;
        size18.fontParameters.color = Color.WHITE;
        // Linear minification keeps text smooth when it is drawn smaller than its generated size.
        size18.fontParameters.minFilter = Texture.TextureFilter.Linear;
        assets.load("size18.ttf", BitmapFont.class, size18);

        // White glyphs with a 3-pixel gray border.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size18outlineDarkGray = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size18outlineDarkGray.fontFileName = "font/FredokaOne-Regular.ttf";
        size18outlineDarkGray.fontParameters.size = 26;
        size18outlineDarkGray.fontParameters.borderWidth = 3;
        size18outlineDarkGray.fontParameters.borderColor = Color.GRAY;
        size18outlineDarkGray.fontParameters.color = Color.WHITE;
        size18outlineDarkGray.fontParameters.minFilter = Texture.TextureFilter.Linear;
        assets.load("size18outlineDarkGray.ttf", BitmapFont.class, size18outlineDarkGray);
        
        // Reverses the colors above: dark gray glyphs with a 3-pixel white border.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size18outlineWhite = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size18outlineWhite.fontFileName = "font/FredokaOne-Regular.ttf";
        size18outlineWhite.fontParameters.size = 26;
        size18outlineWhite.fontParameters.borderWidth = 3;
        size18outlineWhite.fontParameters.borderColor = Color.WHITE;
        size18outlineWhite.fontParameters.color = Color.DARK_GRAY;
        size18outlineWhite.fontParameters.minFilter = Texture.TextureFilter.Linear;
        // Nothing here waits for loading, so the fonts are usable only after the caller finishes
        // loading and then calls setResourcesAfterLoading.
        assets.load("size18outlineWhite.ttf", BitmapFont.class, size18outlineWhite);        
    }

    /**
     * Call only once the font loads have completed; assets.get throws for a name that has not
     * finished loading.
     */
    public void setResourcesAfterLoading() {
        fontSmall = assets.get("size18.ttf");
        fontOutlDarkGray = assets.get("size18outlineDarkGray.ttf");
        fontOutlWhite = assets.get("size18outlineWhite.ttf");
    }

    /**
     * Maps a random value of 1 to 6 onto the matching spawn sound; any other value keeps the
     * SOUND_SPAWN_CHU1 default. The returned path must already be loaded, through
     * loadPlayScreenAssets, before it is fetched as a Sound.
     */
    public String RandomChuSpawnSounds() {
        String chuSpawnSound = SOUND_SPAWN_CHU1;
        int rand = Utils.getInst().randomInt(1, 6);
        if (rand == 1) {
            chuSpawnSound =  SOUND_SPAWN_CHU1;
        }else if (rand == 2) {
            chuSpawnSound =  SOUND_SPAWN_CHU2;
        }else if (rand == 3) {
            chuSpawnSound =  SOUND_SPAWN_CHU3;
        }else if (rand == 4) {
            chuSpawnSound =  SOUND_SPAWN_CHU4;
        }else if (rand == 5) {
            chuSpawnSound =  SOUND_SPAWN_CHU5;
        }else if (rand == 6) {
            chuSpawnSound =  SOUND_SPAWN_CHU6;
        }

        return chuSpawnSound;
    }

}
