/*
 * Bullet sprite that, on each unpaused frame, moves 15 pixels in its direction, refreshes its hit
 * box, and then checks it against the tank vector and wall grid held by GameDlg.m_pThis. Leaving
 * the play area or hitting a tank or wall sets m_bRemove and spawns one impact Explode, guarded by
 * m_pExplode. Side-0 bullets damage the other tanks; other bullets damage side-0 tanks. Type 2
 * bullets instead detonate once past y 300.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import android.util.Log;

import base.base_ResourceManager;
import base.base_soundmanager;
import base.base_sprite;

import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

/**
 * 类描述：子弹
 */
public class Bullet extends MySprite
{
	public int		m_nDirection;
	public int		m_nBulletH	= 20;
	public int		m_nBulletW	= 20;
	public Explode	m_pExplode;
	public int		m_nTanksType;	// 子弹所有的系别
	public int		m_nType;
	public Rect		m_pRect;
	/**
	 * Amount taken from a struck tank's attribute 1 by enemy bullets and by type 0 side-0 bullets.
	 */
	public int m_nPower;

	public Bullet(int vx, int vy, int vz, base_sprite psrc, int nType, int nTanksType, int nDirection, int nBulletH, int BulletW)
	{
		super(vx, vy, vz, psrc, nType);
		m_nTanksType = nTanksType;
		m_nDirection = nDirection;
		m_nType = nType;
		m_pExplode = null;
		setCenter(getSrc().getWidth() / 2, getSrc().getHeight() / 2);
		m_bRemove = false;
		m_pRect = new Rect();
		m_pRect.SetRect(m_nX, m_nY, m_nBulletW, m_nBulletH);
		GetBulletImg(m_nDirection);
		if(nTanksType == 0)
		{
			base_soundmanager.PlaySound("sound/shoot.mp3");
		}
	}

	/**
	 * Direction 1 moves up and uses the image unrotated, 2 down, 3 left, 4 right; any other value
	 * keeps the current transform.
	 */
	public void GetBulletImg(int nDirection)
	{
		switch (nDirection)
		{
		case 1:
			setTransform(base_sprite.TRANS_NONE);
			break;
		case 4:
			setTransform(base_sprite.TRANS_ROT90);
			break;
		case 3:
			setTransform(base_sprite.TRANS_ROT270);
			break;
		case 2:
			setTransform(base_sprite.TRANS_ROT180);
			break;
		}
	}

	@Override
	public void OnFrame()
	{
		super.OnFrame();
		if (m_bRemove)
		{
			base_ResourceManager.clearImageCache();
		}

		if (!GameDlg.m_bPause)
		{
			// Bounds use last frame's rect, so the bullet takes one more step before it is
			// flagged. For direction 3, rect x is m_nX minus 10: at m_nX 160 it reads 150 and
			// still moves to 145, then the next frame sees 135 and removes it.
			switch (m_nDirection)
			{
				case 1:
				if (m_pRect.m_nY >= 0)
				{
					m_nY -= 15;
				}
				else
				{
					m_bRemove = true;
				}
				break;
			case 2:
				if (m_pRect.m_nY <= 688 - m_pRect.m_nH)
				{
					m_nY += 15;
				}
				else
				{
					m_bRemove = true;
				}
				break;
			case 3:
				if (m_pRect.m_nX >= 150)
				{
					m_nX -= 15;
				}
				else
				{
					m_bRemove = true;
				}
				break;
			case 4:
				if (m_pRect.m_nX <= 840 - m_nBulletW)
				{
					m_nX += 15;
				}
				else
				{
					m_bRemove = true;
				}
				break;
			default:
				break;
			}
			// The centre is shifted down 2 pixels, so with the 20x20 box the top edge sits at m_nY
			// minus 8.
			m_pRect.SetRect(m_nX, m_nY + 2, m_nBulletW, m_nBulletH);

			
			// Types 0 and 1 leave a small flash when removed; the null check keeps it to one
			// Explode while m_bRemove stays set.
			if(m_nType < 2)
			{
				if(m_bRemove )
				{
					if(m_pExplode == null)
					{
						m_pExplode = new Explode(m_nX, m_nY - (getSrc().getHeight() - 25) /2 , 5, new base_sprite("bullet_ph.png", 1, 1,1), 6, 1,1);
						GameDlg.m_pThis.AddDisObject(m_pExplode);				
					}
				}
			}
			CollisionTanks();
			CollisionWalls();
			// Type 2 skips wall checks and, once m_nY exceeds 300, zeroes attribute 0 of every
			// non-type-0 tank, adding a bomb effect only where none exists yet.
			if(m_nType == 2)
			{
				if(m_nY > 300)
				{
					Explode pExplode;
					m_bRemove = true;
					pExplode = new Explode(m_nX, m_nY , 10, new base_sprite("bomb_big.png", 4, 1,4), 0, 6,1);
					GameDlg.m_pThis.AddDisObject(pExplode);

					for(int i=0; i<GameDlg.m_pThis.m_pTankVector.size(); i++)
					{
						Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
						if(pTanks.getM_nType() != 0)
						{
							pTanks.m_szAttribute[0] = 0;	//	生命设为 0 
							if(pTanks.m_pExplodeBomb == null)
							{
								pTanks.m_pExplodeBomb = new Explode(pTanks.m_nX, pTanks.m_nY , 10, new base_sprite("bomb_small.png", 4, 1,4), 4, 3,1);
								GameDlg.m_pThis.AddDisObject(pTanks.m_pExplodeBomb);
							}
						}
					}
				}
			}
		}
		
	}

	/**碰撞检测 -- 坦克*/
	public boolean CollisionTanks()
	{
		// Returns true if any tank was struck in this call; several can be hit in one frame.
		boolean bRemove = false;
		if(GameDlg.m_pThis.m_pTankVector != null)
		{
			for (int i = 0; i < GameDlg.m_pThis.m_pTankVector.size(); i++)
			{
				Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
				Rect pRect = new Rect();
				pRect.SetRect(pTanks.m_nX, pTanks.m_nY, pTanks.getM_nTanksW(), pTanks.getM_nTanksH());
				// A nonzero m_nTanksType marks an enemy bullet, which strikes only type-0 tanks;
				// side-0 bullets strike only the others.
				if(m_nTanksType != 0)
				{
					// Overlap is tested both ways because bCollisionWith only checks the
					// argument's four corners.
					if(pTanks.getM_nType()==0 && (pRect.bCollisionWith(m_pRect.m_nX, m_pRect.m_nY, m_pRect.m_nW, m_pRect.m_nH) ||
							m_pRect.bCollisionWith(pRect.m_nX, pRect.m_nY, pRect.m_nW, pRect.m_nH)) )
					{
						bRemove = true;
						m_bRemove = true;
						if(m_pExplode == null)
						{
							m_pExplode = new Explode(m_nX, m_nY - (getSrc().getHeight() - 25) /2 , 10, new base_sprite("bullet_ph.png", 1, 1,1), 6, 3,1);
							GameDlg.m_pThis.AddDisObject(m_pExplode);				
						}
						
						// While GameDlg.m_bHood or Screne.m_bPause is set, no damage is dealt, but
						// the bullet is still removed.
						if(!GameDlg.m_bHood && !Screne.m_bPause)
						{
							pTanks.m_szAttribute[1] -= m_nPower;
							// The new value indexes the blood icon to hide: at 3 with power 1 it
							// becomes 2, hiding icon 2; a negative result hides nothing.
							if(pTanks.m_szAttribute[1] >= 0)
							{
								GameDlg.m_pThis.m_pTanksBlood[pTanks.m_szAttribute[1]].m_bShow = false;
							}
						}											
						
					}
				}
				else
				{
					if(pTanks.getM_nType()!=0 && (pRect.bCollisionWith(m_pRect.m_nX, m_pRect.m_nY, m_pRect.m_nW, m_pRect.m_nH) ||
							m_pRect.bCollisionWith(pRect.m_nX, pRect.m_nY, pRect.m_nW, pRect.m_nH)) )
					{
						{
							// Type 0 deals m_nPower and type 1 a fixed 10; any other type is
							// counted as a hit but neither deals damage nor is removed.
							if(m_nType==0)
							{
								pTanks.m_szAttribute[1] -= m_nPower;	
								m_bRemove = true;
								if(m_pExplode == null)
								{
									m_pExplode = new Explode(m_nX, m_nY - (getSrc().getHeight() - 25) /2 , 10, new base_sprite("bullet_ph.png", 1, 1,1), 6, 3,1);
									GameDlg.m_pThis.AddDisObject(m_pExplode);				
								}
							}else if(m_nType==1)
							{
								pTanks.m_szAttribute[1] -= 10;		//友军子弹的伤害
								m_bRemove = true;
								if(m_pExplode == null)
								{
									m_pExplode = new Explode(m_nX, m_nY  , 10, new base_sprite("bullet_ph.png", 1, 1,1), 6, 3,1);
									GameDlg.m_pThis.AddDisObject(m_pExplode);				
								}
							}
							Log.d("敌方坦克被击中：", "血量"+  pTanks.m_szAttribute[1]);
						}
						bRemove = true;
					}
				}

			}
		}
	
		return bRemove;
	}
	
	/**碰撞检测 -- 墙体*/
	public boolean CollisionWalls()
	{
		boolean bRemove = false;
		
		// Only types 0 and below check the wall grid.
		if(m_nType <1)
		{
			if(GameDlg.m_pThis.m_pScrene != null)
			{
				for (int i = 0; i < GameDlg.m_pThis.m_pScrene.m_szWalls.length; i++)
				{
					for (int j = 0; j < GameDlg.m_pThis.m_pScrene.m_szWalls[i].length; j++)
					{
						Walls pWalls = GameDlg.m_pThis.m_pScrene.m_szWalls[i][j];
						if(pWalls != null)
						{
							// The reverse test checks only the bullet's top-left point.
							if(m_pRect.bCollisionWith(pWalls.m_pRect.m_nX, pWalls.m_pRect.m_nY, pWalls.m_pRect.m_nW,pWalls.m_pRect.m_nH) ||
									pWalls.m_pRect.bCollisionWith(m_pRect.m_nX,m_pRect.m_nY))
							{
								bRemove = true;
								m_bRemove = true;
								if(m_pExplode == null)
								{
									m_pExplode = new Explode(m_nX, m_nY - (getSrc().getHeight() - 25) /2 , 10, new base_sprite("bullet_ph.png", 1, 1,1), 6, 3,1);
									GameDlg.m_pThis.AddDisObject(m_pExplode);				
								}
/**********如果是墙体和海水********************************/
								if(pWalls.m_nType > 1)
								{
									pWalls.m_nFrame++;
									if(pWalls.m_nFrame >=2)
									{
										GameDlg.m_pThis.m_pScrene.m_szWalls[i][j] = null;
										pWalls.m_bRemove = true;
									}								
								}

							}
						}
					}
				}
			}
		
		}
		return bRemove;
	}
}
