/*
 * The host's part (not the app's code): starts the app under Robolectric as its manifest declares
 * it (the application, then the launcher activity) against the local servers of stubs/, presses the
 * remote-control keys given on the command line, and after each key writes a PNG of the screen
 * (1920x1080) into out/ and prints the texts shown on screen (dialogs included) and new toasts.
 * Keys: UP DOWN LEFT RIGHT OK BACK MENU 0-9 CH_UP CH_DOWN, WAIT (idles 5 s), text:abc to type, or
 * SIGNIN (signs in as alice from the sign-in screen and closes the update offers), or RESTART
 * (closes the app and starts it again with its data kept, as a second start on the device).
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("launcher.keys", String.join("\n", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // LAUNCHER_LOG=1 in the environment prints the app's log (android.util.Log) too.
        if (System.getenv("LAUNCHER_LOG") != null) ShadowLog.stream = System.out;
        Activity activity = start(RuntimeEnvironment.getApplication());
        File out = new File("out");
        out.mkdirs();
        String[] keys = System.getProperty("launcher.keys", "").split("\n");
        int step = 0;
        show(activity, new File(out, "screen-" + step + ".png"), "start");
        for (String key : keys) {
            if (key.isEmpty()) continue;
            if (key.equals("RESTART")) activity = restart(activity);
            else press(activity, key);
            show(activity, new File(out, "screen-" + (++step) + ".png"), key);
        }
    }

    /** Builds the launcher activity that the manifest names and lets the app run for a while. */
    public static Activity start(Context context) throws ClassNotFoundException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // A TV has no touch screen: the views are not in touch mode, so the arrows reach every focusable view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // A device has an ANDROID_ID (the device-info dialog shows it); Robolectric's settings start without one.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Frames come as the clock moves on: an endless animation would otherwise push the clock
        // a frame ahead at each frame and run the app's hours-long timers at once.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(type, launch).setup();
        settle(3000);
        return controller.get();
    }

    static ActivityController<? extends Activity> controller;

    /** Closes the activity that start() built and starts the app again; its data stays. */
    public static Activity restart(Activity activity) throws ClassNotFoundException {
        controller.pause().stop().destroy();
        return start(activity.getApplicationContext());
    }

    /** Runs the main looper and lets background work (network, coroutines) come back to it. */
    public static void settle(long millis) {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }

    public static void press(Activity activity, String key) {
        if (key.equals("WAIT")) { settle(5000); return; }
        if (key.equals("SIGNIN")) { signIn(activity, "alice", "sunrise42"); return; }
        if (key.startsWith("text:")) {
            KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
            for (KeyEvent event : map.getEvents(key.substring(5).toCharArray())) send(activity, event);
        } else {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + switch (key) {
                case "UP", "DOWN", "LEFT", "RIGHT" -> "DPAD_" + key;
                case "OK" -> "DPAD_CENTER";
                case "CH_UP" -> "CHANNEL_UP";
                case "CH_DOWN" -> "CHANNEL_DOWN";
                default -> key;
            });
            boolean handled = send(activity, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            send(activity, new KeyEvent(KeyEvent.ACTION_UP, code));
            // What the device's input stage does with an arrow that no view took: move the focus.
            int direction = switch (code) {
                case KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP;
                case KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN;
                case KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT;
                case KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT;
                default -> 0;
            };
            List<View> windows = windows(activity);
            View focused = windows.get(windows.size() - 1).findFocus();
            if (!handled && direction != 0 && focused != null) {
                View next = focused.focusSearch(direction);
                if (next != null) next.requestFocus(direction);
            }
        }
        settle(1500);
    }

    /**
     * Signs in on the sign-in screen as a user would (login, password, the login button) and closes
     * the update offers that follow with BACK, which leaves the main menu on screen.
     */
    public static void signIn(Activity activity, String login, String password) {
        for (String key : new String[] {"text:" + login, "DOWN", "text:" + password, "DOWN", "OK"}) press(activity, key);
        for (int i = 0; i < 4 && windows(activity).size() > 1; i++) press(activity, "BACK");
    }

    /** Hands a key to the top window (a dialog's, or else the activity's), as the device does. */
    static boolean send(Activity activity, KeyEvent event) {
        List<View> windows = windows(activity);
        View top = windows.get(windows.size() - 1);
        return top == activity.getWindow().getDecorView() ? activity.dispatchKeyEvent(event) : top.dispatchKeyEvent(event);
    }

    /** The windows on screen, bottom first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows(Activity activity) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) views.get(global.getMethod("getInstance").invoke(null))) {
                if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE && view.getWidth() > 0) shown.add(view);
            }
            if (shown.isEmpty()) shown.add(activity.getWindow().getDecorView());
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void show(Activity activity, File png, String label) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows(activity);
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            // A smaller window (a dialog) is drawn in the middle of the screen.
            int save = canvas.save();
            // Each window is drawn centred on the screen here, whereas on a device a window goes
            // where its layout parameters put it, which for a dialog is usually, but not always,
            // the middle.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
            texts(window, texts);
        }
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        View top = windows.get(windows.size() - 1);
        System.out.println("== " + label + " -> " + png + " (focus: " + describe(top.findFocus()) + ")");
        texts.forEach(t -> System.out.println("   " + t));
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) System.out.println("   [toast] " + (lastToast = toast.toString()));
    }

    static String lastToast;

    /** The texts shown in all of the activity's windows (dialogs included), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) texts(window, texts);
        return texts;
    }

    /** The texts of the visible text views, in layout order. */
    public static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), into);
        }
    }

    static String describe(View view) {
        if (view == null) return "none";
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id);
    }
}
