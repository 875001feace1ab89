package com.ft.itv.TankGame.Dangbei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.input.InputManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import base.base_ResourceManager;
import base.base_screen;
import base.base_soundmanager;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.sprite.Dangbei.Screne;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Robolectric leaves out: starts MainActivity as Android does, steps the
 * game's own loop (base_screen's frame, fresh-area check and draw, as its thread does), sends the
 * remote's keys from a registered input device, runs the pay screen that the game starts and hands
 * its result back, attaches and detaches a USB device, and keeps System.exit from ending the JVM.
 */
public class Host {
	static final int REMOTE = 1;
	/** Set once the app has called System.exit. */
	static volatile Integer exitStatus;
	ActivityController<MainActivity> controller;
	int deviceId = REMOTE;
	UsbDevice usb;
	int frames;

	/** A new process: the game's statics as they start, and no save files. */
	Host() {
		// Statics outlive a test in the same JVM, so each Host puts them back to a first start.
		UserData.m_nLevelScore = new int[40];
		UserData.m_szLevelLock = new int[40];
		UserData.m_szLevelLock[0] = 1;
		UserData.m_nNewGuide = 1;
		UserData.m_nFree = 0;
		GameDlg.m_bPause = false;
		Screne.m_bPause = false;
		DangBeiPayActivity.setPaid(false);
		exitStatus = null;
		// The device's media player: every sound file plays for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// and it knows a sound file in the assets by its offset
		DataSource.setFileDescriptorTransform((fd, offset) -> "fd:" + offset);
		// Installed once. Later Hosts find the trap already in place.
		if (!(System.getSecurityManager() instanceof ExitTrap))
			System.setSecurityManager(new ExitTrap());
		start();
	}

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).create();
		// The loop runs here, frame by frame, as the game's thread would: marked running, no thread starts
		MainActivity.m_pGameView.m_bThread = true;
		controller.start().resume();
		// No real surface exists, so the callback is made by hand.
		MainActivity.m_pGameView.surfaceCreated(null);
		shadowOf(context().getSystemService(InputManager.class))
				.addInputDevice(InputDeviceBuilder.newBuilder().setId(REMOTE).setName("remote").build());
	}

	/** The user leaves the app and comes back: the save files stay. */
	void restart() {
		controller.pause().stop().destroy();
		start();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	MainActivity activity() {
		return controller.get();
	}

	void down(int code) {
		activity().onKeyDown(code, event(KeyEvent.ACTION_DOWN, code));
		settle();
	}

	void up(int code) {
		activity().onKeyUp(code, event(KeyEvent.ACTION_UP, code));
		settle();
	}

	/** A key of the current input device, as Android delivers it. */
	private KeyEvent event(int action, int code) {
		// Down and event times 0, no repeat or meta state, scan code 0. Only the device id
		// matters.
		KeyEvent event = new KeyEvent(0, 0, action, code, 0, 0, deviceId, 0);
		((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(deviceId));
		return event;
	}

	/** Presses and releases a key over one frame. */
	void press(int... codes) {
		for (int code : codes) {
			down(code);
			// Held for exactly one frame of the game's loop.
			frame();
			up(code);
		}
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	void frame() {
		// The game's loop order: objects act, fresh areas are checked, then drawing.
		for (String step : new String[] { "ObjectOnFrame", "CheckFreshArea", "DrawDisplayObject" })
			call(step);
		frames++;
		settle();
	}

	private void call(String name) {
		try {
			Method m = base_screen.class.getDeclaredMethod(name);
			m.setAccessible(true);
			m.invoke(MainActivity.m_pGameView);
		} catch (ReflectiveOperationException e) {
			// Unwraps the invocation's wrapper so a failure shows the game's own exception.
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}

	/** Runs what was posted, and the pay screen when the game started it. */
	void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity main = shadowOf(activity());
		ShadowActivity.IntentForResult started;
		// Loops, since handing back one result may start another pay screen.
		while ((started = main.getNextStartedActivityForResult()) != null) {
			// Creates the pay screen and hands its result from creation back to the main activity.
			ShadowActivity pay = shadowOf(Robolectric.buildActivity(DangBeiPayActivity.class, started.intent).create().get());
			main.receiveResult(started.intent, pay.getResultCode(), pay.getResultIntent());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The value of a field that the code keeps to itself; target is null for a static one. */
	static Object field(Object target, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The 869x720 screen that the game draws into. */
	static Bitmap screen() {
		return (Bitmap) field(null, base_screen.class, "m_pSCBitmap");
	}

	/** A USB pad at the given address of bus 1. */
	static UsbDevice device(int address) {
		// Named /dev/bus/usb/001/00N, so the address must be one digit and the id is 1000 + N.
		return new UsbDevice.Builder("/dev/bus/usb/001/00" + address, 1, 1, 3, 0, 0, "host", "pad", "1",
				new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
	}

	/** Plugs in a USB device (a keyboard or pad) and its keys come from it; false unplugs it. */
	void usb(boolean attach) {
		UsbManager manager = context().getSystemService(UsbManager.class);
		if (attach) {
			usb = device(2);
			shadowOf(manager).addOrUpdateUsbDevice(usb, true);
			// Keys from now on carry the pad's id.
			deviceId = usb.getDeviceId();
			shadowOf(context().getSystemService(InputManager.class))
					.addInputDevice(InputDeviceBuilder.newBuilder().setId(deviceId).setName("pad").build());
		} else {
			// Removed before the broadcast, so the receiver finds the pad gone.
			shadowOf(manager).removeUsbDevice(usb);
			deviceId = REMOTE;
		}
		context().sendBroadcast(new Intent(attach ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED));
		settle();
	}

	/** From the splash through the menu, the chapters and the level grid to OK on level n. */
	void open(int level) {
		frames(100);
		press(23);
		// Levels come ten to a chapter, and the lists open on the newest-guide level. Example:
		// level 25 with guide 1 gives two rights over chapters, then (25 - 1) % 10 = 4 rights in
		// the grid.
		int chapter = (level - 1) / 10, from = (UserData.m_nNewGuide - 1) / 10;
		for (int i = from; i < chapter; i++)
			press(22);
		press(23);
		// The grid starts on the guide's level only within its own chapter.
		for (int i = from == chapter ? (UserData.m_nNewGuide - 1) % 10 : 0; i < (level - 1) % 10; i++)
			press(22);
		press(23);
	}

	/** Plays level n: Free on the tip for 1-3, else Buy, answered paid by the pay screen. */
	void play(int level, boolean buy) {
		open(level);
		if (buy) {
			// Set before OK, so the pay screen answers paid. Then left and OK picks Buy.
			DangBeiPayActivity.setPaid(true);
			press(23);
			press(21, 23);
		} else {
			// Right and OK picks Free.
			press(22, 23);
		}
		frames(1);
	}

	Tanks player() {
		for (Tanks t : GameDlg.m_pThis.m_pTankVector)
			if (t.getM_nType() == 0)
				return t;
		return null;
	}

	List<Tanks> enemies() {
		List<Tanks> list = new ArrayList<Tanks>();
		for (Tanks t : GameDlg.m_pThis.m_pTankVector)
			if (t.getM_nType() != 0)
				list.add(t);
		return list;
	}

	/** The game's chances never drop a prop. */
	static void noProps() {
		// Only nextInt() is fixed. Other Random methods still vary.
		GameView.m_pRandom = new Random() {
			@Override
			public int nextInt() {
				return 198;
			}
		};
	}

	/** Every enemy's blood runs out. */
	void killEnemies() {
		for (Tanks t : enemies())
			t.m_szAttribute[1] = 0;
		// Five frames let each tank explode and leave the list.
		frames(5);
	}

	/** Clears the scene and drives up until the next one has scrolled in. */
	void nextScene() {
		killEnemies();
		down(19);
		// Drives up until the player's box reaches y 0, for at most 200 frames. The 45 frames
		// after release let the scroll finish.
		for (int i = 0; i < 200 && player().m_pRect.m_nY > 0; i++)
			frame();
		up(19);
		frames(45);
	}

	/** Android's device id for a USB device name: bus * 1000 + address. */
	@Implements(UsbDevice.class)
	public static class UsbDeviceId {
		@Implementation
		protected static int native_get_device_id(String name) {
			String[] s = name.split("/");
			// "/dev/bus/usb/001/002" gives 1 * 1000 + 2 = 1002.
			return Integer.parseInt(s[s.length - 2]) * 1000 + Integer.parseInt(s[s.length - 1]);
		}
	}

	/** The device's sound pool: a sound loaded from an asset is known by its offset, "fd:<offset>". */
	@Implements(SoundPool.class)
	public static class Speaker extends ShadowSoundPool {
		@Implementation
		protected int load(FileDescriptor fd, long offset, long length, int priority) {
			// Keyed by the asset's offset so that played() can find it from the asset's name.
			return load("fd:" + offset, priority);
		}
	}

	/** Whether the game's sound pool played the asset since the last call, and forgets it. */
	static boolean played(String asset) {
		Speaker pool = Shadow.extract(field(null, base_soundmanager.class, "m_pSP"));
		boolean played = pool.wasPathPlayed("fd:" + base_ResourceManager.getFileDescriptorFromAssetsFile(asset).getStartOffset());
		pool.clearPlayed();
		return played;
	}

	/** Turns the app's System.exit into an exception that the run can see. */
	static class ExitTrap extends SecurityManager {
		/**
		 * Left empty so that no other permission check fails under this manager.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Traps only an exit made with MainActivity on the stack. Any other exit goes ahead.
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getClassName().equals(MainActivity.class.getName())) {
					exitStatus = status;
					// Records the status and throws, so the JVM keeps running and the test sees
					// the exit.
					throw new SecurityException("System.exit(" + status + ")");
				}
			}
		}
	}
}
