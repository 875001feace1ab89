/*
 * Base for the game sprites, adding a type code and an inner Rect that bullets and props use for
 * hit tests.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_img;
import base.base_sprite;

public class MySprite extends base_img
{
	public int	m_nType;

	public MySprite(int vx, int vy, int vz, base_sprite psrc, int nType)
	{
		super(vx, vy, vz, psrc);
		m_nType = nType;
	}

	public class Rect
	{
		public int	m_nX, m_nY, m_nW, m_nH;

		public void SetRect(int nX, int nY, int nW, int nH)
		{
			// Takes a centre point: centre (100,50) with size 20x20 stores the top-left corner as
			// (90,40).
			m_nX = nX - nW / 2;
			m_nY = nY - nH / 2;
			m_nW = nW;
			m_nH = nH;
		}
		
		/**
		 * 功能：判断是否碰撞
		 * 
		 * @param nX
		 *            X轴坐标
		 * @param nY
		 *            Y轴坐标
		 * @return true:碰撞 false:没有碰撞
		 */
		public boolean bCollisionWith(int nX, int nY)
		{
			boolean bFlag = false;
			// Edges are inclusive, so a point on the right or bottom border counts as inside.
			if (nX >= m_nX && nX <= (m_nX + m_nW))
			{
				if (nY >= m_nY && nY <= (m_nY + m_nH))
				{
					bFlag = true;
				}
			}
			return bFlag;
		}
		
		/**
		 * 功能：判断是否碰撞
		 * 
		 * @param nX
		 *            X轴坐标
		 * @param nY
		 *            Y轴坐标
		 * @return true:碰撞 false:没有碰撞
		 */
		public boolean bCollisionWith(int nX, int nY, int nW, int nH)
		{
			boolean bFlag = false;
			// Only the given box's corners are tested, so callers check both directions to catch
			// one box lying inside the other.
			if(bCollisionWith(nX, nY) || bCollisionWith(nX + nW, nY) || bCollisionWith(nX, nY + nH)
					|| bCollisionWith(nX + nW, nY + nH))
			{
				bFlag = true;
			}
			return bFlag;
		}
	}
}
