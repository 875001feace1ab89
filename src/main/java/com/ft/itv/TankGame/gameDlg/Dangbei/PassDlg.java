/*
 * Shows the level-cleared panel with the score, an optional rating image chosen by m_nBlood, and a
 * single next-level button. The public fields must be set before Show(true), because Init reads
 * them and Release resets them to 0. Confirm closes the game dialog and starts level m_nLevel + 1,
 * or opens chapter selection after level 40. The back keys go straight to chapter selection.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_imgNumber;
import base.base_imgbtn;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;

public class PassDlg extends MyDlg
{
	// 下一关
	public Frame			m_pFrame	= null;
	public int				m_nBlood	= 0;
	public int				m_nLevel	= 0;
	public int				m_nMyScore	= 0;

	public PassDlg()
	{
		super(Define.SCR_W, Define.SCR_H, 1000);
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
		base_img pBg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
		base_img pBg2 = new base_img(310, 30, 1, new base_sprite("game_win.png"));
		base_img pBg3 = new base_img(370, 240, 1, new base_sprite("pass_get.png"));
		AddDisObject(pBg);
		AddDisObject(pBg2);
		AddDisObject(pBg3);

		base_imgNumber pMyScore = new base_imgNumber(460, 243, 3,
				new base_sprite("game_num.png", 10, 1, 10));
		pMyScore.setNum(this.m_nMyScore);
		AddDisObject(pMyScore);
		// With m_nBlood at 0 no rating is drawn; for example, a value of 2 loads pass_text2.png.
		if (m_nBlood > 0)
		{
			base_img pBg4 = new base_imgbtn(460, 288, 3, new base_sprite("pass_text"
					+ m_nBlood + ".png"), 0);
			AddDisObject(pBg4);
		}
		base_img pImg = new base_img(375, 340, 3, new base_sprite("next_level.png"));
		AddDisObject(pImg);
		m_pFrame = new Frame(365, 330, 210, 90, 0);
		AddDisObject(m_pFrame);
		// The only button is highlighted directly, since there is no button queue to move through.
		m_pFrame.Choice(true);
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn)
	{
		switch (nKeyCode)
		{
		case base_inputmanager.KEY_ENTER2:
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
			// The finished game dialog is closed first and then reopened with the next level.
			// m_nLevel is read before this.Show(false) resets it to 0.
			GameDlg.m_pThis.Show(false);
			// Levels run 1 to 40; after the last one control returns to chapter selection.
			if (m_nLevel < 40)
			{
				System.out.println("下一关" + (m_nLevel + 1));
				GameView.m_pThis.m_pGameDlg.m_nLevel = m_nLevel + 1;
				GameView.m_pThis.m_pGameDlg.Show(true);
			}
			else
			{
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
			}
			this.Show(false);
			break;
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
			GameDlg.m_pThis.Show(false);
			this.Show(false);
			GameView.m_pThis.m_pSelectBigDlg.Show(true);
			break;
		}
		return true;
	}

	@Override
	public void Release()
	{

		m_pFrame = null;
		m_nBlood = 0;
		m_nLevel = 0;
		m_nMyScore = 0;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

}
