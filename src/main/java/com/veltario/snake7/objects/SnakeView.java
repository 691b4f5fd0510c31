/*
 * An Android view that previews the snake palette by drawing one thick, rounded horizontal line
 * across the middle of its canvas. The line is split into four quarter-width segments that
 * alternate GameConfig.SNAKE_COLOR1 and SNAKE_COLOR2.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veltario.snake7.config.GameConfig;

public class SnakeView extends View {
	private Paint bodyPaint = new Paint();

	public SnakeView(Context context) {
		super(context);
		init();
	}

	public SnakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SnakeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Shared by all three constructors, so views built in code and from XML get the same 30-pixel
	 * rounded stroke. It replaces the paint made by the field initializer.
	 */
	private void init() {
		bodyPaint = new Paint();
		bodyPaint.setAntiAlias(true);
		bodyPaint.setStyle(Paint.Style.STROKE);
		bodyPaint.setStrokeJoin(Paint.Join.ROUND);
		bodyPaint.setStrokeCap(Paint.Cap.ROUND);
		bodyPaint.setStrokeWidth(30f);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/* Four horizontal segments across the middle, alternating snake colors */
		bodyPaint.setColor(GameConfig.SNAKE_COLOR1);
		canvas.drawLine(0, canvas.getHeight()/2, canvas.getWidth()/4, 
				canvas.getHeight()/2, bodyPaint);
		
		bodyPaint.setColor(GameConfig.SNAKE_COLOR2);
		canvas.drawLine(canvas.getWidth()/4, canvas.getHeight()/2, canvas.getWidth()*2/4, 
						canvas.getHeight()/2, bodyPaint);
		
		bodyPaint.setColor(GameConfig.SNAKE_COLOR1);
		canvas.drawLine(canvas.getWidth()*2/4, canvas.getHeight()/2, canvas.getWidth()*3/4, 
						canvas.getHeight()/2, bodyPaint);
		
		bodyPaint.setColor(GameConfig.SNAKE_COLOR2);
		canvas.drawLine(canvas.getWidth()*3/4, canvas.getHeight()/2, canvas.getWidth()*4/4, 
						canvas.getHeight()/2, bodyPaint);
	}
}
