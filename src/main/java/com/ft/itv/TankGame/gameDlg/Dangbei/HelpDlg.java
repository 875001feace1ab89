/*
 * Shows a help screen that is a single image. Any confirm key or back key closes it, and what
 * happens next depends on m_nType.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;

/**
 * Help screen. m_nType chooses where to return on close: 1 reopens the menu, 2 unpauses the game,
 * 0 only closes. m_pThis holds the last constructed instance.
 */
public class HelpDlg extends MyDlg {
	public int m_nType;
	static public HelpDlg m_pThis;

	public HelpDlg() {
		super(Define.SCR_W, Define.SCR_H, 1000);
		m_nType = 0;
		m_pThis = this;
    }

	@Override
	public void Show(boolean bShow) {
		if (bShow) {
			Init();
		} else {
			Release();
		}

		m_bShow = bShow;
	}

	@Override
	public void Init() {
		// The only child; Release removes it and clears the image cache.
		base_img bgHelp = new base_img(85, 90, 2, new base_sprite("help_1.png"));
		AddDisObject(bgHelp);
	}

	@Override
	public void Release() {
		m_nType = 0;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn) {
		switch (nKeyCode) {
		case base_inputmanager.KEY_ENTER2:
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
		case base_inputmanager.KEY_JOYSELECT:
			// The menu is hidden for every type, so type 1 shows it again through a fresh
			// Show(true).
			GameView.m_pThis.m_pMenuDlg.Show(false);
			if(m_nType != 0){
				if(m_nType == 1){
					GameView.m_pThis.m_pMenuDlg.Show(true);
				}
				if(m_nType == 2){
					GameDlg.m_bPause = false;
				}
			}
			// Hiding comes after the m_nType checks because Release resets m_nType to 0; callers
			// must set it again before each showing.
			Show(false);
			break;
        }

        return true;
    }

}
