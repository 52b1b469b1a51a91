/*
 * Plays sound effects and a single background music track from the ResourceManager's asset store,
 * honoring the sound and music switches in PrefManager. playMusic stops the previous track and
 * remembers the new one. onPrefsUpdate uses that remembered track to pause or resume music when
 * the settings change.
 */
package com.brimero.mychuevolution.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {
    private Music playingMusic;
    private PrefManager prefs;
    private ResourceManager res;
    
    public AudioManager(PrefManager prefs, ResourceManager res) {
        this.prefs = prefs;
        this.res = res;
    }

    public void playSound(String sound, float pitch) {
        if (!prefs.sound) {
            return;
        }
        // The id returned by play identifies this playback instance, so the pitch change applies
        // only to it and not to other plays of the same sound.
        long id = res.assets.get(sound, Sound.class).play();
        res.assets.get(sound, Sound.class).setPitch(id, pitch);
    }

    public void playSound(String sound) {
        if (!prefs.sound) {
            return;
        }
        res.assets.get(sound, Sound.class).play();
    }

    public void playMusic(String sound) {
        playMusic(sound, false, true);
    }

    public void playMusic(String sound, boolean ignoreSetings, boolean loop) {
    	stopMusic();
        // The track is recorded even when music is off, so turning music on later lets
        // onPrefsUpdate start it.
        playingMusic = res.assets.get(sound, Music.class);
        if (!prefs.music && !ignoreSetings) {
            return;
        }
        res.assets.get(sound, Music.class).setLooping(loop);
        res.assets.get(sound, Music.class).setVolume(0.66f);
        res.assets.get(sound, Music.class).play();
    }

    public void onPrefsUpdate() {
        if (playingMusic == null) {
            return;
        }
        if (prefs.music) {
            // Resuming always loops, whatever loop flag the original playMusic call used.
            if (!playingMusic.isPlaying()) {
                playingMusic.setLooping(true);
                playingMusic.setVolume(0.66f);
                playingMusic.play();
            }
        } else {
            playingMusic.pause();
        }
    }
    
    private void stopMusic() {
    	if (playingMusic != null)
    		playingMusic.stop();
    }
}
