package com.brimero.mychuevolution.actors;

import com.brimero.mychuevolution.MainActivity;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A button that is a group: the region is its first child and other actors can be added on top.
 * With offset set, it shifts 5 px right and down while pressed and moves back on release.
 */
public class CustomCompositeButton extends Group {

	private boolean movable;

	public CustomCompositeButton (float x, float y, TextureAtlas.AtlasRegion textureRegionUp, boolean offset, boolean movable) {
		setPosition(x, y);
		// The region is a child, so touches on it reach this group's listener.
		addActor(new CustomImage(0, 0, textureRegionUp));
		this.movable = movable;

		addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if (offset) setPosition(getX() + 5, getY() - 5);
				return true;
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				if (offset) setPosition(getX() - 5, getY() + 5);
				CustomCompositeButton.this.onRelease();
			}
		});
	}

	public void act (float delta) {
		super.act(delta);
		if (movable) setPosition(MainActivity.touchX, MainActivity.touchY);
	}

	// Hook for subclasses.
	public void onRelease() {
	}
}
