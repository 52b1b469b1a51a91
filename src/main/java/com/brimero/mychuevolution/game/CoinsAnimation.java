/*
 * Plays a looping fountain of 10 coin images rising from one point, and stops it on request. Each
 * coin waits i * 0.15 s, drifts up along a fixed random path, fades out and jumps back to the
 * start; the delay repeats on every loop, so coin 3's cycle lasts 0.45 + 0.8 + 0.2 = 1.45 s.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomImage;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class CoinsAnimation extends Group {
	Utils utils = Utils.getInst();
	CustomImage imageCoins[] = new CustomImage[10];
	MainActivity app;

	public CoinsAnimation(MainActivity app) {
		this.app = app;
		for (int i = 0; i < imageCoins.length; i++) {
			addActor(imageCoins[i] = new CustomImage(0, 0, app.res.findRegion("coin")));
		}
	}

	public void animate(float x, float y) {
		for (int i = 0; i < imageCoins.length; i++) {
			// Clearing the old actions first keeps repeated calls from stacking several loops on
			// one coin.
			imageCoins[i].clearActions();
			imageCoins[i].setPosition(x, y);
			imageCoins[i].setVisible(true);
			imageCoins[i].setColor(1,1,1,1);
			// The random offset is drawn once per call to animate, so each coin repeats the same
			// path until animate runs again.
			imageCoins[i].addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.delay(i * 0.15f), Actions.moveBy(utils.randomInt(-50, 50), utils.randomInt(150, 250), 0.8f, Interpolation.fade), Actions.alpha(0, 0.2f), Actions.moveTo(x, y),Actions.alpha(1))));
		}
	}

	public void stop() {
		for (int i = 0; i < imageCoins.length; i++){
			imageCoins[i].clearActions();
			imageCoins[i].setVisible(false);
		}
	}

}
