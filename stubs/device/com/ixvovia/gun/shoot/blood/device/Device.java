// Stands in for the phone: runs SniperActivity under Robolectric and plays its GPU, GL thread, touch screen, back key,
// lifecycle and storage, driven by one command a line on standard input (wait, tap, down, move, up, back, pause, resume,
// dialog, screen, quit).
package com.ixvovia.gun.shoot.blood.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Device
{
	private final PrintStream out = System.out;
	private final TreeMap<Integer, float[]> fingers = new TreeMap<>();
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private Application app;
	private AndroidGraphics graphics;
	private GL10 gpu;
	private Window.Callback target;
	private Form form;
	private int toasts, dialogs, broadcasts;
	private long last = System.nanoTime(), downTime;
	private boolean paused;

	@Test
	public void run() throws Exception
	{
		// the app's own prints go to standard error, standard output carries the protocol
		System.setOut(System.err);
		out.println();
		app = RuntimeEnvironment.getApplication();
		// the app's private files live in the storage folder, kept between runs (also when the app ends with System.exit)
		File storage = new File(System.getProperty("device.storage", "target/device-storage")).getAbsoluteFile(), files = app.getFilesDir();
		storage.mkdirs();
		Files.delete(files.toPath());
		Files.createSymbolicLink(files.toPath(), storage.toPath());
		// a touch screen that tells ten fingers apart
		for (String feature : new String[] {PackageManager.FEATURE_TOUCHSCREEN, PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH,
				PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND})
			shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
		// the device's clock tells the real date
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Every media source reports 600000 ms and no preparation delay, whatever its file holds,
		// unlike a real player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Class<? extends Activity> main = Class.forName("com.evnenex.Sniper.SniperActivity").asSubclass(Activity.class);
		controller = Robolectric.buildActivity(main).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
		gpu = gpu();
		graphics.onSurfaceCreated(gpu, null);
		graphics.setGL20((GL20) gpu);
		graphics.onSurfaceChanged(gpu, 800, 480);
		frame();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		read: for (String line; !activity.isFinishing() && (line = in.readLine()) != null; )
		{
			String[] a = line.trim().split("\\s+");
			switch (a[0])
			{
			case "wait": frames(Long.parseLong(a[1])); break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, 0, a[1], a[2]);
				frame();
				touch(MotionEvent.ACTION_UP, 0, a[1], a[2]);
				frames(100);
				break;
			case "down": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(a[1]), a[2], a[3]); frame(); break;
			case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(a[1]), a[2], a[3]); frame(); break;
			case "up": touch(MotionEvent.ACTION_UP, Integer.parseInt(a[1]), null, null); frame(); break;
			case "back":
				window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				frame();
				break;
			case "pause": if (!paused) leave(); frame(); break;
			case "resume":
				if (paused) controller.restart().resume().windowFocusChanged(true);
				paused = false;
				frame();
				break;
			case "dialog": press(line.trim().substring(6).trim()); frame(); break;
			case "screen": screen(); break;
			case "quit": break read;
			case "": break;
			default: System.err.println("device: unknown command " + line);
			}
		}
		if (!paused) leave();
		if (activity.isFinishing()) controller.destroy();
		frame();
		out.flush();
		System.exit(0);
	}

	/** A GPU that compiles every shader, hands out ids and draws nothing; also the GL10 the GL thread is given. */
	private static GL10 gpu()
	{
		AtomicInteger ids = new AtomicInteger();
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL10.class, GL20.class}, (p, m, a) -> {
			switch (m.getName())
			{
			// Every name, vendor and extension list included, gets this one string, unlike a
			// driver, which answers each name separately.
			case "glGetString": return "OpenGL ES 2.0";
			// Only compile and link status read 1; any other parameter, such as an info log
			// length, reads 0, where a driver reports real values.
			case "glGetShaderiv": case "glGetProgramiv":
				((IntBuffer) a[2]).put(0, (int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			// Any integer query reads 4096 whatever it asks, whereas a real GPU answers per
			// parameter. An int[] second argument is left untouched.
			case "glGetIntegerv": if (a[1] instanceof IntBuffer) ((IntBuffer) a[1]).put(0, 4096); return null;
			case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
			// No call ever reports an error.
			case "glGetError": return 0;
			case "equals": return p == a[0];
			case "hashCode": return 0;
			case "toString": return "GPU";
			}
			Class<?> r = m.getReturnType();
			// Other int results, such as new shader, program, buffer or texture handles, count up
			// from 1. Boolean queries such as glIsEnabled read false, and strings such as info
			// logs are empty.
			return r == int.class ? ids.incrementAndGet() : r == boolean.class ? false : r == String.class ? "" : null;
		});
	}

	/** One frame of the GL thread, then the main thread's pending messages, then what the app showed. */
	private void frame()
	{
		graphics.onDrawFrame(gpu);
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
		last = now;
		report();
	}

	private void frames(long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		do
		{
			long t = System.currentTimeMillis();
			frame();
			Thread.sleep(Math.max(0, 16 - System.currentTimeMillis() + t));
		} while (System.currentTimeMillis() < end && !activity.isFinishing());
	}

	/** The app leaves the screen: libGDX's onPause waits for the GL thread to draw its pause frame, so one answers. */
	private void leave() throws InterruptedException
	{
		Thread gl = new Thread(() -> {
			while (!Thread.interrupted())
				if ((boolean) ReflectionHelpers.getField(graphics, "pause") || (boolean) ReflectionHelpers.getField(graphics, "destroy"))
					graphics.onDrawFrame(gpu);
				else Thread.yield();
		});
		gl.start();
		controller.pause();
		gl.interrupt();
		gl.join();
		controller.windowFocusChanged(false).stop();
		paused = true;
	}

	private void touch(int action, int p, String x, String y)
	{
		if (action != MotionEvent.ACTION_DOWN && !fingers.containsKey(p)) return;
		if (x != null) fingers.put(p, new float[] {Float.parseFloat(x), Float.parseFloat(y)});
		int n = fingers.size(), i = 0, index = 0;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (Map.Entry<Integer, float[]> e : fingers.entrySet())
		{
			if (e.getKey() == p) index = i;
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = e.getKey();
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = e.getValue()[0];
			pc[i].y = e.getValue()[1];
			pc[i].pressure = pc[i].size = 1;
			i++;
		}
		long now = SystemClock.uptimeMillis();
		if (n == 1 && action == MotionEvent.ACTION_DOWN)
		{
			downTime = now;
			target = window();
		}
		if (n > 1 && action != MotionEvent.ACTION_MOVE)
			action = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP) | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		MotionEvent ev = MotionEvent.obtain(downTime, now, action, n, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		// a gesture goes to the window on top at its first finger; a dialog's window is centred on the screen
		if (target instanceof Dialog)
		{
			View v = ((Dialog) target).getWindow().getDecorView();
			ev.offsetLocation((v.getWidth() - 800) / 2f, (v.getHeight() - 480) / 2f);
		}
		target.dispatchTouchEvent(ev);
		ev.recycle();
		if (x == null) fingers.remove(p);
	}

	/** Prints what appeared since the last look: the top form, toasts, dialogs, started activities and broadcasts. */
	private void report()
	{
		Form f = UIManager.currentForm();
		if (f != form && (form = f) != null) out.println("form " + f.name + " id=" + f.id);
		List<Toast> ts = shadowOf(app).getShownToasts();
		for (; toasts < ts.size(); toasts++) out.println("toast: " + ReflectionHelpers.getField(shadowOf(ts.get(toasts)), "text"));
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (; dialogs < ds.size(); dialogs++) out.println("dialog: " + describe(ds.get(dialogs)));
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) intent(i);
		List<Intent> bs = shadowOf(app).getBroadcastIntents();
		for (; broadcasts < bs.size(); broadcasts++) intent(bs.get(broadcasts));
	}

	private void intent(Intent i)
	{
		out.println("intent: " + i.getAction() + (i.getDataString() == null ? "" : " " + i.getDataString()));
	}

	private static final int[] BUTTONS = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};

	private static String describe(Dialog d)
	{
		if (!(d instanceof AlertDialog)) return shadowOf(d).getTitle() + " |  | ";
		AlertDialog a = (AlertDialog) d;
		List<String> buttons = new ArrayList<>();
		for (int b : BUTTONS)
			if (a.getButton(b) != null && a.getButton(b).getText().length() > 0) buttons.add(a.getButton(b).getText().toString());
		for (int i = 0; a.getListView() != null && i < a.getListView().getCount(); i++) buttons.add(String.valueOf(a.getListView().getItemAtPosition(i)));
		CharSequence title = shadowOf(a).getTitle(), message = shadowOf(a).getMessage();
		return (title == null ? "" : title) + " | " + (message == null ? "" : message) + " | " + String.join(", ", buttons);
	}

	/** The window on top: the dialog on screen, else the activity. */
	private Window.Callback window()
	{
		return dialog() == null ? activity : dialog();
	}

	private static Dialog dialog()
	{
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (int i = ds.size() - 1; i >= 0; i--)
			if (ds.get(i).isShowing()) return ds.get(i);
		return null;
	}

	/** Presses the button (or list item) labelled text of the dialog on screen. */
	private void press(String text)
	{
		if (dialog() instanceof AlertDialog)
		{
			AlertDialog a = (AlertDialog) dialog();
			for (int b : BUTTONS)
			{
				Button button = a.getButton(b);
				if (button != null && text.equals(button.getText().toString()))
				{
					button.performClick();
					return;
				}
			}
			for (int j = 0; a.getListView() != null && j < a.getListView().getCount(); j++)
				if (text.equals(String.valueOf(a.getListView().getItemAtPosition(j))))
				{
					shadowOf(a).clickOnItem(j);
					return;
				}
		}
		System.err.println("device: no dialog button " + text);
	}

	private void screen()
	{
		Form f = UIManager.currentForm();
		if (f == null) return;
		out.println("form " + f.name + " id=" + f.id);
		dump(f, 1);
	}

	private void dump(Component c, int depth)
	{
		for (int i = 0; i < c.subs.size; i++)
		{
			Component s = c.subs.get(i);
			if (!s.isValid()) continue;
			String type = s.getClass().getSimpleName().isEmpty() ? s.getClass().getName() : s.getClass().getSimpleName();
			StringBuilder b = new StringBuilder("  ".repeat(depth)).append(s.name).append(' ').append(type)
					.append(" x=").append(Math.round(s.x)).append(" y=").append(Math.round(s.y))
					.append(" w=").append(s.width).append(" h=").append(s.height);
			if (s.texture instanceof TextTexture)
				b.append(" text=\"").append(String.valueOf(((TextTexture) s.texture).getText()).replace("\n", "\\n")).append('"');
			else if (s.texture instanceof AnimationTexture)
			{
				AnimationTexture t = (AnimationTexture) s.texture;
				b.append(" anim=").append(t.anim == null ? "" : ReflectionHelpers.getField(t.anim, "_name")).append(':').append(t.getAction());
				short[] held = (short[]) t.getValue(AnimationTexture.VALUE_TYPE_PLAY_MODE);
				if (held[0] == AnimationTexture.MODE_FRAME)
					b.append(" frame=").append(held[2]);
			}
			out.println(b);
			dump(s, depth + 1);
		}
	}
}
