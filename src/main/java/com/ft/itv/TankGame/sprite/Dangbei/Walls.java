/*
 * A barrier sprite with a 78x70 collision rectangle that follows its position; while
 * Screne.m_bPause is set, each frame moves it 16 pixels down and flags it for removal once it
 * passes y 688.
 */
package com.ft.itv.TankGame.sprite.Dangbei;

import base.base_sprite;

public class Walls extends MySprite{
	public int m_nType; //类型
	public int m_nFrame;
	public int m_nWallsW,m_nWallsH;//碰撞横纵坐标大小
	public Rect m_pRect;//碰撞区域
	
	public Walls(int pX, int pY, int nLevel, base_sprite src, int nType) {
		super(pX, pY, nLevel, src, nType);
		m_nType = nType;
		m_nFrame = 0;
		m_bRemove = false;
		m_nWallsW = 78;
		m_nWallsH = 70;
		
		setFrame(m_nFrame);
		// Anchors the sprite at its bottom middle; the collision box sits half its height plus 16
		// pixels above m_nY.
		setCenter(this.getSrc().getWidth()/2, this.getSrc().getHeight());
		
		m_pRect = new Rect();
		m_pRect.SetRect(m_nX, m_nY - m_nWallsH/2 - 16, m_nWallsW, m_nWallsH);
	}

	public void OnFrame(){
		super.OnFrame();
		if(m_nFrame==1)
			setFrame(m_nFrame);
		//屏障启动是否跟船只同步
		if(Screne.m_bPause){
			m_nY += 16;
			// The rectangle is rebuilt after each move so collisions use the new position.
			m_pRect.SetRect(m_nX, m_nY - m_nWallsH/2 - 16, m_nWallsW, m_nWallsH);
			if(m_pRect.m_nY>=688){
				m_bRemove = true;
			}
		}
	}
}
