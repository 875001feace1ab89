/*
 * Shows the ten stages of one chapter as a grid of two rows and five columns, marks locked stages
 * with a lock icon, lets the arrow keys move a highlight, and on confirm either starts the stage
 * or opens the TipDlg prompt. The caller sets m_nSmallLevel before Show(true), because Init reads
 * it to choose the caption, the lock icons and the first highlight. Show(false) runs Release,
 * which zeroes both indices and drops every child. m_nLevel is the only selection state: key
 * handling changes it and OnFrame copies it onto the frames each tick.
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
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

public class SelectDlg  extends MyDlg {
	
	public static int[] m_szStageLock = new int[30];
	public int m_nSmallLevel = 0;
	/**
	 * Index of the highlighted cell in row-major order: 0–4 is the top row and 5–9 the bottom row.
	 */
	public int m_nLevel = 0;//0-9
	/**
	 * Null while hidden, so OnFrame does nothing between Release and the next Init.
	 */
	public Frame m_pFrame[] = null;
	public SelectDlg() {
		super(Define.SCR_W, Define.SCR_H, 110);
	}

	@Override
	public void Show(boolean bShow) {
		if(bShow){
			Init();
		}else{
			Release();
		}	
		m_bShow = bShow;
	}
	@Override 
	public void Init(){
		base_img bkground = new base_img(90, 160, 1, "select_smalle.png");
		AddDisObject(bkground);
		base_img bkground1 = null;
		// Only chapters 1 to 4 have a caption image, and chapter 0, the value Release leaves, gets
		// none.
		if(m_nSmallLevel > 0){
			if(m_nSmallLevel == 1){//草地
				bkground1 = new base_img(360, 183, 2, "select_grass_text.png");
			}
			if(m_nSmallLevel == 2){//冰地
				bkground1 = new base_img(360, 183, 2, "select_ice_text.png");
			}
			if(m_nSmallLevel == 3){//雪地
				bkground1 = new base_img(360, 183, 2, "select_snow_text.png");
			}
			if(m_nSmallLevel == 4){//火球地
				bkground1 = new base_img(360, 183, 2, "select_fire_text.png");
			}
			AddDisObject(bkground1);	
		}
		
		// Walks the chapter's global stage indices, so chapter 2 covers 10–19. Any lock entry
		// other than 1 gets an icon at x=i%5*126+145; for example, i=17 is cell 7 on the y=414 row
		// at x=397.
		for(int i = (m_nSmallLevel-1)*10;i<m_nSmallLevel*10;i++){
			if(UserData.m_szLevelLock[i] != 1){
				if(i%10 < 5){
					base_img bgClock = new base_img(i%5 * 126 + 145, 315, 3, new base_sprite("clock.png"));
					AddDisObject(bgClock);
				}else{
					base_img bgClock = new base_img(i%5 * 126 + 145, 414, 3, new base_sprite("clock.png"));
					AddDisObject(bgClock);
				} 
			}			
		 }
		
		m_pFrame = new Frame[10];
		for(int i = 0;i<m_pFrame.length;i++){ 
			m_pFrame[i] = new Frame(i%5*126 + 135, i/5*97 + 305, 146, 117, i);
			AddDisObject(m_pFrame[i]);
	    	
		 }	
		// m_nNewGuide is 1-based across all chapters, and if it falls in this chapter its cell is
		// preselected. For example, 14 in chapter 2 gives 13/10=1, which matches, so cell 3 is
		// chosen.
		if(((UserData.m_nNewGuide-1)/10) == m_nSmallLevel-1){
    		m_pFrame[(UserData.m_nNewGuide-1)%10].Choice(true);
    		m_nLevel = (UserData.m_nNewGuide-1)%10;
    		
		}else{
			m_pFrame[0].Choice(true);
			m_nLevel = 0;
			
		}
		
		
		
		
	}
	
	@Override
	public void OnFrame(){
		super.OnFrame();
		if(!m_bShow||m_pFrame == null){
			return;
		}		
		for(int i = 0;i<m_pFrame.length;i++){ 
			if(m_nLevel == i){
				m_pFrame[i].Choice(true);
			}else{
				m_pFrame[i].Choice(false);
			}
	    	
		 }
		
	}
	
	@Override
	public void Release(){	
		m_nSmallLevel = 0;
		m_nLevel = 0;
		m_pFrame = null;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}
	
	@Override
	protected boolean OnOtherKey(int iKeyCode,base_input pInput){
		
		// Returns true for every key, so no key passes on from this dialog.
		switch(iKeyCode){
		case base_inputmanager.KEY_UP://上
			// Up and down jump five cells between the rows without wrapping.
			if(m_nLevel >= 5){
				m_nLevel = m_nLevel - 5;
			}
			break;
		case base_inputmanager.KEY_DOWN://下
			if(m_nLevel < 5){
				m_nLevel = m_nLevel + 5;
			}
			break;
		case base_inputmanager.KEY_LEFT://左
			// Left and right step in row-major order and wrap between 0 and 9, so pressing right
			// on cell 4 moves to cell 5 on the next row.
			if(m_nLevel <= 0){
				m_nLevel = 9;
			}else{
				m_nLevel = m_nLevel -1;
			}	
			break;
		case base_inputmanager.KEY_RIGHT://右
			if(m_nLevel >= 9){
				m_nLevel = 0;
			}else{
				m_nLevel = m_nLevel + 1;
			}	
			break;
		case base_inputmanager.KEY_ENTER2://确定
		case base_inputmanager.KEY_ENTER:
		case base_inputmanager.KEY_JOYSTART:
			int nLevel = 0;
			if(m_nSmallLevel > 0){
				// Converts the cell to a 1-based global stage: chapter 3, cell 6 gives 6+1+20=27,
				// which is checked at m_szLevelLock[26].
				nLevel = m_nLevel+1+(m_nSmallLevel-1)*10;
			}
			// With m_nSmallLevel 0 nLevel stays 0 and this reads index -1, so a group must be set
			// before confirm.
			// A locked stage leaves the chapters and this panel as they are.
			if(UserData.m_szLevelLock[nLevel-1] != 0){
				GameView.m_pThis.m_pSelectBigDlg.Show(false);			  
				UserData.m_nSelectGate = nLevel;	
				UserData.m_nTipType = 1;
				// When m_nFree is 0 the TipDlg prompt opens instead of the game. Stage 4 passes
				// item 10, which TipDlg uses to show a cancel button and return to the chapter
				// selector, and every other stage passes item 9.
				if(nLevel < 4){
					if(UserData.m_nFree == 0){
						UserData.m_nItemID = 9;
						TipDlg.m_pThis.ShowSet(true, 0);
					}else{
						GameView.m_pThis.m_pGameDlg.m_nLevel = nLevel;
						GameView.m_pThis.m_pGameDlg.Show(true);
					}
				}else if(nLevel == 4){
					if(UserData.m_nFree == 0){
						UserData.m_nItemID = 10;
						TipDlg.m_pThis.ShowSet(true, 0);
					}else{
						GameView.m_pThis.m_pGameDlg.m_nLevel = nLevel;
						GameView.m_pThis.m_pGameDlg.Show(true);
					}
				}else{
					if(UserData.m_nFree == 0){
						UserData.m_nItemID = 9;
						TipDlg.m_pThis.ShowSet(true, 0);
					}else{
						GameView.m_pThis.m_pGameDlg.m_nLevel = nLevel;
						GameView.m_pThis.m_pGameDlg.Show(true);
					}
				}
				// Hiding runs Release, so m_nSmallLevel must be set again before this dialog
				// reopens.
				Show(false);
			}		  
			break;
		// The raw negative codes are handled like the named back keys and return to the chapter
		// selector.
		case -11://返回
		case -9:
		case -8:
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
}
