/*
 * Full-screen white loading dialog showing load.png; it stores itself in m_pThis and shows itself
 * as soon as it is constructed.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_ResourceManager;
import base.base_dlg;
import base.base_img;
import base.base_sprite;

public class LoadDlg extends base_dlg
{
	public	static LoadDlg	m_pThis;
	
	public LoadDlg()
	{
		super(640,530,4);
		m_pThis	= this;
		
		this.setPos(0,0);
		
		show(true);
	}
	
	protected boolean OnOtherKey(int nKeyCode){
		return true;
	}
	
	@Override
	public void		OnFrame()
	{
		
	}
	
	public void		show(boolean bShow)
	{
		m_bShow	= bShow;
		if(bShow)
			init();
		else
			release();
	}
	
	public void		init()
	{
		setBKColor(0xffffff);
		
		AddDisObject(new base_img(200,200,new base_sprite("load.png")));
	}
	
	/**
	 * Called by show(false); besides dropping every child, it empties the resource manager's image
	 * cache.
	 */
	public void		release()
	{
		DelAllSub();
		
		base_ResourceManager.clearImageCache();
	}
	

}
