/*
 * Runs one round of a tilt-controlled snake game on a SurfaceView: construction builds the sounds,
 * bitmaps, paints, screen layout points and game objects, then the view waits for a first touch
 * before it listens to the accelerometer. Each accelerometer reading drives updateGameView, which
 * moves the snakes and handles booms, avoid items and foods, moving each eaten item to a random
 * unused grid cell. update turns dead snakes into explosions and ends the round when an explosion
 * finishes or no free cell is left. draw paints the bottom status strip, the items, the snakes and
 * the explosions from the same lists. Layout positions live in static fields of Common that
 * initPoints fills and draw reads, and a GameThread is started and stopped with the surface's
 * lifecycle.
 */
package com.veltario.snake7.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltario.snake7.R;
import com.veltario.snake7.activity.SummaryActivity;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.config.GameConfig;
import com.veltario.snake7.objects.AvoidObject;
import com.veltario.snake7.objects.BoomObject;
import com.veltario.snake7.objects.Explosion;
import com.veltario.snake7.objects.FoodObject;
import com.veltario.snake7.objects.GameCell;
import com.veltario.snake7.objects.MatrixCoord;
import com.veltario.snake7.objects.MyDialogMgr;
import com.veltario.snake7.objects.SnakeInfo;
import com.veltario.snake7.objects.SnakePlayer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own SurfaceHolder callback, registered in the constructor, and as its own
 * accelerometer listener, registered only through registerSensorListener; both roles read and
 * write the same lists and flags below.
 */
public class GameSurface extends SurfaceView
        implements SurfaceHolder.Callback, SensorEventListener {

    private static final String TAG = GameSurface.class.getSimpleName();
    /**
     * Upper limit on samples playing at once, passed to SoundPool by both construction paths in
     * initSoundPool.
     */
    private final int MAX_STREAMS = 100;
    /**
     * Guards initStaticAvatars so the two avatar bitmaps are scaled at most once per instance.
     */
    private boolean isInitAvatars = false;
    /**
     * False until the first touch, which registers the accelerometer; while it is false, draw
     * overlays the tap-to-start prompt, and setUserReady can set it back.
     */
    private boolean isUserReady = false;
    /**
     * Set when no unused grid cell is left to place an item; it stops the per-snake loop in
     * updateGameView, and the next update call ends the round and copies it to
     * Common.PLAYER_HAS_WON.
     */
    private boolean isUserWin = false;
    private Context context;
    private GameThread gameThread;
    /**
     * Grid over the play area that hands out random unused cells for foods, avoid items and booms;
     * initObjects builds it from the same lists that draw uses.
     */
    private MatrixCoord matrix;
    private MyDialogMgr myDialogMgr;
    private ArrayList<SnakePlayer> snakes;
    /**
     * Built parallel to snakes: entry i takes its statistics from snake i in updateGameView, and
     * these entries are what the end-of-round screen receives.
     */
    private ArrayList<SnakeInfo> snakesInfo;
    private ArrayList<FoodObject> foods;
    private ArrayList<AvoidObject> avoids;
    private ArrayList<BoomObject> booms;
    /**
     * Explosions created where a dead snake's head was; update advances them and removes finished
     * ones, and each finished one ends the round.
     */
    private ArrayList<Explosion> explosions;
    private SoundPool soundPool;
    private AudioManager audio;
    /**
     * Set by the load-complete callback; every play method stays silent until it is true, so a
     * sound requested before any sample has loaded is dropped.
     */
    private boolean soundPoolLoaded;
    /**
     * Sample IDs returned by SoundPool.load in initSoundPool; each play method passes its own ID
     * back to SoundPool.play.
     */
    private int soundIdExplosionLoaded;
    private int soundIdEatFoodLoaded;
    private int soundIdEatAvoidLoaded;
    private int soundIdLevelUpLoaded;
    private int soundIdBackground1Loaded;
    private int soundIdBackground2Loaded;
    private int soundIdBackground1Played;
    private int soundIdBackground2Played;
    /* icon */
    private Bitmap coffeeIconResized;
    private Bitmap appleIconResized;
    private Bitmap avoidIconResized;
    /* paint */
    private Paint boundaryFramePaint;
    private Paint avatarFramePaint;
    private Paint propertiesFramePaint;
    private Paint scoreFramePaint;
    private Paint propertiesTextPaint;
    private Paint changedPropertiesTextPaint;
    private Paint statisticTextPaint;
    private Paint levelBarFramePaint;
    private Paint levelBarBGFramePaint;
    private Paint levelTextPaint;
    private Paint boundaryBGPaint;
    private Paint debugPaint;
    private Paint centerMessageTextPaint;
    /* debug */
    private StringBuilder debugText;
    private Bitmap happyAvatarResized;
    private Bitmap cryAvatarResized;

    /* sensor */
    private SensorManager manager;
    /**
     * Default accelerometer looked up in initSensorManager; registerSensorListener uses the
     * getDefaultSensor result as is.
     */
    private Sensor accel;

    private Paint scoreTextPaint;

    /* init ban dau */
    public GameSurface(Context context) {
        // Sets up everything except the game thread, which needs a live surface and is therefore
        // created in surfaceCreated.
        super(context);

        try {
            /* init surface */
            setFocusable(true);
            // Registering this view as the holder callback is what makes surfaceCreated and
            // surfaceDestroyed run, so the start and stop of the game thread depend on this line.
            getHolder().addCallback(this);

            // initGeneral must run before init because initSensorManager, initObjects and the
            // string lookups all read this.context, which initGeneral stores.
            Log.e(TAG, "Initializing...");

            /* init general */
            initGeneral(context);

            /* init */
            init();

            Log.e(TAG, "Initialized.");

            invalidate();

        } catch (Exception ex) {
            // Any failure during setup is only logged, so the view can exist with some lists still
            // null; draw checks each list for null before walking it.
            Common.log(TAG, ex);
        }
    }

    /**
     * A new GameThread is made on every surface creation because a Java Thread cannot be started
     * twice; its running flag is set before start() is called.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        /* init game thread */
        gameThread = new GameThread(this, holder);

        /* ban dau la thread dang chay */
        gameThread.setRunning(true);

        /* start game thread */
        gameThread.start();

        Log.e(TAG, ".....................................................................");
        Log.e(TAG, ".....................!! GAME THREAD STARTED !!.......................");
        Log.e(TAG, ".....................................................................");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "Surface changed -> Do nothing.");
    }

    /**
     * Clearing the running flag and then joining means this method returns only after the thread
     * has ended, or after an interrupt while waiting, which is only logged.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        /* tu tat -> bao print stacktrace */
        try {
            gameThread.setRunning(false);

            gameThread.join();
        } catch (InterruptedException e) {
            Common.log(TAG, e);
        }

        Log.e(TAG, "Surface destroyed -> ended.");
    }

    /**
     * The view leaves its window when the game screen is destroyed: the sound pool is released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        /* release sound pool */
        soundPool.release();
    }

    /**
     * Paints in a fixed back-to-front order: frame lines, property texts and icons, booms, avoid
     * items, foods, snakes with avatar, score and level bar, explosions, and last the tap prompt,
     * so later layers cover earlier ones. All steps share one try block, so an exception skips the
     * rest of the frame and is logged.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // SCREEN_WIDTH or SCREEN_HEIGHT equal to -1 means the screen size is unknown, and then no
        // frame lines are drawn.
        try {
            /* draw bien */
            if (Common.SCREEN_WIDTH != -1 && Common.SCREEN_HEIGHT != -1) {
            /* duong ngang */
                canvas.drawLine(Common.O_POINT.x, Common.O_POINT.y, Common.C_POINT.x, Common.C_POINT.y, boundaryFramePaint);

            /* duong doc */
                canvas.drawLine(Common.O_POINT.x, Common.O_POINT.y, Common.D_POINT.x, Common.D_POINT.y, boundaryFramePaint);
                // Vertical lines at A and B split the bottom strip into a quarter-width avatar
                // box, a half-width properties box and a quarter-width score box; on a 1080 px
                // wide screen they fall at x 270 and 810.
                canvas.drawLine(Common.A_POINT.x, Common.A_POINT.y, Common.E_POINT.x, Common.E_POINT.y, boundaryFramePaint);
                canvas.drawLine(Common.B_POINT.x, Common.B_POINT.y, Common.F_POINT.x, Common.F_POINT.y, boundaryFramePaint);

            /* canh ve ben */
                canvas.drawLine(Common.D_POINT.x, Common.D_POINT.y, Common.G_POINT.x, Common.G_POINT.y, boundaryFramePaint);
                canvas.drawLine(Common.C_POINT.x, Common.C_POINT.y, Common.G_POINT.x, Common.G_POINT.y, boundaryFramePaint);

                /* avatar */
                canvas.drawLine(Common.O_POINT.x + GameConfig.FRAME_PADDING, Common.O_POINT.y, Common.A_POINT.x - GameConfig.FRAME_PADDING, Common.A_POINT.y, avatarFramePaint);
                // Each inner box is inset by FRAME_PADDING from its left and right dividers and
                // from the bottom edge, while its top line stays on the strip's top edge at O.y.
                canvas.drawLine(Common.O_POINT.x + GameConfig.FRAME_PADDING, Common.O_POINT.y, Common.D_POINT.x + GameConfig.FRAME_PADDING, Common.D_POINT.y - GameConfig.FRAME_PADDING, avatarFramePaint);
                canvas.drawLine(Common.A_POINT.x - GameConfig.FRAME_PADDING, Common.A_POINT.y, Common.E_POINT.x - GameConfig.FRAME_PADDING, Common.E_POINT.y - GameConfig.FRAME_PADDING, avatarFramePaint);
                canvas.drawLine(Common.D_POINT.x + GameConfig.FRAME_PADDING, Common.D_POINT.y - GameConfig.FRAME_PADDING, Common.E_POINT.x - GameConfig.FRAME_PADDING, Common.E_POINT.y - GameConfig.FRAME_PADDING, avatarFramePaint);

                /* properties */
                canvas.drawLine(Common.A_POINT.x + GameConfig.FRAME_PADDING, Common.A_POINT.y, Common.B_POINT.x - GameConfig.FRAME_PADDING, Common.B_POINT.y, propertiesFramePaint);
                canvas.drawLine(Common.A_POINT.x + GameConfig.FRAME_PADDING, Common.A_POINT.y, Common.E_POINT.x + GameConfig.FRAME_PADDING, Common.E_POINT.y - GameConfig.FRAME_PADDING, propertiesFramePaint);
                canvas.drawLine(Common.E_POINT.x + GameConfig.FRAME_PADDING, Common.E_POINT.y - GameConfig.FRAME_PADDING, Common.F_POINT.x - GameConfig.FRAME_PADDING, Common.F_POINT.y - GameConfig.FRAME_PADDING, propertiesFramePaint);
                canvas.drawLine(Common.B_POINT.x - GameConfig.FRAME_PADDING, Common.B_POINT.y, Common.F_POINT.x - GameConfig.FRAME_PADDING, Common.F_POINT.y - GameConfig.FRAME_PADDING, propertiesFramePaint);

                /* score */
                canvas.drawLine(Common.B_POINT.x + GameConfig.FRAME_PADDING, Common.B_POINT.y, Common.C_POINT.x - GameConfig.FRAME_PADDING, Common.C_POINT.y, scoreFramePaint);
                canvas.drawLine(Common.B_POINT.x + GameConfig.FRAME_PADDING, Common.B_POINT.y, Common.F_POINT.x + GameConfig.FRAME_PADDING, Common.F_POINT.y - GameConfig.FRAME_PADDING, scoreFramePaint);
                canvas.drawLine(Common.F_POINT.x + GameConfig.FRAME_PADDING, Common.F_POINT.y - GameConfig.FRAME_PADDING, Common.G_POINT.x - GameConfig.FRAME_PADDING, Common.G_POINT.y - GameConfig.FRAME_PADDING, scoreFramePaint);
                canvas.drawLine(Common.C_POINT.x - GameConfig.FRAME_PADDING, Common.C_POINT.y, Common.G_POINT.x - GameConfig.FRAME_PADDING, Common.G_POINT.y - GameConfig.FRAME_PADDING, scoreFramePaint);
            }

            /* show snake property */
            if (snakesInfo != null && !snakesInfo.isEmpty()) {
                // Every entry is drawn at the same H to R positions, so with more than one entry
                // the last one drawn is the one that stays visible.
                for (int i = 0; i < snakesInfo.size(); i++) {
                    /* draw snake length property */
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getLengthProperty().toString(),
                            Common.H_POINT.x, Common.H_POINT.y, propertiesTextPaint);

                    /* draw snake speed property */
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getSpeedProperty().toString(),
                            Common.I_POINT.x, Common.I_POINT.y, propertiesTextPaint);

                /* draw snake width property */
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getWidthProperty().toString(),
                            Common.J_POINT.x, Common.J_POINT.y, propertiesTextPaint);

                /* snake property changed length */
                    if (snakesInfo.get(i).getLengthChangedProperty().toString().startsWith("+")) {
                        // A change text that starts with + takes the increase color; any other
                        // text, an empty one included, takes the reduce color. The paint is
                        // shared, so its color has to be set again before each of the three change
                        // texts.
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_INCREASE_TEXT_COLOR);
                    } else {
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_REDUCE_TEXT_COLOR);
                    }
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getLengthChangedProperty().toString(),
                            Common.K_POINT.x, Common.K_POINT.y, changedPropertiesTextPaint);

                /* snake property changed speed */
                    if (snakesInfo.get(i).getSpeedChangedProperty().toString().startsWith("+")) {
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_INCREASE_TEXT_COLOR);
                    } else {
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_REDUCE_TEXT_COLOR);
                    }
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getSpeedChangedProperty().toString(),
                            Common.L_POINT.x, Common.L_POINT.y, changedPropertiesTextPaint);

                /* snake property changed width */
                    if (snakesInfo.get(i).getWidthChangedProperty().toString().startsWith("+")) {
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_INCREASE_TEXT_COLOR);
                    } else {
                        changedPropertiesTextPaint.setColor(GameConfig.CHANGED_REDUCE_TEXT_COLOR);
                    }
                    Common.drawTextAlignVertical(canvas, snakesInfo.get(i).getWidthChangedProperty().toString(),
                            Common.M_POINT.x, Common.M_POINT.y, changedPropertiesTextPaint);

                /* snake food have */
                    Common.drawTextAlignVertical(canvas, String.valueOf(snakesInfo.get(i).getFoodsHave()),
                            Common.P_POINT.x, Common.P_POINT.y, statisticTextPaint);

                /* snake avoid have */
                    Common.drawTextAlignVertical(canvas, String.valueOf(snakesInfo.get(i).getAvoidsHave()),
                            Common.Q_POINT.x, Common.Q_POINT.y, statisticTextPaint);

                /* snake coffee have */
                    Common.drawTextAlignVertical(canvas, String.valueOf(snakesInfo.get(i).getCoffeeHave()),
                            Common.R_POINT.x, Common.R_POINT.y, statisticTextPaint);

                }
            }

                    /* draw apple icon */
            Common.drawBitmapAlignVertical(canvas, appleIconResized, Common.ICON_APPLE.x, Common.ICON_APPLE.y);

            /* draw avoid icon */
            Common.drawBitmapAlignVertical(canvas, avoidIconResized, Common.ICON_AVOID.x, Common.ICON_AVOID.y);

            /* draw medal icon */
            Common.drawBitmapAlignVertical(canvas, coffeeIconResized, Common.ICON_MEDAL.x, Common.ICON_MEDAL.y);

            /* draw booms */
            if (booms != null && !booms.isEmpty()) {
                for (int i = 0; i < booms.size(); i++)
                    booms.get(i).drawBoom(canvas);
            }

            /* draw cactus */
            if (avoids != null && !avoids.isEmpty()) {
                for (int i = 0; i < avoids.size(); i++) {
                    avoids.get(i).drawCactus(canvas);
                }
            }

            /* draw foods */
            if (foods != null && !foods.isEmpty()) {
                for (int i = 0; i < foods.size(); i++)
                    foods.get(i).drawFood(canvas);
            }

            /* draws snake */
            if (snakes != null && !snakes.isEmpty()) {
                // Avatar, score, level bar and level text use fixed points, so each snake in the
                // list draws over the previous one. The bar background runs from
                // START_LEVEL_BAR_POINT to the right screen edge and the fill to
                // END_LEVEL_BAR_POINT, whose x updateMapLevelBar sets; the label shows
                // getSnakeCoffee() + 1, so a count of 0 reads as level 1.
                for (int i = 0; i < snakes.size(); i++) {
                    /* draw snake */
                    snakes.get(i).drawBodyAndMessageSnakeByLen(canvas);

                    /* draw snake box status */
                    if (snakes.get(i).isShowStatus()) {
                        snakes.get(i).drawStatusBox(canvas);
                    }

                    /* ve avatar */
                    if (snakes.get(i).isSick()) {
                        // A sick snake switches the avatar to the cry bitmap; both avatar bitmaps
                        // exist only if initStaticAvatars ran after initPoints succeeded.
                        drawAvatar(canvas, cryAvatarResized);
                    } else {
                        drawAvatar(canvas, happyAvatarResized);
                    }

                    /* draw snake score */
                    if (snakes.get(i) != null) {
                        Common.drawTextAlignVertical(canvas, String.valueOf(Common.computeScore(snakes.get(i))),
                                Common.SCORE_POINT.x, Common.SCORE_POINT.y, scoreTextPaint);
                    }

                    /* draw level bar BG */
                    canvas.drawLine(Common.START_LEVEL_BAR_POINT.x, Common.START_LEVEL_BAR_POINT.y,
                            Common.C_POINT.x, Common.END_LEVEL_BAR_POINT.y, levelBarBGFramePaint);
                    /* draw level bar fill */
                    canvas.drawLine(Common.START_LEVEL_BAR_POINT.x,
                            Common.START_LEVEL_BAR_POINT.y, Common.END_LEVEL_BAR_POINT.x,
                            Common.END_LEVEL_BAR_POINT.y, levelBarFramePaint);
                    /* ve map level text */
                    Common.drawTextAlignVertical(canvas,
                            new StringBuilder(context.getString(R.string.string_title_map_level_progress_bar))
                                    .append(" ").append(String.valueOf(snakes.get(i).getSnakeCoffee() + 1)).toString(),
                            Common.LEVEL_TEXT_POINT.x, Common.LEVEL_TEXT_POINT.y, levelTextPaint);
                }
            }

            /* draw explosion */
            if (explosions != null && !explosions.isEmpty()) {
                // Explosions are drawn after the snakes so they cover the snake that died.
                for (Explosion explosion : explosions) {
                    explosion.draw(canvas);
                }
            }

            /* show message tap to start at the center of screen */
            if (!isUserReady) {
                // Uses the prepared tap-to-start bitmap when Common holds one and otherwise the
                // localized text, both centered on the middle of the game view.
                if (Common.TAP_TO_START_BITMAP != null) {
                    Common.drawBitmapAlignCenter(canvas, Common.TAP_TO_START_BITMAP, Common.GAME_VIEW_MAX_X / 2, Common.GAME_VIEW_MAX_Y / 2);
                } else {
                    Common.drawTextAlignVertical(canvas, context.getString(R.string.message_tap_to_start),
                            Common.GAME_VIEW_MAX_X / 2, Common.GAME_VIEW_MAX_Y / 2, centerMessageTextPaint);
                }
            }

        } catch (Exception ex) {
            Common.log(TAG, ex);
        }
    }

    /**
     * Accelerometer x and y, values[0] and values[1], drive the whole game step in updateGameView,
     * so game logic runs at the sensor's delivery rate while the listener is registered.
     * invalidate runs even when the step threw, because the exception is caught and logged first.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            updateGameView(event.values[0], event.values[1]);
        } catch (Exception ex) {
            Common.log(TAG, ex);
        }

        invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.e(TAG, "Accuracy Changed -> Do nothing.");
    }

    /**
     * The first touch only starts the game by registering the accelerometer; every later touch
     * shows a hint at the touch point. Returning false leaves the gesture unconsumed, so only the
     * down event of each touch reaches this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (!isUserReady) {
            isUserReady = true;

            registerSensorListener();
        } else {
            Common.showMessageAtLocation(context, context.getString(R.string.message_please_use_sensor_to_control), x, y);
        }

        return false;
    }

    /**
     * Order matters: initPoints reads appleIconResized, so initIcons must come first, and the
     * avatars are sized from the points, so they are built only when initPoints returned true.
     * initObjects runs whether or not the points succeeded.
     */
    public void init() {
        try {
            /* khoi tao sounds */
            initSoundPool();

            /* init icons */
            initIcons();

            /* init paint */
            initPaints();

            /* init sensors */
            initSensorManager();

            /* init points */
            if (initPoints()) {
                /* init static avartars */
                initStaticAvatars();
            }

            /* init objects */
            initObjects();

            /* draw cai dau tien */
            invalidate();

        } catch (Exception ex) {
            Common.log(TAG, ex);
        }
    }

    /**
     * Resets two static GameConfig flags for each new surface: revert mode off and game sounds
     * unmuted, the latter overwritten by the ringer check at the start of initSoundPool. Keeping
     * the screen on stops the display from sleeping while play uses only the accelerometer.
     */
    private void initGeneral(Context context) {
        this.context = context;

        /* vai tro cua AudioManager */
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        /*  prevents phone from timing out */
        setKeepScreenOn(true);

        /* disable revert mode when eat cactus */
        GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS = false;

        GameConfig.IS_MUTE_SOUND_GAME_ACTION = false;


        Log.e(TAG, "\tinitGeneral completed.");
    }

    /**
     * Silent and vibrate ringer modes mute the game sounds and normal mode unmutes them; any other
     * value leaves the flag as it was. updateGameView calls this on each eat event, so a ringer
     * change during play takes effect at the next item eaten.
     */
    private void checkIsMutedSound() {
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                GameConfig.IS_MUTE_SOUND_GAME_ACTION = true;
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                GameConfig.IS_MUTE_SOUND_GAME_ACTION = true;
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                GameConfig.IS_MUTE_SOUND_GAME_ACTION = false;
                break;
        }
    }

    /**
     * Lollipop and later build the pool with game-usage audio attributes; older versions use the
     * constructor on the music stream with source quality 0. The listener is set before the four
     * load calls, which complete asynchronously, so no completion can arrive before a listener
     * exists.
     */
    private void initSoundPool() {
        try {
            /* check mute sound or not */
            checkIsMutedSound();

            /* init sound pool */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                final SoundPool.Builder builder = new SoundPool.Builder();
                builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);

                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            }

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPoolLoaded = true;

                    soundIdBackground1Played = playSoundBackground1();
                }
            });

            /* load explosion sound */
            soundIdExplosionLoaded = soundPool.load(getContext(), R.raw.explosion_sound, 1);

            /* load eating food sound */
            soundIdEatFoodLoaded = soundPool.load(getContext(), R.raw.eat_food_sound, 1);

            /* load eating avoid sound */
            soundIdEatAvoidLoaded = soundPool.load(getContext(), R.raw.eat_avoid_sound, 1);

            /* load level up sound */
            soundIdLevelUpLoaded = soundPool.load(getContext(), R.raw.level_up_sound, 1);

            Log.e(TAG, "\tinitSoundPool completed.");

        } catch (Exception ex) {
            Common.log(TAG, ex);
        }
    }

    /**
     * Scales the three statistic icons to one square size; initPoints later uses the width of
     * appleIconResized to place the count numbers right of the icons.
     */
    private void initIcons() {
        /* apple icon */
        appleIconResized = Common.resizeBitmap(Common.APPLE_RED_BITMAP,
                GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE, GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE);

        /* avoid if icon */
        avoidIconResized = Common.resizeBitmap(Common.PINEAPPLE_BITMAP,
                GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE, GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE);

        /* coffee icon */
        coffeeIconResized = Common.resizeBitmap(Common.COFFEE_BITMAP,
                GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE, GameConfig.ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE);

        Log.e(TAG, "\tinitIcons completed.");
    }

    /**
     * Frame paints need only a color and a stroke width, because drawLine uses the stroke width as
     * the line thickness; text paints get a size and, where the text is centered on a point,
     * CENTER alignment. changedPropertiesTextPaint gets no color here because draw sets one before
     * each use.
     */
    private void initPaints() {

        /* Bien vien mau vang */
        boundaryFramePaint = new Paint();
        boundaryFramePaint.setStrokeWidth(GameConfig.FRAME_BOUNDARY_WIDTH);
        boundaryFramePaint.setColor(GameConfig.FRAME_BOUNDARY_COLOR);

        /* avatar Paint */
        avatarFramePaint = new Paint();
        avatarFramePaint.setColor(GameConfig.FRAME_AVATAR_COLOR);
        avatarFramePaint.setStrokeWidth(GameConfig.FRAME_AVATAR_SIZE);

        /* properties Paint */
        propertiesFramePaint = new Paint();
        propertiesFramePaint.setColor(GameConfig.FRAME_PROPERTIES_COLOR);
        propertiesFramePaint.setStrokeWidth(GameConfig.FRAME_PROPERTIES_SIZE);

        /* property text Paint */
        propertiesTextPaint = new Paint();
        propertiesTextPaint.setColor(GameConfig.TEXT_PROPERTIES_COLOR);
        propertiesTextPaint.setStyle(Paint.Style.STROKE);
        propertiesTextPaint.setTextSize(GameConfig.TEXT_PROPERTIES_SIZE);

        /* changed properties text Paint */
        changedPropertiesTextPaint = new Paint();
        changedPropertiesTextPaint.setStyle(Paint.Style.STROKE);
        changedPropertiesTextPaint.setTextSize(GameConfig.TEXT_PROPERTIES_SIZE);
        changedPropertiesTextPaint.setTextAlign(Paint.Align.CENTER);

        /* snake statistic Paint */
        statisticTextPaint = new Paint();
        statisticTextPaint.setColor(GameConfig.TEXT_STATISTIC_COLOR);
        statisticTextPaint.setStyle(Paint.Style.STROKE);
        statisticTextPaint.setTextSize(GameConfig.TEXT_PROPERTIES_SIZE);

        /* score Paint */
        scoreFramePaint = new Paint();
        scoreFramePaint.setColor(GameConfig.FRAME_SCORE_COLOR);
        scoreFramePaint.setStrokeWidth(GameConfig.FRAME_SCORE_SIZE);

        /* score text Paint */
        scoreTextPaint = new Paint();
        scoreTextPaint.setColor(GameConfig.TEXT_SCORE_COLOR);
        scoreTextPaint.setTextSize(GameConfig.TEXT_SCORE_SIZE);
        scoreTextPaint.setTextAlign(Paint.Align.CENTER);

        /* level Bar Paint */
        levelBarFramePaint = new Paint();
        levelBarFramePaint.setColor(GameConfig.FRAME_LEVEL_BAR_COLOR);
        levelBarFramePaint.setStrokeWidth(GameConfig.FRAME_LEVEL_BAR_SIZE);

        /* level Bar Paint */
        levelBarBGFramePaint = new Paint();
        levelBarBGFramePaint.setColor(GameConfig.FRAME_LEVEL_BAR_BG_COLOR);
        levelBarBGFramePaint.setStrokeWidth(GameConfig.FRAME_LEVEL_BAR_BG_SIZE);

        /* level text Paint */
        levelTextPaint = new Paint();
        levelTextPaint.setColor(GameConfig.TEXT_LEVEL_COLOR2);
        levelTextPaint.setTextSize(GameConfig.TEXT_LEVEL_SIZE);
        levelTextPaint.setTextAlign(Paint.Align.CENTER);

        /* paint for message at the center of screen */
        centerMessageTextPaint = new Paint();
        centerMessageTextPaint.setColor(GameConfig.CENTER_MESSAGE_TEXT_LEVEL_COLOR);
        centerMessageTextPaint.setTextSize(GameConfig.CENTER_MESSAGE_TEXT_LEVEL_SIZE);
        centerMessageTextPaint.setTextAlign(Paint.Align.CENTER);

        Log.e(TAG, "\tinitPaints completed.");
    }

    /**
     * Only looks up the sensor; no readings arrive until registerSensorListener runs on the first
     * touch.
     */
    private void initSensorManager() {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        accel = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        Log.e(TAG, "\tinitSensorManager completed.");
    }

    /**
     * Fills the static layout points from the screen size in Common; draw, updateMapLevelBar and
     * drawAvatar read them. The strip's top edge is O.y = height - height / 6 + 45, for example
     * 1200 - 200 + 45 = 1045 on a 1200 px tall screen, and the strip reaches the bottom at D.y =
     * 1200. Returns true only if every assignment ran; an exception, such as a null
     * appleIconResized, is logged and yields false.
     */
    private boolean initPoints() {
        boolean isOK = false;

        try {
           /* init points */

            /* diem O */
            Common.O_POINT.x = 0;
            Common.O_POINT.y = Common.SCREEN_HEIGHT - Common.SCREEN_HEIGHT / 6 + 45;

            /* diem A */
            Common.A_POINT.x = Common.SCREEN_WIDTH / 4;
            // A, B and C share O's y, and their x values split the width into quarter, half and
            // quarter: 270, 810 and 1080 on a 1080 px wide screen.
            Common.A_POINT.y = Common.O_POINT.y;

            /* diem B */
            Common.B_POINT.x = Common.SCREEN_WIDTH - Common.SCREEN_WIDTH / 4 ;
            Common.B_POINT.y = Common.O_POINT.y;

            /* diem C */
            Common.C_POINT.x = Common.SCREEN_WIDTH;
            Common.C_POINT.y = Common.O_POINT.y;

            /* diem D */
            Common.D_POINT.x = Common.O_POINT.x;
            Common.D_POINT.y = Common.SCREEN_HEIGHT;

            /* diem E */
            Common.E_POINT.x = Common.A_POINT.x;
            Common.E_POINT.y = Common.D_POINT.y;

            /* diem F */
            Common.F_POINT.x = Common.B_POINT.x;
            Common.F_POINT.y = Common.D_POINT.y;

            /* diem G */
            Common.G_POINT.x = Common.C_POINT.x;
            Common.G_POINT.y = Common.D_POINT.y;

            /* diem I */
            Common.I_POINT.x = Common.A_POINT.x + 10 + 10;
            Common.I_POINT.y = Common.E_POINT.y - (Common.E_POINT.y - Common.A_POINT.y) / 2;

            /* diem H */
            Common.H_POINT.x = Common.I_POINT.x;
            Common.H_POINT.y = Common.I_POINT.y - (Common.I_POINT.y - Common.A_POINT.y) / 2;

            /* diem J */
            Common.J_POINT.x = Common.I_POINT.x;
            Common.J_POINT.y = Common.I_POINT.y + (Common.E_POINT.y - Common.I_POINT.y) / 2;

            /* diem K */
            Common.K_POINT.x = Common.B_POINT.x - (Common.B_POINT.x - Common.A_POINT.x) / 2;
            // K, L and M sit at the horizontal middle of the properties box, x 540 with A.x 270
            // and B.x 810, where the centered change texts go; K is raised 2 px above row H.
            Common.K_POINT.y = Common.H_POINT.y - 2;

            /* diem L */
            Common.L_POINT.x = Common.K_POINT.x;
            Common.L_POINT.y = Common.I_POINT.y;

            /* diem M */
            Common.M_POINT.x = Common.K_POINT.x;
            Common.M_POINT.y = Common.J_POINT.y;

            /* icon apple */
            Common.ICON_APPLE.x = Common.B_POINT.x - (Common.B_POINT.x - Common.A_POINT.x) / 2 + (Common.B_POINT.x - Common.A_POINT.x) * 2 / 10;
            Common.ICON_APPLE.y = Common.H_POINT.y;

            /* icon avoid */
            Common.ICON_AVOID.x = Common.ICON_APPLE.x;
            Common.ICON_AVOID.y = Common.I_POINT.y;

            /* icon medal */
            Common.ICON_MEDAL.x = Common.ICON_APPLE.x;
            Common.ICON_MEDAL.y = Common.J_POINT.y;

            /* diem P */
            Common.P_POINT.x = Common.ICON_APPLE.x + appleIconResized.getWidth() + 10;
            // The count column starts 10 px right of the scaled apple icon, which is why initIcons
            // must run before this method.
            Common.P_POINT.y = Common.H_POINT.y;

            /* diem Q */
            Common.Q_POINT.x = Common.P_POINT.x;
            Common.Q_POINT.y = Common.I_POINT.y;

            /* diem R */
            Common.R_POINT.x = Common.P_POINT.x;
            Common.R_POINT.y = Common.J_POINT.y;

            /* diem for so diem */
            Common.SCORE_POINT.x = Common.C_POINT.x - (Common.C_POINT.x - Common.B_POINT.x) / 2;
            // The score is centered in the right box, 1080 - (1080 - 810) / 2 = 945 in the
            // example, on row I.
            Common.SCORE_POINT.y = Common.I_POINT.y;

            /* diem Start Of Map level bar */
            Common.START_LEVEL_BAR_POINT.x = Common.O_POINT.x;
            // The level bar sits just above the strip, its y being O.y minus the bar thickness
            // minus 10. END_LEVEL_BAR_POINT.x starts at 0, so the fill has zero length until
            // updateMapLevelBar moves it.
            Common.START_LEVEL_BAR_POINT.y = Common.O_POINT.y - GameConfig.FRAME_LEVEL_BAR_SIZE - 10;

            /* diem End Of Map level bar */
            Common.END_LEVEL_BAR_POINT.x = 0;
            Common.END_LEVEL_BAR_POINT.y = Common.START_LEVEL_BAR_POINT.y;

            /* diem level text */
            Common.LEVEL_TEXT_POINT.x = Common.SCREEN_WIDTH / 2;
            // The level text is centered at half the screen width, and updateMapLevelBar compares
            // the fill end against this x to choose the text color.
            Common.LEVEL_TEXT_POINT.y = Common.START_LEVEL_BAR_POINT.y;

            /* diem I1 */
            Common.I1_POINT.x = 0;
            // I1 is the strip's vertical middle on the left edge, 1200 - (1200 - 1045) / 2 = 1123
            // in the example; the avatar is centered half the avatar box width to its right, at x
            // 135.
            Common.I1_POINT.y = Common.D_POINT.y - (Common.D_POINT.y - Common.O_POINT.y) / 2;

            /* diem J1 */
            Common.J1_POINT.x = Common.SCREEN_WIDTH;
            Common.J1_POINT.y = Common.I1_POINT.y;

            /* diem for avatar */
            Common.AVATAR_POINT.x = Common.I1_POINT.x + (Common.A_POINT.x - Common.O_POINT.x) / 2;
            Common.AVATAR_POINT.y = Common.I1_POINT.y;

            Log.e(TAG, "\tinitPoints completed.");

            isOK = true;
        } catch (Exception ex) {
            Common.log(TAG, ex);
        }

        return isOK;
    }

    /**
     * Scales both avatar bitmaps to the avatar box less 25 px in each direction: 270 - 25 = 245
     * wide and 1200 - 1045 - 25 = 130 high in the example.
     */
    private void initStaticAvatars() {
        if (!isInitAvatars) {
            /* init avatar happy */
            happyAvatarResized = Common.resizeBitmap(Common.HAPPY_BITMAP,
                    Common.A_POINT.x - Common.O_POINT.x - 25,
                    Common.D_POINT.y - Common.O_POINT.y - 25);

            /* init avatar cry */
            cryAvatarResized = Common.resizeBitmap(Common.CRY_BITMAP,
                    Common.A_POINT.x - Common.O_POINT.x - 25,
                    Common.D_POINT.y - Common.O_POINT.y - 25);

            isInitAvatars = true;

            Log.e(TAG, "\tinitStaticAvatars completed.");
        } else {
            Log.e(TAG, "\tinitStaticAvatars skipped.");
        }
    }

    /**
     * Creates MAX_SNAKES snakes with matching SnakeInfo entries, then the food, avoid and boom
     * objects, each given a 1-based id and the snakes list. The grid is built only after every
     * list exists because it receives all of them, and each item is then moved to the center of a
     * random unused cell: foods first, then avoid items, then booms.
     */
    private void initObjects() {
        int i = 0;

        /* init snakes */

        /* 1 con la */

        snakes = new ArrayList<SnakePlayer>();

        for (i = 0; i < GameConfig.MAX_SNAKES; i++) {

            snakes.add(new SnakePlayer(context, this));
        }

         /* 1 con la */
        snakesInfo = new ArrayList<SnakeInfo>();
        for (i = 0; i < GameConfig.MAX_SNAKES; i++)
            snakesInfo.add(new SnakeInfo(context));

        /* init snake type */
        if (snakes != null && !snakes.isEmpty()) {
            for (i = 0; i < snakes.size(); i++) {
                // Even indexes get isFirst true and odd ones false, so the two kinds of snake
                // alternate along the list.
                boolean isFirst = (i % 2) == 0;

                // The info entry at the same index is filled from the snake only after initSnake,
                // so it starts from the initialized values.
                snakes.get(i).initSnake(isFirst);

                /* init general snake info */
                snakesInfo.get(i).updateInfo(snakes.get(i));
            }
        }

        /* init foods */
        foods = new ArrayList<FoodObject>();
        for (i = 0; i < GameConfig.MAX_FOODS; i++)
            foods.add(new FoodObject((i + 1), context, snakes, Common.FOOD_IMAGE_ICONS));

        /* init cactus */
        avoids = new ArrayList<AvoidObject>();
        for (i = 0; i < GameConfig.MAX_AVOID; i++)
            avoids.add(new AvoidObject((i + 1), context, snakes, Common.AVOID_IMAGE_ICONS));

        /* init booms */
        booms = new ArrayList<BoomObject>();
        for (i = 0; i < GameConfig.MAX_BOOMS; i++)
            booms.add(new BoomObject((i + 1), context, snakes, Common.BOOMS_IMAGE_ICONS));

        /* init point matrix */

        matrix = new MatrixCoord(Common.GAME_VIEW_MAX_X, Common.GAME_VIEW_MAX_Y, 80,
                snakes, foods, avoids, booms);

        /* update input point for each food */
        for (FoodObject food : foods) {
            GameCell cell = matrix.getRandomUnusedCell();
            // Marking the cell used keeps later getRandomUnusedCell calls here from giving one
            // cell to two items; a null cell means no free cell is left, which is treated as a
            // win.
            if (cell != null) {
                cell.updateInputPointByCenter(food.getPos());

                /* tu dong danh dau cell nay da dc su dung */
                cell.setUsed(true);
            } else {
                /* ko con cho de them thuc an -> nguoi choi thang */
                isUserWin = true;
            }
        }

        /* update input point for each cactus */
        for (AvoidObject aCactus : avoids) {
            // Same placement as for foods; avoid items take cells only after every food has one.
            GameCell cell = matrix.getRandomUnusedCell();
            if (cell != null) {
                cell.updateInputPointByCenter(aCactus.getPos());

                /* tu dong danh dau cell nay da dc su dung */
                cell.setUsed(true);
            } else {
                /* ko con cho de them thuc an -> nguoi choi thang */
                isUserWin = true;
            }
        }

        /* update input point for each boom */
        for (BoomObject boom : booms) {
            GameCell cell = matrix.getRandomUnusedCell();
            if (cell != null) {
                cell.updateInputPointByCenter(boom.getPos());

                /* tu dong danh dau cell nay da dc su dung */
                cell.setUsed(true);
            } else {
                /* ko con cho de them thuc an -> nguoi choi thang */
                isUserWin = true;
            }
        }

        /* explosions */
        explosions = new ArrayList<Explosion>();

        /* initialize my dialog mananger */
        myDialogMgr = new MyDialogMgr(context, this);

        Log.e(TAG, "\tinitObjects completed.");
    }

    /**
     * End-of-round checks: a set win flag ends the round, each dead snake gets one explosion at
     * its head and is removed so it is not exploded again, and explosions advance one step.
     * Advancing and removing are separate passes, and removal goes through the iterator so the
     * list can shrink while it is walked.
     */
    public void update() {
        /* check game thread is -> stop or not */
        if (isUserWin) {
            for (int i = 0; i < snakesInfo.size(); i++) {
                completedTheCurrentGame(snakesInfo.get(i));
            }
        }

        /* check su song/chet cua con ran */
        Iterator<SnakePlayer> itSnake = snakes.iterator();
        while (itSnake.hasNext()) {
            SnakePlayer snakePlayer = itSnake.next();
            if (snakePlayer.isDied()) {
                /* 1 -> Throwing boom where the snake died */
                throwBoomToSnake(snakePlayer);

                /* remove snake for avoiding throwing boom again */
                itSnake.remove();
            }
        }

        /* update explosion */
        for (Explosion explosion : explosions) {
            explosion.update();
        }

        Iterator<Explosion> itExplosion = explosions.iterator();
        while (itExplosion.hasNext()) {
            Explosion explosion = itExplosion.next();

            // A finished explosion is removed and then ends the round for every info entry.
            if (explosion.isFinish()) {
                itExplosion.remove();

                Log.e(TAG, "Explosion happens -> Game Thread need to stop -> Game Thread stopping..");

                /* -> Call thread to finish game */
                for (int i = 0; i < snakesInfo.size(); i++) {
                    completedTheCurrentGame(snakesInfo.get(i));
                }
            }
        }
    }

    /**
     * Clears the game thread's running flag, finishes the hosting activity and opens the summary
     * screen with the food, avoid, coffee and length counts of the given info; context must be an
     * Activity or the casts throw. Common.PLAYER_HAS_WON is written before startActivity is
     * called.
     */
    private void completedTheCurrentGame(SnakeInfo snakeInfo) {
        /* 0 -> Finishing parent activity */
        Log.e(TAG, "Finishing parent activity...");
        gameThread.setRunning(false);
        stopSoundBackground();
        ((Activity) context).finish();

        /* -> Starting Summary activity */
        Log.e(TAG, "Starting Summary activity...");
        Common.PLAYER_HAS_WON = isUserWin;
        Intent i = new Intent(context, SummaryActivity.class);
        i.putExtra(Common.SNAKE_FOOD_INFO_INTENT, snakeInfo.getFoodsHave());
        i.putExtra(Common.SNAKE_AVOID_INFO_INTENT, snakeInfo.getAvoidsHave());
        i.putExtra(Common.SNAKE_COFFEE_INFO_INTENT, snakeInfo.getCoffeeHave());
        i.putExtra(Common.SNAKE_LENGTH_INFO_INTENT, snakeInfo.getLength());
        ((Activity) context).startActivity(i);

        Log.e(TAG, ".....................................................................");
        Log.e(TAG, ".....................%%%%%%%%%%%%%%%%%%%%%%%%%.......................");
        Log.e(TAG, ".....................................................................");
        Log.e(TAG, "Snake Foods: " + snakeInfo.getFoodsHave());
        Log.e(TAG, "Snake Avoids: " + snakeInfo.getAvoidsHave());
        Log.e(TAG, "Snake Coffees: " + snakeInfo.getCoffeeHave());
        Log.e(TAG, "Snake Length: " + snakeInfo.getLength());
        Log.e(TAG, "Snake Color1: " + GameConfig.SNAKE_COLOR1);
        Log.e(TAG, "Snake Color2: " + GameConfig.SNAKE_COLOR2);
        Log.e(TAG, "Snake Score: " + Common.computeScore(snakeInfo.getLength(), snakeInfo.getFoodsHave(),
                snakeInfo.getAvoidsHave(), snakeInfo.getCoffeeHave()));
        Log.e(TAG, ".....................................................................");
        Log.e(TAG, ".....................%%%%%%%%%%%%%%%%%%%%%%%%%.......................");
        Log.e(TAG, ".....................................................................");

    }

    /**
     * One game step per accelerometer reading for each live snake: steer the head by the tilt,
     * advance the body when a move is due, then test booms, avoid items and foods in that order.
     * Each item loop stops at its first hit, so a snake handles at most one item of each kind per
     * step, and the outer loop stops as soon as isUserWin is set, leaving later snakes unmoved for
     * that step.
     */
    public void updateGameView(float valueX, float valueY) {
        boolean isHungry;
        boolean isEatBoom;
        boolean isEatAvoid;
        boolean isEatFood;
        boolean isHaveReduce;
        int i;

        if (snakes != null && !snakes.isEmpty()) {
            for (i = 0; i < snakes.size() && !isUserWin; i++) {
                if (!snakes.get(i).isDied()) {
                    /* update snake head */
                    snakes.get(i).updateSnakeHead(valueX, valueY);

                    // Hunger is checked only on steps where the body moves, so hunger messages,
                    // shrinking and length-based death follow the move rate rather than the sensor
                    // rate.
                    if (snakes.get(i).isNeedMoveNext()) {
                        /* update snake body move next */
                        snakes.get(i).updateBodyMoveNext();

                        /* check if snake is hungry or not */
                        isHungry = snakes.get(i).checkIsSnakeHungry();

                        /* if hungry -> display message */
                        if (isHungry) {
                            snakes.get(i).setMessageFromSnake(context.getString(R.string.string_snake_hungry));
                        }

                        /* if snake is hungry */
                        isHaveReduce = snakes.get(i).reduceBodyIfHungry();
                        // The info entry is refreshed only when the body really shrank.
                        if (isHaveReduce)
                            snakesInfo.get(i).updateInfo(snakes.get(i));

                        /* check snake is died or not based on number of body */
                        snakes.get(i).checkSnakeIsDieBasedOnSnakeLen();
                    }

                    /* check snake eat boom or not */
                    for (int j = 0; j < booms.size(); j++) {
                        isEatBoom = snakes.get(i).isEatBoom(booms.get(j));

                        // A hit boom is moved to a random unused cell, or left in place if none is
                        // free; unlike the food and avoid cases, a full grid here does not set the
                        // win flag.
                        if (isEatBoom) {
                            checkIsMutedSound();

                            /*  update boom input point */
                            GameCell cell = matrix.getRandomUnusedCell();
                            if (cell != null) {
                                cell.updateInputPointByCenter(booms.get(j).getPos());
                            }

                            /* update snake info if eat boom */
                            snakesInfo.get(i).updateInfo(snakes.get(i));

                            /* only one boom with snake */
                            break;
                        }
                    }

                    /* check snake eat cactus or not */
                    for (int j = 0; j < avoids.size(); j++) {
                        /* if eat cactus -> update snake properties */
                        isEatAvoid = snakes.get(i).updateSnakePropIfEatAvoid(avoids.get(j));

                        // updateSnakePropIfEatAvoid itself changes the snake's properties; after
                        // the item is moved, the death check runs again because the length may
                        // have changed.
                        if (isEatAvoid) {
                            checkIsMutedSound();

                            /* S1 -> update cactus input point */
                            GameCell cell = matrix.getRandomUnusedCell();
                            if (cell != null) {
                                cell.updateInputPointByCenter(avoids.get(j).getPos());
                            } else {
                                /* ko con cho de them thuc an -> nguoi choi thang */
                                isUserWin = true;
                            }

                            /* update snake info if eat avoid */
                            snakesInfo.get(i).updateInfo(snakes.get(i));

                            /* play sound eat avoid */
                            playSoundEatAvoid();

                            /* check snake is die or not based on number of body */
                            snakes.get(i).checkSnakeIsDieBasedOnSnakeLen();

                            /* only one cactus with snake */
                            break;
                        }
                    }

                    /* check snake eat food or not */
                    for (int j = 0; j < foods.size(); j++) {
                        isEatFood = snakes.get(i).updateSnakePropIfEatFood(foods.get(j));
                        // After relocation the food gets a new random icon only when a free cell
                        // was found; when none is found the food stays where it was and the win
                        // flag is set.
                        if (isEatFood) {
                            checkIsMutedSound();

                            /* S1 -> update food input point */
                            GameCell cell = matrix.getRandomUnusedCell();
                            if (cell != null) {
                                cell.updateInputPointByCenter(foods.get(j).getPos());

                                /* S2 -> update random image for food */
                                foods.get(j).updateImageIcon();
                            } else {
                                /* ko con cho de them thuc an -> nguoi choi thang */
                                isUserWin = true;
                            }

                            /* S2 -> update snake */
                            snakesInfo.get(i).updateInfo(snakes.get(i));

                            /* if snake growing up */
                            if (snakes.get(i).isGrowingUp()) {
                                /* unregister listener */
                                unRegisterSensorListener();

                                /* change snake color */
                                snakes.get(i).changeSnakeColor();

                                /* neu ran an qua tao -> bom/trai duoi de dua no lai cho de den */

                                /* ve lai so luong qua trai duoi */
                                for (AvoidObject aCactus : avoids) {
                                    /*  update cactus input point */
                                    GameCell cell1 = matrix.getRandomUnusedCell();
                                    // On level-up the accelerometer is unregistered first, so no
                                    // further game step runs while the snake changes color and
                                    // every avoid item and boom is moved to a new random cell;
                                    // these moves leave an item in place and do not set the win
                                    // flag when the grid is full.
                                    if (cell1 != null) {
                                        cell1.updateInputPointByCenter(aCactus.getPos());
                                    }
                                }

                                /* ve lai so luong qua boom */
                                for (BoomObject boom : booms) {
                                    /*  update boom input point */
                                    GameCell cell1 = matrix.getRandomUnusedCell();
                                    if (cell1 != null) {
                                        cell1.updateInputPointByCenter(boom.getPos());
                                    }
                                }

                                /* playSound level up */
                                playSoundLevelUp();

                                /* show message */
                                boolean isShowDialog = false;
                                // Revert mode is switched on once, at the first level-up with the
                                // coffee count at or above FLOOR_LEVEL_TO_TURN_ON_MODE_REVERT; the
                                // dialog is shown then unless Common.isDoNotShowDialogAgain
                                // returns true.
                                if (!GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS &&
                                        snakes.get(i).getSnakeCoffee() >= GameConfig.FLOOR_LEVEL_TO_TURN_ON_MODE_REVERT) {
                                    /* turn on mode revert snake when ran an trai duoi */
                                    GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS = true;

                                    /* show dialog after 5 times increasing map levels */
                                    if (!Common.isDoNotShowDialogAgain(context)) {
                                        /* show message to user */
                                        myDialogMgr.showDialog(context.getString(R.string.string_content_my_dialog));

                                        isShowDialog = true;
                                    }
                                }

                                // When the dialog is shown the sensor stays unregistered here, so
                                // play stays paused once it appears; in every other level-up case
                                // listening resumes at once.
                                if (!isShowDialog) {
                                    /* register listen again */
                                    registerSensorListener();
                                }
                            } else {
                                /* play sound eat food */
                                playSoundEatFood();
                            }

                            /* only one food with snake */
                            break;
                        }
                    }

                    /* update map level bar */
                    updateMapLevelBar(snakes.get(i));
                }
            }
        }
    }

    /**
     * Plays the sample once: priority 1, loop 0 for no repeat and rate 1f for normal speed;
     * skipped while muted or before any sample has loaded.
     */
    public void playSoundExplosion() {
        if (!GameConfig.IS_MUTE_SOUND_GAME_ACTION && soundPoolLoaded) {
            float leftVolumn = 0.8f;
            float rightVolumn = 0.8f;

            /* play sound -> non-loop */
            soundPool.play(soundIdExplosionLoaded, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public void playSoundEatFood() {
        if (!GameConfig.IS_MUTE_SOUND_GAME_ACTION && soundPoolLoaded) {
            float leftVolumn = 0.8f;
            float rightVolumn = 0.8f;

            /* play sound -> non-loop */
            soundPool.play(soundIdEatFoodLoaded, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public void playSoundEatAvoid() {
        if (!GameConfig.IS_MUTE_SOUND_GAME_ACTION && soundPoolLoaded) {
            float leftVolumn = 0.8f;
            float rightVolumn = 0.8f;

            /* play sound -> non-loop */
            soundPool.play(soundIdEatAvoidLoaded, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    /**
     * Same one-shot playback as the other sounds, but with both volumes set to 2.5f.
     */
    public void playSoundLevelUp() {
        if (!GameConfig.IS_MUTE_SOUND_GAME_ACTION && soundPoolLoaded) {
            float leftVolumn = 2.5f;
            float rightVolumn = 2.5f;

            /* play sound -> non-loop */
            soundPool.play(soundIdLevelUpLoaded, leftVolumn, rightVolumn, 1, 0, 1f);
        }
    }

    public int playSoundBackground2() {
        return -1;
    }

    public int playSoundBackground1() {
        return -1;
    }

    public void stopSoundBackground() {

    }

    /**
     * SENSOR_DELAY_GAME sets the delivery rate and with it how often updateGameView runs.
     */
    public void registerSensorListener() {
        Log.e(TAG, "Register sensor....");

        /* register listen */
        manager.registerListener(this, accel, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Removes this listener from every sensor it is registered for, which pauses the game step
     * until registerSensorListener runs again.
     */
    public void unRegisterSensorListener() {
        Log.e(TAG, "Unregister sensor....");

        /* unregister listen */
        manager.unregisterListener(this);
    }

    /**
     * Adds one explosion centered on the snake head's current coordinates; update calls this once
     * per dead snake before removing that snake.
     */
    public void throwBoomToSnake(SnakePlayer snakePlayer) {
        /* add explosion */
        if (explosions != null) {
            explosions.add(new Explosion(this, Common.EXPLOSION_BITMAP,
                    snakePlayer.getHead().x, snakePlayer.getHead().y));
        }
    }

    /**
     * The fill grows by SCREEN_WIDTH / SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE per consecutive apple,
     * using integer division: at 1080 px and a value of 5, each apple adds 216 px, so 3 apples
     * reach 648. Once the fill end reaches the level text's x, 540, the text paint switches from
     * TEXT_LEVEL_COLOR2 to TEXT_LEVEL_COLOR1.
     */
    private void updateMapLevelBar(SnakePlayer snake) {
        if (snake != null && Common.SCREEN_WIDTH != -1) {
            Common.END_LEVEL_BAR_POINT.x = snake.getAppleConsecutiveCount() *
                    (Common.SCREEN_WIDTH / GameConfig.SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE);

            if (Common.END_LEVEL_BAR_POINT.x >= Common.LEVEL_TEXT_POINT.x)
                levelTextPaint.setColor(GameConfig.TEXT_LEVEL_COLOR1);
            else
                levelTextPaint.setColor(GameConfig.TEXT_LEVEL_COLOR2);
        }
    }

    /**
     * Centers the given bitmap on AVATAR_POINT, the middle of the avatar box.
     */
    private void drawAvatar(Canvas canvas, Bitmap bitmap) {
        Common.drawBitmapAlignCenter(canvas, bitmap, Common.AVATAR_POINT.x, Common.AVATAR_POINT.y);
    }

    /**
     * Setting it back to false brings back the tap prompt, and the next touch registers the sensor
     * again.
     */
    public void setUserReady(boolean userReady) {
        isUserReady = userReady;
    }

    /**
     * Returns the list held by this surface itself, so changes made through it affect drawing and
     * the game step.
     */
    public ArrayList<FoodObject> getFoods() {
        return foods;
    }
}
