/*
 * Shows a loading image on black for 100 frames, or until any key is pressed, then hides itself
 * and opens the main menu; each show restarts the frame count.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;

public class LoadingDlg extends MyDlg
{
	// 播放时间
	private int m_nCount;

	public LoadingDlg()
	{
		super(Define.SCR_W, Define.SCR_H, 1000);
		m_bShow = false;
	}

	@Override
	public void Release()
	{
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

	@Override
	public void Init()
	{
		m_nCount = 0;
		setBKColor(0xff000000);
		AddDisObject(new base_img(300, 240, 10, new base_sprite("load.png")));
	}

	@Override
	public void OnFrame()
	{
		super.OnFrame();
		// Counting only while shown means the delay starts from Show(true).
		if (m_bShow){
			m_nCount++;
			// 播放100帧后进入主菜单
			if (m_nCount >= 100){
				Show(false);
				GameView.m_pThis.m_pMenuDlg.Show(true);
			}
		}
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn){
		// Any key skips the rest of the wait.
		Show(false);
		GameView.m_pThis.m_pMenuDlg.Show(true);
		return true;
	}

	@Override
	public void Show(boolean bshow){
		if(bshow){
			Init();			
		}else{
			Release();
		}
		m_bShow = bshow;
	}

}
