/*
 * Offers checkboxes for four PrefManager flags: notifications, music, coin text and Google Play
 * Games. Each box starts from its flag's value when the menu is built, and checking or unchecking
 * writes the flag straight back. The music box also tells the audio manager to re-read
 * preferences. On Android only, the Play Games box also signs in or out. A group of two feature
 * labels is shifted down 108 so it sits below the Play Games row.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomCheckBox;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SettingsMenu extends BaseMenu {

    public SettingsMenu(MainActivity app) {

        super(app);

        setVisible(false);

        addActor(new CustomImage(242, 704, app.res.findRegion("gears_icon")));
        addActor(new CustomImage(116, 683, app.res.findRegion("line_blue")));

        // Checkbox rows step down by 108 from y 552, and each label sits 31 above its box.
        addActor(new CustomCheckBox(114, 552, app.res.findRegion("cb_button_checked"), app.res.findRegion("cb_button"), PrefManager.notifications) {
            @Override
            public void onCheck() {
                PrefManager.notifications = true;
            }

            @Override
            public void onUncheck() {
                PrefManager.notifications = false;
            }
        });

        addActor(new CustomLabel("Notifications", 226, 583, 1f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));

        addActor(new CustomCheckBox(114, 444, app.res.findRegion("cb_button_checked"), app.res.findRegion("cb_button"), PrefManager.music) {
            @Override
            public void onCheck() {
                PrefManager.music = true;
                // The flag is written first so onPrefsUpdate sees the new value.
                app.audio.onPrefsUpdate();
            }

            @Override
            public void onUncheck() {
                PrefManager.music = false;
                app.audio.onPrefsUpdate();
            }
        });

        addActor(new CustomLabel("Music", 226, 475, 1f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));

        addActor(new CustomCheckBox(114, 336, app.res.findRegion("cb_button_checked"), app.res.findRegion("cb_button"), PrefManager.coinText) {
            @Override
            public void onCheck() {
                // Only the flag changes; whatever reads it later decides how coin text appears.
                PrefManager.coinText = true;
            }

            @Override
            public void onUncheck() {
                PrefManager.coinText = false;
            }
        });

        addActor(new CustomLabel("Coin text", 226, 367, 1f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));
        
        addActor(new CustomCheckBox(114, 228, app.res.findRegion("cb_button_checked"), app.res.findRegion("cb_button"), PrefManager.googlePlayGames) {
            @Override
            public void onCheck() {
                PrefManager.googlePlayGames = true;
                // Toggling Play Games signs in or out immediately, not just when the flag is next
                // read.
                // #Check android
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    app.actionResolverAndroid.signInGooglePlayGame();
                }

            }

            @Override
            public void onUncheck() {
                PrefManager.googlePlayGames = false;
                // #Check android
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    // Signing out follows the same Android-only guard as sign-in, so on other
                    // platforms only the flag changes.
                    app.actionResolverAndroid.signOutFromGooglePlayGame();
                }
                
            }
        });

        Group soon = new Group();
        addActor(soon);
        // The offset of -108 moves the labels from y 392 and 365 down to 284 and 257, just above
        // the Play Games checkbox at 228.
        soon.setPosition(0, -108);
        soon.addActor(new CustomLabel("* Save / restore game progres", 226, 392, 0.8f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));
        soon.addActor(new CustomLabel("* Leaderboards", 226, 365, 0.8f, new Color(0.26f, 0.77f, 0.99f, 1f), app.res.fontSmall));



    }
}
