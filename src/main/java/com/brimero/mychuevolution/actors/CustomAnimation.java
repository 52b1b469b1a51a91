/*
 * Plays a frame-by-frame animation on an image actor by queuing a repeated run-then-delay pair.
 * Each run swaps in the region at curFrame and advances it, and the delay spaces frames by the
 * given time. A non-looping animation gets one extra run, which can hide the actor and report the
 * end through onAnimationFinished.
 */
package com.brimero.mychuevolution.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class CustomAnimation extends CustomImage {

	private int curFrame = 0;
	private boolean animating;

	public CustomAnimation (float x, float y, TextureAtlas.AtlasRegion textureRegion) {
		super(x, y, textureRegion);
		setTouchable(Touchable.disabled);
	}

	/**
	 * Width 0 keeps each frame's own size, and the animation plays once and then hides.
	 */
	public void animate(float time, final TextureAtlas.AtlasRegion[] textureRegions) {
		animate(0, 0, time, textureRegions, false, true);
	}

	public void animate(final float width, final float height, float time, final TextureAtlas.AtlasRegion[] textureRegions) {
		animate(width, height, time, textureRegions, false, true);
	}

	public void animate(final float width, final float height, float time, final TextureAtlas.AtlasRegion[] textureRegions, boolean loop, final boolean disapearAfterEnd) {
		animating = true;
		curFrame = 0;
		// A loop repeats forever. Otherwise there is one tick per frame plus one extra tick
		// that ends it: 3 frames give 4 runs, and the fourth sees curFrame 3.
		addAction(Actions.repeat(loop ? RepeatAction.FOREVER : (1 + textureRegions.length),
				Actions.sequence(Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(true);
						// Only when disapearAfterEnd is set does that extra run hide the actor,
						// call the hook and clear animating.
						if (curFrame > textureRegions.length-1 && disapearAfterEnd && !loop) {
							setVisible(false);
							onAnimationFinished();
							animating = false;
						}
						if (curFrame < textureRegions.length) {
							// Zero width keeps each frame's own size.
							if (width == 0) setTextureRegion(textureRegions[curFrame]);
							else setTextureRegion(textureRegions[curFrame], width, height);
						}
						curFrame++;
						// With 3 frames, showing frame 2 leaves curFrame at 3, which a loop resets
						// to 0 for the next tick.
						if (curFrame >= textureRegions.length && loop)
							curFrame = 0;
					}
				}),Actions.delay(time))));
	}

	public void onAnimationFinished () {
	}

	public boolean isAnimating() {
		return animating;
	}

}
