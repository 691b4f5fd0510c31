/*
 * Plays whole games through a launched Phone, so the game loop draws on its surface, and goes on
 * until the summary screen comes up, with PhoneSoundPool recording the sounds played. awaitSummary
 * lets time pass in 100 ms slices and fails if the summary is not on top within 100 of them.
 */
package com.veltario.snake7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veltario.snake7.activity.SummaryActivity;
import com.veltario.snake7.control.GameSurface;
import com.veltario.snake7.objects.BoomObject;
import com.veltario.snake7.objects.SnakePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The end of a game, with the game loop running on the phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneSoundPool.class)
public class GameEndTest {

    private static void awaitSummary(Phone phone) throws Exception {
        for (int i = 0; i < 100 && !(phone.current() instanceof SummaryActivity); i++) {
            phone.pass(100);
        }
        assertEquals(SummaryActivity.class, phone.current().getClass());
    }

    @Test
    @Config(qualifiers = Phone.QUALIFIERS)
    public void aSnakeThatMeetsABoomExplodesAndEndsOnTheSummary() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        // The first tap on the title opens SnakeActivity; the second tap, on the game screen,
        // starts play.
        phone.tap(null, null);
        GameSurface surface = Phone.gameSurface(phone.current());
        phone.tap(null, null);
        SnakePlayer snake = surface.getFoods().get(0).getSnakes().get(0);
        BoomObject boom = Phone.<BoomObject>items(surface, "booms").get(0);
        // The boom is put on the head, so the single zero reading below runs a step with the head
        // on it. The snake explodes having eaten nothing, hence length 6 and zero counts.
        boom.getPos().set(snake.getHead().x, snake.getHead().y);

        phone.tilt(0, 0, 1);
        awaitSummary(phone);

        Intent counts = phone.current().getIntent();
        assertEquals(6, counts.getIntExtra("Length", -1));
        assertEquals(0, counts.getIntExtra("Food", -1));
        assertEquals(0, counts.getIntExtra("Avoid", -1));
        assertEquals(0, counts.getIntExtra("Coffee", -1));
        assertTrue(phone.soundsPlayed().contains("explosion_sound"));
        assertEquals(View.INVISIBLE, phone.current().findViewById(R.id.you_won).getVisibility());
    }

    /**
     * Without Phone.QUALIFIERS the default Robolectric screen is used, and there the game ends as
     * a win as soon as play starts.
     */
    @Test
    public void noFreeCellForTheItemsIsAWin() throws Exception {
        Phone phone = new Phone();
        phone.launch();

        phone.tap(null, null);
        awaitSummary(phone);

        assertEquals(View.VISIBLE, phone.current().findViewById(R.id.you_won).getVisibility());
    }
}
