/*
 * Builds the play screen's heads-up layer as a scene2d group: booster fill indicators, menu
 * buttons, the room selector, the gem progress bar and the coin and gem counters, all created once
 * in the constructor. Game state is read from and written to static PrefManager fields and the
 * app's game manager. Every frame, act resizes the three booster indicators. Every half second it
 * refreshes the labels, room unlocks, the achievement star and the ad-driven buttons. The public
 * on* button hooks have empty bodies in this class, so their behaviour comes from whatever
 * overrides them. When the stored gem progress reaches its maximum, a shake animation runs; at its
 * end the bar is reset and one gem is awarded.
 */
package com.brimero.mychuevolution.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomCheckBox;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.MaskActor;
import com.brimero.mychuevolution.managers.PrefManager;
import com.brimero.mychuevolution.screens.PlayScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class PlayScreenUI extends Group {
	/**
	 * Shared formatter used for every coin, gem and rate label.
	 */
	Utils utils = Utils.getInst();
	/**
	 * Accumulates frame time so act runs its heavier refresh only about twice a second.
	 */
	float timer = 0;
	/**
	 * Room whose button carries the rays and pulse. It starts at 0, a room setRoomButtonFX never
	 * highlights, and it is not reset when the effect is removed.
	 */
	private int curRoomButtonFX;
	/**
	 * True while the gem-bar shake runs, so repeated calls to updateGemsProgressBar cannot start a
	 * second animation before progress is reset.
	 */
	boolean makingGemInProgres;
	boolean achievementUnlocked;

	Backgrounds backgrounds;
	MainActivity app;

	/**
	 * Masked bars whose height act sets between 0 and 80 to show how far each booster timer has
	 * filled.
	 */
	MaskActor indicatorEgg;
	MaskActor indicatorCoffe;
	MaskActor indicatorMagnet;
	/**
	 * Two overlapping ray images spinning in opposite directions, shown over a newly unlocked room
	 * button.
	 */
	RotatingRays rotatingRays1;
	RotatingRays rotatingRays2;

	CustomTextButton buttonRecreateWorld;
	CustomButton buttonChuShop;
	CustomImage imageLabelChuShop;
	CustomButton buttonBoostMenu;
	CustomButton buttonAchievement;
	CustomButton button2XCoinBooster;
	CustomButton buttonWatchVideoForGem;
	CustomButton buttonRoom0;
	CustomButton buttonRoom1;
	CustomButton buttonRoom2;
	CustomButton buttonRoom3;
	CustomImage imageRoomSelector;
	Group groupGemsBar;
	CustomImage imageProgresbar;
	Label labelCoins;
	Label labelCoinsPerSecond;
	CustomLabel labelTitanBonus;
	CustomImage image2xCoinIcon;
	CustomButton buttonGemsIcon;
	CustomLabel labelGems;
	CustomImage imageSign;

	public PlayScreenUI(final MainActivity app, Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
		this.app = app;

		// fill level indicator
		TextureAtlas.AtlasRegion regionLine = app.res.findRegion("rect_white");
		TextureAtlas.AtlasRegion regionMask0 = app.res.findRegion("mask_egg");
		// The indicators are added before their icons and frames, and scene2d draws children in
		// order, so the icons at the same coordinates render on top of the fill.
		indicatorEgg = new MaskActor(15, 704, 63, 35, regionLine, regionMask0);
		addActor(indicatorEgg);
		indicatorEgg.setColor(1, 1, 1, 1);

		// fill level indicator
		TextureAtlas.AtlasRegion regionLine1 = app.res.findRegion("rect_white");
		TextureAtlas.AtlasRegion regionMask2 = app.res.findRegion("mask_round");
		indicatorCoffe = new MaskActor(4, 603, 83, 50, regionLine1, regionMask2);
		addActor(indicatorCoffe);
		indicatorCoffe.setColor(.81f, .6f, .43f, 1f);

		// fill level indicator
		TextureAtlas.AtlasRegion regionLine2 = app.res.findRegion("rect_white");
		TextureAtlas.AtlasRegion regionMask3 = app.res.findRegion("mask_round");
		indicatorMagnet = new MaskActor(4, 509, 83, 30, regionLine2, regionMask3);
		addActor(indicatorMagnet);
		indicatorMagnet.setColor(1, .6f, .6f, 1f);

		TextureAtlas.AtlasRegion regionEgg = app.res.findRegion("eag_icon");
		addActor(new CustomImage(15, 704, regionEgg));

		TextureAtlas.AtlasRegion regionCoffeButton = app.res.findRegion("button_round");
		addActor(new CustomImage(4, 603, regionCoffeButton));

		TextureAtlas.AtlasRegion regionMagnet = app.res.findRegion("magnet_icon");
		addActor(new CustomImage(24, 527, regionMagnet));

		TextureAtlas.AtlasRegion regionMagnetButton = app.res.findRegion("button_round");
		addActor(new CustomImage(4, 509, regionMagnetButton));

		TextureAtlas.AtlasRegion reagionCoffeeBean = app.res.findRegion("cofee_bean");
		addActor(new CustomImage(28, 627, reagionCoffeeBean));

		TextureAtlas.AtlasRegion regionRecreateButton = app.res.findRegion("recreate_button");
		// Releasing calls the hook and then stops any pulse started by
		// makeRecreateWorldButtonFX(true).
		addActor(buttonRecreateWorld = new CustomTextButton(138, 192, "Recreate World", regionRecreateButton, app.res.fontSmall, Color.DARK_GRAY) {
			public void onRelease() {
				onButtonRecreateWorld();
				makeRecreateWorldButtonFX(false);
			}
		});
		// Shown only in room 3, once at least one pet exists at evolution index 17, and while
		// titan 2 is undiscovered. onRoomChange re-applies the same rule.
		buttonRecreateWorld.setVisible(PrefManager.curRoom == 3 && PrefManager.petsCountByEvolution[17] > 0 && !PrefManager.titansDiscovered[2]);
		buttonRecreateWorld.setOrigin(Align.center);

		TextureAtlas.AtlasRegion regionCheckOn = app.res.findRegion("mag_on");
		TextureAtlas.AtlasRegion regionCheckOff = app.res.findRegion("mag_off");
		boolean checked = PrefManager.magnetActive;
		// The checkbox starts from the saved magnet flag and writes each toggle straight back to
		// it.
		addActor(new CustomCheckBox(21, 480, regionCheckOn, regionCheckOff, checked) {
			@Override
			public void onCheck() {
				PrefManager.magnetActive = true;
			}

			@Override
			public void onUncheck() {
				PrefManager.magnetActive = false;
			}
		});

		TextureAtlas.AtlasRegion regionLayerBot = app.res.findRegion("layer_bottom");
		addActor(new CustomImage(0, 0, regionLayerBot));

		// Room 3 swaps the chu button and label art for the titan versions; onRoomChange repeats
		// this swap when the room changes.
		TextureAtlas.AtlasRegion regionChuButton = PrefManager.curRoom == 3 ? app.res.findRegion("button_titan") : app.res.findRegion("button_chu");
		addActor(buttonChuShop = new CustomButton(24, 20, regionChuButton) {
			@Override
			public void onRelease() {
				onButtonChu();
			}
		});

		TextureAtlas.AtlasRegion regionLabelChu = PrefManager.curRoom == 3 ? app.res.findRegion("label_titans") : app.res.findRegion("label_chu");
		addActor(imageLabelChuShop = new CustomImage(35, 2, regionLabelChu));

		TextureAtlas.AtlasRegion regionBoostButton = app.res.findRegion("button_boost");
		addActor(buttonBoostMenu = new CustomButton(177, 24, regionBoostButton) {
			@Override
			public void onRelease() {
				onButtonBoost();
			}
		});

		TextureAtlas.AtlasRegion regionlabelBoost = app.res.findRegion("label_boost");
		addActor(new CustomImage(167, 2, regionlabelBoost));

		TextureAtlas.AtlasRegion regionSettingsButton = app.res.findRegion("button_settings");
		addActor(new CustomButton(469, 20, regionSettingsButton) {
			@Override
			public void onRelease() {
				onButtonSettings();
			}
		});

		TextureAtlas.AtlasRegion regionMediumStar = app.res.findRegion("star_medium");
		// Hidden at first. Each half-second refresh in act sets its visibility from the
		// achievement scan, so hiding it on release lasts only until that scan runs again.
		addActor(buttonAchievement = new CustomButton(1, 180, regionMediumStar) {
			@Override
			public void onRelease() {
				onButtonAchievement();
				buttonAchievement.setVisible(false);
			}
		});
		buttonAchievement.setScale(.85f);
		buttonAchievement.setOrigin(Align.center);
		// Pulses forever between scale 0.85 and 0.7, taking 0.3 s per cycle.
		buttonAchievement.addAction(repeat(RepeatAction.FOREVER, sequence(scaleTo(.7f, .7f, .15f), scaleTo(.85f, .85f, .15f))));
		buttonAchievement.setVisible(false);

		TextureAtlas.AtlasRegion region2x = app.res.findRegion("button_x2");
		addActor(button2XCoinBooster = new CustomButton(12, 373, 70, 70, region2x) {
			@Override
			public void onRelease() {
				button2XCoinBooster.setVisible(false);
				onButton2xCoinBoosterAd();
			}
		});
		// Only on Android is this tied to ad availability and the purchase flag; on other
		// platforms its visibility is left unchanged here.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			button2XCoinBooster.setVisible(app.actionResolverAndroid.isRewardedVideoAdAvailable() && !PrefManager.inAppPurchase2xCoinBooster);
		}
		button2XCoinBooster.setOrigin(Align.center);

		TextureAtlas.AtlasRegion regionWatchVideo = app.res.findRegion("watch_video_for_gem");
		// Hides itself on release. On Android, act shows it again whenever a rewarded video is
		// available.
		addActor(buttonWatchVideoForGem = new CustomButton(7, 277, regionWatchVideo) {
			@Override
			public void onRelease() {
				buttonWatchVideoForGem.setVisible(false);
				onWatchVideoForGem();
			}
		});

		Group groupRoomButtons = new Group();
		addActor(groupRoomButtons);
		// Child coordinates in this group are offset by (20, 33), so the button at (512, 325) sits
		// at (532, 358) in this layer.
		groupRoomButtons.setPosition(20, 33);

		TextureAtlas.AtlasRegion regioRoomButtonLayer = app.res.findRegion("layer_room_buttons");
		groupRoomButtons.addActor(new CustomImage(505, 315, regioRoomButtonLayer));

		Color colorRays1 = new Color(.07f, .78f, 1f, .5f);
		// Both ray images share one spot and differ only in colour and spin direction (1 and -1).
		// They stay hidden until setRoomButtonFX positions them.
		groupRoomButtons.addActor(rotatingRays1 = new RotatingRays(491, 551, 1.5f, colorRays1, 1, false));
		rotatingRays1.setVisible(false);

		Color colorRays2 = new Color(.78f, .07f, 1f, .3f);
		groupRoomButtons.addActor(rotatingRays2 = new RotatingRays(491, 551, 1.5f, colorRays2, -1, false));
		rotatingRays2.setVisible(false);

		TextureAtlas.AtlasRegion regionBt0 = app.res.findRegion("lev0");
		groupRoomButtons.addActor(buttonRoom0 = new CustomButton(512, 325, regionBt0) {
			@Override
			public void onRelease() {
				// PrefManager.curRoom must be set before onRoomChange, because that method reads
				// it to move the selector and swap the shop art.
				backgrounds.setbackground(0);
				PrefManager.curRoom = 0;
				onRoomChange();
				app.audio.playSound("audio/button_click.mp3");
			}

		});

		TextureAtlas.AtlasRegion regionBt1 = app.res.findRegion("lev1");
		groupRoomButtons.addActor(buttonRoom1 = new CustomButton(512, 405, regionBt1) {
			@Override
			public void onRelease() {
				backgrounds.setbackground(1);
				PrefManager.curRoom = 1;
				onRoomChange();
				app.audio.playSound("audio/button_click.mp3");
			}
		});
		// Centred origin makes the unlock pulse scale around the middle. Room 0 never gets the
		// pulse, so it keeps its default origin.
		buttonRoom1.setOrigin(Align.center);

		TextureAtlas.AtlasRegion regionBt2 = app.res.findRegion("lev2");
		groupRoomButtons.addActor(buttonRoom2 = new CustomButton(512, 485, regionBt2) {
			@Override
			public void onRelease() {
				backgrounds.setbackground(2);
				PrefManager.curRoom = 2;
				onRoomChange();
				app.audio.playSound("audio/button_click.mp3");
			}
		});
		buttonRoom2.setOrigin(Align.center);

		TextureAtlas.AtlasRegion regionBt3 = app.res.findRegion("lev3");
		groupRoomButtons.addActor(buttonRoom3 = new CustomButton(512, 565, regionBt3) {
			@Override
			public void onRelease() {
				backgrounds.setbackground(3);
				PrefManager.curRoom = 3;
				onRoomChange();
				app.audio.playSound("audio/button_click.mp3");
			}
		});
		buttonRoom3.setOrigin(Align.center);

		TextureAtlas.AtlasRegion regionSing = app.res.findRegion("level_select");
		groupRoomButtons.addActor(imageRoomSelector = new CustomImage(550, 332, regionSing));

		// Must run after imageRoomSelector exists. It slides the selector from its room-0 spot to
		// the saved room, for example to y 492 for room 2.
		updateRoomSign();// must be called

		Group groupTop = new Group();
		addActor(groupTop);
		// Shifts the whole top bar by (-50, -50), so a child placed at (165, 861) appears at (115,
		// 811) in this group.
		groupTop.setPosition(-50, -50);

		groupTop.addActor(groupGemsBar = new Group());

		TextureAtlas.AtlasRegion regionTk = app.res.findRegion("white_rectangle");
		// The gem bar is layered as a 405-wide track, then the coloured fill, then the frame drawn
		// over both.
		this.groupGemsBar.addActor(new CustomImage(140, 825, 405, 24, regionTk));

		TextureAtlas.AtlasRegion regionProgres = app.res.findRegion("white_rectangle");
		// The initial 300 width is replaced right away by updateGemsProgressBar, which derives it
		// from the stored progress.
		this.groupGemsBar.addActor(imageProgresbar = new CustomImage(142, 829, 300, 17, regionProgres));
		imageProgresbar.setColor(.07f, .78f, 1f, 1f);

		TextureAtlas.AtlasRegion regionPb = app.res.findRegion("progress_bar");
		this.groupGemsBar.addActor(new CustomImage(128, 819, regionPb));

		// Pivot for the rotation shake in gemsProgresBarIsFull.
		this.groupGemsBar.setOrigin(293, 787);

		TextureAtlas.AtlasRegion regionCountFrame = app.res.findRegion("frame_medium");
		groupTop.addActor(new CustomImage(165, 861, regionCountFrame));

		TextureAtlas.AtlasRegion regionCoinIcon = app.res.findRegion("coin");
		groupTop.addActor(new CustomImage(180, 878, regionCoinIcon));

		// The raw constructor text is replaced at once by the formatted value from
		// formatNiceScore.
		labelCoins = new Label(PrefManager.getCoins() + " coins", new Label.LabelStyle(app.res.fontSmall, Color.WHITE));
		groupTop.addActor(labelCoins);
		labelCoins.setText(utils.formatNiceScore(PrefManager.getCoins(), "coins"));
		labelCoins.setPosition(235, 897);
		labelCoins.setColor(.2f, .2f, .2f, 1);
		labelCoins.setFontScale(1.2f);

		labelCoinsPerSecond = new Label(app.gm.getCoinsPerSec() + " coins/sec", new Label.LabelStyle(app.res.fontSmall, Color.WHITE));
		groupTop.addActor(labelCoinsPerSecond);
		labelCoinsPerSecond.setText(utils.formatNiceScore(app.gm.getCoinsPerSec(), "coins/sec"));
		labelCoinsPerSecond.setPosition(235, 867);
		labelCoinsPerSecond.setColor(.2f, .2f, .2f, 1);
		labelCoinsPerSecond.setFontScale(0.75f);

		// Starts as a single space; act fills in the titan bonus percentage.
		groupTop.addActor(labelTitanBonus = new CustomLabel(" ", 412, 867, .75f, Color.FIREBRICK, app.res.fontSmall));

		TextureAtlas.AtlasRegion reagionX2coins = app.res.findRegion("x2_coins");
		groupTop.addActor(image2xCoinIcon = new CustomImage(380, 865, reagionX2coins));
		image2xCoinIcon.setScale(.3f);
		image2xCoinIcon.setOrigin(Align.center);
		// Shown by showX2CoinIcon or, when the 2x booster has been purchased, forced visible by
		// act.
		image2xCoinIcon.setVisible(false);

		TextureAtlas.AtlasRegion regionGemIcon = app.res.findRegion("gem_icon");
		addActor(buttonGemsIcon = new CustomButton(450, 770, regionGemIcon) {
			@Override
			public void onRelease() {
				onButtonShop();
			}
		});
		buttonGemsIcon.setOrigin(Align.center);

		// Stays empty until act's first half-second refresh or earnGemWitFX calls updateGemsLabel.
		addActor(labelGems = new CustomLabel("", 480, 876, 1.2f, new Color(1, 1, 1, 1), app.res.fontOutlDarkGray));
		// If saved progress is already at the maximum, this starts the full-bar animation during
		// construction.
		updateGemsProgressBar();

		TextureAtlas.AtlasRegion regionEgg1 = app.res.findRegion("red_notification");
		addActor(imageSign = new CustomImage(106, 92, regionEgg1));
		imageSign.setTouchable(Touchable.disabled);
		imageSign.setOrigin(Align.center);
		// Same 0.3 s pulse as the achievement star, but between 0.99 and 0.9. Touch is disabled so
		// taps reach the chu button underneath.
		imageSign.addAction(repeat(RepeatAction.FOREVER, sequence(scaleTo(.9f, .9f, .15f), scaleTo(.99f, .99f, .15f))));
	}

	/**
	 * Each repeat lasts 0.01 s, and RepeatAction completes at most one iteration per frame, so the
	 * spin advances 0.2 degrees per frame and its speed follows the frame rate (about 12 degrees
	 * per second at 60 fps).
	 */
	private class RotatingRays extends CustomImage {
		public RotatingRays(int x, int y, float s, Color color, int dir, boolean checkBounds) {
			super(x, y, app.res.findRegion("rays_small"), checkBounds);
			setScale(s);
			setOrigin(Align.center);
			setColor(color);
			addAction(repeat(RepeatAction.FOREVER, Actions.rotateBy(0.2f * dir, 0.01f)));
		}
	}

	/**
	 * Called by the achievement star's release handler just before the star hides itself.
	 */
	public void onButtonAchievement() {

	}

	public void onButtonBoost() {

	}

	public void onButtonShop() {

	}

	public void onButtonChu() {

	}

	public void onButtonSettings() {

	}

	public void onButtonRecreateWorld() {

	}

	/**
	 * Called after the 2x button hides itself.
	 */
	public void onButton2xCoinBoosterAd() {

	}

	/**
	 * Runs inside the gem-bar animation's final step, before progress is reset and the gem is
	 * awarded.
	 */
	public void onGemsBarFull() {

	}

	public void onWatchVideoForGem() {

	}

	/**
	 * Expects PrefManager.curRoom to already hold the new room. The rays are removed only when the
	 * entered room is the one being highlighted, so visiting room 1 leaves room 2's highlight in
	 * place.
	 */
	public void onRoomChange() {
		updateRoomSign();
		buttonRecreateWorld.setVisible(PrefManager.curRoom == 3 && PrefManager.petsCountByEvolution[17] > 0 && !PrefManager.titansDiscovered[2]);
		buttonChuShop.setTextureRegion(PrefManager.curRoom == 3 ? app.res.findRegion("button_titan") : app.res.findRegion("button_chu"));
		imageLabelChuShop.setTextureRegion(PrefManager.curRoom == 3 ? app.res.findRegion("label_titans") : app.res.findRegion("label_chu"));
		if (curRoomButtonFX == PrefManager.curRoom) removeRoomButtonFX();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		timer += delta;
		// Resetting to 0 rather than subtracting 0.5 drops the leftover time, so each interval is
		// slightly longer than half a second.
		if (timer > .5f) {
			timer = 0;
			labelCoinsPerSecond.setText(utils.formatNiceScore(app.gm.getCoinsPerSec(), "coins/sec"));
			labelCoins.setText(utils.formatNiceScore(PrefManager.getCoins(), "coins"));
			updateGemsLabel();
			updateRoomButtons();
			// Stops at the first achievement that is complete (progress 1) and not yet rewarded.
			// If achievement 2 qualifies, passes 0 and 1 hide the star, pass 2 shows it and
			// breaks. If none qualify, the last pass leaves it hidden.
			for (int i = 0; i < Globals.ACHIEVEMENT_COUNT; i++) {
				achievementUnlocked = app.gm.getAchievementProgress(i) == 1 && !PrefManager.achievementsRewarded[i];
				buttonAchievement.setVisible(achievementUnlocked);
				if (achievementUnlocked) break;
			}
			labelTitanBonus.setText("+" + app.gm.getTitansBonuses() + "%");
			imageSign.setVisible(Globals.chuShopSignVisible && PrefManager.curRoom != 3);
			// In room 3 the boost menu is dimmed to half alpha and made untouchable; other rooms
			// restore it.
			buttonBoostMenu.addAction(PrefManager.curRoom == 3 ? alpha(.5f) : alpha(1));
			buttonBoostMenu.setTouchable(PrefManager.curRoom == 3 ? Touchable.disabled : Touchable.enabled);
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				button2XCoinBooster.setVisible(app.actionResolverAndroid.isRewardedVideoAdAvailable() && PlayScreen.coin2XBoostActiveTimer < 1 && !PrefManager.inAppPurchase2xCoinBooster);
			}
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				buttonWatchVideoForGem.setVisible(app.actionResolverAndroid.isRewardedVideoAdAvailable());
			}
			// A boost timer strictly between 0 and 1 means the timed boost is ending. Zeroing it
			// makes this branch fire once and starts the warning animation. For example, 0.4
			// becomes 0 and the icon begins flashing.
			if (PlayScreen.coin2XBoostActiveTimer < 1 && PlayScreen.coin2XBoostActiveTimer > 0 && !PrefManager.inAppPurchase2xCoinBooster) {
				PlayScreen.coin2XBoostActiveTimer = 0;
				hideX2CoinIcon();
			}
			// A purchased 2x booster keeps the icon on permanently.
			if (PrefManager.inAppPurchase2xCoinBooster) image2xCoinIcon.setVisible(true);
		}

		float maxT = app.gm.getBooster(Globals.BOOSTER_EGG);
		// Height is the timer's share of the booster maximum scaled to 80, capped at 80. With a
		// maximum of 10 and a timer of 5 this gives 40.
		indicatorEgg.setHeight(Pets.spawnTimer < maxT ? 80f / maxT * Pets.spawnTimer : 80);
		float maxTm = app.gm.getBooster(Globals.BOOSTER_MAGNET);
		indicatorMagnet.setHeight(Pets.magnetTimer < maxTm ? 80f / maxTm * Pets.magnetTimer : 80);
		float maxTc = app.gm.getBooster(Globals.BOOSTER_COFFEE_DELICERY);
		indicatorCoffe.setHeight(PlayScreen.coffeeTimer < maxTc ? 80f / maxTc * PlayScreen.coffeeTimer : 80);
	}

	public void updateGemsProgressBar() {
		// Maximum progress comes from the gem-fusion booster value.
		final int dymantBarMaxValue = app.gm.getBooster(Globals.BOOSTER_GEM_FUSION);
		if (PrefManager.dymantBarProgress >= dymantBarMaxValue && !makingGemInProgres) {
			gemsProgresBarIsFull();
		}
		// Width is progress scaled to 380 px, so 5 of 10 gives 190. Progress above the maximum
		// widens the bar past 380 until the reset.
		float pbW = PrefManager.dymantBarProgress * 380 / dymantBarMaxValue;
		imageProgresbar.setSize(pbW, 17);
	}

	public void makeRecreateWorldButtonFX(boolean make) {
		// With true, a repeating 0.3 s pulse is added. With false, every action on the button is
		// cleared and its scale is restored to 1.
		if (make) buttonRecreateWorld.addAction(repeat(RepeatAction.FOREVER, sequence(scaleTo(.9f, .9f, .15f), scaleTo(.99f, .99f, .15f))));
		else {
			buttonRecreateWorld.clearActions();
			buttonRecreateWorld.setScale(1);
		}
	}

	public void showX2CoinIcon() {
		image2xCoinIcon.setVisible(true);
		// After 0.2 s it plays the booster sound, then bumps the icon up by 0.3 and back over 0.3
		// s.
		image2xCoinIcon.addAction(sequence(delay(.2f), run(new Runnable() {
			@Override
			public void run() {
				app.audio.playSound("audio/collect_coin_booster.mp3");
			}
		}), Actions.scaleBy(.3f, .3f, .15f), Actions.scaleBy(-.3f, -.3f, .15f)));
	}

	public void earnGemWitFX() {
		app.audio.playSound("audio/colect_gem.mp3");
		// Clears any running icon animation first, so this bump does not combine with the delayed
		// bump from gemsProgresBarIsFull.
		buttonGemsIcon.clearActions();
		buttonGemsIcon.addAction(sequence(scaleTo(1.2f, 1.2f, .2f), run(new Runnable() {
			@Override
			public void run() {
				// The gem is credited at the peak of the bump, 0.2 s in, and the label updates at
				// that moment.
				PrefManager.earnGems(1);
				updateGemsLabel();
			}
		}), scaleTo(1, 1, .2f)));
	}

	private void updateGemsLabel() {
		labelGems.setText(utils.formatNiceScore(PrefManager.getGems(), ""));
		// Centres the label on x = 500 from its preferred width: a 40 px wide text is placed at x
		// 480.
		labelGems.setPosition(500 - labelGems.getPrefWidth() / 2f, 876);
	}

	private void updateRoomButtons() {
		// Room 1 unlocks above max evolution 5 and room 2 above 11. Room 3 unlocks at exactly 17,
		// or once titan 0 is discovered. Locked rooms are drawn at 0.3 alpha and ignore touches.
		buttonRoom1.setColor(app.gm.getMaxPetEvolution() > 5 ? new Color(1, 1, 1, 1) : new Color(1, 1, 1, .3f));
		buttonRoom2.setColor(app.gm.getMaxPetEvolution() > 11 ? new Color(1, 1, 1, 1) : new Color(1, 1, 1, .3f));
		buttonRoom3.setColor(app.gm.getMaxPetEvolution() == 17 || PrefManager.titansDiscovered[0] ? new Color(1, 1, 1, 1) : new Color(1, 1, 1, .3f));
		buttonRoom1.setTouchable(app.gm.getMaxPetEvolution() > 5 ? Touchable.enabled : Touchable.disabled);
		buttonRoom2.setTouchable(app.gm.getMaxPetEvolution() > 11 ? Touchable.enabled : Touchable.disabled);
		buttonRoom3.setTouchable(app.gm.getMaxPetEvolution() == 17 || PrefManager.titansDiscovered[0] ? Touchable.enabled : Touchable.disabled);
		// Each discovered flag is set once, the first time its threshold is met. If several
		// thresholds are met in the same refresh, each setRoomButtonFX call replaces the previous
		// highlight, so the highest room keeps it. Room 3's flag depends only on evolution 17, not
		// on titans.
		if (app.gm.getMaxPetEvolution() > 5 && !PrefManager.room1Discovered) {
			PrefManager.room1Discovered = true;
			setRoomButtonFX(1);
		}
		if (app.gm.getMaxPetEvolution() > 11 && !PrefManager.room2Discovered) {
			PrefManager.room2Discovered = true;
			setRoomButtonFX(2);
		}
		if (app.gm.getMaxPetEvolution() == 17 && !PrefManager.room3Discovered) {
			PrefManager.room3Discovered = true;
			setRoomButtonFX(3);
		}
	}

	/**
	 * The target y is 332 + 80 × room. Clearing first stops an unfinished slide, so rapid switches
	 * do not fight.
	 */
	private void updateRoomSign() {
		if (PrefManager.curRoom == 0) {
			imageRoomSelector.clearActions();
			imageRoomSelector.addAction(moveTo(550, 332, .15f, Interpolation.exp10In));
		}
		if (PrefManager.curRoom == 1) {
			imageRoomSelector.clearActions();
			imageRoomSelector.addAction(moveTo(550, 412, .15f, Interpolation.exp10In));
		}
		if (PrefManager.curRoom == 2) {
			imageRoomSelector.clearActions();
			imageRoomSelector.addAction(moveTo(550, 492, .15f, Interpolation.exp10In));
		}
		if (PrefManager.curRoom == 3) {
			imageRoomSelector.clearActions();
			imageRoomSelector.addAction(moveTo(550, 572, .15f, Interpolation.exp10In));
		}
	}

	private void gemsProgresBarIsFull() {
		makingGemInProgres = true;
		app.audio.playSound("audio/gems_progresbar.mp3");
		// The maximum is read when the animation starts and reused in the final step.
		final int dymantBarMaxValue = app.gm.getBooster(Globals.BOOSTER_GEM_FUSION);
		buttonGemsIcon.addAction(sequence(delay(1), scaleTo(1.2f, 1.2f, .2f), scaleTo(1, 1, .2f)));
		// Eight ±2 degree wobbles of 0.1 s each take 0.8 s, then 0.2 s to settle at 0. After that
		// the hook runs, the flag clears, progress and bar width go to 0, and the gem effect
		// starts.
		groupGemsBar.addAction(sequence(repeat(8, sequence(rotateTo(2, .05f), rotateTo(-2, .05f))), rotateTo(0, .2f), run(new Runnable() {
			@Override
			public void run() {
				onGemsBarFull();
				makingGemInProgres = false;
				PrefManager.dymantBarProgress = 0;
				float pbW = PrefManager.dymantBarProgress * 380 / dymantBarMaxValue;
				imageProgresbar.setSize(pbW, 17);
				earnGemWitFX();
			}
		})));
	}

	private void hideX2CoinIcon() {
		// Six 0.5 s flashes, each with a warning sound, orange tint and scale bump, take 3 s in
		// total; then the icon is hidden.
		image2xCoinIcon.addAction(sequence(repeat(6, sequence(run(new Runnable() {
			@Override
			public void run() {
				app.audio.playSound("audio/warning.mp3");
			}
		}), color(Color.ORANGE), Actions.scaleBy(.2f, .2f, .25f), color(Color.WHITE), Actions.scaleBy(-.2f, -.2f, .25f))), run(new Runnable() {
			@Override
			public void run() {
				image2xCoinIcon.setVisible(false);
			}
		})));
		// While the icon fades out, the 2x offer button reappears and flashes in step with it,
		// without sound.
		button2XCoinBooster.setVisible(true);
		button2XCoinBooster.addAction(sequence(repeat(6, sequence(color(Color.ORANGE), Actions.scaleBy(.2f, .2f, .25f), color(Color.WHITE), Actions.scaleBy(-.2f, -.2f, .25f)))));
	}

	private void setRoomButtonFX(int room) {
		// Clears any previous highlight first, so at most one room button pulses at a time.
		removeRoomButtonFX();
		rotatingRays1.setVisible(true);
		rotatingRays2.setVisible(true);
		if (room == 1) {
			// Each case moves both ray images behind the chosen room button and records that room
			// for onRoomChange.
			rotatingRays1.setPosition(496, 391);
			rotatingRays2.setPosition(496, 391);
			curRoomButtonFX = 1;
			buttonRoom1.addAction(roomButtonAction());
		}
		if (room == 2) {
			rotatingRays1.setPosition(496, 472);
			rotatingRays2.setPosition(496, 472);
			curRoomButtonFX = 2;
			buttonRoom2.addAction(roomButtonAction());
		}
		if (room == 3) {
			rotatingRays1.setPosition(496, 548);
			rotatingRays2.setPosition(496, 548);
			curRoomButtonFX = 3;
			buttonRoom3.addAction(roomButtonAction());
		}
	}

	private void removeRoomButtonFX() {
		// Stops the pulse on all three room buttons, clearing all their actions, and resets their
		// scale. Room 0 is left untouched.
		rotatingRays1.setVisible(false);
		rotatingRays2.setVisible(false);
		buttonRoom1.clearActions();
		buttonRoom1.setScale(1);
		buttonRoom2.clearActions();
		buttonRoom2.setScale(1);
		buttonRoom3.clearActions();
		buttonRoom3.setScale(1);
	}

	private RepeatAction roomButtonAction() {
		// Returns a fresh action on each call, because a scene2d action runs on only one actor at
		// a time.
		return repeat(RepeatAction.FOREVER, sequence(scaleTo(.9f, .9f, .15f), scaleTo(.99f, .99f, .15f)));
	}
}
