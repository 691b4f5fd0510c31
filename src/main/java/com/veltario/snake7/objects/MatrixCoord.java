/*
 * Splits the screen into a grid of GameCell rectangles and tracks which cells are taken by snake
 * bodies, foods, avoids and booms, whose lists it shares with the caller. updateUsedCells
 * recomputes the used flags from current positions and also reserves the cells around a snake
 * head. getRandomUnusedCell refreshes the flags before picking a free cell, while
 * updatePointIfInsideACell and drawGridCells read the flags as last computed.
 */
package com.veltario.snake7.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.veltario.snake7.common.Common;

import java.util.ArrayList;

public class MatrixCoord {
	private final String TAG = MatrixCoord.class.getSimpleName();
	
	private ArrayList<GameCell> gridGameCells;

    /**
     * Set in the constructor before buildGrid runs, whatever buildGrid returns; a failed build
     * leaves an empty cell list, which every other method treats as no cells.
     */
    private boolean isReadyToUse = false;
    private int maxColumnGrid = -1;
    private int maxRowGrid = -1;
    private int screenWidth;
    private int screenHeight;
    private int cellSize;

    private ArrayList<SnakePlayer> snakePlayers;
    private ArrayList<FoodObject> foods;
    private ArrayList<AvoidObject> avoids;
    private ArrayList<BoomObject> booms;

	public MatrixCoord(int argScreenWidth, int argScreenHeight, int argCellSize, ArrayList<SnakePlayer> argSnakePlayers, ArrayList<FoodObject> argFoods, ArrayList<AvoidObject> argAvoids, ArrayList<BoomObject> booms) {
		super();
		screenWidth = argScreenWidth;
		screenHeight = argScreenHeight;
		cellSize = argCellSize;
		snakePlayers = argSnakePlayers;
		foods = argFoods;
		avoids = argAvoids;
		this.booms = booms;
        this.isReadyToUse = true;
		buildGrid(argScreenWidth, argScreenHeight, argCellSize);
	}

    public boolean isReadyToUse() {
        return isReadyToUse;
    }

    /**
     * Cells are added row by row, so cell (row, col) sits at index row * maxColumnGrid + col.
     */
    private boolean buildGrid(int argScreenWidth, int argScreenHeight, int argCellSize) {
		boolean isOK = false;
		try {
			gridGameCells = new ArrayList<GameCell>();
			//3 3 3 3 , kich thuoc màn hình được chia tổng quát  ra
			int cellWidthProcessed = argCellSize;
			int cellHeightProcessed = argCellSize;
			//Tính ra số cột
			float cols = argScreenWidth / argCellSize;
			//Tính ra số hàng
			float rows = argScreenHeight / argCellSize;
			//Nếu là cột chẵn mới chấp nhận
			if (cols % 2 != 0) {
				// Counts come from integer division, so any remainder belongs to no cell: 1080
				// wide with cell size 100 gives 10 columns, which is even, so cells stay 100 wide
				// and the last 80 pixels are left out. A cell size of zero throws, which is logged
				// and leaves the grid empty.
				cols = cols - 1;
				//Tính toán lại chiều rộng chia đều cho số col
				cellWidthProcessed = (int)(argScreenWidth / cols);
			}

			//Nếu là hàng chẵn
			if (rows % 2 != 0) {
				// An odd count loses one row and the rows are stretched: 1920 high with cell size
				// 100 gives 19, cut to 18 rows of (int)(1920 / 18) = 106 pixels. A count of 1
				// drops to 0, so no cells are made.
				rows = rows - 1;

				cellHeightProcessed = (int)(argScreenHeight / rows);
			}
			
			maxRowGrid = (int)rows;
			maxColumnGrid = (int)cols;

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					int left = j * cellWidthProcessed;
					int top = i * cellHeightProcessed;
					int right = left + cellWidthProcessed;
					int bottom = top + cellHeightProcessed;

					GameCell aGameCell = new GameCell(i, j, left, top, right, bottom);

					gridGameCells.add(aGameCell);
				}
			}
			
			isOK = true;
		}
		catch (Exception ex) {
			Common.log(TAG, ex);
		}
		return isOK;
	}
    
	public void drawGridCells(Canvas argCanvas, Paint argPaint) {
		if (gridGameCells == null || gridGameCells.isEmpty()) return;
		for (GameCell gameCell : gridGameCells) {
			// Saved for each cell so that a used cell's red does not carry over to the next cell
			// and the caller's paint ends with its original colour.
			int oldColor = argPaint.getColor();
			
			if (gameCell.isUsed()) {
				argPaint.setColor(Color.RED);
			}
			argCanvas.drawRect(gameCell.getRect(), argPaint);
			Common.drawTextAlignVertical(argCanvas, gameCell.getCellId(), gameCell.getRect().centerX(), gameCell.getRect().centerY(), argPaint);
			
			argPaint.setColor(oldColor);
		}
	}
	
	public int updateUsedCells() {
		int updatedCellCount = 0;
		try {
			if (gridGameCells == null || gridGameCells.isEmpty()) return updatedCellCount;
			//Các cell được sử dụng
			for (GameCell gameCell : gridGameCells) {
				// Each flag is cleared first; then the first source that covers the cell marks it
				// and counts it once, in the order snake body, foods, avoids, booms. Rect.contains
				// includes only the left and top edges, so a point on a shared border belongs to
				// the right or lower cell.
				gameCell.setUsed(false);
				//Snake
				if (!gameCell.isUsed()) {
					snakeLoop:
					for (SnakePlayer aSnake : snakePlayers) {
						for (Point aPos : aSnake.getBody()) {
							if (gameCell.getRect().contains(aPos.x, aPos.y)) {
								gameCell.setUsed(true);
								updatedCellCount++;
								break snakeLoop;
							}
						}
					}
				}
				//Apple
				if (!gameCell.isUsed()) {
					for (FoodObject aApple : foods) {
						if (aApple.getPos() == null) continue;
						if (gameCell.getRect().contains(aApple.getPos().x, aApple.getPos().y)) {
							gameCell.setUsed(true);
							updatedCellCount++;
							break;
						}
					}
				}
				//Cactus
				if (!gameCell.isUsed()) {
					for (AvoidObject aCactus : avoids) {
						if (aCactus.getPos() == null) continue;
						if (gameCell.getRect().contains(aCactus.getPos().x, aCactus.getPos().y)) {
							gameCell.setUsed(true);
							updatedCellCount++;
							break;
						}
					}
				}

                //Bom
                if (!gameCell.isUsed()) {
                    for (BoomObject aBom : booms) {
                        if (aBom.getPos() == null) continue;
                        if (gameCell.getRect().contains(aBom.getPos().x, aBom.getPos().y)) {
                            gameCell.setUsed(true);
                            updatedCellCount++;
                            break;
                        }
                    }
                }
			}
			
			if (gridGameCells == null || gridGameCells.isEmpty()) return updatedCellCount;
			//Đi tìm cell trong đó có chứa Head
			GameCell gameCellContainHead = null;
			// Only the first cell in grid order holding any snake's head is used, so with several
			// snakes just one head gets its neighbours reserved.
			for (GameCell gameCell : gridGameCells) {
				for (SnakePlayer aSnake : snakePlayers) {
					if (gameCell.getRect().contains(aSnake.getHead().x, aSnake.getHead().y)) {
						gameCellContainHead = gameCell;
						gameCellContainHead.setUsed(true);
						break;
					}
				}
				//Đã tìm ra cell
				if (gameCellContainHead != null) break;
			}
			
			//Sẽ tính ra vùng block lân cận được sử dụng
			if (gameCellContainHead != null) {
				// The four orthogonal neighbours are marked used so nothing is placed right beside
				// the head; they are not added to the returned count, which covers only cells
				// occupied in the first pass.
				int indexTopRow = gameCellContainHead.getTopRowIndex();
				int indexBottomRow = gameCellContainHead.getBottomRowIndex(maxRowGrid);
				int indexLeftCol = gameCellContainHead.getLeftColIndex();
				int indexRightCol = gameCellContainHead.getRightColIndex(maxColumnGrid);
				int countNearCell = 0;
				// Edge cells have fewer neighbours: a head in the top-left corner has top and left
				// at -1, so countNearCell is 2 and the scan ends once those two are found.
				if (indexTopRow != -1) countNearCell++;
				if (indexBottomRow != -1) countNearCell++;
				if (indexLeftCol != -1) countNearCell++;
				if (indexRightCol != -1) countNearCell++;
				int foundCount = 0;
				//Đi tìm cell của nó
				for (GameCell gameCell : gridGameCells) {
					//Nếu có cell này
					if (indexTopRow != -1 && gameCell.getRowIndex() == indexTopRow && gameCell.getColumnIndex() == gameCellContainHead.getColumnIndex()) {
						gameCell.setUsed(true);
						foundCount++;
					}
					if (indexBottomRow != -1 && gameCell.getRowIndex() == indexBottomRow && gameCell.getColumnIndex() == gameCellContainHead.getColumnIndex()) {
						gameCell.setUsed(true);
						foundCount++;
					}
					
					if (indexLeftCol != -1 && gameCell.getColumnIndex() == indexLeftCol && gameCell.getRowIndex() == gameCellContainHead.getRowIndex()) {
						gameCell.setUsed(true);
						foundCount++;
					}
					if (indexRightCol != -1 && gameCell.getColumnIndex() == indexRightCol && gameCell.getRowIndex() == gameCellContainHead.getRowIndex()) {
						gameCell.setUsed(true);
						foundCount++;
					}
					
					if (foundCount == countNearCell) break;
				}
			}
		}
		catch (Exception ex) {
			Common.log(TAG, ex);
		}
		return updatedCellCount;
	}
	/**
	 * Kiểm tra điểm Input có nằm trong một cell nào đó không, nếu có sẽ trả về tọa độ điểm trung tâm của cell
	 */
	public boolean updatePointIfInsideACell(Point pos) {
		// Snaps pos in place to the centre of the first unused cell that contains it; a point in a
		// used cell or outside every cell returns false and leaves pos unchanged.
		if (gridGameCells == null || gridGameCells.isEmpty()) return false;
		for (int i = 0; i < gridGameCells.size(); i++) {
			if (!gridGameCells.get(i).isUsed() && gridGameCells.get(i).getRect().contains(pos.x, pos.y)) {
				pos.x = gridGameCells.get(i).getRect().centerX();
				pos.y = gridGameCells.get(i).getRect().centerY();
				return true;
			}
		}
		return false;
	}
	
	public GameCell getRandomUnusedCell() {
		updateUsedCells();
		ArrayList<Integer> indexUnusedCells = new ArrayList<Integer>();
		if (gridGameCells == null || gridGameCells.isEmpty()) {
			return null;
		}
		//Đếm lại những Cell chưa được sử dụng
		for (int i = 0; i < gridGameCells.size(); i++) {
			if (!gridGameCells.get(i).isUsed()) {
				indexUnusedCells.add(i);
			}
		}
		
		if (!indexUnusedCells.isEmpty()) {
			// Draws a position among the free indices, e.g. 5 free cells give 0 to 4, and maps it
			// back to a grid index; a full or empty grid returns null.
			int randomIndex = Common.RANDOM.nextInt(indexUnusedCells.size());
			if (randomIndex >= 0 && randomIndex <= indexUnusedCells.size() - 1) {
				return gridGameCells.get(indexUnusedCells.get(randomIndex));
			}
		}
		
		return null;
	}
}
