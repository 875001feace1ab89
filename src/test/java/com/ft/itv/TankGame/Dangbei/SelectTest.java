/*
 * Walks the chapter and level screens by key and checks the dialogs, the tip that offers Free or
 * Buy, and the unlock flag UserData.m_nFree. Purchases go through DangBeiPayActivity, which
 * answers unpaid unless a test calls setPaid(true), so the same Buy path ends either locked or
 * unlocked.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.ft.itv.TankGame.Interface.Dangbei.PropDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.TipDlg;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapters, levels and the purchase that unlocks the full game. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	GameView view() {
		return MainActivity.m_pGameView;
	}

	@Test
	public void chaptersWrapAndOpenTheirLevels() {
		Host host = new Host();
		host.frames(100);
		host.press(23);
		// Left wraps round to chapter index 3.
		host.press(21);
		assertEquals(3, view().m_pSelectBigDlg.m_nIndex);
		host.press(22, 22);
		host.press(23);
		assertTrue(view().m_pSelectDlg.m_bShow);
		assertEquals(2, view().m_pSelectDlg.m_nSmallLevel);
		host.press(4);
		assertFalse(view().m_pSelectDlg.m_bShow);
		assertTrue(view().m_pSelectBigDlg.m_bShow);
		host.press(4);
		assertTrue(view().m_pMenuDlg.m_bShow);
	}

	@Test
	public void lockedLevelsShowAPadlockAndDoNotOpen() {
		Host host = new Host();
		host.open(2);
		assertTrue("a locked level stays on the grid", view().m_pSelectDlg.m_bShow);
		assertTrue("over the chapters", view().m_pSelectBigDlg.m_bShow);
		assertFalse(TipDlg.m_pThis.m_bShow);
		// The padlock's grey on level 3, none on level 1
		int locked = Host.screen().getPixel(2 * 126 + 145 + 8, 315 + 8);
		int open = Host.screen().getPixel(145 + 8, 315 + 8);
		assertEquals(0x42, locked & 0xff, 8);
		assertEquals(0x42, (locked >> 16) & 0xff, 8);
		assertTrue(Math.abs((open >> 16 & 0xff) - 0x42) > 16);
	}

	@Test
	public void freeLevelStartsFromTheTip() {
		Host host = new Host();
		host.open(1);
		assertTrue(TipDlg.m_pThis.m_bShow);
		assertEquals(0, TipDlg.m_pThis.m_nType);
		host.press(22, 23);
		assertTrue(view().m_pGameDlg.m_bShow);
		assertEquals(1, view().m_pGameDlg.m_nLevel);
		assertEquals(0, UserData.m_nFree);
	}

	/** From the chapters to OK on level 5. */
	void level5(Host host) {
		host.press(23, 22, 22, 22, 22, 23);
	}

	@Test
	public void unpaidAnswerKeepsTheGameLocked() {
		Host host = new Host();
		// Unlocking index 4 lets level 5 reach its tip, where Free and Buy then decide.
		UserData.m_szLevelLock[4] = 1;
		host.open(5);
		host.press(22, 23);
		assertFalse("Free does not open level 5", view().m_pGameDlg.m_bShow);
		assertTrue(view().m_pSelectBigDlg.m_bShow);
		level5(host);
		// On the reopened tip the confirm key alone chooses Buy.
		host.press(23);
		assertTrue("Buy opens the purchase panel", view().getForceDraw() instanceof PropDlg);
		// The panel's answer comes from DangBeiPayActivity, which is unpaid by default, so m_nFree
		// stays 0 and play does not start.
		host.press(21, 23);
		assertEquals(0, UserData.m_nFree);
		assertFalse(view().m_pGameDlg.m_bShow);
		assertTrue(view().m_pSelectBigDlg.m_bShow);
	}

	@Test
	public void panelCancelHandsBackAndPaidAnswerUnlocks() {
		Host host = new Host();
		UserData.m_szLevelLock[4] = 1;
		host.open(5);
		host.press(23);
		assertTrue(view().getForceDraw() instanceof PropDlg);
		// A second confirm straight away picks the panel's cancel.
		host.press(23);
		assertFalse("cancel closes the panel", view().getForceDraw() instanceof PropDlg && !view().getForceDraw().isDel());
		assertTrue(view().m_pSelectBigDlg.m_bShow);
		level5(host);
		// From this point the pay activity answers paid, so the same keys 21 and 23 now set
		// m_nFree and start level 5.
		DangBeiPayActivity.setPaid(true);
		host.press(23);
		host.press(21, 23);
		assertEquals(1, UserData.m_nFree);
		assertTrue(view().m_pGameDlg.m_bShow);
		assertEquals(5, view().m_pGameDlg.m_nLevel);
	}
}
