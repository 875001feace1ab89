/*
 * Shows four chapter tiles and moves a highlight across them with the direction keys, wrapping at
 * both ends. The starting tile comes from UserData.m_nNewGuide at ten levels per chapter, and
 * OnFrame repaints the highlight from m_nIndex on every frame. Confirm passes the chapter number,
 * m_nIndex + 1, to the level-select dialog and opens it while this dialog stays shown. The back
 * keys return to the main menu.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.FrameImg;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

public class SelectBigDlg extends MyDlg
{
	public int			m_nIndex		= 0;
	public FrameImg[]	m_pFrameImg		= null;

	public SelectBigDlg(){
		super(Define.SCR_W, Define.SCR_H, 100);
	}

	@Override
	public void Show(boolean bShow)
	{
		if (bShow)
			Init();
		else
			Release();
		m_bShow = bShow;
	}

	@Override
	public void Init()
	{
		setBKColor(0xffffff);
		base_img bkground = new base_img(0, 0, 1, "select.png");
		AddDisObject(bkground);
		if (UserData.m_nFree == 0)//付费标志
		{
			AddDisObject(new base_img(0, 40, 2, new base_sprite("dome.png")));
		}
		m_pFrameImg = new FrameImg[4];
		m_pFrameImg[0] = new FrameImg(0);
		m_pFrameImg[1] = new FrameImg(1);
		m_pFrameImg[2] = new FrameImg(2);
		m_pFrameImg[3] = new FrameImg(3);

		AddDisObject(m_pFrameImg[0]);
		AddDisObject(m_pFrameImg[1]);
		AddDisObject(m_pFrameImg[2]);
		AddDisObject(m_pFrameImg[3]);
		// Ten levels map to each tile; for example, m_nNewGuide 23 gives (23 - 1) / 10 = 2.
		// m_nNewGuide must be at most 40 for the index to stay within the four tiles.
		m_pFrameImg[(UserData.m_nNewGuide - 1) / 10].Choice(true);
		m_nIndex = (UserData.m_nNewGuide - 1) / 10;
	}

	@Override
	public void Release()
	{
		m_nIndex = 0;
		m_pFrameImg = null;
		DelAllSub();
	}

	public void OnFrame()
	{
		super.OnFrame();
		// The null check covers frames after Release, which sets m_pFrameImg to null.
		if (m_bShow && m_pFrameImg != null)
		{
			// Re-applies the highlight every frame so it always matches m_nIndex after a key
			// press.
			for (int i = 0; i < m_pFrameImg.length; i++)
			{
				if (i == m_nIndex)
				{
					m_pFrameImg[i].Choice(true);
				}
				else
				{
					m_pFrameImg[i].Choice(false);
				}
			}
		}
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn){
		switch (nKeyCode)
		{
		case base_inputmanager.KEY_UP:
		case base_inputmanager.KEY_LEFT:
			// Moving left or up from tile 0 wraps to tile 3, and moving right or down from tile 3
			// wraps to tile 0.
			m_nIndex--;
			if (m_nIndex < 0)
				m_nIndex = 3;
			break;
		case base_inputmanager.KEY_DOWN:
		case base_inputmanager.KEY_RIGHT:
			m_nIndex++;
			if (m_nIndex > 3)
				m_nIndex = 0;
			break;
		case base_inputmanager.KEY_ENTER2:
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
			int nBigLevel = m_nIndex + 1;
			// The key handling keeps m_nIndex within 0 to 3, so every tile takes the same path.
			switch (m_nIndex)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				GameView.m_pThis.m_pSelectDlg.m_nSmallLevel = nBigLevel;
				GameView.m_pThis.m_pSelectDlg.Show(true);
				break;
			default:
				break;
			}
			break;
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
		case base_inputmanager.KEY_JOYSELECT:
			// The menu's Show(true) rebuilds it through Init, restarting its music and intro.
			this.Show(false);
			GameView.m_pThis.m_pMenuDlg.Show(true);
			break;
		}
		return true;
	}
}
