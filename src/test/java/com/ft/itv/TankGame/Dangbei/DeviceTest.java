/*
 * Tests input from a USB pad and the game's sounds through Robolectric, with Host playing the
 * device's part. A pad is plugged in or pulled out by a broadcast, and its ids follow Host's rule
 * of bus times 1000 plus address. Music is checked on the sound manager's media player, and short
 * sounds on its sound pool.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;

import base.base_ResourceManager;
import base.base_inputmanager;
import base.base_soundmanager;
import base.UsbBroadcastReceive;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/** A USB pad's own input, and the music and the shot sound. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	@Test
	public void usbPadRegistersAndDropsItsOwnInput() {
		Host host = new Host();
		host.frame();
		host.usb(true);
		host.press(20);
		// Key 20 is DPAD_DOWN; it comes from the pad, so reaching the menu proves the pad's keys
		// are read.
		assertTrue("the pad's key ends the splash", MainActivity.m_pGameView.m_pMenuDlg.m_bShow);
		// The pad sits on bus 1 at address 2, so its id is 1 * 1000 + 2 = 1002.
		assertEquals(1002, GameView.m_szInput[1].m_nDeviceID);
		assertTrue(base_inputmanager.m_szInput.containsKey(1002));
		host.usb(false);
		assertNull(GameView.m_szInput[1]);
		assertFalse(base_inputmanager.m_szInput.containsKey(1002));
	}

	@Test
	public void padsPluggedOrPulledTogetherAreAllSeen() {
		Host host = new Host();
		host.frame();
		UsbManager manager = Host.context().getSystemService(UsbManager.class);
		UsbDevice a = Host.device(3), b = Host.device(4);
		shadowOf(manager).addOrUpdateUsbDevice(a, true);
		shadowOf(manager).addOrUpdateUsbDevice(b, true);
		// One broadcast for two new devices must register both, 1003 and 1004.
		Host.context().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
		host.settle();
		assertTrue(UsbBroadcastReceive.HaveDevice(1003));
		assertTrue(UsbBroadcastReceive.HaveDevice(1004));
		shadowOf(manager).removeUsbDevice(a);
		shadowOf(manager).removeUsbDevice(b);
		Host.context().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
		host.settle();
		assertFalse(UsbBroadcastReceive.HaveDevice(1003));
		assertFalse(UsbBroadcastReceive.HaveDevice(1004));
	}

	/** Whether the music player plays the asset. */
	static boolean music(String asset) throws Exception {
		MediaPlayer player = (MediaPlayer) Host.field(null, base_soundmanager.class, "m_pMP");
		long offset = base_ResourceManager.getFileDescriptorFromAssetsFile(asset).getStartOffset();
		// Host maps each asset's file descriptor to "fd:" and its offset, so equal strings mean
		// the asset is the one playing.
		return player.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource("fd:" + offset));
	}

	@Test
	public void menuAndGameMusicAndTheShotSound() throws Exception {
		Host host = new Host();
		host.frames(100);
		assertTrue(music("sound/menu.mp3"));
		host.play(1, false);
		assertTrue(music("sound/game.mp3"));
		// Called only to forget sounds played so far.
		Host.played("sound/shoot.mp3");
		// Forty frames cover the player's 30-frame firing interval from Tanks.m_szSpeedBlood.
		host.frames(40);
		assertTrue("the player's tank fires", Host.played("sound/shoot.mp3"));
	}
}
