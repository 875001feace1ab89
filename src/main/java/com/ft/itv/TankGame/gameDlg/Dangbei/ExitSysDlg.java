/*
 * Shows the application-exit confirmation dialog. Its layout is shifted 60 px left of the other
 * dialogs: the background is at 130 instead of 190, and the buttons at 220 and 420. Init builds
 * the images and two Frame highlights, Release drops them and clears the image cache, and OnFrame
 * keeps the highlight on m_nIndex. On confirm, the menu dialog is hidden first. Choice 0 then
 * calls m_pMainActivity.ExitApp, and choice 1 shows the menu again. Only arrow and confirm keys
 * are handled.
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

public class ExitSysDlg extends MyDlg {
    public Frame m_pFrame[];
    public int m_nIndex;

    public ExitSysDlg() {
        // Passes 1000 as the third argument, as HelpDlg does, where the in-game dialogs pass 100.
        super(Define.SCR_W, Define.SCR_H, 1000);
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
        base_img pBg = new base_img(130, 100, 1, new base_sprite("game_dlg.png"));
        base_img pBg2 = new base_img(235, 200, 2, new base_sprite("game_exit_text.png"));

        AddDisObject(pBg);
        AddDisObject(pBg2);

        base_img[] pBtn = new base_img[2];
        pBtn[0] = new base_img(220, 340, 3, new base_sprite("enter.png"));
        pBtn[1] = new base_img(420, 340, 3, new base_sprite("cancel.png"));

        AddDisObject(pBtn[0]);
        AddDisObject(pBtn[1]);

        m_pFrame = new Frame[2];
        // Each Frame sits 15 px left of and 10 px above its button, for example button (220,340)
        // and frame (205,330).
        m_pFrame[0] = new Frame(205, 330, 210, 90, 0);
        m_pFrame[1] = new Frame(405, 330, 210, 90, 1);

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

        // Null between Release and the next Init.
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
            // From 0, up or left wraps to 1; from 1, down or right wraps to 0.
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
            // The menu is hidden before the branch for both choices, so cancel re-shows it through
            // a fresh Show(true) and exit leaves no menu behind.
            GameView.m_pThis.m_pMenuDlg.Show(false);
            switch (m_nIndex) {
            case 0:
                // This dialog is released before ExitApp, so its children and image cache are
                // cleared first.
                Show(false);
                GameView.m_pMainActivity.ExitApp();
                break;
            case 1:
                Show(false);
                GameView.m_pThis.m_pMenuDlg.Show(true);
                break;
            }
            break;
        }

        return true;
    }
}
