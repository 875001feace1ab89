package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_dlg;
import base.base_sprite;
import base.btnmethod;

/**
 * Selection frame with four corner sprites. While chosen, the corners pulse in and out by 5 px.
 */
public class Frame extends base_dlg implements btnmethod{
	private boolean		m_bChoice = false;
	public boolean 		m_bShow = true;
	public boolean		m_bRemove = false;
	public  base_sprite m_pLUConer = null;
	public	base_sprite m_pLDConer = null;
	public	base_sprite m_pRUConer = null;
	public	base_sprite m_pRDConer = null;
	public int			m_nCount = 0;
	public int			m_nFlag = 0;
	public int 			m_nIndex;

	public	Frame(int x,int y,int w,int h,int nIndex)
	{
		super(x,y,w,h,100);
		m_nIndex 		= nIndex;
		
		// All four corners share one image. Mirroring turns it for each corner, so one width and
		// height serve for all.
		m_pLUConer = new base_sprite("select_border.png");
		AddDisObject(m_pLUConer);
		m_pLUConer.m_bShow = false;
		
		m_pLDConer = new base_sprite("select_border.png");
		m_pLDConer.setPos(0, h-m_pLDConer.getHeight());
		m_pLDConer.verticalMirror();
		AddDisObject(m_pLDConer);
		m_pLDConer.m_bShow = false;
		
		m_pRUConer = new base_sprite("select_border.png");
		m_pRUConer.setPos(w-m_pLDConer.getWidth(),0);
		m_pRUConer.horizontalMirror();
		AddDisObject(m_pRUConer);
		m_pRUConer.m_bShow = false;
		
		m_pRDConer = new base_sprite("select_border.png");
		m_pRDConer.setPos(w-m_pLDConer.getWidth()-1,h-m_pLDConer.getHeight());
		m_pRDConer.setTransform((byte)0x07);
		AddDisObject(m_pRDConer);
		m_pRDConer.m_bShow = false;
	}

	public int getIndex()
	{
		return m_nIndex;
	}
	
	public int getX()
	{
		return getXPos();
	}
	
	public int getY()
	{
		return getYPos();
	}
	
	public  boolean isChoice()
	{
		return m_bChoice;
	}
	
	/**
	 * Corner visibility always follows the chosen state.
	 */
	public  void Choice(boolean bChoice)
	{
		m_bChoice = bChoice;
		m_pLUConer.m_bShow = bChoice;
		m_pLDConer.m_bShow = bChoice;
		m_pRUConer.m_bShow = bChoice;
		m_pRDConer.m_bShow = bChoice;
	}

	/**
	 * m_nFlag starts at 0, so on the first chosen frame the count stays 0 and the <=0 branch sets
	 * the direction. After that the count swings between 0 and 5, and the corners jump 5 px at
	 * each end.
	 */
	public void 	OnFrame()
	{
		super.OnFrame();
		if(this.m_bShow && m_bChoice && !m_bRemove)
		{
			if(m_bChoice)
			{
				m_nCount += m_nFlag;
				if(m_nCount > 4)
				{
					// At the upper end the corners move outward, away from the center.
					m_nFlag = -1;
					m_pLUConer.m_nX = m_pLUConer.m_nX - 5;
					m_pLUConer.m_nY = m_pLUConer.m_nY - 5;
					m_pLDConer.m_nX = m_pLDConer.m_nX - 5;
					m_pLDConer.m_nY = m_pLDConer.m_nY + 5;
					m_pRUConer.m_nX = m_pRUConer.m_nX + 5;
					m_pRUConer.m_nY = m_pRUConer.m_nY - 5;
					m_pRDConer.m_nX = m_pRDConer.m_nX + 5;
					m_pRDConer.m_nY = m_pRDConer.m_nY + 5;
				}else if(m_nCount <= 0)
				{
					// At the lower end the corners move inward again, which cancels the outward
					// shift.
					m_nFlag = 1;
					m_pLUConer.m_nX = m_pLUConer.m_nX + 5;
					m_pLUConer.m_nY = m_pLUConer.m_nY + 5;
					m_pLDConer.m_nX = m_pLDConer.m_nX + 5;
					m_pLDConer.m_nY = m_pLDConer.m_nY - 5;
					m_pRUConer.m_nX = m_pRUConer.m_nX - 5;
					m_pRUConer.m_nY = m_pRUConer.m_nY + 5;
					m_pRDConer.m_nX = m_pRDConer.m_nX - 5;
					m_pRDConer.m_nY = m_pRDConer.m_nY - 5;
				}
			}
				
		}
	}
	
	public boolean isDel()
	{
		return m_bRemove;
	}
	
	public boolean isShow()
	{
		return m_bShow;
	}
	public int GetIndex() {
		return m_nIndex;
	}
	@Override
	public void DelThis() {
		super.DelThis();	
	}
	@Override
	public String getSound(int nSoundId) {
		return null;
	}

}
