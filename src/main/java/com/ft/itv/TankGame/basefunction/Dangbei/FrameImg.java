/*
 * Full-screen dialog for one of four choices, picked by index, each with its own highlight image,
 * label and label background at fixed screen positions. The highlight shows only while the choice
 * is selected. The label and its background always show and, while the choice is selected, OnFrame
 * bobs them diagonally by 5 px using the same counter scheme as Frame.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_dlg;
import base.base_img;
import base.base_sprite;
import base.btnmethod;

import com.ft.itv.TankGame.Interface.Dangbei.Define;

public class FrameImg extends base_dlg implements btnmethod{
	private boolean		m_bChoice = false;
	public	base_img m_pBg = null;
	public	base_img m_pTextBg = null;
	public base_img m_pText = null;
	public int			m_nCount = 0;
	public int			m_nFlag = 0;
	public int 			m_nIndex;

	public	FrameImg(int nIndex)
	{
		super(0,0,Define.SCR_W,Define.SCR_H,100);
		
		m_nIndex 		= nIndex;
		
		// nIndex must be 0 to 3, because only those cases create the three images that the lines
		// below dereference.
		switch(m_nIndex)
		{
		case 0:
			m_pBg = new base_img(117,160,2,"select_grass.png");
			m_pText = new base_img(49,170,4,new base_sprite("select_grass_text.png"));
			m_pTextBg = new base_img(34,154,3,"select_smalle_dlg.png");
			break;
			
		case 1:
			m_pBg = new base_img(40,405,2,"select_ice.png");
			m_pText = new base_img(27,385,4,"select_ice_text.png");
			m_pTextBg = new base_img(11,368,3,"select_smalle_dlg.png");
			break;
		
		case 2:
			m_pBg = new base_img(485,120,2,"select_snow.png");
			m_pText = new base_img(654,287,4,"select_snow_text.png");
			m_pTextBg = new base_img(638,270,3,"select_smalle_dlg.png");
			
			break;
		
		case 3:
			m_pBg = new base_img(357,333,2,"select_fire.png");
			m_pText = new base_img(606,553,4,"select_fire_text.png");
			m_pTextBg = new base_img(590,536,3,"select_smalle_dlg.png");
			break;
		}
		
		// The highlight starts hidden, and Choice is what turns it on and off.
		m_pBg.m_bShow = false;
		m_pText.m_bShow = true;
		m_pTextBg.m_bShow = true;
		
		AddDisObject(m_pBg);
		AddDisObject(m_pTextBg);
		AddDisObject(m_pText);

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
	
	public  void Choice(boolean bChoice)
	{
		m_bChoice = bChoice;
		m_pBg.m_bShow = bChoice;
	}

	public void 	OnFrame()
	{
		super.OnFrame();
		if(this.m_bShow && m_bChoice && !m_bRemove)
		{
			if(m_bChoice)
			{
				// Starting with m_nFlag at 0, the first selected frame shifts the label by +5,+5.
				// Five frames later the count passes 4 and shifts it back, so the label alternates
				// every 5 frames.
				m_nCount += m_nFlag;
				if(m_nCount > 4)
				{
					m_nFlag = -1;
					m_pTextBg.m_nX -= 5;
					m_pTextBg.m_nY -= 5;
					m_pText.m_nX -= 5;
					m_pText.m_nY -= 5;
				}else if(m_nCount <= 0)
				{
					m_nFlag = 1;
					m_pTextBg.m_nX += 5;
					m_pTextBg.m_nY += 5;
					m_pText.m_nX += 5;
					m_pText.m_nY += 5;
				}
			}
				
		}
	}
	
	public boolean isDel()
	{
		return m_bRemove;
	}
	
	@Override
	public String getSound(int nSoundId) {
		return null;
	}
}
