/*
 * Checks the rules by driving a fresh SnakeActivity with touches and accelerometer readings; each
 * reading moves the snake one step, as the tilt test shows. startGame first builds the database
 * through MainActivity, then the game screen, and takes the snake the tests watch. eat moves an
 * item onto the head and sends a zero reading, so that step finds the item there. listening tells
 * whether the surface is registered for sensor events, which is how play being on or paused shows.
 */
package com.veltario.snake7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.Looper;

import com.veltario.snake7.activity.MainActivity;
import com.veltario.snake7.activity.SnakeActivity;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.config.GameConfig;
import com.veltario.snake7.control.GameSurface;
import com.veltario.snake7.objects.AvoidObject;
import com.veltario.snake7.objects.BoomObject;
import com.veltario.snake7.objects.SnakeInfo;
import com.veltario.snake7.objects.SnakePlayer;
import com.veltario.snake7.objects.StaticObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's rules, through the game screen as SnakeActivity builds it, with a player's input. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Phone.QUALIFIERS, shadows = PhoneSoundPool.class)
public class GameRulesTest {
    private ActivityController<SnakeActivity> game;
    private GameSurface surface;
    private SnakePlayer snake;
    private Phone phone;

    @Before
    public void startGame() {
        // The Phone adds the accelerometer that sendReading needs; soundsPlayed reads what
        // PhoneSoundPool recorded.
        phone = new Phone();
        Robolectric.setupActivity(MainActivity.class);
        game = Robolectric.buildActivity(SnakeActivity.class).setup();
        // Runs what the activity posted to the main looper, so the game surface is in place before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        surface = Phone.gameSurface(game.get());
        // The snake under test is the first in the first food's snake list.
        snake = surface.getFoods().get(0).getSnakes().get(0);
    }

    private void tap() {
        Phone.touch(game.get().getWindow().getDecorView(), 300, 300);
    }

    private boolean listening() {
        SensorManager sensors = (SensorManager) game.get().getSystemService(Context.SENSOR_SERVICE);
        return shadowOf(sensors).hasListener(surface);
    }

    private void eat(StaticObject item) {
        item.getPos().set(snake.getHead().x, snake.getHead().y);
        // A zero reading leaves the head where it is but still runs a step, and in that step the
        // item on the head is eaten.
        Phone.sendReading(0, 0);
    }

    private void eatFoods(int count) {
        for (int i = 0; i < count; i++) {
            eat(surface.getFoods().get(0));
        }
    }

    private List<Point> positions(List<? extends StaticObject> items) {
        // Copies each Point, so later moves of the items don't change the snapshot that the tests
        // compare against.
        List<Point> points = new ArrayList<>();
        for (StaticObject item : items) {
            points.add(new Point(item.getPos()));
        }
        return points;
    }

    @Test
    public void firstTapStartsPlayAndLaterTapsShowTheHint() {
        assertFalse(listening());

        tap();
        assertTrue(listening());
        assertNull(ShadowToast.getTextOfLatestToast());

        tap();
        assertEquals(game.get().getString(R.string.message_please_use_sensor_to_control),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tiltMovesTheHeadTheBodyFollowsAndTheHeadStaysInThePlayArea() {
        tap();
        Point start = new Point(snake.getHead());
        Point neck = new Point(snake.getBody().get(0));

        // Trace: reading (2, -3) moves the head by (-2, -3), x against the reading and y with it,
        // and leaves the first body point where it was. The next reading, (-20, 0), takes x to
        // start + 18 and puts the first body point on the head.
        Phone.sendReading(2, -3);
        assertEquals(new Point(start.x - 2, start.y - 3), snake.getHead());
        assertEquals(neck, snake.getBody().get(0));

        Phone.sendReading(-20, 0);
        assertEquals(new Point(start.x + 18, start.y - 3), snake.getHead());
        assertEquals(snake.getHead(), snake.getBody().get(0));

        // Huge readings show the clamp: the head stops 7 from each edge of the play area.
        Phone.sendReading(-5000, -5000);
        assertEquals(new Point(Common.GAME_VIEW_MAX_X - 7, 7), snake.getHead());
        Phone.sendReading(5000, 5000);
        assertEquals(new Point(7, Common.GAME_VIEW_MAX_Y - 7), snake.getHead());
    }

    @Test
    public void foodMakesTheSnakeLongerFasterAndEveryThirdWider() throws Exception {
        tap();
        SnakeInfo info = Phone.<SnakeInfo>items(surface, "snakesInfo").get(0);
        StaticObject food = surface.getFoods().get(0);

        // After one food the snake has 7 points, speed 1.5, width 15 and score 7 x 5 + 1 x 10 =
        // 45. The food moves to a spot that is not the head, a cactus or a boom.
        eat(food);
        assertEquals(7, snake.getBody().size());
        assertEquals(1.5f, snake.getSnakeSpeed(), 0);
        assertEquals(15, snake.getSnakeWidth());
        assertEquals(1, info.getFoodsHave());
        assertEquals("+1", info.getLengthChangedProperty().toString());
        assertEquals(45, Common.computeScore(snake));
        assertNotEquals(snake.getHead(), food.getPos());
        List<Point> others = positions(Phone.items(surface, "avoids"));
        others.addAll(positions(Phone.items(surface, "booms")));
        assertFalse(others.contains(food.getPos()));
        assertEquals(List.of("eat_food_sound"), phone.soundsPlayed());

        // Width stays 15 after the second food and becomes 16 at the third.
        eatFoods(1);
        assertEquals(15, snake.getSnakeWidth());
        eatFoods(1);
        assertEquals(16, snake.getSnakeWidth());
        assertEquals(9, snake.getBody().size());
    }

    @Test
    public void twentyMovesWithoutFoodMakeTheSnakeHungryUntilItDies() {
        tap();
        for (int move = 1; move <= 120; move++) {
            // Alternating -16 and 16 moves the head back and forth to where it started. The body
            // loses a point at move 20, and by move 120 all 6 points are gone, which fits one
            // point lost every 20 moves; the snake then dies.
            Phone.sendReading(move % 2 == 1 ? -16 : 16, 0);
            if (move == 19) {
                assertEquals(6, snake.getBody().size());
                assertFalse(snake.isShowStatus());
            } else if (move == 20) {
                assertEquals(5, snake.getBody().size());
                assertTrue(snake.isShowStatus());
            }
        }
        assertTrue(snake.getBody().isEmpty());
        assertTrue(snake.isDied());
    }

    @Test
    public void cactusShortensSlowsMakesSickAndBreaksTheStreak() throws Exception {
        tap();
        // Three foods take the body to 9 points, so the cactus below, which leaves 7, removes two.
        eatFoods(3);
        AvoidObject cactus = Phone.<AvoidObject>items(surface, "avoids").get(0);
        // Discards the sounds so far, so the next check sees only the cactus sound.
        phone.soundsPlayed();

        eat(cactus);
        assertEquals(7, snake.getBody().size());
        assertEquals(1.5f, snake.getSnakeSpeed(), 0);
        assertTrue(snake.isSick());
        assertEquals(0, snake.getAppleConsecutiveCount());
        assertEquals(1, snake.getAvoidTotalCount());
        assertEquals(List.of("eat_avoid_sound"), phone.soundsPlayed());

        // A second cactus takes the speed from 1.5 to 0.5 without killing the snake.
        eat(cactus);
        assertEquals(0.5f, snake.getSnakeSpeed(), 0);
        assertFalse(snake.isDied());
    }

    @Test
    public void tenFoodsInARowGiveACoffeeAndFiveCoffeesTurnOnRevertMode() throws Exception {
        tap();
        List<Point> cactus = positions(Phone.items(surface, "avoids"));
        List<Point> booms = positions(Phone.items(surface, "booms"));
        eatFoods(9);
        // The snake colours are static fields of GameConfig, so they are read before the tenth
        // food to see them change.
        int color1 = GameConfig.SNAKE_COLOR1;
        int color2 = GameConfig.SNAKE_COLOR2;
        phone.soundsPlayed();

        // The tenth food in a row gives one coffee, resets the streak, changes the colours, moves
        // the cacti and booms, and plays the level-up sound.
        eatFoods(1);
        assertEquals(1, snake.getSnakeCoffee());
        assertEquals(0, snake.getAppleConsecutiveCount());
        assertTrue(color1 != GameConfig.SNAKE_COLOR1 || color2 != GameConfig.SNAKE_COLOR2);
        assertNotEquals(cactus, positions(Phone.items(surface, "avoids")));
        assertNotEquals(booms, positions(Phone.items(surface, "booms")));
        assertEquals(List.of("level_up_sound"), phone.soundsPlayed());
        assertTrue(listening());

        // 49 foods give 4 coffees, one per 10 in a row. The 50th gives the fifth and turns revert
        // mode on, with a dialog that stops the sensor until a tap after OK.
        eatFoods(39);
        assertFalse(GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS);
        eatFoods(1);
        assertTrue(GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS);
        Dialog dialog = phone.openDialog();
        assertNotNull(dialog);
        assertFalse(listening());

        dialog.findViewById(R.id.do_not_show_again).performClick();
        assertTrue(Common.isDoNotShowDialogAgain(game.get()));
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        tap();
        assertTrue(listening());

        // In revert mode a cactus halves the speed, and a (2, 2) reading moves the head by (2, -2)
        // times that speed cut to an int, the opposite signs of normal play.
        float speed = snake.getSnakeSpeed();
        eat(Phone.<AvoidObject>items(surface, "avoids").get(0));
        assertEquals(speed / 2, snake.getSnakeSpeed(), 0);
        Point head = new Point(snake.getHead());
        Phone.sendReading(2, 2);
        assertEquals(new Point(head.x + 2 * (int) (speed / 2), head.y - 2 * (int) (speed / 2)),
                snake.getHead());
    }

    @Test
    public void storedDoNotShowAgainKeepsTheRevertDialogClosed() {
        // With the flag stored before play, the dialog does not open when revert mode starts, and
        // the sensor stays on.
        Common.updateIsDoNotShowDialogAgain(game.get(), true);
        tap();

        eatFoods(50);

        assertTrue(GameConfig.IS_TURN_ON_MODE_REVERT_WHEN_EAT_CACTUS);
        assertNull(phone.openDialog());
        assertTrue(listening());
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinTwoSecondsLeaves() {
        Activity activity = game.get();
        String hint = activity.getString(R.string.message_instruction_exit_app);

        activity.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the first press expire, so this press only shows the hint again; the
        // next press, within two seconds of it, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTheSensorAndATapGoesOn() {
        tap();

        // Pausing unregisters the sensor. After resume, one tap starts it again without the hint
        // toast that a tap during play shows.
        game.pause();
        assertFalse(listening());

        game.resume();
        tap();
        assertTrue(listening());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
