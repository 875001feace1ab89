/*
 * Runs the main menu: menu music, a looping intro animation and a three-button carousel whose
 * centred button is picked with the confirm key. OnFrame advances the animation one step every 10
 * frames, counted by m_nStart. It also slides the carousel 50 px per frame in the direction
 * OnOtherKey set, until a button wraps around. Touches are mapped to left or right keys by screen
 * side. Confirm opens the exit, chapter-select or help dialog according to m_nIndex, which OnFrame
 * takes from the button at x 325 while the carousel is at rest.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_soundmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;

/**
 * 主菜单
 */
public class MenuDlg extends MyDlg
{
	public static MenuDlg m_pThis;
	// 导航栏事件
	base_img[] pBtn = null;
	base_img pMenuPao = null;
	base_img pMenuTank = null;
	base_img m_pMenuBullet = null;
	base_img m_pMenuLogo = null;
	public base_img m_pBulb = null;
	public base_img[] m_pBullet = null;
	/**
	 * Animation step. Steps 1 to 4 blink the bulb, steps 5 and 6 toggle the cannon image, and from
	 * step 6 on the bullet plays.
	 */
	public int m_nBulb = 0;
	/**
	 * Frames left until the next animation step; it restarts at 10.
	 */
	int m_nStart = 0;
	/**
	 * 0 means at rest, 1 means sliding left and 2 means sliding right.
	 */
	int m_nDirection = 0;
	public int m_nLogo = 0;
	/**
	 * Index in pBtn of the button in the centre slot, at x 325.
	 */
	int m_nIndex = 0;

	@Override
	public void Show(boolean bShow){
		if(bShow){
			Init();
		}else{
			Release();
		}
		m_bShow = bShow;
	}

	public MenuDlg(){
		super(Define.SCR_W, Define.SCR_H, 100);
		 m_pThis = this;

	}

	@Override
	public void Init(){
		base_soundmanager.setBGM("sound/menu.mp3", true);
		base_soundmanager.PlayBGM();
		m_nStart = 10;
		m_nDirection = 0;
		// The value 1 matches the start button, which Init places at the centre slot.
		m_nIndex = 1;
		// The intro starts again from its first step.
		m_nBulb = 0;
		m_nLogo = 0;
		base_img bkground = new base_img(0, 0, 4, "menu_bg.png");
		AddDisObject(bkground);
		m_pBulb = new base_img(499, 351, 6, new base_sprite("menu_bulb.png"));
		m_pBulb.m_bShow = false;
		AddDisObject(m_pBulb);
		m_pBullet = new base_img[2];
		m_pBullet[0] = new base_img(745, 78, 6, new base_sprite(
				"menu_bullet2.png"));
		m_pBullet[0].m_bShow = false;
		m_pBullet[1] = new base_img(215, 221, 6, new base_sprite(
				"menu_bullet1.png"));
		m_pBullet[1].m_bShow = false;
		AddDisObject(m_pBullet[0]);
		AddDisObject(m_pBullet[1]);
		pMenuPao = new base_img(358, 121, 4, new base_sprite("menu_pao.png"));
		pMenuPao.m_bShow = true;
		AddDisObject(pMenuPao);
		m_pMenuBullet = new base_img(200, 20, 6, new base_sprite(
				"menu_bullet.png", 3, 1, 3));
		m_pMenuBullet.m_bShow = false;
		m_pMenuBullet.setFrame(0);
		AddDisObject(m_pMenuBullet);
		m_pMenuLogo = new base_img(10, 10, 10, new base_sprite(
				"logo.png", 1, 2, 2));
		m_pMenuLogo.setFrame(0);
		m_pMenuLogo.m_bShow = true;
		AddDisObject(m_pMenuLogo);
		// 导航栏
		base_img pBottom = new base_img(277, 577, 1, new base_sprite("menu_btn.png"));
		AddDisObject(pBottom);
		base_img pLeftBtn = new base_img(610, 582, 5, new base_sprite("menu_lable.png"));
		AddDisObject(pLeftBtn);
		base_img pRightBtn = new base_img(196, 585, 5, new base_sprite("menu_lable.png"));
		pRightBtn.setTransform(base_sprite.TRANS_MIRROR);
		AddDisObject(pRightBtn);
		pBtn = new base_img[3];
		// Buttons sit 400 px apart at x -75, 325 and 725, and x 325 is the centre slot.
		pBtn[0] = new base_img(-75, 595, 2, new base_sprite(
				"menu_exit.png"));
		pBtn[1] = new base_img(325, 595, 2, new base_sprite(
				"menu_star_bt.png"));
		pBtn[2] = new base_img(725, 595, 2, new base_sprite(
				"menu_help.png"));
		for (int i = 0; i < pBtn.length; i++){
			AddDisObject(pBtn[i]);
		}
		
	}

	@Override
	public void OnFrame(){
		super.OnFrame();
		if (m_bShow){
			if (m_pBulb != null){
				m_nStart--;
				if (m_nStart <= 0){
					m_nStart = 10;
					m_nBulb++;
					// The bulb starts hidden, so steps 1 to 4 show it, hide it, show it and hide
					// it again.
					if (m_nBulb <= 4){
						m_pBulb.m_bShow = !m_pBulb.m_bShow;
					}
					// Steps 5 and 6 toggle the cannon twice, so it ends up visible.
					if (m_nBulb >= 5 && m_nBulb <= 6){
						pMenuPao.m_bShow = !pMenuPao.m_bShow;
					}
					if (m_nBulb >= 6){
						// The three-frame bullet advances one frame per step up to frame 2, then
						// hides.
						if (m_pMenuBullet.getFrame() < 2){
							m_pMenuBullet.m_bShow = true;
							m_pMenuBullet.nextFrame();
						}else{
							m_pMenuBullet.m_bShow = false;
						}
					}
					// Once the bullet reaches its last frame the logo cycles its two frames twice,
					// counted in m_nLogo.
					if (m_pMenuBullet.getFrame() == 2 && m_nLogo < 2){
						m_pMenuLogo.nextFrame();
						if (m_pMenuLogo.getFrame() == 0){
							m_nLogo++;
						}
					}
					if (m_nLogo == 2){
						m_pBullet[0].m_bShow = true;
						m_pBullet[1].m_bShow = true;
					}
				}
				// Unlike the steps above, the two flying bullets move on every frame.
				if (m_pBullet[0].m_bShow && m_pBullet[1].m_bShow){
					m_pBullet[0].m_nX -= 8;
					m_pBullet[0].m_nY -= 5;
					m_pBullet[1].m_nX -= 8;
					m_pBullet[1].m_nY -= 5;
					// Only the second bullet's position ends the flight; starting from x 215 it
					// passes -100 after 40 frames (215 - 320 = -105). Both bullets are then hidden
					// and reset, and the intro restarts from step 0.
					if (m_pBullet[1].m_nX < -100 || m_pBullet[1].m_nY < -100){
						m_pBullet[0].m_bShow = false;
						m_pBullet[1].m_bShow = false;
						m_pBullet[0].m_nX = 745;
						m_pBullet[0].m_nY = 78;
						m_pBullet[1].m_nX = 215;
						m_pBullet[1].m_nY = 221;
						m_nBulb = 0;
						m_nLogo = 0;
						m_pMenuBullet.setFrame(0);
					}
				}
			}
			if (pBtn != null){
				switch (m_nDirection){
				case 0:
					// At rest, the button whose x is exactly 325 becomes the selection.
					for (int i = 0; i < pBtn.length; ++i){
						if (pBtn[i].m_nX == 325){
							m_nIndex = i;
						}
					}
					break;
				case 1:
					// Each frame moves every button 50 px left. The one that reaches -475, eight
					// frames after starting at -75, jumps to 725 and ends the slide, so each slide
					// moves exactly one 400 px slot.
					for (int i = 0; i < pBtn.length; ++i){
						pBtn[i].m_nX -= 50;
						if (pBtn[i].m_nX == -475){
							pBtn[i].m_nX = 725;
							m_nDirection = 0;
						}
					}
					break;
				case 2:
					// This mirrors the left slide: the button that starts at 725 reaches 1125
					// after eight frames and wraps to -75.
					for (int i = 0; i < pBtn.length; ++i){
						pBtn[i].m_nX += 50;
						if (pBtn[i].m_nX == 1125){
							pBtn[i].m_nX = -75;
							m_nDirection = 0;
						}
					}
					break;
				}
			}
		}
	}
	@Override
	public boolean ObjectTouched(float fX, float fY, int nAction , long lT){
		System.out.println("ObjectTouched"+"坐标"+fX+"==="+fY+"时间"+lT+"nAction==="+nAction);
		// Touches right of x 434 slide the carousel right and all other touches slide it left; the
		// action and time values are only logged.
		if(fX > 434){
			OnOtherKey(base_inputmanager.KEY_RIGHT, null);
		}else{
			OnOtherKey(base_inputmanager.KEY_LEFT, null);
		}
		return true;
		
	}

	@Override
	protected boolean OnOtherKey(int nKeyCode, base_input pIn){
		switch (nKeyCode)
		{
		case base_inputmanager.KEY_UP:
		case base_inputmanager.KEY_LEFT:
			m_nDirection = 1;
			break;
		case base_inputmanager.KEY_DOWN:
		case base_inputmanager.KEY_RIGHT:
			m_nDirection = 2;
			break;
		case base_inputmanager.KEY_ENTER2:
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
			// m_nIndex is refreshed only while the carousel rests, so confirming during a slide
			// uses the previous selection.
			switch (m_nIndex)
			{
			case 0:
				GameView.m_pThis.m_pExitSysDlg.Show(true);
				break;
			case 1:
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
				// Only the start choice hides the menu; the exit and help dialogs open on top of
				// it.
				this.Show(false);
				break;
			case 2:
				GameView.m_pThis.m_pHelpDlg.m_nType = 1;
				GameView.m_pThis.m_pHelpDlg.Show(true);
				break;
			}
			break;
		case -11:
		case -7:
		case base_inputmanager.KEY_BACK:
		case base_inputmanager.KEY_NUM0:
		case base_inputmanager.KEY_JOYSELECT:
			GameView.m_pThis.m_pExitSysDlg.Show(true);
			break;
		}
		return true;
	}

	@Override
	public void Release()
	{
		// With pBtn and m_pBulb set to null, OnFrame skips both the intro and the carousel until
		// Init runs again.
		pBtn = null;
		pMenuPao = null;
		pMenuTank = null;
		m_pMenuBullet = null;
		m_pMenuLogo = null;
		m_pBulb = null;
		m_pBullet = null;
		m_nStart = 0;
		m_nDirection = 0;
		m_nIndex = 0;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}
}
