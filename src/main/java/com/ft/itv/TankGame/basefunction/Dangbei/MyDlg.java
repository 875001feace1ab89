/*
 * Abstract dialog base that starts hidden and leaves showing, setup and teardown to subclasses
 * through Show, Init and Release.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_dlg;

public abstract class MyDlg extends base_dlg 
{
	public MyDlg(int nWidth, int nHeight, int nZOrder) 
	{
		super(nWidth, nHeight, nZOrder);
		m_bShow	=	false;
	}
	public MyDlg(int nX, int nY, int nWidth, int nHeight, int nZOrder) 
	{
		super(nX, nY, nWidth, nHeight, nZOrder);
		m_bShow	=	false;
	}
	
	public abstract void Show(boolean bShow);
	public abstract void Init();
	public abstract void Release();
}
