/*
 * Holds the snake game's process-wide static state and helpers: screen and play-area bounds, the
 * decoded bitmaps and their food, avoid and explosion lists, shared mutable Points, and helpers
 * for drawing, geometry, scoring, toasts, vibration and stored settings. initScreenInfo has to run
 * before makeSurePointInGameView clamps anything, because the bounds start at -1 and clamping is
 * skipped until they are set. initImages has to run before any bitmap field or list is read, since
 * they start null. Each persistence helper opens a fresh SqLiteManager, does one read or update,
 * and closes it in finally, returning false or 0 if anything throws.
 */
package com.veltario.snake7.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.veltario.snake7.R;
import com.veltario.snake7.activity.MainActivity;
import com.veltario.snake7.config.GameConfig;
import com.veltario.snake7.objects.SnakePlayer;
import com.veltario.snake7.utils.sqlite.SqLiteManager;

import java.util.ArrayList;
import java.util.Random;

public class Common {
    // Constant snake info
    public static final String SNAKE_AVOID_INFO_INTENT = "Avoid";
    public static final String SNAKE_FOOD_INFO_INTENT = "Food";
    public static final String SNAKE_LENGTH_INFO_INTENT = "Length";
    public static final String SNAKE_COFFEE_INFO_INTENT = "Coffee";

    // TEXT's BOUNDS
    private static final Rect TEXT_BOUNDS = new Rect();

    // TAG
    private static final String TAG = Common.class.getSimpleName();
    // RANDOM
    public static final Random RANDOM = new Random();

    // BITMAPs
    public static Bitmap STATUS_BOX_BITMAP;
    public static Bitmap HAPPY_BITMAP;
    public static Bitmap CRY_BITMAP;

    // FOOD BITMAPs
    public static Bitmap PEAR_GREEN_BITMAP;
    public static Bitmap APPLE_GREEN_BITMAP;
    public static Bitmap APPLE_RED_BITMAP;
    public static Bitmap BANANA_YELLOW_BITMAP;
    public static Bitmap CHERRY_RED_BITMAP;
    public static Bitmap FRUIT_BREAST_PURPLE_BITMAP;
    public static Bitmap GRAPES_GREEN_BITMAP;
    public static Bitmap KIWI_GRAY_BITMAP;
    public static Bitmap LEMON_GREEN_BITMAP;
    public static Bitmap MELON_GREEN_BITMAP;
    public static Bitmap ORANGE_ORANGE_BITMAP;
    public static Bitmap ORANGE1_ORANGE_BITMAP;
    public static Bitmap STRAWBERRY_RED_BITMAP;
    /**
     * initImages adds this as the last of the 14 entries in FOOD_IMAGE_ICONS, so the coffee image
     * sits in the same list as the fruit.
     */
    public static Bitmap COFFEE_BITMAP;

    // FOOD BITMAP Group
    public static ArrayList<Bitmap> FOOD_IMAGE_ICONS;

    // TMP BITMAPs
    public static Bitmap WINNER_BITMAP;
    public static Bitmap EXPLOSION_BITMAP;
    public static Bitmap TAP_TO_START_BITMAP;

    //AVOID BITMAPs
    public static Bitmap PINEAPPLE_BITMAP;
    /**
     * The same bitmap object goes into AVOID_IMAGE_ICONS and twice into BOOMS_IMAGE_ICONS.
     * Recycling it through any one list therefore recycles it for all three places.
     */
    public static Bitmap BOOM_BITMAP;

    // AVOID BITMAP Group
    public static ArrayList<Bitmap> AVOID_IMAGE_ICONS;

    // BOOM Group
    public static ArrayList<Bitmap> BOOMS_IMAGE_ICONS;

    public static String PACKAGE_NAME = "";

    // SqLite Default Data
    public static String IS_DO_NOT_SHOW_DIALOG_DEFAULT = "false";
    /**
     * Key for the do-not-show flag, stored as text. It is read with Boolean.parseBoolean, so any
     * stored text other than "true" (in any case) reads as false.
     */
    public static String IS_DO_NOT_SHOW_DIALOG_NAME = "IS_DO_NOT_SHOW_DIALOG_NAME";
    public static String BEST_SCORE_VALUE = "0";
    /**
     * Key for the best score, stored as text. getCurrentBestScore parses it with Integer.parseInt,
     * so a missing or non-numeric value ends in the catch and yields 0.
     */
    public static String BEST_SCORE_NAME = "BEST_SCORE_NAME";

    // Constant Points
    public static Point TMP_SNAKE_HEAD = new Point();
    /**
     * Public mutable Points shared across the process. Any holder sees later writes made by other
     * code, so copy one before keeping it as a fixed value.
     */
    public static Point O_POINT = new Point();
    public static Point A_POINT = new Point();
    public static Point B_POINT = new Point();
    public static Point C_POINT = new Point();
    public static Point D_POINT = new Point();
    public static Point E_POINT = new Point();
    public static Point F_POINT = new Point();
    public static Point G_POINT = new Point();
    public static Point H_POINT = new Point();
    public static Point I_POINT = new Point();
    public static Point J_POINT = new Point();
    public static Point K_POINT = new Point();
    public static Point L_POINT = new Point();
    public static Point M_POINT = new Point();
    public static Point ICON_APPLE = new Point();
    public static Point ICON_AVOID = new Point();
    public static Point ICON_MEDAL = new Point();
    public static Point P_POINT = new Point();
    public static Point Q_POINT = new Point();
    public static Point R_POINT = new Point();
    public static Point SCORE_POINT = new Point();
    public static Point START_LEVEL_BAR_POINT = new Point();
    public static Point END_LEVEL_BAR_POINT = new Point();
    public static Point LEVEL_TEXT_POINT = new Point();
    public static Point I1_POINT = new Point();
    public static Point J1_POINT = new Point();
    public static Point AVATAR_POINT = new Point();

    // SCREEN SIZE
    public static int SCREEN_WIDTH = -1;
    /**
     * Both stay -1 until initScreenInfo succeeds.
     */
    public static int SCREEN_HEIGHT = -1;

    /**
     * -1 marks the bounds as not yet set. makeSurePointInGameView checks only the X pair, which
     * initScreenInfo always sets together with the Y pair.
     */
    public static int GAME_VIEW_MIN_X = -1;
    public static int GAME_VIEW_MAX_X = -1;
    public static int GAME_VIEW_MIN_Y = -1;
    public static int GAME_VIEW_MAX_Y = -1;

    // IS PLAYER WINNING
    public static boolean PLAYER_HAS_WON = false;

    /**
     * Allocates its own Rect on each call instead of sharing TEXT_BOUNDS. left + width is the
     * right edge of the ink measured from the draw origin, so leading bearing counts: bounds with
     * left 2 and width 40 give 42.
     */
    public static int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.left + rect.width();
    }

    /**
     * An instance method, unlike its static neighbours, so it needs a Common object. Bounds are
     * relative to the baseline: top -30 and bottom 8 give a height of 38, and the result is 8 + 38
     * = 46.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.bottom + rect.height();
    }

    /**
     * The Context must be an Activity. Any other Context throws ClassCastException, which is
     * caught, leaving every size field unchanged and returning false. All sizes are in pixels.
     */
    public static boolean initScreenInfo(Context context) {
        boolean isSuccess = false;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Common.SCREEN_WIDTH = displayMetrics.widthPixels;
            Common.SCREEN_HEIGHT = displayMetrics.heightPixels;

            GAME_VIEW_MIN_X = 0;
            GAME_VIEW_MAX_X = SCREEN_WIDTH;

            GAME_VIEW_MIN_Y = 0;
            // Reserves a sixth of the screen height, plus 30 px, below the play area, using
            // integer division. For example, 1920 - 320 - 30 = 1570.
            GAME_VIEW_MAX_Y = SCREEN_HEIGHT - (SCREEN_HEIGHT / 6) - 30;

            isSuccess = true;
        } catch (Exception ex) {
            Common.log(TAG, ex);
        }
        return isSuccess;
    }

    /**
     * Returns true only when every decode completes. An OutOfMemoryError hands off to restartApp,
     * which ends the process. Any other exception is logged and returns false, with some fields
     * possibly already replaced.
     */
    public static boolean initImages(Context context) {
        boolean isSuccess = false;
        try {
            // Recycles the previous food bitmaps before replacing them, so a repeat call does not
            // keep the old pixel buffers. Any code still holding an old reference must not draw it
            // afterwards. On the first call the list is null and this step is skipped.
            if (FOOD_IMAGE_ICONS != null && !FOOD_IMAGE_ICONS.isEmpty()) {
                for (Bitmap bitmap : FOOD_IMAGE_ICONS) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            }

            PEAR_GREEN_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.pear_green_trans1);
            APPLE_GREEN_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.apple_green_trans1);

            APPLE_RED_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.apple_red_trans1);
            BANANA_YELLOW_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.banana_yellow_trans);

            CHERRY_RED_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.cherry_red_trans);
            FRUIT_BREAST_PURPLE_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.fruit_breast_purple_trans);

            GRAPES_GREEN_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.grapes_green_trans);
            KIWI_GRAY_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.kiwi_gray_trans);

            LEMON_GREEN_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.lemon_green_trans);
            MELON_GREEN_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.melon_green_trans);

            ORANGE_ORANGE_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.orange_orange_trans);
            ORANGE1_ORANGE_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.orange1_orange_trans);

            STRAWBERRY_RED_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.strawberry_red_trans);
            COFFEE_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.coffee_trans);

            FOOD_IMAGE_ICONS = new ArrayList<>();
            FOOD_IMAGE_ICONS.add(PEAR_GREEN_BITMAP);
            FOOD_IMAGE_ICONS.add(APPLE_GREEN_BITMAP);
            FOOD_IMAGE_ICONS.add(APPLE_RED_BITMAP);
            FOOD_IMAGE_ICONS.add(BANANA_YELLOW_BITMAP);
            FOOD_IMAGE_ICONS.add(CHERRY_RED_BITMAP);
            FOOD_IMAGE_ICONS.add(FRUIT_BREAST_PURPLE_BITMAP);
            FOOD_IMAGE_ICONS.add(GRAPES_GREEN_BITMAP);
            FOOD_IMAGE_ICONS.add(KIWI_GRAY_BITMAP);
            FOOD_IMAGE_ICONS.add(LEMON_GREEN_BITMAP);
            FOOD_IMAGE_ICONS.add(MELON_GREEN_BITMAP);
            FOOD_IMAGE_ICONS.add(ORANGE_ORANGE_BITMAP);
            FOOD_IMAGE_ICONS.add(ORANGE1_ORANGE_BITMAP);
            FOOD_IMAGE_ICONS.add(STRAWBERRY_RED_BITMAP);
            FOOD_IMAGE_ICONS.add(COFFEE_BITMAP);

            // BOOM_BITMAP is recycled here when it belongs to an existing avoid list, so the BOOMS
            // loop below finds it already recycled and skips it.
            if (AVOID_IMAGE_ICONS != null && !AVOID_IMAGE_ICONS.isEmpty()) {
                for (Bitmap bitmap : AVOID_IMAGE_ICONS) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            }

            PINEAPPLE_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.pineapple_trans);
            BOOM_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.boom_trans);

            AVOID_IMAGE_ICONS = new ArrayList<>();
            AVOID_IMAGE_ICONS.add(PINEAPPLE_BITMAP);
            AVOID_IMAGE_ICONS.add(BOOM_BITMAP);

            if (BOOMS_IMAGE_ICONS != null && !BOOMS_IMAGE_ICONS.isEmpty()) {
                for (Bitmap bitmap : BOOMS_IMAGE_ICONS) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            }

            // Holds two references to the one BOOM_BITMAP, so the list has a size of 2 but only
            // one decoded image.
            BOOMS_IMAGE_ICONS = new ArrayList<>();

            BOOMS_IMAGE_ICONS.add(BOOM_BITMAP);
            BOOMS_IMAGE_ICONS.add(BOOM_BITMAP);

            // The single bitmaps are recycled only when they are non-null and not yet recycled,
            // which covers both the first call and repeat calls.
            if (HAPPY_BITMAP != null && !HAPPY_BITMAP.isRecycled()) {
                HAPPY_BITMAP.recycle();
                System.gc();
            }
            HAPPY_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.happy_trans);

            if (CRY_BITMAP != null && !CRY_BITMAP.isRecycled()) {
                CRY_BITMAP.recycle();
                System.gc();
            }
            CRY_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.cry_trans);

            if (STATUS_BOX_BITMAP != null && !STATUS_BOX_BITMAP.isRecycled()) {
                STATUS_BOX_BITMAP.recycle();
                System.gc();
            }
            STATUS_BOX_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.status_box_trans);

            if(EXPLOSION_BITMAP != null && !EXPLOSION_BITMAP.isRecycled()) {
                EXPLOSION_BITMAP.recycle();
                System.gc();
            }
            EXPLOSION_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.explosion);

            if(TAP_TO_START_BITMAP != null && !TAP_TO_START_BITMAP.isRecycled()) {
                TAP_TO_START_BITMAP.recycle();
                System.gc();
            }
            TAP_TO_START_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.tap_to_start_strans);

            isSuccess = true;
        } catch(OutOfMemoryError ex) {
            ex.printStackTrace();
            // restartApp ends the process, so the return below is reached only if scheduling the
            // restart itself fails.
            restartApp(context);
        } catch (Exception ex) {
            Common.log(TAG, ex);
        }

        return isSuccess;
    }

    /**
     * Euclidean distance; for example, (0,0) to (3,4) gives 5. NaN is returned when either point
     * is null, and any < or > comparison with NaN is false, so a caller's range check fails for
     * null points.
     */
    public static double getDistancePoint(Point p1, Point p2) {
        if (p1 != null && p2 != null) {
            return Math.sqrt(Math.pow((p2.x - p1.x), 2) + Math.pow((p2.y - p1.y), 2));
        }

        return Double.NaN;
    }

    public static void log(String TAG, Exception ex) {
        Log.e(TAG, ex.getMessage());
        ex.printStackTrace();
    }

    /**
     * Bilinear filtering is on. When the requested size matches the source, the library may hand
     * back the source object itself, so recycling the "original" could also recycle the result.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes into the shared static TEXT_BOUNDS, so calls from several threads at once would
     * overwrite each other's bounds. exactCenterY is negative for text above the baseline, and
     * subtracting it moves the baseline down so the visual middle lands on y. Bounds from -30 to 0
     * put the baseline at y + 15.
     */
    public static void drawTextAlignVertical(Canvas canvas, String text, float x, float y, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), Common.TEXT_BOUNDS);
        canvas.drawText(text, x, y - Common.TEXT_BOUNDS.exactCenterY(), paint);
    }

    /**
     * x is the left edge and y the vertical centre. Half the height uses integer division.
     */
    public static void drawBitmapAlignVertical(Canvas canvas, Bitmap resizedBitmap, int x, int y) {
        canvas.drawBitmap(resizedBitmap, x, y - resizedBitmap.getHeight() / 2, null);
    }

    /**
     * Centres the bitmap on (x, y). A 64x64 bitmap at (100,100) is drawn from (68,68).
     */
    public static void drawBitmapAlignCenter(Canvas canvas, Bitmap bitmap, int x, int y) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, null);
    }

    /**
     * Treats the point as the centre of a square of side pointHeight and pulls it inside the play
     * area. Edge contact counts as outside because of <=. For example, with width 1080, size 40
     * and x 1070, 1070 + 20 >= 1080 sets x to 1060. If the size exceeds the view, the max check
     * runs second and wins.
     */
    public static void makeSurePointInGameView(Point point, int pointHeight) {
        if (GAME_VIEW_MIN_X != -1 && GAME_VIEW_MAX_X != -1) {
            float x = point.x;
            float y = point.y;

            if ((x - pointHeight / 2) <= GAME_VIEW_MIN_X) {
                x = GAME_VIEW_MIN_X + pointHeight / 2;
            }

            if ((x + pointHeight / 2) >= GAME_VIEW_MAX_X) {
                x = GAME_VIEW_MAX_X - pointHeight / 2;
            }

            if ((y - pointHeight / 2) <= GAME_VIEW_MIN_Y) {
                y = GAME_VIEW_MIN_Y + pointHeight / 2;
            }

            if ((y + pointHeight / 2) >= GAME_VIEW_MAX_Y) {
                y = GAME_VIEW_MAX_Y - pointHeight / 2;
            }

            point.x = (int)x;
            point.y = (int)y;
        }
    }

    /**
     * Always fully opaque, with each RGB channel drawn uniformly from 0 to 255.
     */
    public static int getRandomColor() {
        return Color.argb(255,
                Common.RANDOM.nextInt(256), Common.RANDOM.nextInt(256), Common.RANDOM.nextInt(256));
    }

    /**
     * A fixed 10 ms pulse.
     */
    public static void makeVib(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(10); // in milliseconds
    }

    /**
     * Scoring: 5 per body segment, 10 per food, minus 20 per cactus, and 100 per coffee. Length 3,
     * 2 foods, 1 cactus and no coffee give 15 + 20 - 20 = 15. The result can be negative. A null
     * player scores 0.
     */
    public static int computeScore(SnakePlayer snakePlayer) {
        return snakePlayer != null ? (
                (snakePlayer.getBody().size() * GameConfig.LEN_SCORE) +
                (snakePlayer.getFoodTotalCount() * GameConfig.FOOD_SCORE) +
                (snakePlayer.getAvoidTotalCount() * GameConfig.AVOID_SCORE) +
                (snakePlayer.getSnakeCoffee() * GameConfig.COFFEE_SCORE))
                : 0;
    }
    /**
     * Uses the same GameConfig weights as computeScore(SnakePlayer).
     */
    public static int computeScore(int snakeLength, int foodTotalCount, int avoidTotalCount, int snakeCoffee) {
        // The same formula, taking the counts directly. It has no null case and does not reject
        // negative counts.
        return (snakeLength * GameConfig.LEN_SCORE) +
                (foodTotalCount * GameConfig.FOOD_SCORE) +
                (avoidTotalCount * GameConfig.AVOID_SCORE) +
                (snakeCoffee * GameConfig.COFFEE_SCORE);
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call this from the UI thread.
     */
    public static void showMessageCenterGameView(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * With top and horizontal-centre gravity, x shifts the toast from the horizontal centre and y
     * is its pixel distance from the top, so (0, 0) is top-centre.
     */
    public static void showMessageAtLocation(Context context, String msg, int x, int y) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, x, y);
        toast.show();
    }

    /**
     * The alarm must be set before System.exit, or nothing would relaunch MainActivity. RTC fires
     * about 100 ms later by wall-clock time, without waking a sleeping device. The request code
     * identifies this PendingIntent, and FLAG_CANCEL_CURRENT replaces any pending one with the
     * same code.
     */
    public static void restartApp(Context context) {
        try {
            Intent mStartActivity = new Intent(context, MainActivity.class);
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        } catch (Exception ex) {
           Common.log(TAG, ex);
        }
    }

    /**
     * A missing or unparsable value, or any exception, yields false.
     */
    public static boolean isDoNotShowDialogAgain(Context context) {
        boolean isDoNotShowDialog = false;
        SqLiteManager manager = null;
        try {
            manager = new SqLiteManager(context);
            isDoNotShowDialog = Boolean.parseBoolean(manager.getPropertiesValue(Common.IS_DO_NOT_SHOW_DIALOG_NAME));
        } catch (Exception ex) {
            Common.log(TAG, ex);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }

        return isDoNotShowDialog;
    }

    /**
     * A stored "250" returns 250. A null or non-numeric value throws NumberFormatException, which
     * is caught and returns 0.
     */
    public static int getCurrentBestScore(Context context) {
        int bestScore = 0;
        SqLiteManager manager = null;
        try {
            manager = new SqLiteManager(context);
            String bestScoreVal = manager.getDataValue(Common.BEST_SCORE_NAME);
            bestScore = Integer.parseInt(bestScoreVal);
        } catch (Exception ex) {
            Common.log(TAG, ex);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }

        return bestScore;
    }

    /**
     * Stores the given text as it is, with no check that it is numeric or higher than the current
     * best. Callers must compare first. Returns the updated row count, or 0 if an exception
     * occurs.
     */
    public static int updateScore(Context context, String newBestScoreVal) {
        int numberRowUpdated = 0;
        SqLiteManager manager = null;
        try {
            manager = new SqLiteManager(context);
            numberRowUpdated = manager.updateDataValue(Common.BEST_SCORE_NAME, newBestScoreVal);
        } catch (Exception ex) {
            Common.log(TAG, ex);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }

        return numberRowUpdated;
    }

    /**
     * Returns the updated row count, or 0 if an exception occurs.
     */
    public static int updateIsDoNotShowDialogAgain(Context context, Boolean isDoNotShowAgain) {
        int updatedNumberRow = 0;
        SqLiteManager manager = null;
        try {
            manager = new SqLiteManager(context);
            // A null Boolean is stored as "null", which isDoNotShowDialogAgain reads back as
            // false.
            updatedNumberRow = manager.updatePropertiesValue(Common.IS_DO_NOT_SHOW_DIALOG_NAME, String.valueOf(isDoNotShowAgain));
        } catch (Exception ex) {
            Common.log(TAG, ex);
        } finally {
            if (manager != null) {
                manager.close();
            }
        }

        return updatedNumberRow;
    }
}
