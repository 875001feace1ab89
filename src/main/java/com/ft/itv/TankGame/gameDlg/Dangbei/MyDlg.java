/*
 * Base for the game's dialogs: each one starts hidden and must supply Init to build its content,
 * Release to free it, and Show.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_dlg;

public abstract class   MyDlg extends base_dlg {
	
	public MyDlg(int width,int height,int zIndex){
		super(width,height,zIndex);
		m_bShow = false;
	}
	
	public MyDlg(int x,int y,int width,int height,int zIndex){
		super(x,y,width,height,zIndex);
		m_bShow = false;
	}
	
	public abstract void Release();
	
	public abstract void Init();
	
	public abstract void Show(boolean bShow);
	
	
}
