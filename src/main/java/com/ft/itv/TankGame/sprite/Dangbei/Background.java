/*
 * Background image sprite that, on each frame while Screne.m_bPause is set, scrolls down 16 pixels
 * and wraps above the top edge once it reaches 688.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_ResourceManager;
import base.base_sprite;

/**
 * 形式背景图 功能：显示背景图
 */
public class Background extends MySprite
{
	public int m_nBgW, m_nBgH;

	/**
	 * Background sprite; when its type is 11 it is mirrored at construction.
	 */
	public Background(int vx, int vy, int vz, base_sprite psrc, int nType,int nBgW ,int nBgH)
	{
		super(vx, vy, vz, psrc,nType);
		m_nBgW = nBgW;
		m_nBgH = nBgH;
		if(m_nType == 11)
		{
			setTransform(base_sprite.TRANS_MIRROR);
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

		if (Screne.m_bPause)
		{
			m_nY += 16;
			if (m_nY >= 688)
			{
				// Resetting to minus the image height puts it fully above the screen, so it
				// scrolls back in from the top.
				m_nY = -m_nBgH;
			}
		}

	}
}
