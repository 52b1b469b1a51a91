/*
 * Extends the scene2d label with its own style built from a font and color. It can follow the
 * shared touch position on every act.
 */
package com.brimero.mychuevolution.actors;

import com.brimero.mychuevolution.MainActivity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CustomLabel extends Label {
	private boolean movable = false;

	public CustomLabel (CharSequence text, float x, float y, BitmapFont font) {
		this(text, x, y, 1, Color.WHITE, font, false);
	}

	public CustomLabel (CharSequence text, float x, float y, float fontScale, BitmapFont font) {
		this(text, x, y, fontScale, Color.WHITE, font, false);
	}

	public CustomLabel (CharSequence text, float x, float y, float fontScale, Color fontColor, BitmapFont font) {
		this(text, x, y, fontScale, fontColor, font, false);
	}

	public CustomLabel (CharSequence text, float x, float y, float fontScale, Color fontColor, BitmapFont font, boolean movable) {
		// Each label gets its own new style, so setting its font color below changes only this
		// label.
		super(text, new LabelStyle(font, null));
		setPosition(x, y);
		setFontScale(fontScale);
		getStyle().fontColor = fontColor;
		this.movable = movable;
	}

	@Override
	public void act (float delta) {
		super.act(delta);
		// This runs after super.act, so while movable the touch position overrides any position
		// set by actions in the same frame.
		if (movable) setPosition(MainActivity.touchX, MainActivity.touchY);
	}
}
