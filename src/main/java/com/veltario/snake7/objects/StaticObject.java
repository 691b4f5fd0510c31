/*
 * Base for round items held at a point. Each item's shape stroke width acts as its diameter:
 * SnakePlayer's hit tests halve it as the item radius, and drawObject scales the icon to it. The
 * icon is picked from imageIcons, and the last entry is used instead when a subclass's
 * isNeedChangeImageIcon returns true.
 */
package com.veltario.snake7.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.veltario.snake7.common.Common;

import java.util.ArrayList;

public abstract class StaticObject {
	private final String TAG = StaticObject.class.getSimpleName();

	protected String id;

	protected Context context;
	
	/* players snake or other snakes */
	protected ArrayList<SnakePlayer> snakes;

	protected Point pos;

	/**
	 * Only its paint matters here: the stroke width sets the drawn size, and color and style are
	 * set in the constructor.
	 */
	protected ShapeDrawable shape;
	
	protected ArrayList<Bitmap> imageIcons;
	protected Bitmap icon;
	protected Paint debugPaint;

	/**
	 * Main constructor
	 * @param id
	 * @param context
	 * @param snakes
	 * @param imageIcons
	 * @param color
	 * @param width
	 */
	public StaticObject(String id, Context context, ArrayList<SnakePlayer> snakes, 
			ArrayList<Bitmap> imageIcons, int color, int width) {
		// Failures are logged and swallowed, so an object can be left with a null pos or shape.
		// updateImageIcon runs before pos and shape exist and needs only imageIcons.
		try {
			this.id = id;
			this.context = context;
			this.snakes = snakes;
			this.imageIcons = imageIcons;
			
			updateImageIcon();

			pos = new Point();
			// Starts at (-1,-1), outside the 0-based screen coordinates, until a position is set.
			pos.x = -1;
			pos.y = -1;

			shape = new ShapeDrawable(new OvalShape());
			shape.getPaint().setAntiAlias(true);
			shape.getPaint().setStrokeWidth(width);
			shape.getPaint().setColor(color);
			shape.getPaint().setStyle(Paint.Style.STROKE);
			shape.getPaint().setStrokeJoin(Paint.Join.ROUND);
			shape.getPaint().setStrokeCap(Paint.Cap.ROUND);

		} catch (Exception ex) {
			Common.log(TAG, ex);
		}
	}
	
	/**
	 * Pick the icon from the image list
	 */
	public void updateImageIcon() {
		// Lists of one or two images use the first entry. Longer lists pick at random from all but
		// the last: 4 images give nextInt(3), so index 0 to 2, leaving index 3 for
		// isNeedChangeImageIcon. A null or empty list leaves icon unchanged.
		if (imageIcons != null && !imageIcons.isEmpty()) {
			if (imageIcons.size() <= 2) {
				icon = imageIcons.get(0);
			} else {
				int randomIndex = Common.RANDOM.nextInt(imageIcons.size()-1);
				icon = imageIcons.get(randomIndex);
			}
		}
	}

	/**
	 * Rescales the chosen bitmap to a square of the stroke width on every call and centers it on
	 * pos. Any exception, including a null icon, is logged and reported as false.
	 */
	public boolean drawObject(Canvas canvas, int scale) {
		boolean isDrawn = false;
		try {
			Bitmap processedBitmap = Bitmap.createScaledBitmap( isNeedChangeImageIcon() ? 
					imageIcons.get(imageIcons.size()-1) : icon, 
					(int) shape.getPaint().getStrokeWidth(), (int) shape.getPaint().getStrokeWidth(), true);
			
			canvas.drawBitmap(processedBitmap, pos.x - processedBitmap.getWidth()/2, pos.y - processedBitmap.getHeight()/2, null);
			isDrawn = true;
		} catch (Exception ex) {
			Common.log(TAG, ex);
		}
		return isDrawn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Point getPos() {
		return pos;
	}

	public void setPos(Point pos) {
		this.pos = pos;
	}

	public ShapeDrawable getShape() {
		return shape;
	}

	public void setShape(ShapeDrawable shape) {
		this.shape = shape;
	}

	public ArrayList<SnakePlayer> getSnakes() {
		return snakes;
	}

	public void setSnakes(ArrayList<SnakePlayer> snakes) {
		this.snakes = snakes;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ArrayList<Bitmap> getImageIcons() {
		return imageIcons;
	}

	public void setImageIcons(ArrayList<Bitmap> imageIcons) {
		this.imageIcons = imageIcons;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	
	/** Abstract methods */
	/**
	 * Whether the last image of the icon list is drawn instead of the current icon
	 * @return
	 */
	protected abstract boolean isNeedChangeImageIcon();
}
