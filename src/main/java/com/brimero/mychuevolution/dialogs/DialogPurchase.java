/*
 * Confirms a completed in-app purchase. Each time the dialog is shown, it plays a coin sound and
 * maps Globals.newInAppPurchase to a product name. It then rewrites the message label with that
 * name and a hand-picked x position for that text.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomTextButton;
import com.brimero.mychuevolution.actors.CustomTransformLabel;
import com.brimero.mychuevolution.game.Globals;
import com.badlogic.gdx.graphics.Color;

public class DialogPurchase extends BaseDialog {


	String purchase;
	CustomTransformLabel label;

	public DialogPurchase(final MainActivity app) {
		super(app, false, 420, 500);

		// add actors here
		this.addActor(new CustomTransformLabel("Congratulations!", 132, 668, 350, 1.5f, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

		// The text set here is replaced on every show by setVisible.
		this.addActor(label = new CustomTransformLabel("You purchased " + purchase + " !", 161, 550, 350, 1, new Color(0.40f, 0.48f, 0.64f, 1), app.res.fontSmall));

		this.addActor(new CustomTextButton(183, 330, "OK", app.res.findRegion("button_green"), app.res.fontOutlDarkGray, Color.WHITE) {
			@Override
			public void onRelease() {
				DialogPurchase.this.setVisible(false);
			}
		});
	}


	@Override
	public void setVisible (boolean visible) {
		super.setVisible(visible);
		// Runs only on show, so the hide call from BaseDialog's constructor skips this block while
		// label is still null.
		if (visible) {
			app.audio.playSound("audio/collect_coin_booster.mp3");
			// Stays 0 when the id matches none of the five products, which places the label at x 0
			// within the content group.
			int purchaseTextX = 0;
			if (Globals.newInAppPurchase == Globals.INAPP_COINBOOSTER_ID){
				purchase = "Coin Booster";
				purchaseTextX = 173;
			}
			if (Globals.newInAppPurchase == Globals.INAPP_GEMSPACK_30_ID){
				purchase =  "30 Gems";
				purchaseTextX = 140;
			}
			if (Globals.newInAppPurchase == Globals.INAPP_GEMSPACK_200_ID){
				purchase =  "200 Gems";
				purchaseTextX = 131;
			}
			if (Globals.newInAppPurchase == Globals.INAPP_GEMSPACK_500_ID){
				purchase =  "500 Gems";
				purchaseTextX = 135;
			}
			if (Globals.newInAppPurchase == Globals.INAPP_STARTERPACK_ID){
				purchase =  "99 Gems and 100.000 coins";
				purchaseTextX = 150;
			}

			// Only the text and x change; y keeps the value given at construction.
			label.setText("You purchased " + purchase + " !");
			label.setPosition(purchaseTextX, label.getY());

		}
	}
}
