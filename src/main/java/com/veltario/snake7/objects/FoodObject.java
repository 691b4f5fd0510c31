/*
 * Defines a food item that carries what a snake gains from it in length, speed, width and energy,
 * each adjustable through a setter. It draws at FOOD_SCALE and asks for its icon to change while
 * any snake in the shared list reports that it is close to a medal.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.veltario.snake7.config.GameConfig;

import java.util.ArrayList;

public class FoodObject extends StaticObject {
	private final String TAG = FoodObject.class.getSimpleName();
	/**
	 * Defaults are the SNAKE_INIT_BONUS_* values from GameConfig.
	 */
	private float bonusSpeed = GameConfig.SNAKE_INIT_BONUS_SPEED;
	private int bonusLen = GameConfig.SNAKE_INIT_BONUS_LEN;
	private int bonusWidth = GameConfig.SNAKE_INIT_BONUS_WIDTH;
	private int bonusEnergy = GameConfig.SNAKE_INIT_BONUS_ENERGY;

	/**
	 * Runs after the field initializers and sets the same values, so both places must change
	 * together to alter a food's starting bonus.
	 */
	public FoodObject(int id, Context argContext, ArrayList<SnakePlayer> argSnakes, ArrayList<Bitmap> argImagesAreas) {
        super("FOOD_" + String.valueOf(id), argContext, argSnakes, argImagesAreas, GameConfig.FOOD_SHAPE_INIT_COLOR, GameConfig.FOOD_SHAPE_INIT_WIDTH);
        bonusLen = GameConfig.SNAKE_INIT_BONUS_LEN;
        bonusSpeed = GameConfig.SNAKE_INIT_BONUS_SPEED;
        bonusWidth = GameConfig.SNAKE_INIT_BONUS_WIDTH;
        bonusEnergy = GameConfig.SNAKE_INIT_BONUS_ENERGY;
	}

	public int getBonusLen() {
		return bonusLen;
	}

	public void setBonusLen(int argBonusLen) {
		this.bonusLen = argBonusLen;
	}

	public float getBonusSpeed() {
		return bonusSpeed;
	}

	public void setBonusSpeed(float argBonusSpeed) {
		this.bonusSpeed = argBonusSpeed;
	}

	public int getBonusEnergy() {
		return bonusEnergy;
	}

	public void setBonusEnergy(int bonusEnergy) {
		this.bonusEnergy = bonusEnergy;
	}

	public int getBonusWidth() {
		return bonusWidth;
	}

	public void setBonusWidth(int bonusWidth) {
		this.bonusWidth = bonusWidth;
	}

	@Override
	protected boolean isNeedChangeImageIcon() {
		return this.isSnakeNearHaveMedal();
	}

	public void drawFood(Canvas argCanvas) {
		super.drawObject(argCanvas, GameConfig.FOOD_SCALE);
	}

	/**
	 * Check Snake is Near Medal
	 */
	private boolean isSnakeNearHaveMedal() {
		// A missing or empty snake list counts as no snake near a medal; otherwise the first snake
		// whose isNearHaveMedal is true ends the scan.
		if (snakes == null || snakes.isEmpty()) return false;
		for (int i = 0; i < snakes.size(); i++) {
			if (snakes.get(i).isNearHaveMedal()) {
				return true;
			}
		}
		return false;
	}
}
