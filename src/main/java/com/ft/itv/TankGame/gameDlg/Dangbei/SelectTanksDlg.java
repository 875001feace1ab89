/*
 * Shows an in-game menu with four choices: three frames in a row and a wider one below, which
 * starts selected. The arrow keys cycle m_nIndex through 0–3 with wraparound, and OnFrame mirrors
 * it onto the frames each tick. Confirm acts on the first tank of type 0 in GameDlg's tank list.
 * Both confirm and back close the menu, and back and choice 3 also clear GameDlg.m_bPause.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_input;
import base.base_inputmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameInterface;
import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;

public class SelectTanksDlg extends MyDlg {
	public int m_nLevel = 0;
	public int m_nIndex = 0;
	/**
	 * Null while hidden, so OnFrame does nothing until the next Init.
	 */
	public Frame pFrame[] = null;
	
	public SelectTanksDlg(){
		super(190, 100, 628, 420, 100);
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
	public void Init() {
		base_img pBg2 = new base_img(0, 0, 2, new base_sprite("tanks_select.png"));
		AddDisObject(pBg2);	
		
		
		pFrame = new Frame[4];
    	pFrame[0] = new Frame(75, 197,150, 70, 0);
    	pFrame[1] = new Frame(215, 197,150, 70, 1);
    	pFrame[2] = new Frame(355, 197,150, 70, 2);
    	// Index 3 is the wider bottom frame, and Init selects it by default.
    	pFrame[3] = new Frame(150, 260,280, 90, 3);
    	for(int i =0;i<pFrame.length;i++){
    		AddDisObject(pFrame[i]); 
    	}
    	
    	pFrame[3].Choice(true);
    	m_nIndex = 3;
	}


	
	@Override
	public void OnFrame(){
		super.OnFrame();
		if(!m_bShow||pFrame == null){
			return;
		}		
		for(int i = 0;i<pFrame.length;i++){ 
			if(m_nIndex == i){
				pFrame[i].Choice(true);
			}else{
				pFrame[i].Choice(false);
			}
	    	
		 }
	}
	
	@Override
	protected boolean OnOtherKey(int iKeyCode,base_input pInput){
		switch(iKeyCode){
			case base_inputmanager.KEY_UP://上
			case base_inputmanager.KEY_LEFT://左
				
				// Up and left share one action, as do down and right, because the four frames form
				// the single cycle 0→1→2→3→0.
				if(m_nIndex>0){
					m_nIndex = m_nIndex-1;
				}else{
					m_nIndex = 3;
				}
				break;
			case base_inputmanager.KEY_DOWN://下
			case base_inputmanager.KEY_RIGHT://右
				if(m_nIndex<3){
					m_nIndex = m_nIndex+1;
				}else{
					m_nIndex = 0;
				}
				break;
			case base_inputmanager.KEY_ENTER2://确定
			case base_inputmanager.KEY_ENTER:
			case base_inputmanager.KEY_JOYSTART:
			{
				Tanks pTanks1 = null;
				boolean bFind = false;
				// Only the first tank of type 0 is used, because the loop breaks after handling
				// it. If there is no such tank, the menu just closes.
				for(int i = 0; i < GameView.m_pThis.m_pGameDlg.m_pTankVector.size(); i++)
				{
					Tanks pTanks = GameView.m_pThis.m_pGameDlg.m_pTankVector.elementAt(i);
					if(pTanks.getM_nType() != 0)
					{
						continue;
					}					
					// Choices 0–2 call GameInterface.UseItem with ids 4, 5 and 6, and choice 3
					// only unpauses the game.
					switch(m_nIndex){
					case 0:
						GameInterface.UseItem(m_nIndex+4, 0);
						break;
					case 1:
						GameInterface.UseItem(m_nIndex+4, 0);
						break;
					case 2:
						GameInterface.UseItem(m_nIndex+4, 0);
						break;
					case 3:
						GameDlg.m_bPause = false;
						break;					
					}
					if(bFind){
						pTanks.m_bRemove = true;
						
						GameView.m_pThis.m_pGameDlg.m_pTankVector.removeElement(pTanks);
						GameView.m_pThis.m_pGameDlg.m_pTankVector.addElement(pTanks1);
						GameView.m_pThis.m_pGameDlg.AddDisObject(pTanks1);
						
					}
					
					break;
				}
				Show(false);
				break;
			}
			case -11://返回
			case -7:
			case base_inputmanager.KEY_BACK:
			case base_inputmanager.KEY_NUM0:
			case base_inputmanager.KEY_JOYSELECT:		
			// Release runs before the unpause and resets m_nIndex to 0, and Init sets it back to 3
			// on the next show.
			Show(false);
			GameDlg.m_bPause =false;
			break;
		}
		return true;
	}
	
	@Override
	public void Release(){			
		m_nLevel = 0;		
		m_nIndex = 0;
		pFrame = null;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

}
