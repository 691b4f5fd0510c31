/*
 * Builds one non-cancelable dialog from a layout in the constructor and reuses it for every
 * message. Showing a message first pauses the game surface by unregistering its sensor listener,
 * marking the user not ready and redrawing it, then fills in the text and optional image and shows
 * the dialog. The OK button only dismisses the dialog. The checkbox writes its state to a stored
 * property through a short-lived SQLite manager.
 */
package com.veltario.snake7.objects;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltario.snake7.R;
import com.veltario.snake7.common.Common;
import com.veltario.snake7.control.GameSurface;
import com.veltario.snake7.utils.sqlite.SqLiteManager;

/**
 * just simple custom dialog manager
 */
public class MyDialogMgr {
    private static final String TAG = MyDialogMgr.class.getSimpleName();

    private GameSurface gameSurface = null;
    private Dialog customDialog = null;
    private Context context = null;

    /**
     * constructor must have GameSurface object
     *
     * @param context
     * @param gameSurface
     */
    public MyDialogMgr(final Context context, GameSurface gameSurface) {
        // Any setup exception is logged and swallowed, so the dialog may be left partly
        // configured.
        try {
            this.context = context;
            this.gameSurface = gameSurface;
            customDialog = new Dialog(context);
            customDialog.setContentView(R.layout.dialog_layout);
            // Back presses and outside touches are ignored, so the OK button is the only way to
            // close the dialog.
            customDialog.setCancelable(false);
            customDialog.setTitle(context.getString(R.string.string_title_my_dialog));
            if (customDialog.getWindow() != null) {
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            Button dialogButton = customDialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    customDialog.dismiss();
                }
            });

            final CheckBox checkBox = customDialog.findViewById(R.id.do_not_show_again);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This fires on every toggle, so unchecking the box writes false back to
                    // storage.
                    updateIsDoNotShowDialogAgain(context, isChecked);
                }
            });
        } catch (Exception ex) {
            Common.log(TAG, ex);
        }
    }

    /**
     * show custom dialog with message
     *
     * @param message
     */
    public void showDialog(String message) {
        showDialogWithImage(message, null);
    }

    /**
     * Opens a new manager on each call and closes it in finally. Returns the number of rows
     * updated, or 0 if the update throws. The flag is stored as the string true or false.
     */
    public int updateIsDoNotShowDialogAgain(Context context, Boolean isDoNotShowAgain) {
        SqLiteManager sqliteManager = null;
        int numberRowUpdated = 0;
        try {
            sqliteManager = new SqLiteManager(context);
            numberRowUpdated = sqliteManager.updatePropertiesValue(Common.IS_DO_NOT_SHOW_DIALOG_NAME, String.valueOf(isDoNotShowAgain));
        } catch (Exception ex) {
            Common.log(TAG, ex);
        } finally {
            if (sqliteManager != null) {
                sqliteManager.close();
            }
        }
        return numberRowUpdated;
    }

    /**
     * show custom dialog with message and image
     *
     * @param message
     * @param image
     */
    public void showDialogWithImage(String message, Bitmap image) {
        // Dismissing the dialog does not re-register the sensor listener or set the user ready
        // again.
        gameSurface.unRegisterSensorListener();
        gameSurface.setUserReady(false);
        gameSurface.invalidate();
        TextView text = customDialog.findViewById(R.id.text);
        text.setText(message);

        // With a null image the ImageView keeps the bitmap from the previous call, because the
        // same dialog is reused.
        if (image != null) {
            ImageView imageView = customDialog.findViewById(R.id.image);
            imageView.setImageBitmap(image);
        }
        customDialog.show();
    }
}
