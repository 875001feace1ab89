/*
 * Shows a two-choice dialog with a background, two button images and two Frame highlights placed
 * over them. Show(true) builds the children in Init, and Show(false) discards them in Release
 * before m_bShow is updated. OnFrame keeps the highlighted Frame in step with m_nIndex. Arrow keys
 * move m_nIndex, and a confirm key acts on it. Choice 0 calls GameInterface.UseItem(0, 0) and
 * closes; choice 1 passes the game level to the game-over dialog and opens it.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameInterface;
import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;

public class EasterDlg extends MyDlg {
    public Tanks m_pTanks;
    public Frame m_pFrame[];
    public int m_nIndex;

    public EasterDlg() {
        super(Define.SCR_W, Define.SCR_H, 100);

        m_pTanks = null;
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
        // Each call builds new images, so every showing starts from fresh children that Release
        // later removes.
        base_img pBg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
        base_img pBg2 = new base_img(371, 90, 1, new base_sprite("game_fu_top.png"));
        base_img pBg3 = new base_img(319, 187, 1, new base_sprite("game_fu_text.png"));

        AddDisObject(pBg);
        AddDisObject(pBg2);
        AddDisObject(pBg3);

        base_img[] pBtn = new base_img[2];
        pBtn[0] = new base_img(280, 340, 3, new base_sprite("game_fh.png"));
        pBtn[1] = new base_img(480, 340, 3, new base_sprite("cancel.png"));

        AddDisObject(pBtn[0]);
        AddDisObject(pBtn[1]);

        // Each Frame starts 15 px left of and 10 px above its button: button 0 is at (280,340) and
        // its frame at (265,330), 210 by 90 px.
        m_pFrame = new Frame[2];
        m_pFrame[0] = new Frame(265, 330, 210, 90, 0);
        m_pFrame[1] = new Frame(465, 330, 210, 90, 1);

        AddDisObject(m_pFrame[0]);
        AddDisObject(m_pFrame[1]);

        // Initial selection is the left choice; OnFrame re-applies it every frame from m_nIndex.
        m_pFrame[0].Choice(true);
        m_nIndex = 0;
    }

    @Override
    public void Release() {
        m_pTanks = null;
        m_pFrame = null;
        m_nIndex = 0;
        // Children are dropped and the image cache cleared, so the next Init must reload every
        // sprite.
        DelAllSub();
        base_ResourceManager.clearImageCache();
    }

    @Override
    public void OnFrame() {
        super.OnFrame();
        if (!m_bShow)
            return;

        // m_pFrame is null after Release, so this guard avoids dereferencing it between hiding and
        // the next Init.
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
            // Wraps over the two choices: from 0, up or left gives 1; from 1, down or right gives
            // 0.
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
                GameInterface.UseItem(0, 0);
                Show(false);
                break;
            case 1:
                // The level must be copied before showing, since GameOverDlg.Release resets its
                // m_nLevel to 0 and Init does not set it.
                GameView.m_pThis.m_pGameOverDlg.m_nLevel = GameView.m_pThis.m_pGameDlg.m_nLevel;
                Show(false);
                GameView.m_pThis.m_pGameOverDlg.Show(true);
                break;
            }
            break;
        }

        // Returns true for every key, including keys with no case here, such as back keys, which
        // do nothing.
        return true;
    }
}
