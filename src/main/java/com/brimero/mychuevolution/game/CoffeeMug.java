/*
 * Runs a draggable coffee mug that waits above the screen at a random x position until spawn
 * slides it down to a random height. The player can drag it, but only while the pointer stays
 * inside the play bounds. Releasing it over a pet whose evolution lies strictly between 0 and
 * EVOLUTIONS_PER_ROOM makes that pet drink coffee and sends the mug back above the screen,
 * unspawned. The mug is visible only in room 0, and this is checked on every frame.
 */
package com.brimero.mychuevolution.game;

import com.brimero.mychuevolution.MainActivity;
import com.brimero.mychuevolution.Utils;
import com.brimero.mychuevolution.actors.CustomButton;
import com.brimero.mychuevolution.managers.PrefManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class CoffeeMug extends CustomButton {
	private Utils utils = Utils.getInst();
	private Pets pets;
	private boolean grabed;
	private boolean spawned;
	private MainActivity app;

	public CoffeeMug(TextureAtlas.AtlasRegion region, Pets pets, MainActivity app) {
		super(0, 0, region, false);
		setScale(1.5f);
		this.pets = pets;
		this.app = app;
		
		// The random x keeps the whole mug inside the bounds, and 100 above the screen height
		// hides it until spawn.
		setPosition(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND-getWidth()), MainActivity.HEIGHT+100);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		setVisibility();
	}
	@Override
	public void onTouchDown() {
		grabed = true;
	}

	@Override
	public void onRelease() {
		grabed = false;
		checkCollision();

	}

	/**
	 * The mug is centered on the pointer; any move outside the bounds is ignored, so the mug stays
	 * at its last valid spot.
	 */
	public void onTouchDragged(float x, float y) {
		if (grabed)
			if(x>Globals.LEFT_BOUND && x<Globals.RIGHT_BOUND && y>Globals.BOTTOM_BOUND && y<Globals.UPPER_BOUND)
				setPosition(x - getWidth() * 0.5f, y - getHeight() * 0.5f);
	}
	
	public void spawn(){
		spawned = true;
		// The fall takes 1 second, and the sound plays only once the mug has landed.
		addAction(Actions.sequence(Actions.moveTo(getX(), utils.randomFloat(Globals.BOTTOM_BOUND, Globals.UPPER_BOUND-getHeight()), 1),Actions.run(new Runnable() {
			@Override
			public void run () {
				app.audio.playSound("audio/coffe_mug.mp3");
			}
		})));
	}
	
	public boolean isSpawned(){
		return spawned;
	}
	
	/**
	 * Every overlapping pet is tested; a hit resets the mug to its start state so it can be
	 * spawned again.
	 */
	private void checkCollision(){
		for (int i = 0; i < pets.getSize(); i++) 
		{
			if(Intersector.overlaps(pets.getPet(i).getBounds(), getBounds())){
				if(pets.getPet(i).getEvalution() > 0 && pets.getPet(i).getEvalution() < Globals.EVOLUTIONS_PER_ROOM){
					pets.getPet(i).drinkCoffee();
					setPosition(utils.randomFloat(Globals.LEFT_BOUND, Globals.RIGHT_BOUND-getWidth()), MainActivity.HEIGHT+100);
					spawned = false;
				}
			}
					
		}
	}
	
	public void setVisibility(){
		setVisible(PrefManager.curRoom==0);
	}
}
