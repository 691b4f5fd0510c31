package com.veltario.snake7.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.veltario.snake7.R;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.control.GameSurface;

public class SnakeActivity extends Activity {

  private static final String TAG = SnakeActivity.class.getSimpleName();
  private boolean isPressBack = false;
  private GameSurface gameSurface;

  @Override protected void onCreate(Bundle savedInstanceState) {
    Log.e(TAG, "onCreate...");
    super.onCreate(savedInstanceState);
    //TODO Force to portrait
    try {
      // An orientation failure is only logged, so the game still starts.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    } catch (Exception ex) {
      Common.log(TAG, ex);
    }
    try {
      //TODO Get full Screen
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Must run before setContentView, since window features cannot be requested once content is
      // set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      //TODO Check to make image adapt with Android devices (just before setContentView API)
      Common.initScreenInfo(SnakeActivity.this);
      Common.initImages(SnakeActivity.this);
      gameSurface = new GameSurface(this);
      setContentView(gameSurface);
    } catch (Exception ex) {
      //TODO Catch all exceptions for in-game case
      Common.log(TAG, ex);
      // Any setup failure is logged and handed to Common.restartApp; gameSurface is still null in
      // that case.
      Common.restartApp(SnakeActivity.this);
    }
  }

  @Override protected void onResume() {
    Log.e(TAG, "OnResume...");
    super.onResume();
  }

  @Override protected void onPause() {
    Log.e(TAG, "OnPause...");
    super.onPause();
    // While paused, the user is marked not ready and the sensor listener is removed, so no sensor
    // input reaches the game in the background.
    gameSurface.setUserReady(false);
    //Stop sensor manager when the activity is inactive
    gameSurface.unRegisterSensorListener();
  }

  @Override protected void onDestroy() {
    Log.e(TAG, "onDestroy...");
    super.onDestroy();
    System.gc();
    Runtime.getRuntime().gc();
  }

  @Override public void onBackPressed() {
    Log.e(TAG, "onBackPressed...");
    //TODO Press back 1 time -> show message and stay at home view
    //TODO Press back 2 times in 2s -> exit app
    if (isPressBack) {
      Log.e(TAG, "Exiting...");
      moveTaskToBack(true);
      super.onBackPressed();
      //Use finish() will force an app stop
      finish();
      Log.e(TAG, "Finished.");
      return;
    }
    // One back press arms exit for 2000 ms; a second press inside that window takes the exit
    // branch.
    isPressBack = true;
    Common.showMessageCenterGameView(SnakeActivity.this,
        getResources().getString(R.string.message_instruction_exit_app));
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        isPressBack = false;
      }
    }, 2000);
    Log.e(TAG, "Finished.");
  }
}
