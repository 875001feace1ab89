/*
 * Plays level 1 and checks its rules by putting bullets and props straight into GameDlg's object
 * list, then stepping frames and reading back walls, blood, shield and freeze state. level1()
 * gives each enemy a huge pause count so enemy positions stay fixed, and shot() and drop() add the
 * objects.
 */
package com.ft.itv.TankGame.Dangbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import base.base_sprite;

import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.sprite.Dangbei.Bullet;
import com.ft.itv.TankGame.sprite.Dangbei.Props;
import com.ft.itv.TankGame.sprite.Dangbei.Screne;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.Walls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that a level rests on: its data, bullets, props and freezing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	GameDlg game() {
		return GameDlg.m_pThis;
	}

	/** Level 1 with its enemies frozen in place. */
	Host level1() {
		Host host = new Host();
		host.play(1, false);
		for (Tanks t : host.enemies())
			t.m_nPauseNum = 100000;
		return host;
	}

	Bullet shot(int x, int y, int type, int side, int direction) {
		// Power 1 makes each hit count once, taking one wall stage or one point of blood. The
		// tests use side 1 for enemy bullets.
		Bullet b = new Bullet(x, y, 5, new base_sprite("bullet.png", 2, 1, 2), type, side, direction, 20, 20);
		b.m_nPower = 1;
		game().AddDisObject(b);
		return b;
	}

	void drop(Host host, int type) {
		Tanks p = host.player();
		game().AddDisObject(new Props(p.m_nX - 50, p.m_nY - 50, 3, new base_sprite("game_prop" + type + ".png"), type));
		// The prop is placed 50 pixels up and left of the player and takes effect within these two
		// frames.
		host.frames(2);
	}

	@Test
	public void levelFileGivesEachLevelItsScenesAndWalls() {
		level1();
		Screne screne = game().m_pScrene;
		assertEquals(2, screne.m_nScr);
		// Scene 0, row 1 of level 1 reads 0,3,0,0,4,4,0,0
		Walls[][] w = screne.m_szWalls;
		// The grid is indexed [row][column]. A 0 in the data leaves null, and any other value n
		// gives a wall of type n - 1, so the 3 in column 1 is type 2 and the 4 in column 4 is type
		// 3.
		assertNull(w[1][0]);
		assertEquals(2, w[1][1].m_nType);
		assertEquals(3, w[1][4].m_nType);
		assertEquals(192 + 86, w[1][1].m_nX);
		assertEquals(86 + 86, w[1][1].m_nY);
		// row 3 reads 1,0,0,0,0,3,0,2
		assertEquals(0, w[3][0].m_nType);
		assertEquals(1, w[3][7].m_nType);
		assertEquals(6, new Screne(3).m_nScr);
		assertEquals(8, new Screne(40).m_nScr);
	}

	@Test
	public void breakableWallsGoAfterTwoHitsSolidOnesStay() {
		Host host = level1();
		Walls[][] w = game().m_pScrene.m_szWalls;
		Walls breakable = w[1][1], solid = w[3][0];
		// The bullet starts 40 pixels below the wall with direction 1, so it reaches the wall
		// within the six frames.
		shot(breakable.m_nX, breakable.m_nY + 40, 1, 0, 1);
		host.frames(6);
		assertEquals("a missile passes walls", 0, breakable.m_nFrame);
		shot(breakable.m_nX, breakable.m_nY + 40, 0, 0, 1);
		host.frames(6);
		assertEquals(1, breakable.m_nFrame);
		assertNotNull(w[1][1]);
		shot(breakable.m_nX, breakable.m_nY + 40, 0, 0, 1);
		host.frames(6);
		assertNull(w[1][1]);
		Bullet b = shot(solid.m_nX, solid.m_nY + 40, 0, 0, 1);
		host.frames(6);
		assertTrue(b.m_bRemove);
		assertEquals(solid, w[3][0]);
	}

	@Test
	public void enemyBulletsHurtThePlayerUnlessShielded() {
		Host host = level1();
		Tanks p = host.player();
		Tanks e = host.enemies().get(0);
		int blood = e.m_szAttribute[1];
		shot(e.m_nX, e.m_nY + 40, 0, 1, 1);
		host.frames(4);
		assertEquals("an enemy's bullet spares enemies", blood, e.m_szAttribute[1]);
		shot(p.m_nX, p.m_nY - 60, 0, 1, 2);
		host.frames(4);
		assertEquals(Tanks.m_szSpeedBlood[0][1] - 1, p.m_szAttribute[1]);
		// The bar entry indexed by the new blood value is hidden.
		assertFalse(game().m_pTanksBlood[p.m_szAttribute[1]].m_bShow);
		GameDlg.m_bHood = true;
		game().m_nHoodTime = 100;
		shot(p.m_nX, p.m_nY - 60, 0, 1, 2);
		host.frames(4);
		assertEquals(Tanks.m_szSpeedBlood[0][1] - 1, p.m_szAttribute[1]);
	}

	@Test
	public void propsActOnPickUp() {
		Host host = level1();
		Tanks p = host.player();
		drop(host, 2);
		assertTrue(GameDlg.m_bHood);
		assertTrue(game().m_nHoodTime > 200);
		drop(host, 4);
		assertEquals("life is capped at full blood", Tanks.m_szSpeedBlood[0][1], p.m_szAttribute[1]);
		// This sets blood 2 and hides its bar entry, so one life prop should raise blood to 3 and
		// show entry 2 again.
		p.m_szAttribute[1] = 2;
		game().m_pTanksBlood[2].m_bShow = false;
		drop(host, 4);
		assertEquals(3, p.m_szAttribute[1]);
		assertTrue(game().m_pTanksBlood[2].m_bShow);
		drop(host, 1);
		host.frames(5);
		assertTrue("the bomb destroys every enemy", host.enemies().isEmpty());
		assertFalse(p.m_bRemove);
	}

	@Test
	public void freezeHoldsEnemiesThenTheyMoveAgain() {
		Host host = new Host();
		host.play(1, false);
		drop(host, 3);
		Tanks e = host.enemies().get(0);
		int frozen = e.m_nPauseNum, x = e.m_nX, y = e.m_nY;
		assertTrue(frozen > 200);
		// One frame short of the freeze count the enemy must not have moved. The 30 frames after
		// that run the count down to 0 and let it move.
		host.frames(frozen - 1);
		assertEquals(x, e.m_nX);
		assertEquals(y, e.m_nY);
		host.frames(30);
		assertEquals(0, e.m_nPauseNum);
		assertTrue(e.m_nX != x || e.m_nY != y);
	}
}
