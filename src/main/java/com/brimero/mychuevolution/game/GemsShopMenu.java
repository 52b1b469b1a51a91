/*
 * Shows a full-screen, scrollable gems shop of PURCHASE_COUNT rows. Each row shows an image, a
 * description and one button. Every showing refreshes the button texts from the price strings in
 * Globals, falling back to "Purchase" when a price string is empty. Owned one-off items (index 1,
 * the starter pack, and index 5, the coin booster) get an "Owned!" label, a disabled button and a
 * half-transparent row. Only row 0's button triggers an action here, the onGetFreeGem hook, and
 * every button release refreshes all rows.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.brimero.mychuevolution.actors.CustomLabel;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.actors.ScrollActor;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GemsShopMenu extends Group {
	private Globals globals = Globals.getInst();
	private Utils utils = Utils.getInst(); 
	/**
	 * Row spacing: row i sits at y = 600 - i * 160, so row 0 is at 600 and row 1 at 440.
	 */
	private static int ITEM_HEIGHT = 160;
    private final MainActivity app;
	private ItemCell[] itemCells = new ItemCell[Globals.PURCHASE_COUNT];
	private ScrollActor scrollPlane;

	public GemsShopMenu(MainActivity app) {
		this.app = app;
		// No null check is needed here, unlike in the chu shop, because setVisible only refreshes
		// when showing and this call hides the menu.
		setVisible(false);
		
		addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.9f, 0.9f, 1f, 1f), app.res.findRegion("white_rect")));

		scrollPlane = new ScrollActor(0, Globals.PURCHASE_COUNT * ITEM_HEIGHT - 500);
		addActor(scrollPlane);
		
		for (int i = 0; i < Globals.PURCHASE_COUNT; i++) {
			itemCells[i] = new ItemCell(0, 600 - i * ITEM_HEIGHT, i);
			scrollPlane.addActor(itemCells[i]);
			// Fills the button texts right away, before the first showing.
			itemCells[i].refresh(i);
		}
		
		//TOP DECORATION
		addActor(new CustomImage(0, 789, MainActivity.WIDTH, 235, new Color (0.25f, 0.78f, 1f, 1f), app.res.findRegion("white_rect")));
		addActor(new CustomImage(40, 789, app.res.findRegion("frame_teal")));
		addActor(new CustomImage(56, 801, app.res.findRegion("label_gemsshop")));
		
		
		//BLUE STRIP & CLOSE BUTTON
		addActor(new CustomImage(0, 0, MainActivity.WIDTH, 200, app.res.findRegion("layer_blue_transparent")));
		// Closing only hides the menu; there is no exit hook.
		addActor(new CustomButton(480, 24,app.res.findRegion("button_exit")) {
			@Override
			public void onRelease() {
				GemsShopMenu.this.setVisible(false);
			}
		});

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
	
	public void keyUp(int keycode) {
		if(keycode==Keys.BACK)
			setVisible(false);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible){
			refreshAll();
		}
	}
	
	private void refreshAll(){
		for (int i = 0; i < Globals.PURCHASE_COUNT; i++){
			itemCells[i].refresh(i);
		}
	}
	private class ItemCell extends Group{
		CustomImage imageButtonIcon;
		CustomLabel labelBoosterProps;
		CustomTextButton buttonBuy;
		CustomImage imageDiscount;
		int purchaseIndex;
		
		public ItemCell(float x, float y, int purchaseIndex) {
			this.purchaseIndex = purchaseIndex;
			setPosition(x, y);
			addActor(new CustomImage(16, 0, app.res.findRegion("frame_large")));
			addActor(new CustomImage(35, 20, 107, 107, app.res.findRegion("purchase"+purchaseIndex)));
			CustomTransformLabel customTransformLabelTitle = new CustomTransformLabel(globals.purchaseDescr[purchaseIndex], 160, 75, 0.85f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall);
			addActor(customTransformLabelTitle);
			customTransformLabelTitle.setWidth(235);
			customTransformLabelTitle.setTrasnform(false);
			addActor(labelBoosterProps = new CustomLabel(" ", 160, 20, 0.8f, new Color(0.4f, 0.48f, 0.64f, 1), app.res.fontSmall));
			
			addActor(buttonBuy = new CustomTextButton(418, 47 ,"", app.res.findRegion("frame_green_round"), app.res.fontSmall, Color.DARK_GRAY) {
			@Override
			public void onRelease() {
				// Only the free-gem row acts here; the other rows just refresh.
				if(purchaseIndex == 0){
					onGetFreeGem();
				}
				refreshAll();
				
			}
			});
			
			// Only the starter pack row gets the extra badge image.
			if(purchaseIndex==1){
				addActor(new CustomImage(300, 21, app.res.findRegion("55pr")));
			}
			
		}
		/**
		 * Nothing here turns the buttons back on or restores full alpha, so once a row is marked
		 * as owned it stays that way for the life of the cell.
		 */
		public void refresh(int index){
			if(index==1 && PrefManager.inAppPurchaseStarterPack){
				buttonBuy.setTouchable(Touchable.disabled);
				buttonBuy.setText("Owned!");
				setColor(1, 1, 1, 0.5f);
			}
			if(index==5 && PrefManager.inAppPurchase2xCoinBooster){
				buttonBuy.setTouchable(Touchable.disabled);
				buttonBuy.setText("Owned!");
				setColor(1, 1, 1, 0.5f);
			}
			if(index==0){
				buttonBuy.setText("Get it!");
			}
			if(index==1 && !PrefManager.inAppPurchaseStarterPack){
				buttonBuy.setText(globals.inAppStarterPackPrice.equals("") ? "Purchase" : globals.inAppStarterPackPrice);
			}
			if(index==2){
				buttonBuy.setText(globals.inApp30GemsPrice.equals("") ? "Purchase" : globals.inApp30GemsPrice);
			}
			if(index==3){
				buttonBuy.setText(globals.inApp200GemsPrice.equals("") ? "Purchase" : globals.inApp200GemsPrice);
			}
			if(index==4){
				buttonBuy.setText(globals.inApp500GemsPrice.equals("") ? "Purchase" : globals.inApp500GemsPrice);
			}
			if(index==5 && !PrefManager.inAppPurchase2xCoinBooster){
				buttonBuy.setText(globals.inAppCoinBoosterPrice.equals("") ? "Purchase" : globals.inAppCoinBoosterPrice);
			}
		}
		
	}
	
	/**
	 * Empty here; it runs when the free-gem button is released, so a subclass can override it.
	 */
	public void onGetFreeGem(){
		
	}
	
	
	
}
