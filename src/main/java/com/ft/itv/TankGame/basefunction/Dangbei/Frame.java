/*
 * Selection frame dialog that draws one border image four times, mirrored into each corner, and
 * keeps the corners hidden until Choice(true) marks it selected. While the frame is shown and
 * selected, OnFrame pulses the corners in and out by 5 px, driven by the m_nCount and m_nFlag
 * pair. The index is only stored and handed back to callers.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_dlg;
import base.base_sprite;
import base.btnmethod;

public class Frame extends base_dlg implements btnmethod{
	private boolean		m_bChoice = false;
	public boolean 		m_bShow = true;
	public boolean		m_bRemove = false;
	public  base_sprite m_pLUCorner = null;
	public	base_sprite m_pLDCorner = null;
	public	base_sprite m_pRUCorner = null;
	public	base_sprite m_pRDCorner = null;
	public int			m_nCount = 0;
	public int			m_nFlag = 0;
	public int 			m_nIndex;

	public	Frame(int x,int y,int w,int h,int nIndex)
	{
		super(x,y,w,h,100);
		m_nIndex 		= nIndex;
		
		m_pLUCorner = new base_sprite("select_border.png");
		AddDisObject(m_pLUCorner);
		m_pLUCorner.m_bShow = false;
		
		m_pLDCorner = new base_sprite("select_border.png");
		// The left-down copy is flipped vertically and placed on the bottom edge, and its size is
		// then used to place both right-hand copies as well.
		m_pLDCorner.setPos(0, h-m_pLDCorner.getHeight());
		m_pLDCorner.verticalMirror();
		AddDisObject(m_pLDCorner);
		m_pLDCorner.m_bShow = false;
		
		m_pRUCorner = new base_sprite("select_border.png");
		m_pRUCorner.setPos(w-m_pLDCorner.getWidth(),0);
		m_pRUCorner.horizontalMirror();
		AddDisObject(m_pRUCorner);
		m_pRUCorner.m_bShow = false;
		
		m_pRDCorner = new base_sprite("select_border.png");
		m_pRDCorner.setPos(w-m_pLDCorner.getWidth()-1,h-m_pLDCorner.getHeight());
		m_pRDCorner.setTransform(base_sprite.TRANS_MIRROR_ROT90);
		AddDisObject(m_pRDCorner);
		m_pRDCorner.m_bShow = false;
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
	 * Only visibility and the flag change; m_nCount and the corner offsets stay as they are, so a
	 * reselected frame resumes the pulse where it stopped.
	 */
	public  void Choice(boolean bChoice)
	{
		m_bChoice = bChoice;
		m_pLUCorner.m_bShow = bChoice;
		m_pLDCorner.m_bShow = bChoice;
		m_pRUCorner.m_bShow = bChoice;
		m_pRDCorner.m_bShow = bChoice;
	}

	public void 	OnFrame()
	{
		super.OnFrame();
		if(this.m_bShow && m_bChoice && !m_bRemove)
		{
			if(m_bChoice)
			{
				// m_nFlag starts at 0, so the first selected frame takes the <= 0 branch and moves
				// each corner 5 px inward. The count then climbs to 5 and moves them back out,
				// then falls to 0 and moves them in again, so they toggle every 5 frames.
				m_nCount += m_nFlag;
				if(m_nCount > 4)
				{
					m_nFlag = -1;
					m_pLUCorner.m_nX = m_pLUCorner.m_nX - 5;
					m_pLUCorner.m_nY = m_pLUCorner.m_nY - 5;
					m_pLDCorner.m_nX = m_pLDCorner.m_nX - 5;
					m_pLDCorner.m_nY = m_pLDCorner.m_nY + 5;
					m_pRUCorner.m_nX = m_pRUCorner.m_nX + 5;
					m_pRUCorner.m_nY = m_pRUCorner.m_nY - 5;
					m_pRDCorner.m_nX = m_pRDCorner.m_nX + 5;
					m_pRDCorner.m_nY = m_pRDCorner.m_nY + 5;
				}else if(m_nCount <= 0)
				{
					m_nFlag = 1;
					m_pLUCorner.m_nX = m_pLUCorner.m_nX + 5;
					m_pLUCorner.m_nY = m_pLUCorner.m_nY + 5;
					m_pLDCorner.m_nX = m_pLDCorner.m_nX + 5;
					m_pLDCorner.m_nY = m_pLDCorner.m_nY - 5;
					m_pRUCorner.m_nX = m_pRUCorner.m_nX - 5;
					m_pRUCorner.m_nY = m_pRUCorner.m_nY + 5;
					m_pRDCorner.m_nX = m_pRDCorner.m_nX - 5;
					m_pRDCorner.m_nY = m_pRDCorner.m_nY - 5;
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
