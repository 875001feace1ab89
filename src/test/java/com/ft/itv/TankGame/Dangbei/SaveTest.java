/*
 * Writes progress and item counts through the game's save calls, then builds a new Host so the
 * static state is read back from data.dat and propdata.dat, and checks that the values return. A
 * garbled file must fall back to defaults.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ft.itv.TankGame.Interface.Dangbei.Interface;
import com.ft.itv.TankGame.Interface.Dangbei.SaveData;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress (data.dat) and owned items (propdata.dat) survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Test
	public void progressAndItemsAreReadBackAfterARestart() {
		new Host().frames(1);
		UserData.m_nLevelScore[0] = 12;
		UserData.m_nLevelScore[1] = 7;
		UserData.m_szLevelLock[2] = 1;
		UserData.m_nNewGuide = 3;
		GameInterface.SaveData();
		// The section after "!" opens with the two scores set above, 12 and 7.
		assertTrue(SaveData.Read("data.dat").startsWith("1@40@3@0!12@7@0@"));
		Interface.m_pThis.AddItemNum(2, 2);
		assertTrue(SaveData.Read("propdata.dat").contains("*2|2|0*"));

		new Host().frames(1);
		assertEquals(12, UserData.m_nLevelScore[0]);
		assertEquals(7, UserData.m_nLevelScore[1]);
		assertEquals(1, UserData.m_szLevelLock[2]);
		assertEquals(3, UserData.m_nNewGuide);
		assertEquals(0, UserData.m_nFree);
		assertEquals(2, Interface.m_NszPropArr[2][1]);
	}

	@Test
	public void brokenSaveStartsOnDefaults() {
		new Host().frames(1);
		// "x@y" cannot be read as progress, so after the restart level 1 is open, level 2 is
		// locked and the menu still appears.
		SaveData.Save("data.dat", "x@y");
		new Host().frames(100);
		assertEquals(1, UserData.m_szLevelLock[0]);
		assertEquals(0, UserData.m_szLevelLock[1]);
		assertTrue(MainActivity.m_pGameView.m_pMenuDlg.m_bShow);
	}
}
