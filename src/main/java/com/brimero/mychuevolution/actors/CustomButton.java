/*
 * Builds a pressable image: a click listener shifts the image while it is held and calls the
 * onTouchDown and onRelease hooks that subclasses override. All shorter constructors feed the full
 * one, which defaults to offset on and movable off.
 */
package com.brimero.mychuevolution.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CustomButton extends CustomImage {

	public CustomButton (float x, float y, TextureAtlas.AtlasRegion textureRegionUp) {
		this(x, y, 0, 0, textureRegionUp, true, false);
	}

	public CustomButton (float x, float y, TextureAtlas.AtlasRegion textureRegionUp, boolean offset) {
		this(x, y, 0, 0, textureRegionUp, offset, false);
	}

	public CustomButton (float x, float y, TextureAtlas.AtlasRegion textureRegionUp, boolean offset, boolean movable) {
		this(x, y, 0, 0, textureRegionUp, offset, movable);
	}

	public CustomButton (float x, float y, float width, float height, TextureAtlas.AtlasRegion textureRegionUp) {
		this(x, y, width, height, textureRegionUp, true, false);
	}
	

	/**
	 * Width and height of 0 keep the region's own size, because CustomImage only overrides the
	 * bounds when either value is nonzero.
	 */
	public CustomButton (float x, float y, float width, float height, TextureAtlas.AtlasRegion textureRegionUp,
						 boolean offset, boolean movable) {
		super(x, y, width, height, textureRegionUp, movable);
		addListener(new ClickListener() {
			// Shift the button while pressed to give visual feedback
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if (offset) setPosition(getX() + 5, getY() - 5);
				CustomButton.this.onTouchDown();
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp that undoes the offset.
				return true;
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// The touch-up reverses the exact 5 pixel shift, so after a full press the button
				// is back where it started.
				if (offset) setPosition(getX() - 5, getY() + 5);
				CustomButton.this.onRelease();
			}
		});
	}

	/**
	 * A new Rectangle is built from the current bounds on each call, so later moves don't change a
	 * result already returned.
	 */
	public Rectangle getBounds() {
		return  new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	// Hooks for subclasses.
	public void onTouchDown() {
	}

	public void onRelease() {
	}
}
