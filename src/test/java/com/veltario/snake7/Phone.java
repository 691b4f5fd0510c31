/*
 * Gives the app under Robolectric the phone around it and drives it as a user would. Inputs such
 * as tap, click, back and home end in settle. settle runs the main looper, opens the app's own
 * started activities on a private stack, records other started intents as links, and destroys
 * finished activities, bringing back the one below. When the top activity holds a GameSurface, the
 * Phone hands itself to it as the SurfaceHolder, so frames land in its own bitmaps. pass sleeps
 * for real as well as moving the looper clock, which gives the game's thread time to draw.
 */
package com.veltario.snake7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veltario.snake7.activity.MainActivity;
import com.veltario.snake7.control.GameSurface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The phone that the app runs on, the host's part under Robolectric: an accelerometer, a clock
 * that has run since boot, a screen that the game's surface draws into, an activity stack that
 * opens what the app starts and returns when an activity finishes, a web browser and no store app.
 */
public class Phone implements SurfaceHolder {
    /**
     * Screen qualifiers the game tests run under.
     */
    public static final String QUALIFIERS = "w360dp-h640dp-xxhdpi";
    /**
     * Length of one step of pass and tilt, in ms.
     */
    private static final int FRAME_MS = 20;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Data strings of the started intents aimed outside the app's package.
     */
    private final List<String> links = new ArrayList<>();
    /**
     * Activities the Phone opened, top first: push and peek work at the head of the deque.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The last posted frame; shot copies it while a surface is live.
     */
    private Bitmap screen;
    /**
     * Where the next frame is drawn before it is posted; it is the same size as screen.
     */
    private Bitmap backBuffer;
    /**
     * The GameSurface using this holder, set in showSurface and cleared in hideSurface; null
     * otherwise.
     */
    private GameSurface liveSurface;

    public Phone() {
        addAccelerometer();
        // Moves the shared Robolectric clock on by an hour; touch and sendReading take their times
        // from this clock.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // With checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and that is how the store app is absent.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        // The browser handles only VIEW intents with https data, so web links resolve and other
        // schemes do not.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
    }

    private static Sensor addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Adds a sensor only when none is there, so a second Phone reuses the one accelerometer.
        if (sensor == null) {
            sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(sensor);
        }
        return sensor;
    }

    /** Sends one accelerometer reading to the listeners, on the main thread as a phone does. */
    public static void sendReading(float x, float y) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // z carries 9.8, about gravity on a phone lying flat; the timestamp comes from the clock
        // moved on in the constructor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x, y, 9.8f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Touches a view at (x, y) in its window: down, then up. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down, as in a short tap; idling afterwards runs what
        // the touch posted.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's items of one kind, as the game surface holds them. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> items(GameSurface surface, String kind) throws Exception {
        // Reads a private field of GameSurface by name, such as "avoids" or "booms", and gives the
        // surface's own list object.
        Field field = GameSurface.class.getDeclaredField(kind);
        field.setAccessible(true);
        return (List<T>) field.get(surface);
    }

    public static GameSurface gameSurface(Activity activity) {
        // On the game screen the content view is the surface itself; any other first child gives
        // null.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof GameSurface ? (GameSurface) content : null;
    }

    public void launch() throws Exception {
        open(new Intent(app, MainActivity.class));
    }

    public Activity current() {
        // The top of the stack; launch must have pushed an activity first.
        return stack.peek().get();
    }

    public void tap(Float x, Float y) throws Exception {
        Dialog dialog = openDialog();
        View target = dialog != null ? dialog.getWindow().getDecorView()
                : current().getWindow().getDecorView();
        // Null coordinates mean the middle of the display; a showing dialog gets the touch in
        // place of the activity.
        touch(target, x != null ? x : screenWidth() / 2f, y != null ? y : screenHeight() / 2f);
        settle();
    }

    public void tilt(float x, float y, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            sendReading(x, y);
            pass(FRAME_MS);
        }
    }

    public void click(String idName) throws Exception {
        // Looks the name up among the app's view ids; a dialog on screen is searched before the
        // activity.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = openDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = current().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        view.performClick();
        settle();
    }

    public void back() throws Exception {
        current().onBackPressed();
        settle();
    }

    /** Leaves the app for the home screen and comes back to it. */
    public void home() throws Exception {
        ActivityController<? extends Activity> top = stack.peek();
        // The top is paused and stopped with its surface destroyed, then, after one frame step,
        // restarted, resumed and given fresh buffers.
        leave(top);
        pass(FRAME_MS);
        comeBack(top);
        settle();
    }

    /** Lets time pass: the game's frames run, and so do the handlers and the clock. */
    public void pass(long ms) throws Exception {
        // Steps go by whole frames, so pass(30) runs two steps. Each step sleeps for real, giving
        // the game thread time to run, and moves the looper clock by the same 20 ms.
        for (long spent = 0; spent < ms; spent += FRAME_MS) {
            Thread.sleep(FRAME_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        }
        settle();
    }

    public void show(PrintStream out) {
        Activity activity = current();
        // Prints the activity name, the texts of visible views, those of any showing dialog, the
        // latest toast, the sounds played and the links, so a test can show what is on the screen.
        out.println("activity: " + activity.getClass().getSimpleName());
        printTexts(out, "text", activity.getWindow().getDecorView());
        Dialog dialog = openDialog();
        if (dialog != null) {
            printTexts(out, "dialog", dialog.getWindow().getDecorView());
        }
        out.println("toast: " + ShadowToast.getTextOfLatestToast());
        out.println("sounds: " + soundsPlayed());
        out.println("links: " + links);
    }

    public void shot(String file) throws IOException {
        Bitmap bitmap;
        // With a live game surface the picture is the last posted frame, copied under the lock
        // that unlockCanvasAndPost takes, so a post can't land halfway through the copy.
        if (liveSurface != null) {
            synchronized (this) {
                bitmap = screen.copy(Bitmap.Config.ARGB_8888, false);
            }
        } else {
            bitmap = windowPicture(current().getWindow());
            Dialog dialog = openDialog();
            if (dialog != null) {
                Bitmap dialogPicture = windowPicture(dialog.getWindow());
                // A dialog's window is drawn centred over the activity's picture.
                new Canvas(bitmap).drawBitmap(dialogPicture,
                        (bitmap.getWidth() - dialogPicture.getWidth()) / 2f,
                        (bitmap.getHeight() - dialogPicture.getHeight()) / 2f, null);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap windowPicture(Window window) {
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is filled black first, so any pixels PixelCopy does not write stay black;
        // idling lets the request finish on the main looper before the bitmap is returned.
        bitmap.eraseColor(Color.BLACK);
        PixelCopy.request(window, bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    /** The names of the sounds played since the last call. */
    public List<String> soundsPlayed() {
        List<String> names = new ArrayList<>();
        PhoneSoundPool pool = PhoneSoundPool.latest;
        if (pool != null) {
            // Walks the public fields of R.raw and keeps the names the pool has a playback for.
            // clearPlayed then empties the record, so the next call sees only later sounds.
            for (Field field : R.raw.class.getFields()) {
                try {
                    if (!pool.getResourcePlaybacks(field.getInt(null)).isEmpty()) {
                        names.add(field.getName());
                    }
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            pool.clearPlayed();
        }
        return names;
    }

    public Dialog openDialog() {
        // The latest dialog counts only while it is showing, so a dismissed one gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Opens what the app started and drops the activities that finished. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Drains every intent started so far: one in the app's package is opened on the stack, and
        // any other only has its data string noted.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                open(intent);
            } else {
                links.add(intent.getDataString());
            }
        }
        // Iterates a copy, since finished controllers are removed inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                // Only the top was resumed, so only it needs pausing and stopping before destroy;
                // the new top is then brought back.
                if (wasTop) {
                    leave(controller);
                }
                controller.destroy();
                stack.remove(controller);
                if (wasTop && !stack.isEmpty()) {
                    comeBack(stack.peek());
                }
            }
        }
        // Idles again to run what the lifecycle calls posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) throws Exception {
        // The old top is left first, so one activity is resumed and one surface is live at a time.
        if (!stack.isEmpty()) {
            leave(stack.peek());
        }
        // The activity class comes from the intent's component name, so the intent must name a
        // component.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        showSurface(controller.get());
    }

    private void leave(ActivityController<? extends Activity> controller) {
        hideSurface();
        // The surface is destroyed before the activity pauses.
        controller.pause().stop();
    }

    private void comeBack(ActivityController<? extends Activity> controller) {
        controller.restart().resume();
        showSurface(controller.get());
    }

    private void showSurface(Activity activity) {
        GameSurface surface = gameSurface(activity);
        if (surface != null) {
            // Fresh bitmaps the size of the display are made each time; the back buffer is a
            // mutable copy, which a Canvas needs.
            screen = Bitmap.createBitmap(screenWidth(), screenHeight(), Bitmap.Config.ARGB_8888);
            backBuffer = screen.copy(Bitmap.Config.ARGB_8888, true);
            liveSurface = surface;
            // Hands this Phone to the game as its SurfaceHolder.
            surface.surfaceCreated(this);
        }
    }

    private void hideSurface() {
        if (liveSurface != null) {
            liveSurface.surfaceDestroyed(this);
            liveSurface = null;
        }
    }

    private static void printTexts(PrintStream out, String label, View view) {
        // An invisible view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(label + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(out, label, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private int screenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    private int screenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    // The screen as the game's surface holder: each frame is drawn on a black back buffer, which
    // becomes the screen when it is posted.

    @Override
    public Canvas lockCanvas() {
        // Each frame starts on black, so nothing of the previous frame shows through.
        backBuffer.eraseColor(Color.BLACK);
        return new Canvas(backBuffer);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public synchronized void unlockCanvasAndPost(Canvas canvas) {
        // Copies the finished frame onto the screen under the Phone's lock, which shot also takes.
        new Canvas(screen).drawBitmap(backBuffer, 0, 0, null);
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Rect getSurfaceFrame() {
        // The frame is the size of the screen bitmap, which showSurface sets.
        return new Rect(0, 0, screen.getWidth(), screen.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }
}
