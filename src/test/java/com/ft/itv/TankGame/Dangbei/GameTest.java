/*
 * Plays whole levels through Host by pressing remote keys and stepping frames, then checks the
 * game's static state: GameDlg's tanks, score, missiles and pause, UserData's scores and locks,
 * and which dialog shows. Most tests run a level twice, once unpaid and once paid through the pay
 * screen Host answers, because the two paths end in different dialogs. Kills are made by setting
 * an enemy's blood to 0 and letting the frames run.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import base.base_sprite;

import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.ItemDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.TipDlg;
import com.ft.itv.TankGame.sprite.Dangbei.Props;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level, passing or losing it, items, evolving and leaving. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	GameView view() {
		return MainActivity.m_pGameView;
	}

	GameDlg game() {
		return GameDlg.m_pThis;
	}

	@Test
	public void levelPlaysWavesOfFourAndTheTankDrivesWhileHeld() {
		Host host = new Host();
		host.play(1, false);
		// The first wave holds four enemy tanks.
		assertEquals(4, host.enemies().size());
		Tanks player = host.player();
		assertEquals(400, player.m_nX);
		// Key 21 is DPAD_LEFT; held for five frames at speed 8, the tank moves 40 to x 360, and
		// the five frames after the release must not move it further.
		host.down(21);
		host.frames(5);
		host.up(21);
		host.frames(5);
		assertEquals(400 - 5 * Tanks.m_szSpeedBlood[0][0], player.m_nX);
		assertEquals(3, player.getM_nDirection());
		// Key 19 is DPAD_UP; three frames take y from 640 to 616.
		host.down(19);
		host.frames(3);
		host.up(19);
		assertEquals(640 - 3 * Tanks.m_szSpeedBlood[0][0], player.m_nY);
		int y = host.enemies().get(0).m_nY;
		host.frames(5);
		// An enemy either moved or had turned away from down.
		assertTrue("enemies come down", host.enemies().get(0).m_nY != y || host.enemies().get(0).getM_nDirection() != 2);
	}

	@Test
	public void killsScoreByTypeAndLevel() {
		Host host = new Host();
		host.play(1, false);
		int expected = 0;
		for (Tanks t : host.enemies())
			expected += t.getM_nType();
		host.killEnemies();
		assertEquals(expected, game().m_nScore);
		assertTrue(host.enemies().isEmpty());

		Host paid = new Host();
		// Index 24 is level 25, which is opened so the menu lets the player choose it.
		UserData.m_szLevelLock[24] = 1;
		paid.play(25, true);
		assertEquals(25, game().m_nLevel);
		expected = 0;
		for (Tanks t : paid.enemies())
			expected += 2 * 4 + t.getM_nType();
		paid.killEnemies();
		assertEquals(expected, game().m_nScore);
	}

	@Test
	public void missilesRunOutThenThePurchaseRefillsThem() {
		Host host = new Host();
		host.play(1, false);
		for (int i = 2; i >= 0; i--) {
			host.press(23);
			assertEquals(i, game().m_nMissileNum);
			// Waiting the player's 30-frame firing interval lets each press fire, so the count
			// drops 2, 1, 0.
			host.frames(Tanks.m_szSpeedBlood[0][3]);
		}
		host.press(23);
		assertTrue("no missile left: the tip", TipDlg.m_pThis.m_bShow);
		// The empty fourth press shows the tip for item 8.
		assertEquals(8, UserData.m_nItemID);
		// Right then OK declines, which resumes the game with no missiles.
		host.press(22, 23);
		assertFalse(GameDlg.m_bPause);
		assertEquals(0, game().m_nMissileNum);

		Host paid = new Host();
		paid.play(1, true);
		for (int i = 0; i < 3; i++) {
			paid.press(23);
			paid.frames(Tanks.m_szSpeedBlood[0][3]);
		}
		assertEquals(0, game().m_nMissileNum);
		paid.press(23);
		// With payment granted, the fourth press refills to 3 and does not leave the game paused.
		assertEquals("a paid player's missiles come back", 3, game().m_nMissileNum);
		assertFalse(GameDlg.m_bPause);
	}

	@Test
	public void lastSceneClearedPassesTheLevel() {
		Host.noProps();
		Host host = new Host();
		// Set again after the start, so the override holds whatever the start does to
		// GameView.m_pRandom; a dropped prop could change the scene.
		Host.noProps();
		host.play(1, false);
		// Level 1 has two scenes.
		assertEquals(2, game().m_pScrene.m_nScr);
		host.killEnemies();
		assertNotNull("UP and GO", game().m_pUpSprite);
		host.nextScene();
		assertEquals(1, game().m_pScrene.m_nScrene);
		// The new scene puts the player back at y 640.
		assertEquals(640, host.player().m_nY);
		assertEquals(4, host.enemies().size());
		int score = game().m_nScore;
		host.killEnemies();
		host.frames(10);
		assertTrue(TipDlg.m_pThis.m_bShow);
		assertEquals(1, TipDlg.m_pThis.m_nType);
		assertTrue(game().m_nScore > score);
		// The pass stores the score under index 0, unlocks level 2 and moves the guide to 2.
		assertEquals(game().m_nScore, UserData.m_nLevelScore[0]);
		assertEquals(1, UserData.m_szLevelLock[1]);
		assertEquals(2, UserData.m_nNewGuide);
		// Next: level 2 is free too
		host.press(22, 23);
		assertEquals(2, game().m_nLevel);
		// The progress was saved
		int best = UserData.m_nLevelScore[0];
		// A new Host resets UserData's statics, so matching values after one frame must come from
		// what the game stored.
		new Host().frames(1);
		assertEquals(best, UserData.m_nLevelScore[0]);
		assertEquals(1, UserData.m_szLevelLock[1]);
	}

	@Test
	public void passKeepsTheBestScoreAndTotalsLevelsInOrder() {
		Host host = new Host();
		host.play(1, false);
		UserData.m_nLevelScore[0] = 1000;
		UserData.m_nLevelScore[2] = 5;
		// Jumps to the last scene, so clearing it passes the level.
		game().m_pScrene.m_nScrene = game().m_pScrene.m_nScr - 1;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The uploaded total is read from what the game prints.
		System.setOut(new PrintStream(printed, true));
		try {
			host.killEnemies();
			host.frames(10);
		} finally {
			System.setOut(out);
		}
		assertTrue(TipDlg.m_pThis.m_bShow);
		// The stored 1000 beats the new score, so it is kept.
		assertEquals(1000, UserData.m_nLevelScore[0]);
		// Level 2's score is 0, so level 3's 5 is never added to the total.
		assertTrue("the total stops at level 2, which has no score", printed.toString().contains("上传分数：1000\n"));
	}

	@Test
	public void passingLevel39StartsTheLast() {
		Host host = new Host();
		// Index 38 opens level 39, the last level but one.
		UserData.m_szLevelLock[38] = 1;
		host.play(39, true);
		game().m_pScrene.m_nScrene = game().m_pScrene.m_nScr - 1;
		host.killEnemies();
		host.frames(10);
		assertTrue(view().m_pPassDlg.m_bShow);
		host.press(23);
		assertTrue(view().m_pGameDlg.m_bShow);
		assertEquals(40, game().m_nLevel);
	}

	@Test
	public void losingOffersARetry() {
		Host host = new Host();
		host.play(1, false);
		// The player's blood at 0 ends the level.
		host.player().m_szAttribute[1] = 0;
		host.frames(12);
		assertTrue(TipDlg.m_pThis.m_bShow);
		assertEquals(2, TipDlg.m_pThis.m_nType);
		host.press(22, 23);
		assertTrue(view().m_pGameDlg.m_bShow);
		// The retry starts with one tank.
		assertEquals(1, game().m_nMyTanksNum);

		Host paid = new Host();
		paid.play(1, true);
		paid.player().m_szAttribute[1] = 0;
		paid.frames(12);
		// A paid player is shown this dialog first, then game over, then level 1 again.
		assertTrue(view().m_pEasterDlg.m_bShow);
		paid.press(22, 23);
		assertTrue(view().m_pGameOverDlg.m_bShow);
		paid.press(23);
		assertTrue(view().m_pGameDlg.m_bShow);
		assertEquals(1, game().m_nLevel);
	}

	@Test
	public void itemsLeadToTheTipUnpaidAndActPaid() {
		Host host = new Host();
		host.play(1, false);
		// Key 82 is MENU; it opens the items and pauses the game.
		host.press(82);
		assertTrue(ItemDlg.m_pThis.m_bShow);
		assertTrue(GameDlg.m_bPause);
		host.press(22, 23);
		assertTrue(TipDlg.m_pThis.m_bShow);
		// Unpaid, the first item leads to its tip.
		assertEquals(1, UserData.m_nItemID);
		host.press(22, 23);
		assertFalse(GameDlg.m_bPause);
		// The four-slot layout: its close button resumes the game too
		host.press(82);
		// Hiding and showing the dialog again gives the four-slot layout the comment above names.
		ItemDlg.m_pThis.Show(false);
		ItemDlg.m_pThis.Show(true);
		host.press(23);
		assertFalse(ItemDlg.m_pThis.m_bShow);
		assertFalse(GameDlg.m_bPause);

		Host paid = new Host();
		paid.play(1, true);
		paid.press(82);
		// The third item from the first is the freeze.
		paid.press(22, 22, 22, 23);
		assertTrue("freeze holds the enemies", paid.enemies().get(0).m_nPauseNum > 0);
		paid.press(82);
		paid.press(22, 23);
		paid.frames(30);
		assertTrue("the bomb has gone off", paid.enemies().isEmpty());
	}

	@Test
	public void evolvePropUpgradesThePaidTank() {
		Host host = new Host();
		host.play(1, false);
		Tanks player = host.player();
		// GetProps drops a prop 50 pixels up and left of the tank, so this one lands where the
		// player stands.
		game().AddDisObject(new Props(player.m_nX - 50, player.m_nY - 50, 3, new base_sprite("game_prop0.png"), 0));
		host.frame();
		assertTrue(view().m_pTanksEvolveDlg.m_bShow);
		host.press(23);
		assertTrue("unpaid: the tip", TipDlg.m_pThis.m_bShow);

		Host paid = new Host();
		paid.play(1, true);
		player = paid.player();
		game().AddDisObject(new Props(player.m_nX - 50, player.m_nY - 50, 3, new base_sprite("game_prop0.png"), 0));
		paid.frame();
		paid.press(23);
		// Paid, the evolve raises the grade from 1 to 2.
		assertEquals(2, paid.player().m_nGrade);
		assertFalse(GameDlg.m_bPause);
	}

	@Test
	public void backLeavesTheLevelOrResumes() {
		Host host = new Host();
		host.play(1, false);
		// Key 4 is BACK; it shows the exit dialog and pauses.
		host.press(4);
		assertTrue(view().m_pExitDlg.m_bShow);
		assertTrue(GameDlg.m_bPause);
		host.press(22, 23);
		assertFalse(GameDlg.m_bPause);
		assertTrue(view().m_pGameDlg.m_bShow);
		// BACK then OK leaves the level, and the tank list is dropped with it.
		host.press(4, 23);
		assertFalse(view().m_pGameDlg.m_bShow);
		assertTrue(view().m_pSelectBigDlg.m_bShow);
		assertNull(game().m_pTankVector);
	}
}
