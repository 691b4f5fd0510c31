/*
 * Represents one rectangle of the board grid with its row and column, plus a used flag that
 * MatrixCoord sets while something occupies or reserves the cell. The neighbour-index methods
 * return the adjacent row or column, or -1 past the grid edge.
 */
package com.veltario.snake7.objects;

import android.graphics.Point;
import android.graphics.Rect;

public class GameCell {
	private Rect rect;
	private boolean isUsed;
	private int rowIndex;
	private int columnIndex;

	public GameCell(int rowIndex, int columnIndex, int l, int t, int r, int b) {
		super();
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.rect = new Rect(l, t, r, b);
		this.isUsed = false;
	}

	/**
	 * Writes the rectangle's centre into pos and returns true; with no rectangle pos stays as it
	 * is and true is still returned, and only an exception, such as a null pos, gives false.
	 */
	public boolean updateInputPointByCenter(Point pos) {
		boolean isOK = false;
		try {
			if (this.rect != null) {
				pos.x = this.rect.centerX();
				pos.y = this.rect.centerY();
			}
			isOK = true;
		} catch (Exception ex) {

		}
		return isOK;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean argIsUsed) {
		this.isUsed = argIsUsed;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect argRect) {
		this.rect = argRect;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public String getCellId() {
		return this.rowIndex + "," + this.columnIndex;
	}

	public int getTopRowIndex() {
		return this.rowIndex - 1 >= 0? this.rowIndex - 1 : -1;
	}

	public int getBottomRowIndex(int maxRowIndex) {
		// maxRowIndex is a row count: with 10 rows, row 8 gives 9 and row 9 gives -1.
		return this.rowIndex + 1 <= (maxRowIndex - 1)? this.rowIndex + 1 : -1;
	}

	public int getRightColIndex(int maxColIndex) {
		return this.columnIndex + 1 <= (maxColIndex - 1)? this.columnIndex + 1 : -1;
	}

	public int getLeftColIndex() {
		return this.columnIndex - 1 >= 0? this.columnIndex - 1 : -1;
	}
}
