package com.ft.itv.TankGame.Dangbei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import base.base_screen;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.sprite.Dangbei.Screne;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;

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
		if (!(System.getSecurityManager() instanceof ExitTrap))
			System.setSecurityManager(new ExitTrap());
		start();
	}

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		GameView view = MainActivity.m_pGameView;
		// The loop runs here, frame by frame, instead of on the game's thread
		view.m_bThread = false;
		try {
			view.m_pThread.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		view.surfaceCreated(null);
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
		KeyEvent event = new KeyEvent(0, 0, action, code, 0, 0, deviceId, 0);
		((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(deviceId));
		return event;
	}

	/** Presses and releases a key over one frame. */
	void press(int... codes) {
		for (int code : codes) {
			down(code);
			frame();
			up(code);
		}
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	void frame() {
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
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}

	/** Runs what was posted, and the pay screen when the game started it. */
	void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity main = shadowOf(activity());
		ShadowActivity.IntentForResult started;
		while ((started = main.getNextStartedActivityForResult()) != null) {
			ShadowActivity pay = shadowOf(Robolectric.buildActivity(DangBeiPayActivity.class, started.intent).create().get());
			main.receiveResult(started.intent, pay.getResultCode(), pay.getResultIntent());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The 869x720 screen that the game draws into. */
	static Bitmap screen() {
		try {
			Field f = base_screen.class.getDeclaredField("m_pSCBitmap");
			f.setAccessible(true);
			return (Bitmap) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Plugs in a USB device (a keyboard or pad) and its keys come from it; false unplugs it. */
	void usb(boolean attach) {
		UsbManager manager = context().getSystemService(UsbManager.class);
		if (attach) {
			usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 1, 3, 0, 0, "host", "pad", "1",
					new UsbConfiguration[0], "1", false, false, false, false, false).build(null);
			shadowOf(manager).addOrUpdateUsbDevice(usb, true);
			deviceId = usb.getDeviceId();
			shadowOf(context().getSystemService(InputManager.class))
					.addInputDevice(InputDeviceBuilder.newBuilder().setId(deviceId).setName("pad").build());
		} else {
			shadowOf(manager).removeUsbDevice(usb);
			deviceId = REMOTE;
		}
		context().sendBroadcast(new Intent(attach ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED));
		settle();
	}

	/** Android's device id for a USB device name: bus * 1000 + address. */
	@Implements(UsbDevice.class)
	public static class UsbDeviceId {
		@Implementation
		protected static int native_get_device_id(String name) {
			String[] s = name.split("/");
			return Integer.parseInt(s[s.length - 2]) * 1000 + Integer.parseInt(s[s.length - 1]);
		}
	}

	/** Turns the app's System.exit into an exception that the run can see. */
	static class ExitTrap extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
				if (e.getClassName().equals(MainActivity.class.getName())) {
					exitStatus = status;
					throw new SecurityException("System.exit(" + status + ")");
				}
			}
		}
	}
}
