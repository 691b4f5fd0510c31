package com.veltario.snake7.control;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.veltario.snake7.common.Common;

/**
 * Game loop: about 60 times a second it updates the game and draws it on the surface's canvas.
 * setRunning(false) ends the loop after the current frame.
 */
public class GameThread extends Thread {

    private static final String TAG = GameThread.class.getSimpleName();
    private static final long FRAME_TIME_MS = 1000 / 60;

    private final GameSurface gameSurface;
    private final SurfaceHolder surfaceHolder;
    private volatile boolean running = false;

    public GameThread(GameSurface gameSurface, SurfaceHolder surfaceHolder) {
        this.gameSurface = gameSurface;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.nanoTime();
            Canvas canvas = null;
            try {
                // No canvas while the surface is not ready: the frame is skipped.
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    synchronized (surfaceHolder) {
                        gameSurface.update();
                        gameSurface.draw(canvas);
                    }
                }
            } catch (Exception ex) {
                Common.log(TAG, ex);
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            long waitTime = FRAME_TIME_MS - (System.nanoTime() - startTime) / 1000000;
            try {
                sleep(Math.max(waitTime, 1));
            } catch (InterruptedException ex) {
                Common.log(TAG, ex);
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
