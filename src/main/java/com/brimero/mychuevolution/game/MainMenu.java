/*
 * Builds a full-screen scene2d overlay with a grid of buttons. They open one of six child menus,
 * open an external page, or on Android show an ad-consent form, and a separate exit button hides
 * the whole overlay. The child menus are children of this group added after the buttons, so they
 * draw above them. The buttons read the menu fields only when released, by which time the
 * constructor has assigned them. Touch input and the back key come in from outside through
 * onTouchDown, onTouchDragged and keyUp, and two empty hooks let a subclass react to the
 * achievements question mark and the stats sign-in request.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.game.settings.AchievementsMenu;
import com.brimero.mychuevolution.game.settings.ChuPediaMenu;
import com.brimero.mychuevolution.game.settings.CreditsMenu;
import com.brimero.mychuevolution.game.settings.MoreAppsMenu;
import com.brimero.mychuevolution.game.settings.SettingsMenu;
import com.brimero.mychuevolution.game.settings.StaticsMenu;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MainMenu extends Group {
	//import from other files
	private MainActivity		app;
	private Globals 			globals = Globals.getInst();
	private Utils 				utils = Utils.getInst();
	
	
	/**
	 * Menu ids accepted by setVisible(boolean, int); there is none for the stats menu.
	 */
	public final static int SETTINGS     = 0;
	public final static int CHUPEDIA     = 1;
	public final static int CREDITS      = 2;
	public final static int MOREAPPS     = 3;
	public final static int ACHIEVEMENTS = 4;
			
	private SettingsMenu settingsMenu;
	private ChuPediaMenu chuPediaMenu;
	private CreditsMenu creditsMenu;
	private MoreAppsMenu moreAppsMenu;
	private AchievementsMenu achievementsMenu;

	private StaticsMenu staticsMenu;
	 
	public MainMenu(final MainActivity _app){
		//import from other files
		app = _app;
		
		// Starts hidden; the owner shows it through setVisible.
		setVisible(false);
		// Full-screen tinted rectangle, added first so it draws behind everything else in the
		// group.
		addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1f, 1f), app.res.findRegion("white_rect")));

		addActor(new CustomImage(16, 959 - 798, app.res.findRegion("frame_big")));

		addActor(new CustomImage(61, 959 - 170, app.res.findRegion("frame_white")));
		
		Group buttonGroup = new Group();
		addActor(buttonGroup);
		
		// Button positions below are relative to this group, which sits at y = 959 - 921 = 38, so
		// the settings button at 959 - 359 = 600 lands at 638 on screen. Because scene2d y grows
		// upward, a larger subtracted value places an actor lower.
		buttonGroup.setPosition(0, 959 - 921);
		// settingsMenu is still null here and is assigned further down the constructor; it is read
		// only when the button is released.
		buttonGroup.addActor(new CustomButton			(58, 959 - 359, app.res.findRegion("button_menu_settings")){
                @Override
                public void onRelease() {
                	settingsMenu.setVisible(true);
                }
            });
		buttonGroup.addActor(new CustomButton			(310, 959 - 359, app.res.findRegion("button_achievements")){
                @Override
                public void onRelease() {
                	achievementsMenu.setVisible(true);
                }
            });
		
		
		buttonGroup.addActor(new CustomButton			(48, 959 - 519, app.res.findRegion("button_chupedia")){
            @Override
            public void onRelease() {
            	chuPediaMenu.setVisible(true);
            }
        });
		buttonGroup.addActor(new CustomButton			(310, 959 - 509, app.res.findRegion("button_moreapps")){
            @Override
            public void onRelease() {
            	moreAppsMenu.setVisible(true);
            }
        });
		
		
		buttonGroup.addActor(new CustomButton			(58, 959 - 661, app.res.findRegion("button_privacy")){
                @Override
                public void onRelease() {
                	Gdx.net.openURI("http://northwind.example/p/privacy.html");
                }
            });
		buttonGroup.addActor(new CustomButton			(310, 959 - 661, app.res.findRegion("buttons_stats")){
            @Override
            public void onRelease() {
            	staticsMenu.setVisible(true);
            }
        });
		
		
		buttonGroup.addActor(new CustomButton			(58, 959 - 809, app.res.findRegion("button_credits")){
                @Override
                public void onRelease() {
                	creditsMenu.setVisible(true);
                }
            });
		
		buttonGroup.addActor(new CustomButton			(310, 959 - 809, app.res.findRegion("buttons_gdpr")){
            @Override
            public void onRelease() {
            	// #Check android
            	if (Gdx.app.getType() == Application.ApplicationType.Android) {
            		// Reached only when running on Android; on any other platform this button does
            		// nothing.
            		app.actionResolverAndroid.showAdsConsentForm();
            	}
            }
        });
		
		
		
		// Hides only this group; the child menus keep their own visible flags.
		addActor(new CustomButton			(478, 959 - 935, app.res.findRegion("button_exit")){
                @Override
                public void onRelease() {
                	MainMenu.this.setVisible(false);
                }
            });

		// Exit inside a child menu hides this whole overlay, not just the child, so the user does
		// not return to the button grid.
		settingsMenu = new SettingsMenu(app){
			@Override
    		public void onButtonExit(){
				MainMenu.this.setVisible(false);
    		}
		 };
		 addActor(settingsMenu);
		 
		 
		
		 chuPediaMenu = new ChuPediaMenu(app){
			 @Override
	    		public void onButtonExit(){
				 MainMenu.this.setVisible(false);
	    		}
		 };
		 addActor(chuPediaMenu);

		 creditsMenu = new CreditsMenu(app){
			 @Override
	    		public void onButtonExit(){
				 MainMenu.this.setVisible(false);
	    		}
		 };
		 addActor(creditsMenu);

		 moreAppsMenu = new MoreAppsMenu(app){
			 @Override
			 public void onButtonExit(){
			 	MainMenu.this.setVisible(false);
			 }
		 };
		 addActor(moreAppsMenu);
		
		 achievementsMenu = new AchievementsMenu(app){
			 @Override
	    		public void onButtonExit(){
				 MainMenu.this.setVisible(false);
	    		}
			 
			 // Routes the achievements menu's question-mark press to the overridable hook below.
			 @Override
				public void onButtonQuestionmark() {
			    	MainMenu.this.onAchievementQuestionmark();
				}
		 };
		 addActor(achievementsMenu);
		 
		 
		 // The stats menu gets no exit override here and is left out of keyUp and
		 // setVisible(boolean, int).
		 staticsMenu = new StaticsMenu(app) {
			@Override
			public void onSignInRequest() {
				MainMenu.this.onSignIn();
			}
		};
		addActor(staticsMenu);
		
	}
			
	/**
	 * Sets this group's flag and the chosen child's flag to the same value. Other children are
	 * untouched, and an id outside 0 to 4 changes only this group.
	 */
	public void setVisible(boolean _isVisible, int menu){
		setVisible(_isVisible);
		
		if(menu == SETTINGS)
			settingsMenu.setVisible(_isVisible);
		if(menu == CHUPEDIA)
			chuPediaMenu.setVisible(_isVisible);
		if(menu == CREDITS)
			creditsMenu.setVisible(_isVisible);
		if(menu == MOREAPPS)
			moreAppsMenu.setVisible(_isVisible);
		if(menu == ACHIEVEMENTS)
			achievementsMenu.setVisible(_isVisible);
	
	}
	
	/**
	 * Forwards the same coordinates to three of the child menus regardless of their visibility;
	 * settings, credits and stats get none.
	 */
	public void onTouchDown(float _x, float _y) {
		chuPediaMenu.onTouchDown(_x, _y);
		moreAppsMenu.onTouchDown(_x, _y);
		achievementsMenu.onTouchDown(_x, _y);
	}
	
	/**
	 * Same three targets as onTouchDown, so a drag reaches the same menus that received the press.
	 */
	public void onTouchDragged(float _x, float _y) {
		chuPediaMenu.onTouchDragged(_x, _y);
		moreAppsMenu.onTouchDragged(_x, _y);
		achievementsMenu.onTouchDragged(_x, _y);
	}
	
	/**
	 * Empty hook called when the achievements menu's question mark is pressed; override it to
	 * react.
	 */
	public void onAchievementQuestionmark() {
		
	}
	
	/**
	 * Empty hook called when the stats menu requests sign-in.
	 */
	public void onSignIn() {
		
	}
	
	public void keyUp( int _keyCode ) {
		if(_keyCode == Keys.BACK){
			// Back closes only the first visible child in this fixed order, one per press, and
			// hides the overlay when none of the five is visible. The stats menu is not checked,
			// so with it open, back hides the whole overlay.
			if(settingsMenu.isVisible())
				settingsMenu.setVisible(false);
			else if(chuPediaMenu.isVisible())
				chuPediaMenu.setVisible(false);
			else if(creditsMenu.isVisible())
				creditsMenu.setVisible(false);
			else if(moreAppsMenu.isVisible())
				moreAppsMenu.setVisible(false);
			else if(achievementsMenu.isVisible())
				achievementsMenu.setVisible(false);
			else
				setVisible(false);
		}
	}
	
	
}
