/*
 * Shows the end-of-game summary: the snake length and item counts passed in the launching Intent,
 * the score computed from them, and the stored best score. onCreate sets full screen and portrait,
 * then wires the retry and rating buttons. It shows or hides the win panel from the shared
 * Common.PLAYER_HAS_WON flag and then calls fillSummaryInfo, which needs the TextViews already
 * looked up. fillSummaryInfo hands the four values to Common.computeScore, compares the result
 * with Common.getCurrentBestScore and writes it back through Common.updateScore when it ties or
 * beats the stored best. rateApp opens the store page through a market URI and falls back to the
 * web page.
 */
package com.veltario.snake7.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltario.snake7.R;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.config.GameConfig;

public class SummaryActivity extends Activity {

  private static final String TAG = SummaryActivity.class.getSimpleName();

  /**
   * A value of -1 means the matching Intent extra was absent, and fillSummaryInfo then leaves that
   * label untouched.
   */
  private int length = -1;//Default value for waiting sent value to this object
  private int foodCount = -1;
  private int avoidCount = -1;
  private int coffeeCount = -1;

  private TextView tvLength;
  private TextView tvFoodCount;
  private TextView tvAvoidCount;
  private TextView tvCoffeeCount;
  private TextView tvCurrentScore;
  private TextView tvBestScore;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //Get full screen
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Window features must be requested before setContentView on the next line.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_summary);
    //TODO Force to portrait
    try {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    } catch (Exception ex) {
      Common.log(TAG, ex);
    }
    //TODO Init UI component
    ConstraintLayout layoutSummaryActivity =
        findViewById(R.id.constraint_layout_summary_activity);
    layoutSummaryActivity.setBackgroundColor(Color.BLACK);
    ImageButton retryBtn = findViewById(R.id.retry_button);
    retryBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Retry only performs a back press, which finishes this screen so the activity below it in
        // the back stack is shown again.
        onBackPressed();
      }
    });
    //TODO Add event for ratting button
    ImageButton rattingBtn = findViewById(R.id.ratting_button);
    rattingBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        rateApp();
      }
    });

    //Game statistics
    tvLength = findViewById(R.id.snake_len);
    tvFoodCount = findViewById(R.id.food_total_count);
    tvAvoidCount = findViewById(R.id.avoid_total_count);
    tvCoffeeCount = findViewById(R.id.coffee_total_count);
    tvCurrentScore = findViewById(R.id.total_score);
    tvBestScore = findViewById(R.id.best_score);
    tvBestScore.setTextColor(GameConfig.TEXT_SCORE_COLOR);
    //You won alert layout
    LinearLayout youWonLayout = findViewById(R.id.you_won);
    // INVISIBLE rather than GONE keeps the panel's space in the layout, so the rest of the screen
    // does not shift.
    if (Common.PLAYER_HAS_WON) {
      youWonLayout.setVisibility(View.VISIBLE);
    } else {
      youWonLayout.setVisibility(View.INVISIBLE);
    }
    //Fill all summary info
    fillSummaryInfo();
  }

  public void fillSummaryInfo() {
    StringBuilder foodSb = new StringBuilder();
    // For example, an extra of 3 gives the text "3 x ", then GameConfig.FOOD_SCORE, then "
    // Point.". The other three blocks follow the same pattern with their own score constants.
    foodCount = this.getIntent().getIntExtra(Common.SNAKE_FOOD_INFO_INTENT, -1);
    if (foodCount != -1) {
      foodSb.append(String.valueOf(foodCount)).append(" x ").append(GameConfig.FOOD_SCORE)
          .append(" Point.");
      tvFoodCount.setText(foodSb.toString());
    }
    StringBuilder avoidSb = new StringBuilder();
    avoidCount = this.getIntent().getIntExtra(Common.SNAKE_AVOID_INFO_INTENT, -1);
    if (avoidCount != -1) {
      avoidSb.append(String.valueOf(avoidCount)).append(" x ")
          .append(GameConfig.AVOID_SCORE).append(" Point.");
      tvAvoidCount.setText(avoidSb.toString());
    }
    StringBuilder coffeeSb = new StringBuilder();
    coffeeCount = this.getIntent().getIntExtra(Common.SNAKE_COFFEE_INFO_INTENT, -1);
    if (coffeeCount != -1) {
      coffeeSb.append(String.valueOf(coffeeCount)).append(" x ")
          .append(GameConfig.COFFEE_SCORE).append(" Point.");
      tvCoffeeCount.setText(coffeeSb.toString());
    }
    StringBuilder lenSb = new StringBuilder();
    length = this.getIntent().getIntExtra(Common.SNAKE_LENGTH_INFO_INTENT, -1);
    if (length != -1) {
      lenSb.append(String.valueOf(length)).append(" x ").append(GameConfig.LEN_SCORE)
          .append(" Point.");
      tvLength.setText(lenSb.toString());
    }
    //Caculate and compare score at bestScore value store in SQLite database
    int currentScore = Common.computeScore(length, foodCount, avoidCount, coffeeCount);
    int currentBestScore = Common.getCurrentBestScore(SummaryActivity.this);
    //TODO Change label text color bestscore if it's new best score
    int bestScore = currentBestScore;
    tvCurrentScore.setTextColor(GameConfig.TEXT_SCORE_COLOR);
    tvBestScore.setTextColor(GameConfig.TEXT_SCORE_COLOR);
    // Because the test is >=, a tie also rewrites the stored best and colours both labels as a new
    // best. For example, current 120 against stored 120 stores "120" again.
    if (currentScore >= currentBestScore) {
      bestScore = currentScore;
      Common.updateScore(SummaryActivity.this, String.valueOf(currentScore));
      tvCurrentScore.setTextColor(GameConfig.TEXT_NEW_BEST_SCORE_COLOR);
      tvBestScore.setTextColor(GameConfig.TEXT_NEW_BEST_SCORE_COLOR);
    }
    tvCurrentScore.setText(String.valueOf(currentScore));
    tvBestScore.setText(String.valueOf(bestScore));
    if (Common.PLAYER_HAS_WON) {
    }
  }

  //TODO Rate application functions
  public void rateApp() {
    try {
      // If no app handles the market scheme, startActivity throws ActivityNotFoundException and
      // the browser URL is tried instead. The second startActivity is outside the try.
      Intent rateIntent = rateIntentForUrl("market://details");
      startActivity(rateIntent);
    } catch (ActivityNotFoundException e) {
      Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
      startActivity(rateIntent);
    }
  }

  private Intent rateIntentForUrl(String url) {
    // Builds "<url>?id=<package name>" from getPackageName(), so the store page looked up is the
    // one for this installed package.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url,
        getPackageName())));
    // NO_HISTORY keeps the store page out of the back stack, and the version check picks
    // NEW_DOCUMENT on Lollipop and later, or CLEAR_WHEN_TASK_RESET before that, to go with
    // MULTIPLE_TASK.
    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
    } else {
      //noinspection deprecation
      flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
    }
    intent.addFlags(flags);
    return intent;
  }

  @Override public void onBackPressed() {
    //TODO Call parent function
    super.onBackPressed();
  }
}
