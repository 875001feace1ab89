/*
 * Shows a quit-level confirmation dialog with confirm and cancel buttons and two Frame highlights.
 * Show, Init, Release and OnFrame work as in the other two-choice dialogs: children are rebuilt on
 * show, dropped on hide, and the highlight follows m_nIndex. Confirming choice 0 closes the dialog
 * and the game dialog and opens m_pSelectBigDlg. Choice 1, or any listed back key, only closes
 * this dialog and clears GameDlg.m_bPause.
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

public class ExitGameDlg extends MyDlg {
	public Frame m_pFrame[];
	public int m_nIndex;

	public ExitGameDlg() {
		super(Define.SCR_W, Define.SCR_H, 100);
		m_pFrame = null;
		m_nIndex = 0;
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
		base_img pBg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
		base_img pBg2 = new base_img(265, 200, 2, new base_sprite("exit_text.png"));

		AddDisObject(pBg);
		AddDisObject(pBg2);

		base_img[] pBtn = new base_img[2];
		pBtn[0] = new base_img(280, 340, 3, new base_sprite("enter.png"));
		pBtn[1] = new base_img(480, 340, 3, new base_sprite("cancel.png"));

		AddDisObject(pBtn[0]);
		AddDisObject(pBtn[1]);

		m_pFrame = new Frame[2];
		// Frames sit 15 px left of and 10 px above their buttons at (280,340) and (480,340).
		m_pFrame[0] = new Frame(265, 330, 210, 90, 0);
		m_pFrame[1] = new Frame(465, 330, 210, 90, 1);

		AddDisObject(m_pFrame[0]);
		AddDisObject(m_pFrame[1]);

		m_pFrame[0].Choice(true);
		m_nIndex = 0;
	}

	@Override
	public void Release() {
		m_pFrame = null;
		m_nIndex = 0;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

	@Override
	public void OnFrame() {
		super.OnFrame();
		if (!m_bShow)
			return;

		// m_pFrame is null once Release has run.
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
			// Selection wraps between 0 and 1 in both directions.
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
			switch (m_nIndex) {
			case 0:
				// This dialog is released before the game dialog is hidden, so neither keeps its
				// children when level select opens.
				Show(false);
				GameView.m_pThis.m_pGameDlg.Show(false);
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
				break;
			case 1:
				Show(false);
				// Clearing the pause flag lets GameDlg continue from where it stopped.
				GameDlg.m_bPause = false;
				break;
			}
			break;
		// The two raw codes and the named back keys all act like choosing cancel.
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
		case base_inputmanager.KEY_JOYSELECT:
			Show(false);
			GameDlg.m_bPause = false;
			break;
		}

		return true;
	}

}
