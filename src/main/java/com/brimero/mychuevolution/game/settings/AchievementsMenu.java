/*
 * Builds a scrollable list with one achievement row per achievement, stacked downward, plus a gem
 * counter in the foreground. Each row reads progress from app.gm and the claimed flags in
 * PrefManager to show stars, the reward, a pulsing claim button or a check mark. Showing the menu
 * refreshes every row and scrolls to the first achievement that is complete but unclaimed.
 * Claiming adds gems, sets the flag and refreshes that row.
 */
package com.brimero.mychuevolution.game.settings;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.game.Globals;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

public class AchievementsMenu extends BaseScrollMenu {
	static int CELL_HEIGHT = 170;
	
	Utils utils = Utils.getInst();
	ItemCell itemCells[] = new ItemCell[Globals.ACHIEVEMENT_COUNT];
	CustomImage imageGemsIcon;
	CustomLabel labelDymants;		
	
	public AchievementsMenu(MainActivity app) {
		super(app, "star_big");		
		for (int i = 0; i < Globals.ACHIEVEMENT_COUNT; i++) {
			// Rows start at y=615 and step down by CELL_HEIGHT, so row 2 sits at 615-340=275.
			addActor(itemCells[i] = new ItemCell(0,-i*CELL_HEIGHT + 615, i));
			itemCells[i].refresh();
		}
		// The scroll range is the total row height minus 500, so N achievements give N*170-500.
		setScrollLimit(Globals.ACHIEVEMENT_COUNT * CELL_HEIGHT - 500);	
		
		addActorToForeground(imageGemsIcon = new CustomImage(450, 800, app.res.findRegion("gem_icon")));
		imageGemsIcon.setOrigin(Align.center);
		addActorToForeground(labelDymants = new CustomLabel("", 480, 906, 1.2f, new Color(1,1,1,1), app.res.fontOutlWhite));
	}
		
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// itemCells is still null if this runs during the superclass constructor, because field
		// initialisers run after super().
		if (visible && itemCells!=null) {
			for (int i=0; i<Globals.ACHIEVEMENT_COUNT; i++) itemCells[i].refresh();
			for (int i = 0; i < Globals.ACHIEVEMENT_COUNT; i++)
				if (app.gm.getAchievementProgress(i) == 1f && !PrefManager.achievementsRewarded[i]) {
					moveToItem(i*CELL_HEIGHT);
					break;
				}
		}	
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		labelDymants.setText(utils.formatNiceScore(PrefManager.getGems(), ""));
		// Subtracting half the preferred width centres the changing text on x=500.
		labelDymants.setPosition(500-labelDymants.getPrefWidth()/2, 906);		
	}
	
	public void onButtonQuestionmark() {
	}

	private class ItemCell extends Group {
		CustomImage imageStars[] = new CustomImage[5];
		CustomTextButton buttonTakeIt;
		CustomImage imageGem;
		CustomLabel labelReward;
		CustomButton imageQuestionMark;
		CustomImage imageChecked;
		int index;
		boolean buttonActive = false;
		
		public ItemCell(float x, float y, int index) {
			this.index = index;			
						
			setPosition(x, y);		
			addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
									
			addActor(new CustomLabel(globals.achievementDescr[index], 46, 18, 0.9f, 
					new Color(0.4f,0.4f,0.4f,1), app.res.fontSmall));
			
			addActor(buttonTakeIt = new CustomTextButton(427, 18, "Take it!", app.res.findRegion("frame_small_blue"), app.res.fontSmall, Color.DARK_GRAY) {
				@Override
				public void onRelease() {
					// The flag check stops a second press from paying the reward twice.
					if (!PrefManager.achievementsRewarded[index]) {
						imageGemsIcon.addAction(Actions.sequence(
								Actions.scaleTo(1.2f, 1.2f, 0.15f),
								Actions.scaleTo(1.0f, 1.0f, 0.15f)
								));
						app.audio.playSound("audio/colect_gem.mp3");
						PrefManager.earnGems(globals.achievementReward[index]);	
						PrefManager.achievementsRewarded[index] = true;
						// Refreshing hides the button, gem and reward label and shows the check
						// mark.
						refresh();
					}
				}			
			});
			buttonTakeIt.setOrigin(buttonTakeIt.getWidth()/2, buttonTakeIt.getHeight()/2);
			
			addActor(imageGem = new CustomImage(433, 78, app.res.findRegion("crystal_icon")));
			
			addActor(imageQuestionMark = new CustomButton(368,40, app.res.findRegion("qestion_mark_small")) {
				@Override
				public void onRelease() {
					onButtonQuestionmark();
				}			
			});

			for (int i=0; i<5; i++) {
				addActor(imageStars[i] = new CustomImage(46 + i*54, 66, app.res.findRegion("star")));
			}
			
			addActor(labelReward = new CustomLabel("", 488, 98, 1.5f, 
					new Color(0.4f,0.4f,0.4f,1), app.res.fontSmall));
			
			addActor(imageChecked = new CustomImage(463, 28, app.res.findRegion("cb_button_checked")));
		}
		
		private void refresh() {
			utils.log("Pets purchased "+PrefManager.petsPurchased);
			boolean finished = PrefManager.achievementsRewarded[index];
			for (int i=0; i<5; i++) {
				// Star i lights when progress is at least (i+1)*0.2, so progress 0.5 lights stars
				// 0 and 1 (thresholds 0.2 and 0.4) but not star 2 (threshold 0.6).
				imageStars[i].setTextureRegion(app.gm.getAchievementProgress(index)>=i*.2f+.2f?app.res.findRegion("star"):app.res.findRegion("star_gray"));
				imageStars[i].setColor(finished?new Color(1, 1, 1, 0.5f):new Color(1, 1, 1, 1));							
			}			
			
			// The exact comparison means the button appears only when progress is exactly 1f.
			buttonActive = app.gm.getAchievementProgress(index)==1f && !finished;
			if (buttonActive) {
				// Clearing actions first keeps repeated refreshes from stacking several pulse
				// loops on the button.
				buttonTakeIt.clearActions();
				buttonTakeIt.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f)
						)));
			}
			
			buttonTakeIt.setVisible(buttonActive);			
			// The position is reset on every refresh because the index 3 branch moves the image.
			imageGem.setPosition(433, 78);
			imageGem.setVisible(!PrefManager.achievementsRewarded[index]);			
			imageQuestionMark.setVisible(false);
			labelReward.setText("x"+globals.achievementReward[index]);
			labelReward.setVisible(!PrefManager.achievementsRewarded[index]);
			imageChecked.setVisible(PrefManager.achievementsRewarded[index]);						
			
			// Row 3 shows a bunny image and the question mark instead of a gem count, and keeps
			// them visible even after it is claimed.
			if (index==3) {
				imageGem.setTextureRegion(app.res.findRegion("bunny_a"));
				imageGem.setPosition(452, 28);
				imageGem.setVisible(true);
				imageQuestionMark.setVisible(true);
				labelReward.setText("");
			}								
		}	
	}			
}
