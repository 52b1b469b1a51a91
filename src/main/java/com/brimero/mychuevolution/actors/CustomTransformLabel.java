/*
 * Wraps a wrapping label in a container that fills it. The label's text, scale and color can be
 * changed later through this wrapper, and the wrapper can follow the shared touch position. With a
 * width given, the label wraps its text to that width.
 */
package com.brimero.mychuevolution.actors;

import com.brimero.mychuevolution.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CustomTransformLabel extends Container {

	private Label label;
	/**
	 * Package-private, so classes in this package can switch touch-following on or off directly.
	 */
	boolean movable;

	public CustomTransformLabel (String text, float x, float y, BitmapFont font) {
		this(text, x, y, 1, Color.WHITE, font, false);
	}

	public CustomTransformLabel (String text, float x, float y, float fontScale, BitmapFont font) {
		this(text, x, y, fontScale, Color.WHITE, font, false);
	}

	public CustomTransformLabel (String text, float x, float y, float fontScale, Color fontColor, BitmapFont font) {
		this(text, x, y, fontScale, fontColor, font, false);
	}

	public CustomTransformLabel (String text, float x, float y, int width,
								 float fontScale, Color fontColor, BitmapFont font) {
		this(text, x, y, width, fontScale, fontColor, font, false);
	}

	public CustomTransformLabel (String text, float x, float y, float fontScale, Color fontColor,
								 BitmapFont font, boolean movable) {
		this(text, x, y, 0, fontScale, fontColor, font, movable);
	}

	public CustomTransformLabel (String text, float x, float y, int width, float fontScale,
								 Color fontColor, BitmapFont font, boolean movable) {
		super();
		// fill makes the label take the container's full size, so wrapping works against the
		// container width.
		fill();
		// Transform starts off, so the children are drawn without a rotation or scale matrix until
		// setTrasnform enables it.
		setTransform(false);
		setPosition(x, y);
		// Only a positive width is applied; with 0 the container's width is left at its default.
		if (width > 0) setWidth(width);

		label = new Label(text, new Label.LabelStyle(font, fontColor));
		label.setWrap(true);
		setActor(label);
		label.setFontScale(fontScale);

		// Reassigns the color on the label's style, the same style the constructor just built.
		this.setFontColor(fontColor);

		this.movable = movable;
	}



	@Override
	public void act (float delta) {
		super.act(delta);
		// Applied after super.act, so while movable the container follows the touch even if
		// actions move it.
		if (movable) setPosition(MainActivity.touchX, MainActivity.touchY);
	}

	public void setText (String text) {
		label.setText(text);
	}

	public void setFontScale (float fontScale) {
		label.setFontScale(fontScale);
	}

	public void setFontColor (Color fontColor) {
		label.getStyle().fontColor = fontColor;
	}

	public void setFontColor (float r, float g, float b, float alpha) {
		// A new Color is created on each call, so the caller's values are never shared with
		// another label.
		label.getStyle().fontColor = new Color(r, g, b, alpha);
	}

	public void setTrasnform (boolean transform) {
		// Enabling transform makes the group apply its own rotation and scale to the label.
		setTransform(transform);
	}
}
