/*
 * Shows a black full-screen start view, and a tap anywhere on it opens SnakeActivity. Taps that
 * come within one second of the last accepted tap are ignored. On creation it also stores the
 * package name in Common and has SqLiteManager create the database if it does not exist yet,
 * closing the manager whether or not that succeeds. Errors in both paths are logged through
 * Common.log and not rethrown.
 */
package com.veltario.snake7.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veltario.snake7.R;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.utils.sqlite.SqLiteManager;

public class MainActivity extends Activity {

  private static final String TAG = MainActivity.class.getSimpleName();
  private long mLastClickTime = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    Log.e(TAG, "onCreate...");
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    //TODO Get full Screen
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // requestWindowFeature has to run before setContentView, which is why both window calls come
    // first.
    setContentView(R.layout.activity_main);
    initUIComponents();
    initDatabase();
  }

  private void initUIComponents() {
    ConstraintLayout layout = findViewById(R.id.activity_main_layout_id);
    layout.setBackgroundColor(Color.BLACK);
    layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          // Debounce, for example: last accepted tap at 5000 ms and a new tap at 5600 ms gives 600
          // < 1000, so it is ignored, while a tap at 6200 ms is accepted and becomes the new
          // stamp. This keeps quick double taps from starting several SnakeActivity instances.
          if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
          }
          mLastClickTime = SystemClock.elapsedRealtime();
          Intent snakeInt = new Intent(MainActivity.this, SnakeActivity.class);
          startActivity(snakeInt);
        } catch (Exception ex) {
          Common.log(TAG, ex);
        }
      }
    });
  }

  //Create database
  private void initDatabase() {
    SqLiteManager sqliteManager = null;
    try {
      Common.PACKAGE_NAME = getPackageName();

      sqliteManager = new SqLiteManager(MainActivity.this);

      if (!sqliteManager.isExistingDatabase()) {
        sqliteManager.createNewDatabase();
      }
    } catch (Exception e) {
      Common.log(TAG, e);
    } finally {
      // The manager stays null if its constructor threw, so it is only closed when it was actually
      // created.
      if (sqliteManager != null) {
        sqliteManager.close();
      }
    }
  }
}
