/*
 * Holds one snake's position, body and gameplay stats, and turns collisions with food, avoid and
 * boom objects into changes of length, speed, width, energy, sickness and death. One init method
 * lays the body out as a vertical column. Each step, updateSnakeHead moves the head by speed times
 * direction, and isNeedMoveNext reports when the head is a full width ahead of body[0].
 * updateBodyMoveNext then shifts every segment one place toward the tail. countSnakeMove grows
 * with each body shift and is cleared by eating; it drives checkIsSnakeHungry, whose flag
 * reduceBodyIfHungry consumes. prepareStatusIcons builds the status bitmaps, and the draw methods
 * read width and colors at draw time.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.veltario.snake7.common.Common;
import com.veltario.snake7.config.GameConfig;
import com.veltario.snake7.control.GameSurface;

import java.util.ArrayList;

public class SnakePlayer {
	private final String TAG = SnakePlayer.class.getSimpleName();

	private Context context;
	private GameSurface gameSurface;

	/**
	 * Per-snake stats start from the GameConfig initial values. Speed scales the direction in
	 * updateSnakeHead, and width sets the stroke, the hit radius and the spacing between segments.
	 */
	private float snakeSpeed = GameConfig.SNAKE_INIT_SPEED;
	private int snakeWidth = GameConfig.SNAKE_INIT_WIDTH;
	private int snakeEnergy = GameConfig.SNAKE_INIT_ENERGY;
	private int snakeCoffee = GameConfig.SNAKE_INIT_COFFEE_HAVE;
	/**
	 * Reset to 0 when it reaches a multiple of SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE, which awards
	 * a coffee, and also when an avoid object is eaten.
	 */
	private int appleConsecutiveCount = GameConfig.SNAKE_INIT_APPLE_CONSECUTIVE_EAT_COUNT; /* Each 10 apples, have 1 coffee */
	private int foodTotalCount = GameConfig.SNAKE_INIT_APPLE_TOTAL_EAT_COUNT;
	private int avoidTotalCount = GameConfig.SNAKE_INIT_AVOID_TOTAL_EAT_COUNT;

	private Point head;
	private ShapeDrawable snakeHeadShape;

	private Point leftEye;
	private Point rightEye;
	private ShapeDrawable snakeLeftEyeShape;
	private ShapeDrawable snakeRightEyeShape;
	
	private Point statusPos;
	private Bitmap statusBoxResized;
	private Bitmap statusResized;
	private String messageFromSnake = null;
	private Paint messagePaint;
	private Paint messageSnakeLenPaint;

	/**
	 * Ordered from the segment next to the head (index 0) to the tail (last index). Growth appends
	 * copies of the tail, and shrinking removes from the end.
	 */
	private ArrayList<Point> body;

	private Paint bodyPaint;

	private boolean isSick = false;
	private boolean isDied = false;

	private boolean isHungry = false;
	private boolean isShowStatus = false;
	/**
	 * Counts body shifts since the last food. checkIsSnakeHungry fires only when this equals
	 * SNAKE_NUMBER_HUNGRY_WHEN_SNAKE_MOVE exactly.
	 */
	private int countSnakeMove = 0;

	/**
	 * Only allocates points and paints. Positions stay at (0,0) until initSnake runs, and the
	 * status bitmaps stay null until prepareStatusIcons runs.
	 */
	public SnakePlayer(Context context, GameSurface gameSurface) {
		this.context = context;
		this.gameSurface = gameSurface;

		head = new Point();
		statusPos = new Point();

		leftEye = new Point();
		rightEye = new Point();
		
		body = new ArrayList<Point>();
		snakeHeadShape = new ShapeDrawable(new OvalShape());
		snakeHeadShape.getPaint().setAntiAlias(true);
		snakeHeadShape.getPaint().setStyle(Paint.Style.STROKE);
		snakeHeadShape.getPaint().setStrokeJoin(Paint.Join.ROUND);
		snakeHeadShape.getPaint().setStrokeCap(Paint.Cap.ROUND);
		snakeHeadShape.getPaint().setColor(Color.YELLOW);

		bodyPaint = new Paint();
		bodyPaint.setAntiAlias(true);
		bodyPaint.setStyle(Paint.Style.STROKE);
		bodyPaint.setStrokeJoin(Paint.Join.ROUND);
		bodyPaint.setStrokeCap(Paint.Cap.ROUND);
		
		messagePaint = new Paint();
		messagePaint.setColor(GameConfig.TEXT_SNAKE_MESSAGE_COLOR);
		messagePaint.setTextSize(GameConfig.TEXT_SNAKE_MESSAGE_SIZE);
		
		messageSnakeLenPaint = new Paint();
		messageSnakeLenPaint.setStyle(Paint.Style.STROKE);
		messageSnakeLenPaint.setColor(GameConfig.TEXT_SNAKE_MESSAGE_SNAKE_LEN_COLOR);
		messageSnakeLenPaint.setTextSize(GameConfig.TEXT_SNAKE_MESSAGE_SNAKE_LEN_SIZE);
		messageSnakeLenPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Any exception while laying out the body is printed and swallowed, so the snake can be left
	 * partly set up.
	 */
	public void initSnake(boolean isSnakeMoveFromTopDown) {
		try {
			if (isSnakeMoveFromTopDown) {
				initSnakeTopDown();
			} else {
				initSnakeBotUp();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds SNAKE_INIT_LEN segments to whatever body holds and places them in a column at half the
	 * screen width minus 10. The tail sits at y 0 and each segment sits one width lower. With 3
	 * segments of width 20, indices 0..2 get y 40, 20, 0 and the head gets y 60, so the snake
	 * points downward.
	 */
	private void initSnakeTopDown() {
		int valueShiftLeft = 10;
		int i;
		for (i = 0; i < GameConfig.SNAKE_INIT_LEN; i++) {
			body.add(new Point());
		}
		for (i = body.size() - 1; i >= 0; i--) {
			body.get(i).x = Common.SCREEN_WIDTH / 2 - valueShiftLeft; /* Pos x */
			body.get(i).y = (body.size() - 1 - i) * snakeWidth; /* Pos y */
		}
		head.x = Common.SCREEN_WIDTH / 2 - valueShiftLeft;
		head.y = body.get(0).y + snakeWidth;

		/* Eyes */
		leftEye.x = head.x - 10;
		leftEye.y = head.y + 10;
		rightEye.x = head.x + 10;
		rightEye.y = head.y + 10;
	}

	/**
	 * Mirrors initSnakeTopDown from the bottom edge: the tail sits at SCREEN_HEIGHT and the head
	 * is one width above body[0]. With 3 segments of width 20 on an 800-high screen, indices 0..2
	 * get y 760, 780, 800 and the head gets y 740.
	 */
	private void initSnakeBotUp() {
		int valueShiftLeft = 10;
		int i;
		for (i = 0; i < GameConfig.SNAKE_INIT_LEN; i++) {
			body.add(new Point());
		}
		for (i = body.size() - 1; i >= 0; i--) {
			body.get(i).x = Common.SCREEN_WIDTH / 2 - valueShiftLeft; /* Pos x */
			body.get(i).y = Common.SCREEN_HEIGHT - (body.size() - 1 - i) * snakeWidth; /* Pos y */
		}
		head.x = Common.SCREEN_WIDTH / 2 - valueShiftLeft;
		head.y = body.get(0).y - snakeWidth;

		/* Eyes */
		leftEye.x = head.x - 10;
		leftEye.y = head.y + 10;
		rightEye.x = head.x + 10;
		rightEye.y = head.y + 10;

	}
	
	/**
	 * Sizes the box to twice the current width and the icon to half the box, so width 20 gives a
	 * 40x40 box and a 20x20 icon. Sizes are fixed at call time, so later width changes only appear
	 * after the next call.
	 */
	private void prepareStatusIcons(Bitmap bitmap) {
		/* Create status box image for snake */
		statusBoxResized = Common.resizeBitmap(Common.STATUS_BOX_BITMAP, snakeWidth * 2, snakeWidth * 2);
		statusResized = Common.resizeBitmap(bitmap, statusBoxResized.getWidth() / 2, statusBoxResized.getHeight() / 2);
	}

	/**
	 * Makes the body advance in steps of one width. It returns true once the head is at least
	 * snakeWidth from body[0], the last point updateBodyMoveNext wrote, and false for an empty
	 * body.
	 */
	public boolean isNeedMoveNext() {
		/* Make sure snake body move next in next step */
		if (body != null && !body.isEmpty()) {
			double distance = Common.getDistancePoint(head, body.get(0)); 
			if (distance != Double.NaN) {
				if (distance >= snakeWidth) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks one apple ahead: with a threshold of 10 and a count of 9, 9 + 1 = 10 gives true.
	 */
	public boolean isNearHaveMedal(){
		return isThisNumberMeetToHaveMedal(appleConsecutiveCount + 1);
	}
	
	/**
	 * Zero counts as a multiple, so a count of 0 also returns true.
	 */
	public boolean isThisNumberMeetToHaveMedal(int appleConsecutiveCount){
		return (appleConsecutiveCount % GameConfig.SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE == 0);
	}

	public boolean isDied() {
		return isDied;
	}
	
	public boolean isShowStatus() {
		return isShowStatus;
	}

	/**
	 * Clears isHungry on every call, so the flag set here must be consumed by reduceBodyIfHungry
	 * before the next check. When it fires, it also resets the move counter and loads the apple
	 * status icon.
	 */
	public boolean checkIsSnakeHungry() {
		isHungry = false;
		if (countSnakeMove == GameConfig.SNAKE_NUMBER_HUNGRY_WHEN_SNAKE_MOVE) {
			countSnakeMove = 0;
			isHungry = true;
			isShowStatus = true;
			
			prepareStatusIcons(Common.APPLE_RED_BITMAP);
		}
		return isHungry;
	}
	
	public void setMessageFromSnake(String messageFromSnake){
		this.messageFromSnake = messageFromSnake;
	}

	/**
	 * True whenever the count is a multiple of the threshold, including 0, which is the count
	 * right after a coffee is awarded or an avoid object breaks the streak.
	 */
	public boolean isGrowingUp() {		
		return isThisNumberMeetToHaveMedal(appleConsecutiveCount);
	}
	
	public boolean isSick(){
		return isSick;
	}

	/**
	 * On a hit, length grows by the bonus. Speed grows only if the result stays within
	 * SNAKE_MAX_SPEED; otherwise the bonus is dropped, not clamped. Returns whether the food was
	 * touched.
	 */
	public boolean updateSnakePropIfEatFood(FoodObject foodObject) {
		boolean isEaten = false;
		double distance = Common.getDistancePoint(head, foodObject.getPos());
		if (distance != Double.NaN) {
            // Circle test: a hit when the distance is at most half the snake width (integer
            // division) plus half the food's stroke width. Width 20 and stroke 30 give 10 + 15 =
            // 25.
            if (distance <= snakeWidth / 2 + foodObject.getShape().getPaint().getStrokeWidth() / 2.0f) {
				/** Update snake properties */
				/* Length */
				increaseSnakeBody(foodObject.getBonusLen());

				/* Nature speed */
				if (snakeSpeed + foodObject.getBonusSpeed() <= GameConfig.SNAKE_MAX_SPEED)
					increaseSnakeSpeed(foodObject.getBonusSpeed());

				/* Snake width */
				if (snakeEnergy + foodObject.getBonusEnergy() < GameConfig.SNAKE_MAX_ENERGY) {
					// Energy accumulates while it stays below SNAKE_MAX_ENERGY; reaching it
					// converts into width instead. With max 10, energy 8 and bonus 3, 11 is not
					// below 10, so width grows by the bonus width if it stays within
					// SNAKE_MAX_WIDTH, and energy restarts at 0.
					increaseEnergy(foodObject.getBonusEnergy());
				} else {
					if (snakeWidth + foodObject.getBonusWidth() <= GameConfig.SNAKE_MAX_WIDTH)
						increaseSnakeWidth(foodObject.getBonusWidth());
					snakeEnergy = 0;
				}

				/* Check apple count */
				foodTotalCount++;
				// Eating clears sickness, any pending hunger and the status icon, and restarts the
				// hunger move counter.
				isSick = false;
				isHungry = false;
				isShowStatus = false;
				countSnakeMove = 0;
				appleConsecutiveCount++;

				// Each run of SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE apples in a row awards one
				// coffee and restarts the streak at 0.
				if (isThisNumberMeetToHaveMedal(appleConsecutiveCount)) {
					snakeCoffee++;
					appleConsecutiveCount = 0;
				}
				
				isEaten = true;
			}
		}
		return isEaten;
	}

	/**
	 * Uses the same circle test as food. On a hit the tail loses getReduceLen segments, speed
	 * drops, the apple streak breaks, the snake turns sick and the cry icon is loaded for the
	 * status box. Returns whether the object was touched.
	 */
	public boolean updateSnakePropIfEatAvoid(AvoidObject avoidObject) {
		boolean isEaten = true;
		double distance = Common.getDistancePoint(head, avoidObject.getPos());
		if (distance != Double.NaN) {
            if (distance <= snakeWidth / 2 + avoidObject.getShape().getPaint().getStrokeWidth() / 2.0f) {
				/** Update snake properties */
				/* Length */
				reduceSnakeBody(avoidObject.getReduceLen());

				/* Nature speed */
				if (GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS) {
					// In revert mode speed halves, clamped at SNAKE_MIN_SPEED: 6 becomes 3, but
					// with a minimum of 4 it becomes 4.
					if (snakeSpeed / 2 >= GameConfig.SNAKE_MIN_SPEED)
						snakeSpeed /= 2;
					else snakeSpeed = GameConfig.SNAKE_MIN_SPEED;
				} else {
					// Otherwise the reduce amount is subtracted, again clamped at SNAKE_MIN_SPEED.
					if (snakeSpeed - avoidObject.getReduceSpeed() >= GameConfig.SNAKE_MIN_SPEED)
						reduceSnakeSpeed(avoidObject.getReduceSpeed());
					else 
						snakeSpeed = GameConfig.SNAKE_MIN_SPEED;
				}

				// isSick switches the body to the sick palette when drawing and, in revert mode,
				// flips head movement in updateSnakeHead until food is eaten.
				isSick = true;
				appleConsecutiveCount = 0;
				avoidTotalCount++;
				
				isShowStatus = true;
				/* Show the snake crying */
				prepareStatusIcons(Common.CRY_BITMAP);
			} else {
				isEaten = false;
			}
		}
		return isEaten;
	}

	/**
	 * Uses the same circle test as food. A hit sets isDied, and the result tells whether the boom
	 * was touched.
	 */
	public boolean isEatBoom(BoomObject boomObject) {
		// Snake die
		boolean isEaten = true;
		double distance = Common.getDistancePoint(head, boomObject.getPos());
		if (distance != Double.NaN) {
            if (distance <= snakeWidth / 2 + boomObject.getShape().getPaint().getStrokeWidth() / 2.0f) {
				// Make this snake die
				isDied = true;
			} else {
				isEaten = false;
			}
		}
		return isEaten;
	}

	/**
	 * x moves against directionX and y moves with directionY; in revert mode a sick snake flips
	 * both. With speed 5, directionX 1 and head x 100, the new x is 95 normally and 105 when sick.
	 * The int cast truncates toward zero.
	 */
	public void updateSnakeHead(float directionX, float directionY) {
		if (GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS) {
			Common.TMP_SNAKE_HEAD.x = isSick ? 
					(int) (head.x + snakeSpeed * directionX) :
					(int) (head.x - snakeSpeed * directionX);
			Common.TMP_SNAKE_HEAD.y = isSick ? 
					(int) (head.y - snakeSpeed * directionY) :
					(int) (head.y + snakeSpeed * directionY);
		} else {
			Common.TMP_SNAKE_HEAD.x = (int) (head.x - snakeSpeed * directionX);
			Common.TMP_SNAKE_HEAD.y = (int) (head.y + snakeSpeed * directionY);
		}

		/* Make sure snake always in range of view */
		Common.makeSurePointInGameView(Common.TMP_SNAKE_HEAD, snakeWidth);
		
		// The new head is built in the shared Common.TMP_SNAKE_HEAD and passed through
		// makeSurePointInGameView before being copied into head.
		head.x = Common.TMP_SNAKE_HEAD.x;
		head.y = Common.TMP_SNAKE_HEAD.y;
	}

	/**
	 * Copies each segment from the one ahead, walking from the tail so no point is overwritten
	 * before it is read, then puts body[0] on the head. Each shift counts as one move toward
	 * hunger.
	 */
	public void updateBodyMoveNext() {
		if (body != null && !body.isEmpty()) {
			for (int i = body.size() - 1; i > 0; i--) {
				/* Copy left to right */
				body.get(i).x = body.get(i - 1).x;
				body.get(i).y = body.get(i - 1).y;
				
			}
			/* Set snake body new position */
			body.get(0).x = head.x;
			body.get(0).y = head.y;
			
			countSnakeMove++;
		}
	}

	/**
	 * Consumes the flag from checkIsSnakeHungry by cutting SNAKE_INIT_REDUCE_LEN_WHEN_HUNGRY
	 * segments from the tail, and returns whether a cut happened.
	 */
	public boolean reduceBodyIfHungry() {
		boolean isHaveReduce = false;
		if (isHungry) {
			reduceSnakeBody(GameConfig.SNAKE_INIT_REDUCE_LEN_WHEN_HUNGRY);
			isHungry = false;
			isHaveReduce = true;
		}
		return isHaveReduce;
	}

	/**
	 * Only an empty body list marks the snake died; a null list does not.
	 */
	public void checkSnakeIsDieBasedOnSnakeLen() {
		/* Check die */
		if (body != null && body.isEmpty()) {
			isDied = true;
		}
	}

	/**
	 * nextInt(10) % 2 is even for 5 of the 10 values, so each color is replaced with equal odds.
	 * The colors are static GameConfig fields, so the change reaches every reader, including
	 * SnakeView.
	 */
	public void changeSnakeColor() {
		if (Common.RANDOM.nextInt(10) % 2 == 0)
			GameConfig.SNAKE_COLOR1 = Common.getRandomColor();
		else
			GameConfig.SNAKE_COLOR2 = Common.getRandomColor();
	}

	/**
	 * Length
	 */
	private void increaseSnakeBody(int bonusLen) {
		// New segments copy the tail point and stack on it, spreading out as later shifts move the
		// body. An empty body starts them at the head.
		for (int i = 0; i < bonusLen; i++) {
			Point newP = new Point();
			if (body != null) {
				if (!body.isEmpty()) {
                    newP.x = body.get(body.size() - 1).x;
                    newP.y = body.get(body.size() - 1).y;
                } else {
					newP.x = head.x;
					newP.y = head.y;
				}
				body.add(newP);
			}
		}
	}

	private void increaseSnakeSpeed(float bonusSpeed) {
		snakeSpeed += bonusSpeed;
	}

	private void increaseSnakeWidth(int bonusSnakeWidth) {
		snakeWidth += bonusSnakeWidth;
	}

	private void increaseEnergy(int bonusEnergy) {
		snakeEnergy += bonusEnergy;
	}

	/**
	 * Removes from the tail and stops once the body is empty, so a reduction larger than the
	 * length just empties it.
	 */
	private void reduceSnakeBody(int reduceLen) {
		if (body != null) {
			for (int i = 0; i < reduceLen; i++) {
				/* Remove the last item of the body (the tail) */
				if (!body.isEmpty()) {
					body.remove(body.size() - 1);
				}
			}
		}
	}

	private void reduceSnakeSpeed(float reduceSpeed) {
		snakeSpeed -= reduceSpeed;
	}
	
	private void reduceSnakeSpeed() {
		snakeSpeed /= 2;
	}
	
	private void reduceSnakeWidth(int reduceSnakeWidth) {
		snakeWidth -= reduceSnakeWidth;
	}

	public void setBody(ArrayList<Point> body) {
		this.body = body;
	}

	public ArrayList<Point> getBody() {
		return body;
	}

	public void setSnakeWidth(int snakeWidth) {
		this.snakeWidth = snakeWidth;
	}

	public int getSnakeWidth() {
		return snakeWidth;
	}

	public void setSnakeHeadShape(ShapeDrawable snakeHeadShape) {
		this.snakeHeadShape = snakeHeadShape;
	}

	public ShapeDrawable getSnakeHeadShape() {
		return snakeHeadShape;
	}

	public void setSick(boolean sick) {
		isSick = sick;
	}

	public void setSnakeSpeed(float snakeSpeed) {
		this.snakeSpeed = snakeSpeed;
	}

	public float getSnakeSpeed() {
		return snakeSpeed;
	}

	public void setHead(Point head) {
		this.head = head;
	}

	public Point getHead() {
		return head;
	}

	public int getSnakeCoffee() {
		return snakeCoffee;
	}

	public void setSnakeCoffee(int snakeCoffee) {
		this.snakeCoffee = snakeCoffee;
	}
	
	public int getAppleConsecutiveCount() {
		return appleConsecutiveCount;
	}

	public void setAppleConsecutiveCount(int appleConsecutiveCount) {
		this.appleConsecutiveCount = appleConsecutiveCount;
	}

	public int getFoodTotalCount() {
		return foodTotalCount;
	}

	public void setFoodTotalCount(int foodTotalCount) {
		this.foodTotalCount = foodTotalCount;
	}

	public int getAvoidTotalCount() {
		return avoidTotalCount;
	}

	public void setAvoidTotalCount(int avoidTotalCount) {
		this.avoidTotalCount = avoidTotalCount;
	}

	public void setShowStatus(boolean showStatus) {
		this.isShowStatus = showStatus;
	}

	public void setDied(boolean died) {
		this.isDied = died;
	} 

	/** Draw snake implement */

	public void drawHead(Canvas canvas) {
		if (snakeHeadShape != null) {
			// The stroke is refreshed from snakeWidth on each draw. The oval extends
			// stroke/SNAKE_HEAD_SCALE each way from the head, so the head grows with the snake.
			snakeHeadShape.getPaint().setStrokeWidth(snakeWidth);
			snakeHeadShape.setBounds(
                    (int) (head.x - snakeHeadShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_HEAD_SCALE),
                    (int) (head.y - snakeHeadShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_HEAD_SCALE),
                    (int) (head.x + snakeHeadShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_HEAD_SCALE),
                    (int) (head.y + snakeHeadShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_HEAD_SCALE));
			snakeHeadShape.draw(canvas);
		}
	}

	/**
	 * Draws segments from tail to front, alternating colors by index parity and using the sick
	 * palette while isSick. Then it joins body[0] to the head and writes the body length beside
	 * the head.
	 */
	public void drawBodyAndMessageSnakeByLen(Canvas canvas) {
		if (body != null && !body.isEmpty()) {
			bodyPaint.setStrokeWidth(bodyPaint.getStrokeWidth() + 4);
			canvas.drawLine(body.get(0).x, body.get(0).y, head.x, head.y, bodyPaint);
			
			bodyPaint.setStrokeWidth(snakeWidth);
			for (int i = body.size()-1; i > 0; i--) {
				if (isSick) {
					if (i % 2 == 0) bodyPaint.setColor(GameConfig.SNAKE_COLOR1_SICK);
					else bodyPaint.setColor(GameConfig.SNAKE_COLOR2_SICK);
				} else {
					if (i % 2 == 0) bodyPaint.setColor(GameConfig.SNAKE_COLOR1);
					else bodyPaint.setColor(GameConfig.SNAKE_COLOR2);
				}
					
				canvas.drawLine(body.get(i).x, body.get(i).y, body.get(i-1).x, body.get(i-1).y, bodyPaint); // Draw line bottom to top
			}
			canvas.drawLine(body.get(0).x, body.get(0).y, head.x, head.y, bodyPaint); // Draw line end
			
			/* Draw the snake length next to the head */
			if (body != null && statusBoxResized != null && head != null) {
				Common.drawTextAlignVertical(canvas, String.valueOf(body.size()), 
						head.x + statusBoxResized.getWidth(), head.y + 10, messageSnakeLenPaint);
			}
		}
	}
	
	/**
	 * Draws nothing until prepareStatusIcons has run. The box is placed one box width left of the
	 * head and half a box height above it, with the icon at the same point and any message to the
	 * right of the head.
	 */
	public void drawStatusBox(Canvas canvas) {
		if (statusPos != null && statusBoxResized != null) {
			statusPos.x = head.x - statusBoxResized.getWidth();
			statusPos.y = head.y - statusBoxResized.getHeight()/2;
			
			/* Status box background */
			Common.drawBitmapAlignCenter(canvas, statusBoxResized, statusPos.x, statusPos.y);
			
			/* Draw status icon */
			Common.drawBitmapAlignCenter(canvas, statusResized, statusPos.x, statusPos.y);
			
			/* Draw message (speech from snake) */
			if (messageFromSnake != null)
				canvas.drawText(messageFromSnake, head.x + statusBoxResized.getWidth(), statusPos.y, messagePaint);
			
		}
	}

	/**
	 * Each eye is drawn only when its shape is set. Its stroke is snakeWidth divided by
	 * SNAKE_EYES_SCALE, and its bounds extend stroke/SNAKE_EYES_SCALE around the eye point.
	 */
	public void drawEyes(Canvas canvas) {
		if (snakeLeftEyeShape != null) {
			snakeLeftEyeShape.getPaint().setStrokeWidth(snakeWidth / GameConfig.SNAKE_EYES_SCALE);
			snakeLeftEyeShape.setBounds(
                    (int) (leftEye.x - snakeLeftEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (leftEye.y - snakeLeftEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (leftEye.x + snakeLeftEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (leftEye.y + snakeLeftEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE));
			snakeLeftEyeShape.draw(canvas);
		}

		if (snakeRightEyeShape != null) {
			snakeRightEyeShape.getPaint().setStrokeWidth(snakeWidth / GameConfig.SNAKE_EYES_SCALE);
			snakeRightEyeShape.setBounds(
                    (int) (rightEye.x - snakeRightEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (rightEye.y - snakeRightEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (rightEye.x + snakeRightEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE),
                    (int) (rightEye.y + snakeRightEyeShape.getPaint().getStrokeWidth() / GameConfig.SNAKE_EYES_SCALE));
			snakeRightEyeShape.draw(canvas);
		}
	}
}
