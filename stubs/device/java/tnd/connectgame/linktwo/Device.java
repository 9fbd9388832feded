// Device stand-in: the phone. Robolectric is the Android that starts AndroidLauncher; this class
// does what the phone's GL surface and touch screen do: it creates the 1280x800 surface, draws
// frames (idling the main looper between them, where the services' callbacks arrive) and delivers
// touches and keys. Run as the start (mvn test -Dtest=Device) it prints the screen that shows;
// -Dtaps="640,490 300,100 BACK" delivers each tap (window pixels) or key in turn and prints the
// screen after each. Tests use its helpers.
package tnd.connectgame.linktwo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Device {
    public static final int WIDTH = 1280, HEIGHT = 800;

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public LinkTwo game;
    private AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** Starts the app as Android does and lets the GL surface come up; the Menu then shows. */
    public Device start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        game = (LinkTwo) activity.getApplicationListener();
        return frames(3);
    }

    /** Draws one frame, as if the given seconds had passed since the last one. */
    public Device frame(float seconds) {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public Device frames(int count) {
        for (int i = 0; i < count; i++)
            frame(1 / 60f);
        return this;
    }

    /** A finger down and up at window pixel (x, y), top-left origin. */
    public Device tap(float x, float y) {
        View view = graphics.getView();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frame(1 / 60f);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        return frames(2);
    }

    /** A tap at world position (x, y) of the game's 1280x800 world, bottom-left origin. */
    public Device touch(float x, float y) {
        return tap(x, HEIGHT - y);
    }

    /** A key pressed and released, e.g. KeyEvent.KEYCODE_BACK. */
    public Device key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame(1 / 60f);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return frames(2);
    }

    /** The screen that shows and, where one is open, its dialog, e.g. "Menu: SETTING". */
    public String screen() {
        Screen screen = game.getScreen();
        String name = screen.getClass().getSimpleName();
        try {
            Field state = screen.getClass().getDeclaredField("state");
            state.setAccessible(true);
            Object dialog = state.get(screen);
            return dialog == null || dialog.toString().equals("NONE") ? name : name + ": " + dialog;
        } catch (ReflectiveOperationException e) {
            return name;
        }
    }

    @Test
    public void run() {
        start();
        System.out.println("screen: " + screen());
        String input = System.getProperty("taps", "").trim();
        for (String step : input.isEmpty() ? new String[0] : input.split("\\s+")) {
            if (step.contains(",")) {
                String[] xy = step.split(",");
                tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else {
                key(KeyEvent.keyCodeFromString("KEYCODE_" + step));
            }
            frames(3);
            System.out.println(step + " -> screen: " + screen());
        }
    }
}
