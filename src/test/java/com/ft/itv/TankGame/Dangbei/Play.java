package com.ft.itv.TankGame.Dangbei;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays -Dkeys, a space-separated list: CODE presses and releases a key,
 * CODE*N holds it for N frames, wN lets N frames pass, s saves the screen to target/play/NN.png,
 * r restarts the app, u/U attach/detach a USB device. With no keys it saves the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		// With no -Dkeys, one frame passes and the first screen is saved.
		String keys = System.getProperty("keys", "w1 s");
		File dir = new File("target/play");
		dir.mkdirs();
		Host host = new Host();
		int shots = 0;
		// The trim keeps a leading space from making an empty first step, which parseInt would
		// reject.
		for (String step : keys.trim().split("\\s+")) {
			String saved = "";
			if (step.equals("s")) {
				// Shots are numbered from 01 each run, so files from an earlier run are
				// overwritten.
				File file = new File(dir, String.format("%02d.png", ++shots));
				try (FileOutputStream out = new FileOutputStream(file)) {
					Host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				saved = file.getPath();
			} else if (step.equals("r")) {
				host.restart();
			} else if (step.equals("u") || step.equals("U")) {
				host.usb(step.equals("u"));
			} else if (step.startsWith("w")) {
				host.frames(Integer.parseInt(step.substring(1)));
			} else if (step.contains("*")) {
				int code = Integer.parseInt(step.substring(0, step.indexOf('*')));
				host.down(code);
				host.frames(Integer.parseInt(step.substring(step.indexOf('*') + 1)));
				host.up(code);
			} else {
				host.press(Integer.parseInt(step));
			}
			System.out.println(String.format("%-8s frame %5d  %s", step, host.frames, saved));
			// Steps after an exit would drive an app that has ended, so the loop stops.
			if (Host.exitStatus != null) {
				System.out.println("exit     the app called System.exit(" + Host.exitStatus + ") and ended");
				break;
			}
		}
	}
}
