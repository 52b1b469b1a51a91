/*
 * Shows a full-screen, scrollable shop where the player buys pets of each evolution with coins or
 * diamonds. The menu starts hidden. Each time it is shown, it works out how many evolution rows
 * the current top evolution unlocks, shows only those rows and refreshes their prices and buttons.
 * A successful purchase updates the counters in PrefManager, calls the onShopChu hook and
 * refreshes every shown row, which also updates the shared Globals.chuShopSignVisible flag. If a
 * pet's room is full, the purchase is refused and the shared "area is full" dialog is shown
 * instead.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.ScrollActor;
import com.brimero.mychuevolution.dialogs.DialogAreaIsFull;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ChuShopMenu extends Group {
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst(); 
	/**
	 * Vertical spacing between rows: cell i sits at y = 785 - i * 170, so cell 1 is at 615 and
	 * cell 2 at 445.
	 */
	private static int ITEM_HEIGHT = 170;
    private final MainActivity app;
	private ItemCell[] itemCells = new ItemCell[Globals.EVOLUTION_COUNT];
	private ScrollActor scrollPlane;
	private DialogAreaIsFull dialogAreaIsFull;
	/**
	 * One more than the highest evolution row on offer, because rows start at index 1; only rows
	 * with an index below this value are shown, refreshed and checked for the notification sign.
	 */
	private int petEvolutionsAvailable;

	public ChuShopMenu(MainActivity app) {
		this.app = app;
		
		// This calls the overridden setVisible before scrollPlane exists, and its null check keeps
		// this call away from cells that have not been created yet.
		setVisible(false);

		
		addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1f, 1f), app.res.findRegion("white_rect")));

		// The scroll range grows with the number of evolutions: EVOLUTION_COUNT * 170 minus 500.
		scrollPlane = new ScrollActor(0, Globals.EVOLUTION_COUNT * ITEM_HEIGHT - 500);
		addActor(scrollPlane);
		
		
		petEvolutionsAvailable = utils.minValue(app.gm.getMaxPetEvolution()-4, 1)+1;
		// Index 0 is never filled, so itemCells[0] stays null and every loop over cells starts at
		// 1.
		for (int i = 1; i < Globals.EVOLUTION_COUNT; i++) {
			itemCells[i] = new ItemCell(0, 785 - i * ITEM_HEIGHT, i);
			scrollPlane.addActor(itemCells[i]);
			itemCells[i].setVisible(i<petEvolutionsAvailable);
		}
		// Run once at build time so the Globals sign flag is correct before the menu is ever
		// opened.
		refreshAll();
		//TOP DECORATION
		addActor(new CustomImage(0, 789, MainActivity.WIDTH, 235, new Color (0.25f, 0.78f, 1f, 1f), app.res.findRegion("white_rect")));
		addActor(new CustomImage(40, 789, app.res.findRegion("frame_yellow")));
		addActor(new CustomImage(72, 800, app.res.findRegion("label_chushop")));
		
		
		//BLUE STRIP & CLOSE BUTTON
		addActor(new CustomImage(0, 0, MainActivity.WIDTH, 200, app.res.findRegion("layer_blue_transparent")));
		// The close button takes the same exit path as the back key: hide the menu, then call
		// onExit.
		addActor(new CustomButton(480, 24,app.res.findRegion("button_exit")) {
			@Override
			public void onRelease() {
				ChuShopMenu.this.setVisible(false);
				ChuShopMenu.this.onExit();
			}
		});
		// The dialog is added last so that it draws above every other part of the menu.
		dialogAreaIsFull = new DialogAreaIsFull(app);
		addActor(dialogAreaIsFull);

	}
	public void onTouchDown(float x, float y) {
		if(isVisible()){
			scrollPlane.onTouchDown(x, y);
		}
	}
	public void onTouchDragged(float x, float y) {
		if(isVisible()){
			scrollPlane.onTouchDragged(x, y);
		}
	}
	
	/**
	 * The dialog gets the key first so it can react, then the whole menu closes and onExit runs.
	 */
	public void keyUp(int keycode) {
		if(keycode==Keys.BACK){
			dialogAreaIsFull.onKeyUp();
			setVisible(false);
			onExit();
		}
	}
	
	/**
	 * Each showing scrolls back to the top and recomputes which rows are unlocked, because the top
	 * evolution may have risen since the last showing. The interstitial counter rises by one per
	 * showing; on Android, once it reaches 5 it resets to 0 and an ad is shown, so counting from 0
	 * the fifth opening shows one.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible && scrollPlane!= null){
			MainActivity.interstitialCounter++;
			scrollPlane.setScrollPossition(0);
			petEvolutionsAvailable = utils.minValue(app.gm.getMaxPetEvolution()-4, 1)+1;
			for (int i = 1; i < Globals.EVOLUTION_COUNT; i++) {
				itemCells[i].setVisible(i<petEvolutionsAvailable);
			}
			refreshAll();
			
			if(Gdx.app.getType() == Application.ApplicationType.Android){
				if(MainActivity.interstitialCounter>=5){
					MainActivity.interstitialCounter=0;
					app.actionResolverAndroid.showInterstital();
				}
			}
			
		}
	}
	
	/**
	 * Uses the stored row count, then lets getSignVisible recompute it along with the sign flag.
	 */
	public void refreshAll(){
		for (int i = 1; i < petEvolutionsAvailable; i++){
			itemCells[i].refresh();
		}
		getSignVisible();
	}
	
	/**
	 * Sets the Globals flag to true when any shown row's red sign is visible, meaning that
	 * evolution has never been bought with coins.
	 */
	private void getSignVisible(){
		Globals.chuShopSignVisible=false;
		petEvolutionsAvailable = utils.minValue(app.gm.getMaxPetEvolution()-4, 1)+1;
		for (int i = 1; i < petEvolutionsAvailable; i++){
			if(itemCells[i] != null)
				if(itemCells[i].imageSign.isVisible())
					Globals.chuShopSignVisible=true;
		}
	}
	
	/**
	 * One row per evolution: the pet image, its name, its coins per second, its purchase count and
	 * two buy buttons that share the same room-capacity check.
	 */
	private class ItemCell extends Group{
		int evolution;
		CustomLabel labelPurchesed;
		CustomImage imageSign;
		CustomTextButton customTextButtonBuy;
		CustomTextButton buttonBuyWithDiamonds;
		
		public ItemCell(float x, float y, int evolution) {
			this.evolution = evolution;
			setPosition(x, y);
			addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
			addActor(new CustomImage(35, 20, app.res.findRegion("frame_b")));
			CustomImage image = new CustomImage(0, 0, app.res.findRegion("chu"+evolution));
			addActor(image);
			image.setScale(0.7f);
			// Centers the image, scaled to 0.7, on the point (88, 75) by subtracting half its
			// scaled width and height.
			image.setPosition(88-image.getWidth()/2*image.getScaleX(), 75-image.getHeight()/2*image.getScaleY()); 
			addActor(new CustomImage(170, 76, app.res.findRegion("line")));
			addActor(imageSign = new CustomImage(6, 107, app.res.findRegion("red_notification")));
			addActor(new CustomLabel(globals.petsNames[evolution], 170, 90, 1.2f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));
			addActor(new CustomLabel(utils.formatNiceScore(globals.coinsGeneratingPerEvolution[evolution],"coins/sec"), 170, 45, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));
			addActor(labelPurchesed = new CustomLabel(PrefManager.petsBought[evolution] + " purchased", 170, 25, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));
			
			//Purchase with coins
			addActor(customTextButtonBuy = new CustomTextButton(430, 84 ,"", app.res.findRegion("frame_small_yellow"), app.res.fontSmall, Color.DARK_GRAY) {
				@Override
				public void onRelease() {
					purchasePetWithCoins(evolution);
				}
			});
			// Dims the coin button when it cannot be afforded; refresh repeats this check later.
			if(PrefManager.getCoins() < app.gm.getPetsActualPrice(evolution))
				customTextButtonBuy.setColor(1, 1, 1, 0.3f);
			
			//Purchase with diamonds
			addActor(buttonBuyWithDiamonds = new CustomTextButton(430, 13 ,"", app.res.findRegion("frame_small_blue"), app.res.fontSmall, Color.DARK_GRAY) {
				@Override
				public void onRelease() {
					purchasePetWithDiamonds(evolution);
				}
			});
			
			
			addActor(new CustomImage(412, 96, app.res.findRegion("coin")));
			addActor(new CustomImage(410, 21, app.res.findRegion("crystal_icon")));
		
		}
		
		public void refresh(){
			labelPurchesed.setText(PrefManager.petsBought[evolution] + " purchased");
			// The price text is the base price times (1 + times bought) times INC_PET_PRICE,
			// truncated to a long. For example, a base price of 100 with 2 bought gives 300 *
			// INC_PET_PRICE. The affordability checks use getPetsActualPrice instead.
			customTextButtonBuy.setText(utils.formatNiceScore((long) (globals.petsBasePrices[evolution] * ((1 + PrefManager.petsBought[evolution]) * Globals.INC_PET_PRICE)),""));
			buttonBuyWithDiamonds.setText(globals.petsPricesInDiamonds[evolution]+"");
			
			
			// Restore full alpha first, so a button that has become affordable since the last
			// refresh brightens again before the 0.3 dimming is applied.
			customTextButtonBuy.setColor(1, 1, 1, 1f);
			buttonBuyWithDiamonds.setColor(1, 1, 1, 1f);
			
			if(PrefManager.getCoins() < app.gm.getPetsActualPrice(evolution))
				customTextButtonBuy.setColor(1, 1, 1, 0.3f);
			if(PrefManager.getGems() < globals.petsPricesInDiamonds[evolution])
				buttonBuyWithDiamonds.setColor(1, 1, 1, 0.3f);

			// The red sign marks an evolution with zero coin purchases.
			imageSign.setVisible(PrefManager.petsBought[evolution]==0);
		}
		
		/**
		 * Checks run in order: enough coins, then room capacity. If the room is full, the dialog
		 * opens and nothing is spent. Raising petsBought makes the next coin price higher.
		 */
		private void purchasePetWithCoins(int evolution){
			//Not enough coins
			if(PrefManager.getCoins() < app.gm.getPetsActualPrice(evolution))
				return;
			//Area is full
			if(app.gm.getPetCountInRoom(app.gm.getPetsRoom(evolution)) >= Globals.PETS_COUNT_PER_ROOM){
				dialogAreaIsFull.setVisible(true);
				return;
			}
			
			imageSign.setVisible(false);
			app.audio.playSound("audio/buy_with_coins.mp3");

			PrefManager.spendCoins(app.gm.getPetsActualPrice(evolution));
			PrefManager.petsCountByEvolution[evolution]++;
			PrefManager.petsBought[evolution]++;
			PrefManager.petsPurchased++;
			onShopChu(evolution);
			refreshAll();
		}
		
		/**
		 * Uses the same checks as the coin purchase, but petsBought is not raised here, so the
		 * coin price stays the same and the refresh at the end shows the sign again while
		 * petsBought is still 0.
		 */
		private void purchasePetWithDiamonds(int evolution){
			//Not enough diamonds
			if(PrefManager.getGems() < globals.petsPricesInDiamonds[evolution])
				return;
			//Area is full
			if(app.gm.getPetCountInRoom(app.gm.getPetsRoom(evolution)) >= Globals.PETS_COUNT_PER_ROOM){
				dialogAreaIsFull.setVisible(true);
				return;
			}

			imageSign.setVisible(false);
			app.audio.playSound("audio/buy_with_coins.mp3");

			PrefManager.spendGems(globals.petsPricesInDiamonds[evolution]);
			PrefManager.petsCountByEvolution[evolution]++;
			PrefManager.petsPurchased++;
			onShopChu(evolution);
			refreshAll();
		}
	}
	
	

	
	
	
	/**
	 * Empty here; it runs after each successful purchase, so a subclass can override it to react.
	 */
	public void onShopChu(int evolution){
		
	}
	
	public void onExit(){
	
	}
	
}
