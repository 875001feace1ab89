/*
 * Power-up sprite that blinks every 10 frames and, on each frame, tests its 100x100 box against
 * the type-0 tanks in the tank vector of GameDlg.m_pThis. On contact it flags itself for removal
 * and applies the effect for its type: evolve or speed, a bomb on the other tanks, shield time,
 * enemy pause time, or one life. It is also flagged once both m_bEnemy and m_bIsGo are set.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_ResourceManager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

/**
 * 类描述：特殊道具
 */
public class Props extends MySprite
{
	public int		m_nType;
	public int		m_nPropsW, m_nPropsH;
	public int m_nFlicker;	//闪烁
	public Rect		m_pRect;

	public Props(int vx, int vy, int vz, base_sprite psrc, int nType)
	{
		super(vx, vy, vz, psrc, nType);
		m_nType = nType;
		m_nPropsW = 100;
		m_nPropsH = 100;
		m_nFlicker = 0;
		m_bRemove = false;
		m_pRect = new Rect();
		// SetRect expects a centre, so adding half the size makes the sprite position the box's
		// top-left corner.
		m_pRect.SetRect(m_nX + m_nPropsW/2, m_nY + m_nPropsH/2, m_nPropsW, m_nPropsH);
	}

	/**碰撞检测*/
	public boolean CollisionTanks()
	{
		boolean bFlag = false;

		// 碰撞检测
		for (int i = 0; i < GameDlg.m_pThis.m_pTankVector.size(); i++)
		{
			Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
			if(pTanks.getM_nType() == 0)
			{
				Rect pRect = new Rect();
				pRect.SetRect(pTanks.m_nX, pTanks.m_nY, pTanks.getM_nTanksW(), pTanks.getM_nTanksH());
				
				if (pRect.bCollisionWith(m_pRect.m_nX, m_pRect.m_nY, m_pRect.m_nW, m_pRect.m_nH) ||
						m_pRect.bCollisionWith(pRect.m_nX, pRect.m_nY, pRect.m_nW, pRect.m_nH))
				{
					m_bRemove = true;
					
					switch (m_nType)
					{
					case 0:
						// Below grade 5 the game pauses and opens the evolve dialog. At grade 5 or
						// higher, speed is raised to m_szSpeedBlood[0][3] - 10 with a grade
						// effect, or only a speed effect plays if already there.
						if(pTanks.m_nGrade < 5)
						{
							GameDlg.m_bPause = true;
							GameView.m_pThis.m_pTanksEvolveDlg.m_nGrade = pTanks.m_nGrade;
							// The dialog receives the tank's attribute 3 minus 5, and
							// GameDlg.m_bPause halts bullet movement while it is shown.
							GameView.m_pThis.m_pTanksEvolveDlg.m_nSpeed = pTanks.m_szAttribute[3] - 5;
							GameView.m_pThis.m_pTanksEvolveDlg.m_nType = 2;	
							GameView.m_pThis.m_pTanksEvolveDlg.Show(true);
						}
						else
						{
							if(pTanks.m_szAttribute[3] >= (Tanks.m_szSpeedBlood[0][3] - 10))
							{
								Explode pExplode = new Explode(pTanks.m_nX , pTanks.m_nY - 30, 5, new base_sprite("bullet_speed.png", 3,1,3),1, 10,1);
								GameView.m_pThis.m_pGameDlg.AddDisObject(pExplode);
							}
							if(pTanks.m_szAttribute[3] < (Tanks.m_szSpeedBlood[0][3] - 10))
							{
								pTanks.m_szAttribute[3] = Tanks.m_szSpeedBlood[0][3] - 10;
								Explode pExplode = new Explode(pTanks.m_nX , pTanks.m_nY - pTanks.getM_nTanksH(), 5, new base_sprite("grade.png"), 6, 3,2);
								GameView.m_pThis.m_pGameDlg.AddDisObject(pExplode);

							}
						}

						bFlag = true;
						break;
					case 1:							//炸弹
						for(int j=0; j<GameView.m_pThis.m_pGameDlg.m_pTankVector.size(); j++)
						{
							Tanks pTanks1 = GameView.m_pThis.m_pGameDlg.m_pTankVector.elementAt(j);
							if(pTanks1.getM_nType()!=0)
							{
								if(pTanks1.m_pExplodeBomb == null)
								{
									// Tanks that already carry a bomb explosion are skipped, so
									// their attribute 0 is left unchanged.
									pTanks1.m_pExplodeBomb = new Explode(pTanks1.m_nX, pTanks1.m_nY , 10, new base_sprite("bomb_small.png", 4, 1,4), 5, 3,1);
									GameView.m_pThis.m_pGameDlg.AddDisObject(pTanks1.m_pExplodeBomb);
									pTanks1.m_szAttribute[0] = 0;	//	生命设为 0 
								}
							}
						}
						bFlag = true;
						break;
					case 2:							//防护	无敌状态
						// Shield time stacks, adding 250 for each pickup.
						GameView.m_pThis.m_pGameDlg.m_nHoodTime += 250;
						GameDlg.m_bHood = true;				//	无敌
						bFlag = true;
						break;
					case 3:							//暂停	定时效果
						for(int j=0; j<GameView.m_pThis.m_pGameDlg.m_pTankVector.size(); j++)
						{
							Tanks pTanks1 = GameView.m_pThis.m_pGameDlg.m_pTankVector.elementAt(j);
							if(pTanks1.getM_nType()!=0)
							{
								pTanks1.m_nPauseNum += 250; //暂停时间
							}	
						}
						bFlag = true;
						break;
					case 4:							//提升生命
						// Capped at the side's maximum in m_szSpeedBlood; the icon at the current
						// count is shown before incrementing, so at 2 icon 2 appears and the value
						// becomes 3.
						if(pTanks.m_szAttribute[1] < Tanks.m_szSpeedBlood[pTanks.getM_nType()][1])
						{
							GameView.m_pThis.m_pGameDlg.m_pTanksBlood[pTanks.m_szAttribute[1]].m_bShow = true;
							pTanks.m_szAttribute[1] += 1;
						}	
						bFlag = true;
						break;
					default:
						break;
					}
					
				}
			}
		}
		return bFlag;
	}

	@Override
	public void OnFrame()
	{
		
		super.OnFrame();
		if (m_bRemove)
		{
			base_ResourceManager.clearImageCache();
		}

		if (GameDlg.m_pThis.m_bEnemy && GameDlg.m_pThis.m_bIsGo)
		{
			m_bShow = false;
			m_bRemove = true;
		}
		else
		{
			// m_nFlicker starts at 0, so visibility toggles on the first frame and then every 10
			// frames.
			m_nFlicker--;
			if(m_nFlicker <= 0)
			{
				m_nFlicker = 10;
				m_bShow = !m_bShow;
			}
		}

		// Collision does not depend on m_bShow, so the prop can be picked up while blinked off.
		CollisionTanks();
	}
}
