/*
 * Holds the game's tuning values as static fields: mode and debug switches, sound switches, how a
 * snake grows and shrinks, frame and text sizes and colours, object sizes, scores and counts.
 * Other classes read the fields directly. In the shown objects, FoodObject takes the
 * SNAKE_INIT_BONUS_* values as each food's starting bonus, AvoidObject and BoomObject share the
 * AVOID_SHAPE_* colour and width, and the draw methods pass AVOID_SCALE or FOOD_SCALE. Fields
 * marked final are fixed, while the few without final can be reassigned while the game runs and
 * every reader then sees the new value.
 */
package com.veltario.snake7.config;

import android.graphics.Color;

import com.veltario.snake7.common.Common;

public class GameConfig {

    //==========================================================
    // MODE
    //==========================================================
    public static final boolean IS_DEBUG_MODE_ENABLED               = false;
    /**
     * Final booleans with literal values are compile-time constants that Java copies into each
     * class that reads them, so changing one needs those readers to be rebuilt as well.
     */
    public static final boolean IS_SHOW_POS_INFO                    = false;
    public static final boolean IS_TEST_WON                         = false;
    public static final int FLOOR_LEVEL_TO_TURN_ON_MODE_REVERT      = 5;
    /**
     * Not final, unlike the switches around it, so it can be flipped at run time and every later
     * read sees the change.
     */
    public static boolean IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS    = false;
    //==========================================================
    // DRAW
    //==========================================================
    public static final boolean IS_DRAW_HEAD_SNAKE = false;
    public static final boolean IS_DRAW_EYES_SNAKE = false;

    //==========================================================
    // SOUND
    //==========================================================
    public static final boolean IS_MUTE_SOUND_BACKGROUND = true;
    public static final boolean IS_PLAY_BACKGROUND1_SOUND = true;
    public static final boolean IS_PLAY_BACKGROUND2_SOUND = false;
    /**
     * Left non-final so game-action sound can be muted while playing, unlike the fixed
     * background-sound switches above it.
     */
    public static boolean IS_MUTE_SOUND_GAME_ACTION = false;


    //==========================================================
    // SNAKE
    //==========================================================
    public static final int SNAKE_INIT_LEN          = 6; //Khởi tạo ban đầu
    public static final int SNAKE_MAX_ENERGY        = 3;
    public static final int SNAKE_INIT_ENERGY       = 0; //Khởi tạo ban đầu

    /**
     * SNAKE_INIT_SPEED of 1 sits inside this 0.5 to 10 range; in steps of SNAKE_INIT_BONUS_SPEED
     * (0.5), going from 1 to 10 takes 18 steps.
     */
    public static final float SNAKE_MAX_SPEED       = 10F;
    public static final float SNAKE_MIN_SPEED       = 0.5F;

    /**
     * SNAKE_INIT_WIDTH equals the minimum of 15, so a new snake starts at its narrowest; in steps
     * of SNAKE_INIT_BONUS_WIDTH (1), the range 15 to 75 spans 60 steps.
     */
    public static final int SNAKE_MAX_WIDTH         = 75;   //Độ rộng lớn nhất của Snake
    public static final int SNAKE_MIN_WIDTH         = 15;

    public static final int SNAKE_INIT_APPLE_TOTAL_EAT_COUNT        = 0; //Khởi tạo ban đầu
    public static final int SNAKE_INIT_APPLE_CONSECUTIVE_EAT_COUNT  = 0; //Khởi tạo ban đầu
    public static final int SNAKE_INIT_AVOID_TOTAL_EAT_COUNT        = 0; //Khởi tạo ban đầu

    public static final int SNAKE_LEVEL_UP_PER_APPLE_CONSECUTIVE    = 10;
    public static final int SNAKE_INIT_WIDTH                        = 15; //Khởi tạo ban đầu
    public static final float SNAKE_INIT_SPEED                      = 1;    //Khởi tạo ban đầu
    public static final float SNAKE_INIT_SPEED_PER                  = 2;

    public static final int SNAKE_NUMBER_HUNGRY_WHEN_SNAKE_MOVE     = 20;

    /**
     * Equal to SNAKE_MIN_SPEED, so one reduction of this size takes a snake at the starting speed
     * of 1 down to the 0.5 floor.
     */
    public static final float SNAKE_INIT_REDUCE_SPEED_WHEN_HUNGRY   = 0.5F; //Bot bị lỗi Epsilon giảm xuống 1 giá trị lỗi
    public static final int SNAKE_INIT_REDUCE_LEN_WHEN_HUNGRY       = 1;
    public static final int SNAKE_INIT_REDUCE_WIDTH_WHEN_HUNGRY     = 1;

    /**
     * Each new FoodObject starts with these four values, so changing one here changes the bonus of
     * every food built later.
     */
    public static final int SNAKE_INIT_BONUS_LEN            = 1; //Chiều dài tinh lại do ăn Food
    public static final float SNAKE_INIT_BONUS_SPEED        = 0.5F; //Độ lớn Epsilon do ăn Food
    public static final int SNAKE_INIT_BONUS_WIDTH          = 1; // Kích thước tăng do ăn Food
    public static final int SNAKE_INIT_BONUS_ENERGY         = 1; //Tăng cơ hội được di chuyển thêm
    /**
     * The four snake colours are not final and can be swapped at run time; SNAKE_SICK_COLOR below
     * is a fixed constant holding the same colour as SNAKE_COLOR1_SICK's starting value.
     */
    public static int SNAKE_COLOR1                          = Color.BLUE;
    public static int SNAKE_COLOR1_SICK                     = Color.DKGRAY;

    public static int SNAKE_COLOR2                          = Color.WHITE;
    public static int SNAKE_COLOR2_SICK                     = Color.GRAY;

    public static final int SNAKE_EYES_SCALE                = 5;
    public static final int SNAKE_HEAD_SCALE                = 4;

    public static final int SNAKE_SICK_COLOR                = Color.DKGRAY;
    public static final int SNAKE_INIT_COFFEE_HAVE          = 0;
    /**
     * One COFFEE_SCORE of 100 equals ten FOOD_SCORE awards of 10.
     */
    public static final int COFFEE_SCORE                    = 100;
    //==========================================================
    // FRAME
    //==========================================================
    public static final int FRAME_BOUNDARY_WIDTH                    = 30; //Độ rộng đường biên giới
    public static final int FRAME_BOUNDARY_COLOR                    = Color.YELLOW;
    public static final int FRAME_BOUNDARY_BACKGROUND_COLOR         = Color.GRAY;
    /**
     * Computed once, when GameConfig is first initialized, from whatever Common.SCREEN_HEIGHT
     * holds then, e.g. 1920 gives 320; a later change to the screen height does not update it
     * unless it is reassigned.
     */
    public static int FRAME_BOUNDARY_BACKGROUND_SIZE                = Common.SCREEN_HEIGHT / 6; //Kích thước viền đường biên, giống Frame của Bitmap ảnh Background
    public static final int FRAME_PADDING                           = 5;

    public static final int FRAME_AVATAR_SIZE                       = 10;
    public static final int FRAME_AVATAR_COLOR                      = Color.BLUE;

    public static final int FRAME_SCORE_SIZE                        = 10;
    public static final int FRAME_SCORE_COLOR                       = Color.BLUE;

    public static final int FRAME_PROPERTIES_SIZE                   = 10;
    public static final int FRAME_PROPERTIES_COLOR                  = Color.BLUE;

    public static final int FRAME_LEVEL_BAR_SIZE                    = 45;
    public static final int FRAME_LEVEL_BAR_COLOR                   = Color.WHITE;

    public static final int FRAME_LEVEL_BAR_BG_SIZE                 = 45;
    public static final int FRAME_LEVEL_BAR_BG_COLOR                = Color.GRAY;

    /**
     * Private base for the two scales below: with 3, the height scale is 3 * 2 = 6 and the width
     * scale 3 + 1 = 4, so setting it to 4 would give 8 and 5.
     */
    private static final int FRAME_SCALE                            = 3;
    public static final int FRAME_HEIGHT_SCALE                      = FRAME_SCALE * 2; //Mặc định, sẽ scale lên size lớn hơn
    public static final int FRAME_WIDTH_SCALE                       = FRAME_SCALE + 1;//Mặc định, sẽ scale lên size lớn hơn
    public static final int ICONS_PROPERTIES_WIDTH_HEIGHT_SIZE      = 30; //Kích thước của Bitmap icon, sẽ scale lên size lớn hơn

    //==========================================================
    // AVOID
    //==========================================================
    public static final int AVOID_SHAPE_INIT_WIDTH                  = 80;
    /**
     * AvoidObject and BoomObject both pass this colour and the width of 80 to their base class, so
     * both kinds start with the same shape.
     */
    public static final int AVOID_SHAPE_INIT_COLOR                  = Color.GRAY;
    /**
     * Used by both drawCactus and drawBoom; twice FOOD_SCALE.
     */
    public static final int AVOID_SCALE                             = 4;

    public static final int MAX_AVOID                               = 6;
    public static final int MAX_BOOMS                               = 3;
    //==========================================================
    // FOOD
    //==========================================================
    public static final int FOOD_SHAPE_INIT_WIDTH                   = 40;
    public static final int FOOD_SHAPE_INIT_COLOR                   = Color.CYAN;
    public static final int FOOD_SCALE                              = 2;

    public static final int FOOD_SCORE                              = 10;
    /**
     * Negative, so one avoid cancels the score of two foods at FOOD_SCORE 10.
     */
    public static final int AVOID_SCORE                             = -20;
    public static final int MAX_FOODS                               = 12;
    public static final int MAX_SNAKES                              = 1;

    public static final int TEXT_SNAKE_MESSAGE_SIZE                 = 20;
    public static final int TEXT_SNAKE_MESSAGE_COLOR                = Color.WHITE;

    public static final int TEXT_SNAKE_MESSAGE_SNAKE_LEN_SIZE       = 20;
    public static final int TEXT_SNAKE_MESSAGE_SNAKE_LEN_COLOR      = Color.WHITE;

    public static final int TEXT_STATISTIC_COLOR                    = Color.WHITE;

    public static final int TEXT_SCORE_SIZE                         = 50;
    public static final int TEXT_SCORE_COLOR                        = Color.rgb(244, 244, 66);
    public static final int TEXT_NEW_BEST_SCORE_COLOR               = Color.rgb(255, 2, 6);
    public static final int TEXT_PROPERTIES_SIZE                    = 25;
    public static final int TEXT_PROPERTIES_COLOR                   = Color.WHITE;

    public static final int CHANGED_INCREASE_TEXT_COLOR             = Color.GREEN;
    public static final int CHANGED_REDUCE_TEXT_COLOR               = Color.RED;
    public static final int TEXT_DEBUG_COLOR                        = Color.GREEN;

    public static final int TEXT_LEVEL_COLOR1                       = Color.GREEN;
    public static final int TEXT_LEVEL_COLOR2                       = Color.WHITE;
    public static final int TEXT_LEVEL_SIZE                         = 40;

    //==========================================================
    // TEXT DEBUG
    //==========================================================
    public static final int TEXT_DEBUG_SIZE                         = 30;

    //==========================================================
    // BACKGROUND
    //==========================================================
    public static final boolean IS_DRAW_BACKGROUND_SURFACE_GAME = false;
    public static final boolean IS_DRAW_BACKGROUND_SHAPE        = false;
    public static final boolean IS_DRAW_BACKGROUND_PROPERTIES_FRAME = false;
    public static final int BACKGROUND_SURFACE_GAME_COLOR       = Color.GRAY;

    //==========================================================
    // OTHER
    //==========================================================
    public static final int LEN_SCORE                                           = 5;
    public static final int CENTER_MESSAGE_TEXT_LEVEL_SIZE                      = 56;
    public static final int CENTER_MESSAGE_TEXT_LEVEL_COLOR                     = Color.GREEN;

    public static final int THINKING_BOX_IS_MULTI_SNAKE_WIDTH                   = 2;


}
