/*
 * Number image that floats up and removes itself once its step shrinks to zero.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_imgNumber;
import base.base_sprite;

public class FlyNum extends base_imgNumber
{
	private int m_nDistance;
	private int m_nCount;
	public FlyNum(int nX ,int nY,base_sprite pImg,int nNum)
	{
		super(nX,nY,pImg);
		setNum(nNum);
		m_nDistance = 10;
		m_nCount = 0;
	}
	public FlyNum(int nX ,int nY,base_sprite pImg,String strNum)
	{
		super(nX,nY,pImg);
		setNum(strNum);
		m_nDistance = 10;
		m_nCount = 0;
	}

	public void OnFrame()
	{
		this.m_nY -= m_nDistance;
		m_nCount++;
		// The step falls by 1 every second frame from 10, so the number lives 20 frames and rises
		// 110 px.
		if(m_nCount % 2 == 0)
			m_nDistance--;
		if(m_nDistance == 0)
		{
			this.DelThis();
		}
	}
}
