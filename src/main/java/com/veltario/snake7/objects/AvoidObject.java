/*
 * Defines an obstacle object that stores how much length, speed and width a snake would lose,
 * draws itself at AVOID_SCALE, and asks for its icon to change while any snake in the shared list
 * is too short to survive losing reduceLen.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.veltario.snake7.config.GameConfig;

import java.util.ArrayList;

public class AvoidObject extends StaticObject {
	private final String TAG = AvoidObject.class.getSimpleName();
	/**
	 * The constructor assigns the same defaults again after these initializers, so its values are
	 * the ones that stay; the setters take any value without range checks.
	 */
	private int reduceLen = 2;
	private float reduceSpeed = 1;
	private int reduceWidth = 2;
    
	public AvoidObject(int id, Context argContext, ArrayList<SnakePlayer> argSnakes, ArrayList<Bitmap> argImagesAreas) {
        super("AVOID_" + String.valueOf(id), argContext, argSnakes, argImagesAreas, GameConfig.AVOID_SHAPE_INIT_COLOR, GameConfig.AVOID_SHAPE_INIT_WIDTH);
        reduceLen = 2;
        reduceSpeed = 1;
        reduceWidth = 2;
	}
	
	public int getReduceLen() {
		return reduceLen;
	}

	public void setReduceLen(int argBonusLen) {
		this.reduceLen = argBonusLen;
	}

	public float getReduceSpeed() {
		return reduceSpeed;
	}

	public void setReduceSpeed(float argBonusSpeed) {
		this.reduceSpeed = argBonusSpeed;
	}
	
	public int getReduceWidth() {
		return reduceWidth;
	}

	public void setReduceWidth(int reduceWidth) {
		this.reduceWidth = reduceWidth;
	}
	
	@Override
	protected boolean isNeedChangeImageIcon() {
		return this.isSnakeNearDie();
	}

	public void drawCactus(Canvas argCanvas) {
		super.drawObject(argCanvas, GameConfig.AVOID_SCALE);
	}
	
	/**
	 * Check whether a snake would have no body left after eating this object
	 */
	private boolean isSnakeNearDie() {
		if (snakes == null || snakes.isEmpty()) return false;
		for (int i = 0; i < snakes.size(); i++) {
			// A body of 2 with reduceLen 2 gives 0 and returns true; a body of 3 gives 1 and the
			// scan moves on to the next snake.
			if (snakes.get(i).getBody().size() - reduceLen <= 0) {
				return true;
			}
		}
		return false;
	}
}
