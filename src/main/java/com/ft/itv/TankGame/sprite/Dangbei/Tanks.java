package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

/**
 * 类描述：坦克 (type 0 the player's, 1-4 the enemies)
 */
public class Tanks extends MySprite
{
	/** By type: speed, full blood, bullet power, firing interval in frames. */
	public static int[][]	m_szSpeedBlood	= {
		{ 8, 5, 1, 30 },
		{ 2, 1, 1, 90 },
		{ 3, 1, 1, 80 },
		{ 3, 1, 1, 70 },
		{ 4, 1, 1, 60 } };
	/** By type: an enemy's blood is level * m_szBlood[type] / 2. */
	public int[]			m_szBlood		= { 0, 2, 3, 4, 5 };
	/** Life, blood, the enemy's way of moving (1 left, 2 right, 3 middle, 4 automatic), firing interval. */
	public int[]			m_szAttribute;
	/**
	 * The tank's box, kept in step with m_nX and m_nY. Move replaces it only on a step taken, and
	 * the scene scroll resets it.
	 */
	public Rect				m_pRect;
	public int				m_nGrade;
	public int				m_nPauseNum;		// 冰冻帧数
	public Explode			m_pExplodeBomb;
	private int				m_nDirection;		// 1 up, 2 down, 3 left, 4 right
	private boolean			m_bMove;
	private int				m_nTanksW, m_nTanksH;
	private int[]			m_szShot;			// frames since the last shot, by bullet type
	private int				m_nTurn;			// frames before an enemy heads down again
	/** A step's sign on x and y by direction (1 up, 2 down, 3 left, 4 right). */
	private static final int[]	m_szStepX		= { 0, 0, 0, -1, 1 };
	private static final int[]	m_szStepY		= { 0, -1, 1, 0, 0 };
	/** The image's turn by direction, as Bullet turns its image. */
	private static final byte[]	m_szTransform	= { base_sprite.TRANS_NONE, base_sprite.TRANS_NONE, base_sprite.TRANS_ROT180,
			base_sprite.TRANS_ROT270, base_sprite.TRANS_ROT90 };

	public Tanks(int vx, int vy, int vz, base_sprite psrc, int nType, int nW, int nH)
	{
		super(vx, vy, vz, psrc, nType);
		m_nTanksW = nW;
		m_nTanksH = nH;
		m_nGrade = 1;
		m_nDirection = 1;
		// One life, the type's full blood, way 0 until set, and the type's firing interval.
		m_szAttribute = new int[] { 1, m_szSpeedBlood[nType][1], 0, m_szSpeedBlood[nType][3] };
		// The player's counters start at the interval so it can fire at once. Enemies wait a full
		// interval first.
		int nShot = nType == 0 ? m_szAttribute[3] : 0;
		m_szShot = new int[] { nShot, nShot, nShot };
		// The center at half the source's size makes m_nX, m_nY the tank's middle, which Move's
		// half-size bounds rely on.
		setCenter(getSrc().getWidth() / 2, getSrc().getHeight() / 2);
		m_pRect = new Rect();
		m_pRect.SetRect(m_nX, m_nY, m_nTanksW, m_nTanksH);
		m_bRemove = false;
	}

	public int getM_nType()
	{
		return m_nType;
	}

	public int getM_nDirection()
	{
		return m_nDirection;
	}

	public int getM_nTanksW()
	{
		return m_nTanksW;
	}

	public int getM_nTanksH()
	{
		return m_nTanksH;
	}

	public void SetUp()
	{
		SetDirection(1);
	}

	public void SetDown()
	{
		SetDirection(2);
	}

	public void SetLeft()
	{
		SetDirection(3);
	}

	public void SetRight()
	{
		SetDirection(4);
	}

	public void SetStop()
	{
		m_bMove = false;
	}

	private void SetDirection(int nDirection)
	{
		m_nDirection = nDirection;
		m_bMove = true;
		// Indexed by direction 1 to 4. Entry 0 is never chosen by the setters.
		setTransform(m_szTransform[nDirection]);
	}

	/** A bullet from the muzzle, or null while the interval since the last one of its type runs. */
	public Bullet GetBullet(int nPower, int nType)
	{
		// Counted in frames. The player's interval is 30, so it fires at most once every 30
		// frames.
		if (m_szShot[nType] < m_szAttribute[3])
		{
			return null;
		}
		m_szShot[nType] = 0;
		// Starts half a tank ahead of the center. Example: facing left at x 400 with width 80
		// gives 400 - 40 = 360.
		Bullet pBullet = new Bullet(m_nX + m_szStepX[m_nDirection] * m_nTanksW / 2, m_nY + m_szStepY[m_nDirection] * m_nTanksH / 2, 5,
				new base_sprite("bullet.png", 2, 1, 2), nType, m_nType, m_nDirection, 20, 20);
		pBullet.m_nPower = nPower;
		return pBullet;
	}

	/** Now and then a prop (0 evolve, 1 bomb, 2 shield, 3 freeze, 4 life) where the tank stood. */
	public Props GetProps()
	{
		if (GameView.getRandom(100, 0) >= 30)
		{
			return null;
		}
		int nType = GameView.getRandom(5, 0);
		// The same 50 up and left offset puts the prop where the tank stood.
		return new Props(m_nX - 50, m_nY - 50, 3, new base_sprite("game_prop" + nType + ".png"), nType);
	}

	@Override
	public void OnFrame()
	{
		// Runs even for a removed or paused tank.
		super.OnFrame();
		if (m_bRemove || GameDlg.m_bPause)
		{
			return;
		}
		// 跟随场景下移
		if (Screne.m_bPause)
		{
			// While the scene scrolls only the player moves, 16 a frame down to y 640, with its
			// box kept in step. No counter, freeze or shot runs.
			if (m_nType == 0)
			{
				m_nY = Math.min(m_nY + 16, 640);
				m_pRect.SetRect(m_nX, m_nY, m_nTanksW, m_nTanksH);
			}
			return;
		}
		// An extra life refills the blood
		if (m_szAttribute[1] <= 0 && m_szAttribute[0] > 1)
		{
			// Blood at 0 with 2 lives leaves 1 life at full blood. At 0 again with 1 life there is
			// no refill, and the tank explodes below.
			m_szAttribute[0]--;
			m_szAttribute[1] = m_szSpeedBlood[m_nType][1];
			for (int i = 0; m_nType == 0 && i < GameDlg.m_pThis.m_pTanksBlood.length; i++)
			{
				GameDlg.m_pThis.m_pTanksBlood[i].m_bShow = true;
			}
		}
		if (m_szAttribute[1] <= 0 || m_szAttribute[0] <= 0)
		{
			GameDlg.m_pThis.AddDisObject(new Explode(m_nX, m_nY, 10, new base_sprite("bomb_big.png", 4, 1, 4), 0, 6, 1));
			// Only marked. It stays in m_pTankVector, where Move skips it.
			m_bRemove = true;
			return;
		}
		if (m_nPauseNum > 0)
		{
			// A frozen tank neither counts towards its shots, moves nor fires.
			m_nPauseNum--;
			return;
		}
		for (int i = 0; i < m_szShot.length; i++)
		{
			m_szShot[i]++;
		}
		// m_nTurn starts at 0, so an enemy heads down on its first active frame and again every 50
		// frames.
		if (m_nType != 0 && --m_nTurn <= 0)
		{
			m_nTurn = 50;
			SetDown();
		}
		// A blocked enemy turns. A blocked player just stays.
		if (m_bMove && !Move() && m_nType != 0)
		{
			Turn();
		}
		// Every tank, the player too, fires type 0 whenever its interval allows, with the type's
		// power times the grade.
		Bullet pBullet = GetBullet(m_szSpeedBlood[m_nType][2] * m_nGrade, 0);
		if (pBullet != null)
		{
			GameDlg.m_pThis.AddDisObject(pBullet);
		}
	}

	/** Steps by the speed up to the field's edge (x 150 to 840, y 0 to 688); false when the edge, a wall or another tank stops it. */
	private boolean Move()
	{
		int nSpeed = m_szSpeedBlood[m_nType][0];
		// Keeps the center half a tank inside x 150 to 840. Example: width 80 at x 195 stepping 8
		// left gives 187, held at 190.
		int nX = Math.max(150 + m_nTanksW / 2, Math.min(840 - m_nTanksW / 2, m_nX + m_szStepX[m_nDirection] * nSpeed));
		int nY = Math.max(m_nTanksH / 2, Math.min(688 - m_nTanksH / 2, m_nY + m_szStepY[m_nDirection] * nSpeed));
		// No progress at the edge counts as blocked, so an enemy there turns.
		if (nX == m_nX && nY == m_nY)
		{
			return false;
		}
		Rect pRect = new Rect();
		pRect.SetRect(nX, nY, m_nTanksW, m_nTanksH);
		Walls[][] szWalls = GameDlg.m_pThis.m_pScrene.m_szWalls;
		for (int i = 0; i < szWalls.length; i++)
		{
			for (int j = 0; j < szWalls[i].length; j++)
			{
				if (szWalls[i][j] != null && Overlap(pRect, szWalls[i][j].m_pRect))
				{
					return false;
				}
			}
		}
		// Removed tanks do not block.
		for (int i = 0; i < GameDlg.m_pThis.m_pTankVector.size(); i++)
		{
			Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
			if (pTanks != this && !pTanks.m_bRemove && Overlap(pRect, pTanks.m_pRect))
			{
				return false;
			}
		}
		m_nX = nX;
		m_nY = nY;
		m_pRect = pRect;
		nextFrame();
		return true;
	}

	/** A stopped enemy turns its own way (left, right, to the middle), or any way when that was blocked. */
	private void Turn()
	{
		// Ways 1 and 2 go left and right. Way 3 heads for the middle, split at x 495. Ways 0 and 4
		// turn at random.
		int nWay = new int[] { 0, 3, 4, m_nX < 495 ? 4 : 3, 0 }[m_szAttribute[2]];
		if (nWay == 0 || nWay == m_nDirection)
		{
			nWay = GameView.getRandom(5, 1);
		}
		SetDirection(nWay);
	}

	// Boxes that only touch do not overlap, so a tank can slide along a wall
	private static boolean Overlap(Rect a, Rect b)
	{
		return a.m_nX < b.m_nX + b.m_nW && b.m_nX < a.m_nX + a.m_nW && a.m_nY < b.m_nY + b.m_nH && b.m_nY < a.m_nY + a.m_nH;
	}
}
