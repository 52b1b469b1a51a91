package com.brimero.mychuevolution.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the foreground only where the mask has alpha. The first pass writes the mask into the
 * frame buffer alpha; the second pass blends with it.
 */
public class MaskActor extends Actor {

	private TextureAtlas.AtlasSprite mask;
	private TextureAtlas.AtlasRegion foreground;

	public MaskActor (int x, int y, int width, int height, TextureAtlas.AtlasRegion foreground,
					  TextureAtlas.AtlasRegion mask) {
		this.mask = new TextureAtlas.AtlasSprite(mask);
		// Bounds take the mask's size unless a width or height is given. The foreground is
		// stretched to these bounds, and the mask keeps its own size.
		setBounds(x, y, this.mask.getWidth(), this.mask.getHeight());

		if (width != 0 || height != 0) setBounds(x, y, width, height);

		this.foreground = foreground;
	}

	public void draw (Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g,
				getColor().b, getColor().a * parentAlpha);

		drawAlphaMask(batch, parentAlpha);
		drawForeground(batch, parentAlpha);
	}

	// Writes only the mask's alpha into the frame buffer
	private void drawAlphaMask(Batch batch, float parentAlpha){
		// Sprites already queued by earlier actors are drawn before color writes go off.
		batch.flush();
		Gdx.gl.glColorMask(false, false, false, true);
		// ONE, ZERO replaces the destination alpha with the mask alpha exactly.
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
		mask.setColor(batch.getColor());
		mask.setPosition(getX(), getY());
		mask.draw(batch);
		// The batch defers drawing, so it must flush while the alpha-only mask and blend state are
		// still set.
		batch.flush();
	}

	// Draws the foreground weighted by the alpha left by the mask
	private void drawForeground(Batch batch, float parentAlpha){
		Gdx.gl.glColorMask(true, true, true, true);
		// Destination alpha is the weight: where the mask alpha is 0.25, the result is 25%
		// foreground over 75% of what was there.
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		batch.draw(foreground, getX(), getY(), getWidth(), getHeight());
		// Standard blending is restored for the actors drawn after this one.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
