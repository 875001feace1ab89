/*
 * Builds a full-screen item picker over the running game and applies the chosen item for each tank
 * of type 0 in GameDlg's tank list, then hides itself. Show(true) builds the layout through Init,
 * and Show(false) tears it down through Release, which drops all children and clears the image
 * cache. ShowSet builds a second layout with three item buttons. OnBtnClick uses shared game
 * state: UserData.m_nFree decides between calling GameInterface.UseItem at once and a 31-step
 * cooldown. That cooldown, with its countdown image and number, is kept on GameView's GameDlg.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_sprite;
import base.btnmethod;

import com.ft.itv.TankGame.Dangbei.GameInterface;
import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;
import com.ft.itv.TankGame.sprite.Dangbei.Screne;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

/**
 * Item dialog for the player tank: buttons 1 to 4 pick an item slot, button 0 closes it; the last
 * created instance is kept in m_pThis.
 */
public class ItemDlg extends MyDlg{
	public static ItemDlg m_pThis;
	public int m_nType;
	public ItemDlg() {
		super(Define.SCR_W, Define.SCR_H, 1000);
		m_pThis = this;
		m_bShow = false;
		// The dialog is registered with GameView's display objects once, at construction. From
		// then on its visibility depends only on m_bShow.
		GameView.m_pThis.AddDisObject(this);
	}
	/**
	 * Alternate layout with three item buttons at indices 1 to 3 and the close button at index 0,
	 * as in Init.
	 */
	public void ShowSet(boolean bShow,int nType){
		m_nType = nType;
		AddDisObject(new base_img(190, 100, 1, new base_sprite("game_dlg.png")));
		AddDisObject(new base_img(275, 150, 5, new base_sprite("item_select1.png")));
		m_szLRBtnQueue = new btnmethod[4];
		m_szUDBtnQueue = new btnmethod[4];
		// Frame ids 1 to 3 fill queue slots 1 to 3, spaced 118 px from x 290; for example, id 3
		// sits at x 526. Slot 0 is filled by the close button below.
		for (int i = 1; i < 4; i++)
		{
			Frame pBtn = new Frame((i - 1) * 118+290, 220, 135, 155, i);
			m_szLRBtnQueue[i] = pBtn;
			m_szUDBtnQueue[i] = pBtn;
			AddDisObject(pBtn);
		}
		Frame pBtn = new Frame(375, 380, 200, 90, 0);
		AddDisObject(pBtn);
		m_szLRBtnQueue[0] = pBtn;
		m_szUDBtnQueue[0] = pBtn;
		SelectBtn(m_szLRBtnQueue[0]);
		m_bShow = bShow;
	}
	
	@Override
	public void Show(boolean bShow) {
		if(bShow){
			// Children are rebuilt on every show and dropped on every hide, so each opening starts
			// from a fresh layout.
			Init();
		}else{
			Release();
		}
		m_bShow = bShow;
	}

	@Override
	public void Init() {
		AddDisObject(new base_img(190, 100, 1, new base_sprite("game_dlg.png")));
		AddDisObject(new base_img(275, 150, 5, new base_sprite("item_select.png")));
		// Five slots: four item buttons at 0 to 3 (indices 1 to 4) and the close button at 4
		// (index 0).
		m_szLRBtnQueue = new btnmethod[5];
		m_szUDBtnQueue = new btnmethod[5];
		for (int i = 0; i < 4; i++)
		{
			// Buttons are 101 px apart starting at x 265; for example, the fourth one (id 4) sits
			// at x 3 * 101 + 265 = 568.
			Frame pBtn = new Frame(i * 101+265, 220, 125, 150, i+1);
			m_szLRBtnQueue[i] = pBtn;
			m_szUDBtnQueue[i] = pBtn;
			AddDisObject(pBtn);
		}
		Frame pBtn = new Frame(375, 380, 200, 90, 0);
		AddDisObject(pBtn);
		m_szLRBtnQueue[4] = pBtn;
		m_szUDBtnQueue[4] = pBtn;
		// Initial focus is on the close button, which sits in queue slot 4.
		SelectBtn(m_szLRBtnQueue[4]);
	}
	protected void OnBtnChoice(int nIndex){
		
		super.OnBtnChoice(nIndex);
	}
	/**
	 * This key-code overload returns true without acting on the key.
	 */
	protected boolean OnBtnClick(int nIndex,int nKeyCode){
		return true;
	}
	protected boolean OnBtnClick(int nIndex){
		// Each tank of type 0 triggers the item handling below, followed by Show(false).
		for(int i = 0;i < GameDlg.m_pThis.m_pTankVector.size();++i){
			Tanks pTanks = GameDlg.m_pThis.m_pTankVector.elementAt(i);
			if(pTanks.getM_nType() == 0){
				UserData.m_nUserItem = 0;
				switch (nIndex)
				{
				default:
					// Close, and a slot with no item of its own, resume the game.
					GameDlg.m_bPause = false;
					break;
				case 1:
					//炮弹
					if(UserData.m_nFree == 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(1, 0);
						}
								
					}else{
					// A timer at or below 0 means the bomb is ready. It is used unless the screen
					// is paused, and the timer restarts at 31 with its countdown shown. While the
					// timer is still running, the press only unpauses the game.
					if(GameView.m_pThis.m_pGameDlg.m_nBombTime <= 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(1, 0);

						}
						GameView.m_pThis.m_pGameDlg.m_nBombTime = 31;
						GameView.m_pThis.m_pGameDlg.m_pBombTimg.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pBombTimg.m_nPlayDelayFrame = 5;
						GameView.m_pThis.m_pGameDlg.m_pBombNumber.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pBombNumber.setNum(GameView.m_pThis.m_pGameDlg.m_nBombTime);
					}else{
						GameDlg.m_bPause = false;
					}
					}
					break;
				case 2:
					//护盾
					if(UserData.m_nFree == 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(2, 0);
						}
							
					}else{
					if(GameView.m_pThis.m_pGameDlg.m_nHoodedTime <= 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(2, 0);
						}
						GameView.m_pThis.m_pGameDlg.m_nHoodedTime = 31;
						GameView.m_pThis.m_pGameDlg.m_pHoodTimg.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pHoodTimg.m_nPlayDelayFrame = 5;
						GameView.m_pThis.m_pGameDlg.m_pHoodNumber.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pHoodNumber.setNum(GameView.m_pThis.m_pGameDlg.m_nHoodedTime);
					}else{
						GameDlg.m_bPause = false;
					}
					}
					break;
				case 3:
					//顶标志
					if(UserData.m_nFree == 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(3, 0);
						}
							
					}else{
					// This timer must be exactly 0. Any other value, negative included, counts as
					// still running and only unpauses the game.
					if(GameView.m_pThis.m_pGameDlg.m_nDingTime == 0){
						if(!Screne.m_bPause){
							GameInterface.UseItem(3, 0);
						}
						GameView.m_pThis.m_pGameDlg.m_nDingTime = 31;
						GameView.m_pThis.m_pGameDlg.m_pDingTimg.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pDingTimg.m_nPlayDelayFrame = 5;
						GameView.m_pThis.m_pGameDlg.m_pDingNumber.m_bShow = true;
						GameView.m_pThis.m_pGameDlg.m_pDingNumber.setNum(GameView.m_pThis.m_pGameDlg.m_nDingTime);
					}else{
						GameDlg.m_bPause = false;
					}
					}
					break;
				}
				// Release drops the buttons, including the one this call came through.
				Show(false);
			}			
		}
		
		return true;
	}
	@Override
	public void Release() {
		DelAllSub();
		base_ResourceManager.clearImageCache();

	}

}
