/*
 * Sprite image that removes itself: either it rises while slowing down each frame, or it stands
 * still for a frame countdown.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_img;
import base.base_sprite;

public class FlyImg extends base_img
{
	private int			m_nCount;		// 计时
	private int			m_nDistance;	// 移动距离
	private int			m_nInterval;
	private int			m_nType;
	private boolean		m_bFly;
	public FlyImg(int nX,int nY,base_sprite nSrc,int nType)
	{
		super(nX,nY,nSrc);
		m_nCount    = 0;
		m_nType 	= nType;
		// Type 2 example: the step starts at 8 and drops by 2 every 2 frames, so it moves
		// 8,8,6,6,4,4,2,2, rises 40 px and is deleted on frame 8.
		if(m_nType == 0)
		{
			m_nDistance = 8;
			m_nInterval	= 4;
		}else if(m_nType == 1)
		{
			m_nDistance = 6;
			m_nInterval = 10;
		}else if(m_nType == 2)
		{
			m_nDistance = 8;
			m_nInterval	= 2;
		}
		m_bFly		= true;
	}
	
	public FlyImg(int nX,int nY,base_sprite nSrc,int nType,int nTime)
	{
		super(nX,nY,nSrc);
		// In this still variant, nTime is the lifetime in frames.
		m_nCount    = nTime;
		m_bFly		= false;
	}
	
	public void OnFrame()
	{
		super.OnFrame();
		if(m_bFly)
		{
			this.m_nY -= m_nDistance;//一次移动的距离
			m_nCount++;//时间累加
			if(m_nCount % m_nInterval == 0)//每隔m_nInterval帧减速一次
			{
				m_nDistance -= 2;
			}
			
			if(m_nDistance == 0)//消失
			{
				this.DelThis();
				if(m_nType == 1)
				{
				
				}
			}
		}else
		{
			m_nCount--;
			if(m_nCount == 0)
			{
				this.DelThis();
			}
		}
	}
}
