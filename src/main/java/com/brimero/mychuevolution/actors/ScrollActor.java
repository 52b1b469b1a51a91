/*
 * Scrolls a group along one axis by dragging, with the position clamped between two limits. A
 * caller sends it onTouchDown first and then onTouchDragged for each move. It records how far the
 * current drag has travelled from where it started.
 */
package com.brimero.mychuevolution.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScrollActor extends Group {
	public static final int VERTICAL = 0, HORIZONTAL = 1;
	private int direction;
	/**
	 * The corrections hold the offset between the group and the touch point taken at touch-down;
	 * the start fields and the distance belong to the current drag.
	 */
	private float horizontalCorrection, verticalCorrection, limitMin, limitMax, scrolStartX, scrolStartY, scrolDistance;
	private boolean freeze;

	public ScrollActor () {
		// Defaults to vertical scrolling with the group's y kept between 0 and 1000.
		this(VERTICAL, 0, 1000);
	}

	public ScrollActor(float limitMin, float limitMax) {
		this(VERTICAL, limitMin, limitMax);
	}

	public ScrollActor (int direction, float limitMin, float limitMax) {
		this.limitMin = limitMin;
		this.limitMax = limitMax;
		this.direction = direction;
	}

	public void onTouchDown (float x, float y) {
		// Storing the offset keeps the grab point under the finger: a group at y 100 touched at y
		// 300 gets -200, so a drag to 350 moves it to 150.
		horizontalCorrection = getX() - x;
		verticalCorrection = getY() - y;
		scrolStartX = x;
		scrolStartY = y;
		scrolDistance = 0;
	}

	public void onTouchDragged (float x, float y) {
		// While frozen, drags neither move the group nor update the distance.
		if (!freeze) {
			if (direction == VERTICAL) {
				setPosition(getX(), verticalCorrection + y);
				// Clamped to limitMin first and then limitMax, so if limitMin is above limitMax
				// the group ends at limitMax.
				if (getY() < limitMin) setPosition(getX(), limitMin);
				if (getY() > limitMax) setPosition(getX(), limitMax);
				// This is the straight distance from the touch-down point to the latest drag, not
				// the total path, so dragging away and back gives 0.
				scrolDistance = Math.abs(scrolStartY - y);
			}
			if (direction == HORIZONTAL) {
				setPosition(horizontalCorrection + x, getY());
				if (getX() < limitMin) setPosition(limitMin, getY());
				if (getX() > limitMax) setPosition(limitMax, getY());
				scrolDistance = Math.abs(scrolStartX - x);
			}
		}
	}

	/**
	 * Sets the position on the scroll axis directly, without clamping to the limits.
	 */
	public void setScrollPossition (float position) {
		if (direction == VERTICAL) {
			setPosition(getX(), position);
		}
		if (direction == HORIZONTAL) {
			setPosition(position, getY());
		}
	}


	public void freeze (boolean value) {
		freeze = value;
	}

	public void setLimits (float limitMin, float limitMax) {
		// New limits take effect on the next drag; the current position isn't clamped here.
		this.limitMin = limitMin;
		this.limitMax = limitMax;
	}

	public float getScrollDistance () {
		return scrolDistance;
	}
}
