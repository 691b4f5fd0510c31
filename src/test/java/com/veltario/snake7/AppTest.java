/*
 * Checks the title and summary screens by building the real activities under Robolectric, then
 * reading what they show and what they write to the app's SQLite file. stored reads one saved
 * value back by name. summary opens SummaryActivity with the four count extras that a finished
 * game passes, and text fetches a TextView by id. Tests that read saved rows start MainActivity
 * first, since the first test shows that the title screen is what writes the default rows.
 */
package com.veltario.snake7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.veltario.snake7.activity.MainActivity;
import com.veltario.snake7.activity.SnakeActivity;
import com.veltario.snake7.activity.SummaryActivity;
import com.veltario.snake7.config.GameConfig;
import com.veltario.snake7.objects.SnakeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The title and summary screens, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The column prefix names both columns: stored("tb_data", "data", "BEST_SCORE_NAME") selects
     * dataValue where dataName matches, and gives null when no row does. The database is opened
     * read-only and closed after each read.
     */
    private String stored(String table, String column, String name) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.getDatabasePath("db_snake7.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT " + column + "Value FROM " + table + " WHERE "
                + column + "Name = ?", new String[] {name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views already hold the
     * computed texts when it returns.
     */
    private Activity summary(int length, int food, int avoid, int coffee) {
        Intent intent = new Intent(app, SummaryActivity.class).putExtra("Length", length)
                .putExtra("Food", food).putExtra("Avoid", avoid).putExtra("Coffee", coffee);
        return Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void titleScreenCreatesTheDatabaseWithItsDefaultRows() {
        Robolectric.setupActivity(MainActivity.class);

        assertEquals("false", stored("tb_properties", "properties", "IS_DO_NOT_SHOW_DIALOG_NAME"));
        assertEquals("0", stored("tb_data", "data", "BEST_SCORE_NAME"));
    }

    @Test
    public void tapOnTheTitleOpensTheGameOnlyOnceASecond() throws Exception {
        // The Phone is needed for pass(), which sleeps and idles the main looper in 20 ms steps;
        // its constructor also moves the clock on by an hour.
        Phone phone = new Phone();
        View title = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();

        Phone.touch(title, 100, 100);
        Phone.touch(title, 100, 100);
        assertEquals(SnakeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so null here means the second, immediate
        // touch started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        phone.pass(1000);
        Phone.touch(title, 100, 100);
        assertEquals(SnakeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryShowsTheCountsAndKeepsTheBestScore() {
        Robolectric.setupActivity(MainActivity.class);

        // Score trace: 6 x 5 + 3 x 10 - 1 x 20 + 2 x 100 = 240. That is above the stored best of
        // 0, so it becomes the best and shows in the new-best colour.
        Activity first = summary(6, 3, 1, 2);
        assertEquals("6 x 5 Point.", text(first, R.id.snake_len).getText().toString());
        assertEquals("3 x 10 Point.", text(first, R.id.food_total_count).getText().toString());
        assertEquals("1 x -20 Point.", text(first, R.id.avoid_total_count).getText().toString());
        assertEquals("2 x 100 Point.", text(first, R.id.coffee_total_count).getText().toString());
        assertEquals("240", text(first, R.id.total_score).getText().toString());
        assertEquals("240", text(first, R.id.best_score).getText().toString());
        assertEquals(GameConfig.TEXT_NEW_BEST_SCORE_COLOR, text(first, R.id.best_score).getCurrentTextColor());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.you_won).getVisibility());
        assertTrue(first.findViewById(R.id.snake_view) instanceof SnakeView);

        // 2 x 5 = 10 is below 240, so the best and its stored row stay as they were, and the total
        // keeps the plain colour.
        Activity lower = summary(2, 0, 0, 0);
        assertEquals("10", text(lower, R.id.total_score).getText().toString());
        assertEquals("240", text(lower, R.id.best_score).getText().toString());
        assertEquals(GameConfig.TEXT_SCORE_COLOR, text(lower, R.id.total_score).getCurrentTextColor());
        assertEquals("240", stored("tb_data", "data", "BEST_SCORE_NAME"));

        // 4 x 10 + 2 x 100 = 240 ties the best; the total still takes the new-best colour, and the
        // stored value is unchanged.
        Activity tie = summary(0, 4, 0, 2);
        assertEquals(GameConfig.TEXT_NEW_BEST_SCORE_COLOR, text(tie, R.id.total_score).getCurrentTextColor());
        assertEquals("240", stored("tb_data", "data", "BEST_SCORE_NAME"));
    }

    @Test
    public void retryFinishesTheSummary() {
        Activity summary = summary(6, 0, 0, 0);

        summary.findViewById(R.id.retry_button).performClick();

        assertTrue(summary.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWithoutAStore() throws Exception {
        // No Phone has been made yet, so Robolectric's activity check is off and the store intent
        // is started as given.
        summary(6, 0, 0, 0).findViewById(R.id.ratting_button).performClick();
        assertEquals("market://details?id=com.veltario.snake7",
                shadowOf(app).getNextStartedActivity().getDataString());

        // new Phone() turns activity checks on and registers only an https browser, so the store
        // intent finds no handler and the app starts the web page instead.
        new Phone();
        summary(6, 0, 0, 0).findViewById(R.id.ratting_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.veltario.snake7",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
