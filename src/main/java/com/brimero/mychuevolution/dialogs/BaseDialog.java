/*
 * Builds a modal popup: a translucent grey overlay covering the whole screen, plus a content group
 * with a centred frame and an optional close button. Actors that subclasses add go into the
 * content group, and setVisible animates that group's scale and updates the shared active flag.
 */
package com.brimero.mychuevolution.dialogs;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.actors.CustomImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BaseDialog extends Group {
	MainActivity app;
	Group groupMain;
	CustomImage imageFrame;
	/**
	 * Shared by every dialog: each setVisible call overwrites it, so it reflects whichever dialog
	 * was shown or hidden most recently.
	 */
	public static boolean isDialogActive;
	public BaseDialog(final MainActivity app) {
		this(app, true, 0, 0);
	}
	public BaseDialog(final MainActivity app, final boolean hasCloseButton) {
		this(app, hasCloseButton, 0, 0);
	}
	public BaseDialog(final MainActivity app, final boolean hasCloseButton, float w) {
		this(app, hasCloseButton, w, 0);
	}

	public BaseDialog(final MainActivity app, final boolean hasCloseButton, float w, float h) {
		this.app = app;
		// super.addActor is needed here because the overridden addActor forwards to groupMain,
		// which is still null at this point.
		super.addActor(new CustomImage(0, 0, MainActivity.WIDTH, MainActivity.HEIGHT, new Color(0.5f , 0.5f, 0.5f, 0.6f), app.res.findRegion("rect_white")));

		super.addActor(groupMain = new Group());
		groupMain.setOrigin(300, 525);

		// A w or h of 0 picks the default 420 or 628. setPosition then centres the frame, so with
		// w 420 its x becomes WIDTH/2 - 210 and the initial 90 is replaced.
		groupMain.addActor(imageFrame = new CustomImage(90, 200, w == 0 ? 420 : w, h ==0 ? 628 : h, app.res.findRegion("frame_big")));
		imageFrame.setPosition(MainActivity.WIDTH / 2 - imageFrame.getWidth() / 2, MainActivity.HEIGHT / 2 - imageFrame.getHeight() / 2);

		if (hasCloseButton) {
			groupMain.addActor(new CustomButton(imageFrame.getX() + imageFrame.getWidth() - 70, imageFrame.getY() + imageFrame.getHeight() - 70, app.res.findRegion("button_exit")) {
				@Override
				public void onRelease() {
					BaseDialog.this.setVisible(false);
				}
			});
		}

		setVisible(false);
	}

	@Override
	public void addActor(Actor actor) {
		groupMain.addActor(actor);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible)
			groupMain.addAction(Actions.scaleTo(1, 1, 0.2f));
		if (!visible)
			groupMain.addAction(Actions.scaleTo(0, 0, 0.2f));
		super.setVisible(visible);

		isDialogActive = isVisible();
	}

	public void onKeyUp() {
		setVisible(false);
	}
}
