package com.veltario.snake7.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.veltario.snake7.common.Common;
import com.veltario.snake7.control.GameSurface;

/**
 * Explosion where a snake died: its bitmap is drawn centred on (x, y) for FRAME_COUNT frames,
 * about a second, one frame per update(). The first update plays the explosion sound.
 */
public class Explosion {
    private static final int FRAME_COUNT = 60;

    private GameSurface gameSurface;
    private Bitmap bitmap;
    private int x;
    private int y;
    private int frameIndex = -1;

    public Explosion(GameSurface gameSurface, Bitmap bitmap, int x, int y) {
        this.gameSurface = gameSurface;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public void update() {
        frameIndex++;
        if (frameIndex == 0) {
            gameSurface.playSoundExplosion();
        }
    }

    public void draw(Canvas canvas) {
        if (frameIndex >= 0 && !isFinish()) {
            Common.drawBitmapAlignCenter(canvas, bitmap, x, y);
        }
    }

    /**
     * True once the last frame has been shown.
     */
    public boolean isFinish() {
        return frameIndex >= FRAME_COUNT;
    }
}
