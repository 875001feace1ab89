/*
 * Shows a level-failed dialog with restart and cancel buttons and two Frame highlights. Callers
 * set m_nLevel before Show(true), because Release sets it back to 0. On confirm, the game dialog
 * is hidden first. Choice 0 writes m_nLevel back into GameDlg and reopens it, which restarts that
 * level, while choice 1 opens level select. Back keys close this dialog and open level select.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;

public class GameOverDlg extends MyDlg {
	/**
	 * Holds the level to restart; it is valid only from the caller's assignment until Release.
	 */
	public int m_nLevel;
	public int m_nIndex;
	public Frame m_pFrame[];

	public GameOverDlg() {
		super(Define.SCR_W, Define.SCR_H, 100);
		m_nLevel = 0;
		m_nIndex = 0;
		m_pFrame = null;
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
		base_img pImg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
		base_img pImg2 = new base_img(340, 110, 1, new base_sprite("game_fail.png"));

		AddDisObject(pImg);
		AddDisObject(pImg2);

		m_pFrame = new Frame[2];
		m_pFrame[0] = new Frame(265, 330, 210, 90, 0);
		m_pFrame[1] = new Frame(465, 330, 210, 90, 1);

		AddDisObject(m_pFrame[0]);
		AddDisObject(m_pFrame[1]);

		// The restart choice is selected first; OnFrame then follows m_nIndex.
		m_pFrame[0].Choice(true);
		m_nIndex = 0;

		base_img pBtn1, pBtn2;

		pBtn1 = new base_img(280, 340, 3, new base_sprite("game_restart.png"));
		pBtn2 = new base_img(480, 340, 3, new base_sprite("cancel.png"));

		AddDisObject(pBtn1);
		AddDisObject(pBtn2);
	}

	@Override
	public void OnFrame() {
		super.OnFrame();
		if (!m_bShow)
			return;

		// Null once Release has run.
		if (m_pFrame != null) {
			for (int i = 0; i < m_pFrame.length; i++) {
				if (i == m_nIndex) {
					m_pFrame[i].Choice(true);
				} else {
					m_pFrame[i].Choice(false);
				}
			}
		}

	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn) {
		switch (nKeyCode) {
		case base_inputmanager.KEY_UP:
		case base_inputmanager.KEY_LEFT:
			// The two choices wrap: going past either end moves to the other one.
			m_nIndex--;
			if (m_nIndex < 0) {
				m_nIndex = 1;
			}
			break;
		case base_inputmanager.KEY_DOWN:
		case base_inputmanager.KEY_RIGHT:
			m_nIndex++;
			if (m_nIndex > 1) {
				m_nIndex = 0;
			}
			break;
		case base_inputmanager.KEY_ENTER2:
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
			GameView.m_pThis.m_pGameDlg.Show(false);
			switch (m_nIndex) {
			case 0:
				// m_nLevel is copied into the game dialog before Show(false), because Release
				// would reset it to 0 first.
				GameView.m_pThis.m_pGameDlg.m_nLevel = m_nLevel;
				GameView.m_pThis.m_pGameDlg.Show(true);
				Show(false);
				break;
			case 1:
				Show(false);
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
				break;
			}
			break;
		// The raw codes -11 and -7 share this branch with the named back keys.
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
		case base_inputmanager.KEY_JOYSELECT:
			Show(false);
			GameView.m_pThis.m_pSelectBigDlg.Show(true);
			break;
		}

		return true;
	}

	@Override
	public void Release() {
		// Every showing needs a new m_nLevel from its caller.
		m_nLevel = 0;
		m_nIndex = 0;
		m_pFrame = null;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}
}
