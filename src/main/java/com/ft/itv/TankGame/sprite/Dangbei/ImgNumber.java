/*
 * Number image sprite that adds nothing to base drawing except clearing the image cache once it is
 * flagged for removal.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_ResourceManager;
import base.base_sprite;

/**
 * 类描述：数字图片
 */
public class ImgNumber extends MySprite
{
	public int nNum;

	public ImgNumber(int vx, int vy, int vz, base_sprite psrc, int nType)
	{
		super(vx, vy, vz, psrc, nType);
	}

	@Override
	public void OnFrame()
	{
		super.OnFrame();
		if (m_bRemove)
		{
			base_ResourceManager.clearImageCache();
		}
	}
}
