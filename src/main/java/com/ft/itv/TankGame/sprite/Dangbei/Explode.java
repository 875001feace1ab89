/*
 * Explosion sprite whose type chooses its frame sequence and whether it loops; looping ones remove
 * themselves in OnLoopPlayEnd. Type 3 is also dropped on any frame where some non-type-0 tank has
 * m_nPauseNum at zero, so it lasts only while all of them are paused.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_ResourceManager;
import base.base_sprite;

import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

/**
 * 类描述：爆炸效果
 */
public class Explode extends MySprite
{
	public int[]			m_szStart;
	
	public Explode(int vx, int vy, int vz, base_sprite psrc, int nType, int nFrame,int nloop)
	{
		super(vx, vy, vz, psrc, nType);
		int nDelay = 3;
		// Types 0, 4 and 5 play four frames, type 1 plays three, and type 6 holds a single frame.
		if(m_nType == 0)
		{
			m_szStart = new int[] { 0, 1, 2, 3 };
			LoopPlayFrame(nDelay, nloop);			
		}
		if(m_nType == 1)
		{
			m_szStart = new int[] { 0, 1, 2 };
			LoopPlayFrame(nDelay, nloop);			
		}
		if(m_nType == 2)
		{
			// Types 2 and 3 only set a frame delay and start no loop, so OnLoopPlayEnd does not
			// remove them.
			m_szStart = new int[] { 0, 1, 2 };
			m_nPlayDelayFrame = nDelay;	
		}
		if(m_nType == 3)
		{
			m_szStart = new int[] { 0, 1 };
			m_nPlayDelayFrame = nDelay;	
		}
		if(m_nType == 4)
		{
			m_szStart = new int[] { 0, 1, 2, 3 };
			LoopPlayFrame(nDelay, nloop);			
		}
		if(m_nType == 5)
		{
			m_szStart = new int[] { 0, 1, 2, 3 };
			LoopPlayFrame(nDelay, nloop);			
		}
		if(m_nType == 6)
		{
			m_szStart = new int[] { 0};
			LoopPlayFrame(nDelay, nloop);
		}
		setCenter(getSrc().getWidth() / 2, getSrc().getHeight() / 2);
		getSrc().setFrameSequence(m_szStart);
		m_bRemove = false;
	}

	@Override
	public void OnFrame()
	{
		super.OnFrame();
		if (m_bRemove)
		{
			base_ResourceManager.clearImageCache();
		}
		
		if(GameDlg.m_pThis.m_pTankVector == null)
			return;
		
		for(int i=0; i<GameDlg.m_pThis.m_pTankVector.size(); i++)
		{
			Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
			if(pTanks.getM_nType() != 0)		//非友方坦克暂停的时候
			{
				if(pTanks.m_nPauseNum == 0)
				{
					if(m_nType == 3)
					{
						m_bRemove = true;
					}
				}	
			}
		}
		
	}

	@Override
	protected void OnLoopPlayEnd()
	{
		super.OnLoopPlayEnd();
		m_bRemove = true;
	}
}
