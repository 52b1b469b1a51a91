/*
 * Turns a button into a two-state toggle that flips its state on each release, shows the checked
 * or unchecked region, and then calls onCheck or onUncheck.
 */
package com.brimero.mychuevolution.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class CustomCheckBox extends CustomButton {
	private TextureAtlas.AtlasRegion textureRegionChecked, textureRegionUnchecked;
	private boolean checked;
	
	public CustomCheckBox(float x, float y, TextureAtlas.AtlasRegion textureRegionChecked, TextureAtlas.AtlasRegion textureRegionUnchecked, boolean checked) {
		this(x,y,textureRegionChecked,textureRegionUnchecked,checked,false);
	}

	public CustomCheckBox(float x, float y, TextureAtlas.AtlasRegion textureRegionChecked, TextureAtlas.AtlasRegion textureRegionUnchecked, boolean checked, boolean movable) {
		// The checked region only seeds the base image and is replaced right away by the one that
		// matches the initial state.
		super(x,y,textureRegionChecked, true, movable);
		this.textureRegionChecked = textureRegionChecked;
		this.textureRegionUnchecked = textureRegionUnchecked;
		this.checked = checked;
		setTextureRegion((checked) ? textureRegionChecked : textureRegionUnchecked);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// The state flips before the region swap and the hook call, so onCheck and onUncheck
		// already see the new value from isChecked.
		checked = !checked;
		setTextureRegion((checked) ? textureRegionChecked : textureRegionUnchecked);
		if (checked) onCheck();
		else onUncheck();
	}
	
	public boolean isChecked () {
		return checked;
	}

	public void onCheck () {}

	public void onUncheck () {}
}
