/*
 * Drives the app through a Host with frame steps and key codes, and checks which dialog of the
 * shared game view is showing after each step: the splash, the menu slider, in-game help and the
 * exit dialog. Each test builds its own Host, and view() rereads the static view on every call, so
 * it sees the newest one.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the main menu, help and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	GameView view() {
		return MainActivity.m_pGameView;
	}

	@Test
	public void splashShowsFor100FramesThenTheMenu() {
		Host host = new Host();
		// After 99 frames the splash is still up; the hundredth frame switches to the menu.
		host.frames(99);
		assertTrue(view().m_pLoadingDlg.m_bShow);
		assertFalse(view().m_pMenuDlg.m_bShow);
		host.frame();
		assertFalse(view().m_pLoadingDlg.m_bShow);
		assertTrue(view().m_pMenuDlg.m_bShow);
		// The splash draws its picture on black
		assertEquals(0xff2e7d32, Host.screen().getPixel(434, 340) | 0xff000000, 0x080808);
	}

	@Test
	public void anyKeyEndsTheSplash() {
		Host host = new Host();
		host.frame();
		// A single key after the first frame ends the splash, with no need to wait out the 100
		// frames.
		host.press(20);
		assertFalse(view().m_pLoadingDlg.m_bShow);
		assertTrue(view().m_pMenuDlg.m_bShow);
	}

	@Test
	public void menuSlidesBetweenExitStartAndHelp() {
		Host host = new Host();
		host.frames(100);
		host.press(23);
		assertTrue(view().m_pSelectBigDlg.m_bShow);
		host.press(4);
		host.press(21);
		// Ten frames let the slide move before the confirm key picks the middle entry.
		host.frames(10);
		host.press(23);
		assertTrue("left brings Help to the middle", view().m_pHelpDlg.m_bShow);
		host.press(4);
		assertFalse(view().m_pHelpDlg.m_bShow);
		assertTrue(view().m_pMenuDlg.m_bShow);
		host.press(22);
		host.frames(10);
		host.press(23);
		assertTrue("right brings Exit to the middle", view().m_pExitSysDlg.m_bShow);
	}

	@Test
	public void helpInGameResumesTheGame() {
		Host host = new Host();
		host.play(1, false);
		host.press(16);
		assertTrue(view().m_pHelpDlg.m_bShow);
		assertTrue(GameDlg.m_bPause);
		host.press(23);
		assertFalse(view().m_pHelpDlg.m_bShow);
		assertFalse(GameDlg.m_bPause);
		assertTrue(view().m_pGameDlg.m_bShow);
	}

	@Test
	public void exitDialogCancelsToTheMenuOrEndsTheApp() {
		Host host = new Host();
		host.frames(100);
		host.press(4);
		assertTrue(view().m_pExitSysDlg.m_bShow);
		// Keys 22 then 23 in the exit dialog pick the option that cancels, so exitStatus stays
		// null. The second round confirms with 23 alone and exits with status 0.
		host.press(22, 23);
		assertFalse(view().m_pExitSysDlg.m_bShow);
		assertTrue(view().m_pMenuDlg.m_bShow);
		assertEquals(null, Host.exitStatus);
		host.press(4);
		host.press(23);
		assertEquals(Integer.valueOf(0), Host.exitStatus);
		assertTrue(host.activity().isFinishing());
	}
}
