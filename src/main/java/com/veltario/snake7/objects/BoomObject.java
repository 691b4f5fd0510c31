/*
 * Defines a bomb object that reuses the obstacle colour and width from GameConfig, draws at
 * AVOID_SCALE, and always reports that its icon should change, whatever the snakes are doing.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.veltario.snake7.config.GameConfig;

import java.util.ArrayList;

public class BoomObject extends StaticObject {
	private final String TAG = BoomObject.class.getSimpleName();

	public BoomObject(int id, Context argContext, ArrayList<SnakePlayer> argSnakes, ArrayList<Bitmap> argImagesAreas) {
        super("BOOM_" + String.valueOf(id), argContext, argSnakes, argImagesAreas, GameConfig.AVOID_SHAPE_INIT_COLOR, GameConfig.AVOID_SHAPE_INIT_WIDTH);
	}

	@Override
	protected boolean isNeedChangeImageIcon() {
		return true;
	}

	public void drawBoom(Canvas argCanvas) {
		super.drawObject(argCanvas, GameConfig.AVOID_SCALE);
	}
}
