/*
 * Shows the player tank's current grade beside the next grade, with two buttons below. Callers set
 * m_nGrade, m_nSpeed and m_nType before Show(true), because Init reads them to pick the sprites
 * and the hint text; Release zeroes them on hide. Button 0 calls GameInterface.UseItem for the
 * player tanks with an id based on each tank's grade. Button 1 lowers attribute 3 of each player
 * tank when m_nType is 2, then clears GameDlg.m_bPause.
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
import com.ft.itv.TankGame.sprite.Dangbei.Explode;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

public class TanksEvolveDlg extends MyDlg {
	public  int m_nGrade = 0;// N级坦克
	public  int m_nSpeed = 0;//是否减速 
	public int m_nType =0;//0同级 1：子弹加速,2：减速
	public Frame m_pFrame[] = null;
	public int m_nIndex = 0;
	public TanksEvolveDlg(){
		super(Define.SCR_W, Define.SCR_H, 100);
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
		base_img pBg = new base_img(190, 100, 1, new base_sprite("game_dlg.png"));
		base_img pBg2 = new base_img(371, 90, 1, new base_sprite("tank_jh_top.png"));
		base_img pBg3 = new base_img(275, 215, 1, new base_sprite("tank_jh_ph.png"));
		AddDisObject(pBg);
		AddDisObject(pBg2);
		AddDisObject(pBg3);
		// Tank sprites are 6-frame strips named tank0N.png, and frame 1 is shown as the still
		// preview.
		base_img pBg4 = new base_img(292, 227, 2, new base_sprite("tank0"+m_nGrade+".png",6,1,6));
		pBg4.setFrame(1);
		AddDisObject(pBg4);	
		// The next-grade preview appears only for grades up to 4, so a grade-5 tank shows no
		// target.
		if(m_nGrade+1<=5){
			base_img pBg5 = new base_img(572, 227, 2, new base_sprite("tank0"+(m_nGrade+1)+".png",6,1,6));
			pBg5.setFrame(1);
			AddDisObject(pBg5);	
		}		
		// The hint text appears for any non-zero m_nSpeed below 10.
		if(m_nSpeed != 0 && m_nSpeed <10){
			base_img pBg6 = new base_img(280, 166, 2, new base_sprite("tank_jh_text.png"));
			AddDisObject(pBg6);	
		}		
		base_img []pBtn = new base_img[2];
		pBtn[0] =  new base_img(280, 340, 3, new base_sprite("tank_jh_btn.png"));
		pBtn[1] =  new base_img(480, 340, 3, new base_sprite("cancel.png"));
		AddDisObject(pBtn[0]);
		AddDisObject(pBtn[1]);	
		 m_pFrame = new Frame[2];
		 m_pFrame[0] = new Frame(265,330,210,90,0);
		 m_pFrame[1] = new Frame(465,330,210,90,1);
	    AddDisObject(m_pFrame[0]);
	    AddDisObject(m_pFrame[1]);
	    // Both frames go into the left/right and up/down queues, so any arrow key moves between
	    // the two buttons, and frame 0 starts selected.
	    m_szLRBtnQueue 	= new btnmethod[2];
    	m_szUDBtnQueue 	= new btnmethod[2];
    	for(int i=0;i<m_pFrame.length;i++)
    	{
    		m_szLRBtnQueue[i] = m_pFrame[i];
    		m_szUDBtnQueue[i] = m_pFrame[i];
    	}
    	SelectBtn(m_pFrame[0]);
	}
	@Override
	public void Release(){
		m_nGrade = 0;
		m_nSpeed = 0;
		m_nType =0;
		m_pFrame = null;
		m_nIndex = 0;
		DelAllSub();
		base_ResourceManager.clearImageCache();
	}
	
	@Override
	public void OnFrame(){
		super.OnFrame();
	}
	
	@Override
	protected boolean OnBtnClick(int index){
		switch(index){
		case 0://同级
			// The loop does not stop at the first match: every tank of type 0 triggers UseItem
			// with id grade+3, so grade 2 gives id 5.
			for(int i = 0; i < GameView.m_pThis.m_pGameDlg.m_pTankVector.size(); i++)
			{
				Tanks pTanks = GameView.m_pThis.m_pGameDlg.m_pTankVector.elementAt(i);
				if(pTanks.getM_nType() == 0)
				{
					System.out.println("\u5f53\u524d\u5173\u5361\uff1a"+GameDlg.m_pThis.m_nLevel+"\u5f53\u524d\u5766\u514b\u7b49\u7ea7\uff1a"+pTanks.m_nGrade);	
					UserData.m_nUserItem = 0;
					GameInterface.UseItem(pTanks.m_nGrade+3, 0);
				}
			}
			Show(false);
			break;		
		case 1:
			if(m_nType > 0){
				if(m_nType == 2){
					for(int i = 0; i < GameView.m_pThis.m_pGameDlg.m_pTankVector.size(); i++)
					{
						Tanks pTanks = GameView.m_pThis.m_pGameDlg.m_pTankVector.elementAt(i);
						if(pTanks.getM_nType() == 0)
						{
							// Lowers attribute 3 by 5. If the result is more than 10 below the
							// base value for the tank's type, it is set to 10; otherwise an effect
							// is added above the tank. With a base of 20, 20 becomes 15 and shows
							// the effect, while 12 becomes 7, which is below 10, so it is set to
							// 10.
							pTanks.m_szAttribute[3] -= 5;
							if(pTanks.m_szAttribute[3] < Tanks.m_szSpeedBlood[pTanks.getM_nType()][3]-10){
								pTanks.m_szAttribute[3] =10; 
							}else{
								Explode pExplode = new Explode(pTanks.m_nX,pTanks.m_nY - 30,5,new base_sprite("bullet_speed.png", 3, 1, 3),1,10,1);
								GameView.m_pThis.m_pGameDlg.AddDisObject(pExplode);
							}
							
						}
					}
				}
			}
			// Button 1 always unpauses, whatever m_nType is.
			GameDlg.m_bPause =false;
			Show(false);
			break;
			
		}
    	return true;
	}
}
