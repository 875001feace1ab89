/*
 * Provides one shared prompt, reachable through the static m_pThis, with three two-button layouts:
 * a purchase prompt (type 0), a stage-won summary (type 1) and a stage-lost panel (type 2).
 * ShowSet is the entry point: it calls Show, which only clears children on hide because Init is
 * empty, and then builds the layout for nType. OnBtnClick reads m_nType together with
 * UserData.m_nTipType, m_nSelectGate, m_nItemID and m_nNewGuide, which the opening dialog set.
 * From these it decides whether to call GameInterface.UseItem, restart GameDlg or reopen the
 * chapter selector, and then it hides itself.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import base.base_ResourceManager;
import base.base_img;
import base.base_imgNumber;
import base.base_imgbtn;
import base.base_sprite;
import base.btnmethod;

import com.ft.itv.TankGame.Dangbei.GameInterface;
import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.basefunction.Dangbei.Frame;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

public class TipDlg extends MyDlg {
	
	public static TipDlg m_pThis= null;
	public int m_nType;

	/**
	 * Registers itself as the static instance and joins GameView's display list hidden, so
	 * GameView.m_pThis must exist first, and only the last instance built is reachable.
	 */
	public TipDlg() {
		super(Define.SCR_W, Define.SCR_H, 120);
		m_pThis = this;
		m_bShow = false;
		GameView.m_pThis.AddDisObject(this);	
	}	
	
	public void ShowSet(boolean bShow,int nType){
		Show(bShow);
		m_nType = nType;
		base_img pImg2 = null;
		Frame[] pFrame =null;		
		// Set to 1 on every call; button 0 sets it back to 0 before calling UseItem.
		UserData.m_nUserItem = 1;
		switch(m_nType){
		case 0:
			base_img pBg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
			AddDisObject(pBg);	
			pImg2 = new base_img(260, 150, 2, new base_sprite("help_free.png"));
			AddDisObject(pImg2);	
			AddDisObject(new base_img(280, 360, 3, new base_sprite("btn_infinite_free.png")));	
			// The second button is cancel when m_nTipType is 2 or m_nItemID is above 9, as with
			// SelectDlg's item 10 for stage 4. Otherwise it is btn_free.
			if(UserData.m_nTipType == 2){
				AddDisObject(new base_img(480, 360, 3, new base_sprite("cancel.png")));	
			}else{
				if(UserData.m_nItemID <=9){
					AddDisObject(new base_img(480, 360, 3, new base_sprite("btn_free.png")));	
				}else{
					AddDisObject(new base_img(480, 360, 3, new base_sprite("cancel.png")));	
				}
			}
			
			// Each layout builds two frames, places them in both key queues so any arrow key moves
			// between them, and preselects frame 0.
			pFrame = new Frame[2];
			pFrame[0] = new Frame(265,350,210,90,0);
			pFrame[1] = new Frame(465,350,210,90,1);
			m_szLRBtnQueue 	= new btnmethod[2];
	    	m_szUDBtnQueue 	= new btnmethod[2];
	    	for(int i=0;i<pFrame.length;i++)
	    	{
	    		m_szLRBtnQueue[i] = pFrame[i];
	    		m_szUDBtnQueue[i] = pFrame[i];
	    		AddDisObject(pFrame[i]);
	    	}
	    	SelectBtn(m_szLRBtnQueue[0]);
			break;
			
		case 1://胜利之后
			base_img pBg1= new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
			base_img pImg = new base_img(310, 30, 1, new base_sprite("game_win.png"));
			base_img pImg1 = new base_img(370, 240, 1, new base_sprite("pass_get.png"));
			AddDisObject(pBg1);	
			AddDisObject(pImg);	
			AddDisObject(pImg1);	
			// The score is drawn from a 10-frame digit strip and shows UserData.m_nGetScore.
			base_imgNumber pMyScore = new base_imgNumber(460, 243,3,new base_sprite("game_num.png",10,1,10));
            pMyScore.setNum(UserData.m_nGetScore);	
            AddDisObject(pMyScore);
            // The pass_text image numbered by m_nMyBlood is added only when m_nMyBlood is
            // positive.
            if(UserData.m_nMyBlood >0){
                base_img pImg4 = new base_imgbtn(460, 288, 3, new base_sprite("pass_text"+UserData.m_nMyBlood+".png"),0);
    			AddDisObject(pImg4);	
            }
			
            AddDisObject(new base_img(280, 360, 3, new base_sprite("btn_infinite_free.png")));	
            // The second button is btn_free below m_nNewGuide 4 and cancel from 4 on, which
            // matches the split OnBtnClick makes for type 1.
            if(UserData.m_nNewGuide < 4){
            	AddDisObject(new base_img(480, 360, 3, new base_sprite("btn_free.png")));	
    		 }else{
    			 AddDisObject(new base_img(480, 360, 3, new base_sprite("cancel.png")));		
    		 }
            pFrame = new Frame[2];
			pFrame[0] = new Frame(265,350,210,90,0);
			pFrame[1] = new Frame(465,350,210,90,1);
			m_szLRBtnQueue 	= new btnmethod[2];
	    	m_szUDBtnQueue 	= new btnmethod[2];
	    	for(int i=0;i<pFrame.length;i++)
	    	{
	    		m_szLRBtnQueue[i] = pFrame[i];
	    		m_szUDBtnQueue[i] = pFrame[i];
	    		AddDisObject(pFrame[i]);
	    	}
	    	SelectBtn(m_szLRBtnQueue[0]);
			break;
			
		case 2://失败之后
			base_img pBg2 = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
			base_img pImg3 = new base_img(340, 110, 1, new base_sprite("game_fail.png"));
			AddDisObject(pBg2);	
			AddDisObject(pImg3);	
			base_img []pBtn =  new base_img[2];
			pBtn[0] = new base_img(280, 340, 3, new base_sprite("btn_infinite_free.png"));
			pBtn[1] = new base_img(480, 340, 3, new base_sprite("cancel.png"));		
			AddDisObject(pBtn[0]);
			AddDisObject(pBtn[1]);
			
			pFrame = new Frame[2];
			pFrame[0] = new Frame(265,330,210,90,0);
			pFrame[1] = new Frame(465,330,210,90,1);
			m_szLRBtnQueue 	= new btnmethod[2];
	    	m_szUDBtnQueue 	= new btnmethod[2];
	    	for(int i=0;i<pFrame.length;i++)
	    	{
	    		m_szLRBtnQueue[i] = pFrame[i];
	    		m_szUDBtnQueue[i] = pFrame[i];
	    		AddDisObject(pFrame[i]);
	    	}
	    	SelectBtn(m_szLRBtnQueue[0]);
			break;
			
		}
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
		
	}
	
	@Override
	protected void OnBtnChoice(int index)
    {
		super.OnBtnChoice(index);
    }
	
	/**
	 * This two-argument overload swallows the click, and the single-argument version below holds
	 * the button logic.
	 */
	@Override
	protected boolean OnBtnClick(int index,int iKeyCode)
    {
		return true;
    }
	
	@Override
	protected boolean OnBtnClick(int index){
		switch(index){
		case 0:
			// Button 0 calls UseItem(9, 0) for every type. After a win or a loss it first points
			// m_nSelectGate at m_nNewGuide and sets m_nTipType to 3.
			switch(m_nType){
			case 0:
				UserData.m_nUserItem = 0;
				GameInterface.UseItem(9, 0);
				break;
			case 1://胜利之后
				UserData.m_nUserItem = 0;
				UserData.m_nSelectGate = UserData.m_nNewGuide;
				UserData.m_nTipType = 3;
				GameInterface.UseItem(9, 0);
				break;
			case 2:
				UserData.m_nUserItem = 0;
				UserData.m_nSelectGate = UserData.m_nNewGuide;
				UserData.m_nTipType = 3;
				GameInterface.UseItem(9, 0);
				break;
			}	
				
			break;
			
		case 1://退出
			switch(m_nType){
			case 0:
				// Tip type 1 comes from SelectDlg. Gates below 4 start GameDlg directly, gates
				// from 4 with item 9 call UseItem(9, 0), and item 10 rebuilds the chapter selector
				// by hiding and reshowing it.
				if(UserData.m_nTipType ==1)
	            {
	        		
	        		if(UserData.m_nSelectGate >=4){
	        			if(UserData.m_nItemID <=9){
	        				GameInterface.UseItem(9, 0);
		        		}else{
		        			GameView.m_pThis.m_pSelectBigDlg.Show(false);
		        			GameView.m_pThis.m_pSelectBigDlg.Show(true);
		                } 
	        		}else{
	        			GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
		        		GameView.m_pThis.m_pGameDlg.Show(true);	
	        		}
	        		Show(false);
	                return true;
	            }
	            // Tip type 2 calls UseItem with the stored item id instead.
	            if(UserData.m_nTipType == 2)
	            {
	                GameInterface.UseItem(UserData.m_nItemID, 0);
	                Show(false);
	                return true;
	            }
	            // Tip type 3 reloads the selected stage, because hiding GameDlg before showing it
	            // rebuilds the level from m_nLevel.
	            if(UserData.m_nTipType == 3)
	            {
	            	GameView.m_pThis.m_pGameDlg.Show(false);	
					GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
					GameView.m_pThis.m_pGameDlg.Show(true);	
	            	Show(false);
	            	return true;
	            }
				// For any other tip type, only the Show(false) at the end runs.
				break;
			case 1://进入关卡界面
				// After a win the game moves on to m_nNewGuide. Below 4 that stage loads at once;
				// from 4 on the game closes and the chapter selector is rebuilt.
				UserData.m_nSelectGate = UserData.m_nNewGuide;
        		UserData.m_nTipType = 3;
				if(UserData.m_nNewGuide <4){		
					GameView.m_pThis.m_pGameDlg.Show(false);	
					GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
					GameView.m_pThis.m_pGameDlg.Show(true);	
				}else{
					GameView.m_pThis.m_pGameDlg.Show(false);	
					GameView.m_pThis.m_pSelectBigDlg.Show(false);
					GameView.m_pThis.m_pSelectBigDlg.Show(true);
				}
				
				break;
			case 2://重新开始本关
				// After a loss, the stage in m_nSelectGate restarts.
				GameView.m_pThis.m_pGameDlg.Show(false);	
				GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
				GameView.m_pThis.m_pGameDlg.Show(true);	
				break;
			}
			break;
			
		}
		// Hiding runs Release, which clears every child, and m_nType keeps its value until the
		// next ShowSet.
		Show(false);
    	return true;
	}
	
	@Override
	public void Release(){
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}

	

}
