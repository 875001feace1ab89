/*
 * Image that plays the waiting.png sprite and carries a caption string and an index given by the
 * caller.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_img;
import base.base_sprite;

public class LoadingImg extends base_img
{
	public String	m_strName;
	//索引
	public int 		m_nIndex;
	
	public LoadingImg(int nX,int nY,String info,int nIndex)
	{
		super(nX,nY,new base_sprite("waiting.png",4,1,4));
		m_strName		= info;
		this.m_nPlayDelayFrame=3;
		m_nIndex		= nIndex;
	}
	


}
