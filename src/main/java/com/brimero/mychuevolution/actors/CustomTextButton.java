/*
 * Groups an image and a centered label into one pressable button. The group's reported width and
 * height come from the image, and the label is recentered whenever the text or the image region
 * changes. A click listener shifts the whole group while it is pressed and calls onRelease when it
 * is let go.
 */
package com.brimero.mychuevolution.actors;

import com.brimero.mychuevolution.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class CustomTextButton extends Group {

	private CustomImage image;
	private Label label;
	private boolean movable;

	public CustomTextButton (float x, float y, String text,
							 TextureAtlas.AtlasRegion textureRegionAtlas, BitmapFont bitmapFont, Color fontColor) {
		this(x, y, 0, 0, text, 1, textureRegionAtlas, bitmapFont, fontColor, false);
	}

	public CustomTextButton (float x, float y, String text, TextureAtlas.AtlasRegion textureRegionAtlas,
							 BitmapFont bitmapFont, Color fontColor, boolean movable) {
		this(x, y, 0, 0, text, 1, textureRegionAtlas, bitmapFont, fontColor, movable);
	}
	
	public CustomTextButton (float x, float y, int width, int height, String text, float fontScale,
							 TextureAtlas.AtlasRegion textureRegionAtlas, BitmapFont bitmapFont, Color fontColor) {
		this(x, y, width, height, text, fontScale, textureRegionAtlas, bitmapFont, fontColor, false);
	}

	/**
	 * Children sit at 0,0 inside the group, so the group's position alone places the button.
	 */
	public CustomTextButton (float x, float y, int width, int height, String text, float fontScale,
							 TextureAtlas.AtlasRegion textureRegionAtlas, BitmapFont bitmapFont, Color fontColor, boolean movable) {
		setPosition(x, y);
		// Unlike CustomImage, a custom size is used only when both sides are at least 1, so 100 by
		// 0 keeps the region's natural size.
		if (width < 1 || height < 1) image = new CustomImage(0, 0, textureRegionAtlas);
		else image = new CustomImage(0, 0, width, height, textureRegionAtlas);
		addActor(image);

		label = new Label(text, new Label.LabelStyle(bitmapFont, fontColor));
		addActor(label);
		label.setFontScale(fontScale);

		this.movable = movable;

		label.getStyle().fontColor = fontColor;

		// An empty label still needs a line height so it can be centered
		if("".equals(text)) {

			// Measuring a single glyph gives the line height, and the text is then emptied again.
			label.setText("A");
			label.setHeight(label.getPrefHeight());
			label.setText("");

		}

		// Centers the label on the image: for an image of 200 by 80 and a label of preferred size
		// 60 by 20 it lands at 70,30.
		label.setPosition(image.getWidth() / 2 - label.getPrefWidth() / 2,
				image.getHeight() / 2 - label.getPrefHeight() / 2);

		// Shift the button while pressed to give visual feedback
		addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				setPosition(getX() + 5, getY() - 5);
				// Returning true claims the touch, so touchUp arrives and restores the 5 pixel
				// shift.
				return true;
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				setPosition(getX() - 5, getY() + 5);
				// The position is restored before the hook runs, so onRelease sees the button at
				// rest.
				CustomTextButton.this.onRelease();
			}
		});
	}

	public void act (float delta) {
		super.act(delta);
		// This runs after super.act, so while movable the touch position wins over any actions
		// that move the group.
		if (movable) setPosition(MainActivity.touchX, MainActivity.touchY);

	}

	/**
	 * The group has no size of its own here, so width and height are taken from the image for
	 * layout and centering.
	 */
	public float getWidth () {
		return image.getWidth();
	}

	public float getHeight () {
		return image.getHeight();
	}



	public void setText (String text) {
		label.setText(text);
		// The new text's preferred width is used, so the label stays centered as its length
		// changes.
		label.setPosition(image.getWidth() / 2 - label.getPrefWidth() / 2,
				image.getHeight() / 2 - label.getPrefHeight() / 2);
	}

	public void setTextureRegion (TextureAtlas.AtlasRegion textureRegion) {
		// The image takes the new region's natural size, so the label is recentered against it.
		image.setTextureRegion(textureRegion);
		label.setPosition(image.getWidth() / 2 - label.getPrefWidth() / 2,
				image.getHeight() / 2 - label.getPrefHeight() / 2);
	}

	public void setOrigin (int alignment) {
		super.setOrigin(alignment);
		// The base call works from the group's own unset size, so the
		// origin is recomputed from the image.
		if (alignment == Align.center) {
			setOrigin(image.getWidth() * 0.5f, image.getHeight() * 0.5f);
		}
	}

	// Hook for subclasses.
	public void onRelease() {
	}
}
