/*
 * Shows the purchase prompt that UseItem opens when none of an item are owned. The constructor
 * adds the dialog to the game view and shows it; Init draws a background, the item icon, the
 * description with its price, and two buttons. Button 0 starts Pay while the purchase lock stays
 * set; button 1 clears the lock and reports a cancel. Either choice closes the dialog through
 * Show(false), which removes its children and the dialog itself.
 */
package com.ft.itv.TankGame.Interface.Dangbei;

import android.graphics.Color;
import android.graphics.Paint;

import base.base_ResourceManager;
import base.base_dlg;
import base.base_img;
import base.base_sprite;
import base.base_textdoc;
import base.btnmethod;

import com.ft.itv.TankGame.engine.Dangbei.CornerBtn;

public class PropDlg extends base_dlg{

	public PropDlg() {
		// The dialog adds itself to the game view before Show builds its contents.
		super(Define.SCR_W, Define.SCR_H, 100000);
		Interface.m_pGameView.AddDisObject(this);
		Show(true);
	}
	
	/**
	 * Show(true) builds the contents and Show(false) removes them, so the dialog is not reused
	 * after it is hidden.
	 */
	public void Show(boolean bShow) {
		m_bShow = bShow;
		if(m_bShow){
			Init();
		}
		else{
			Release();
		}
	}
	
	private void Init(){
		//背景
		base_img pBg = new base_img(m_nWidth/2, 373, 1, new base_sprite("tip_bg.png"));
		pBg.setCenter(Define.HCENTERVCENTER);
		AddDisObject(pBg);
		
		base_img pPropRect = new base_img(m_nWidth/2 + 70, m_nHeight/2, 1,new base_sprite("prop_buy.png"));
		pPropRect.setCenter(Define.HCENTERVCENTER);
		AddDisObject(pPropRect);
				
		//物品
		base_img pIcon = new base_img(m_nWidth/2 - 75, m_nHeight/2 - 10,1,new base_sprite("prop"+Interface.m_nPropIndex+".png"));
		// The icon file name is built from the item index, so index 3 loads prop3.png.
		pIcon.setCenter(Define.HCENTERVCENTER);
		AddDisObject(pIcon);
		
		// With price 6, the text ends in a line reading "价格: 6 元".
		base_textdoc pTextdoc = new base_textdoc(360, 440, 310, 300, 10, Interface.m_sPropEx + "\n价格: "+Interface.m_nPropValue+" 元");
		pTextdoc.setAlign(Paint.Align.CENTER);
		pTextdoc.setColor(Color.WHITE);
		pTextdoc.setSize(20);
		AddDisObject(pTextdoc);
		InitBtn();
		// A redraw is forced so the dialog appears without waiting for the next frame.
		Interface.m_pGameView.ForceDraw(this);
	}
	
	//初始化左右两个按钮
	private void InitBtn(){
		// The left button sits at centre + 80 − width − 10 and the right one at centre + 90,
		// leaving a 20-pixel gap. For a 120-pixel button, the left one starts at centre − 50.
		int nOffSetX = 80;
		int nBtnW = base_ResourceManager.getImageFromAssetsFile("btn_0.png").getWidth();
		int nBtnH = base_ResourceManager.getImageFromAssetsFile("btn_0.png").getHeight();
		//显示背景
		AddDisObject(new base_img(m_nWidth / 2 + nOffSetX - nBtnW - 10, 500, 10, new base_sprite("btn_0.png")));
		AddDisObject(new base_img(m_nWidth / 2 + nOffSetX + 10, 500, 10, new  base_sprite("btn_1.png")));
		
		// CornerBtn's view and image are set through static calls before the buttons are built.
		CornerBtn.SetView(this);
		CornerBtn.SetImage("rect.png");
		CornerBtn btnCornerBtn [] = new CornerBtn[2];
		// The button queue is ordered left then right.
		m_szLRBtnQueue = new btnmethod[2];
		btnCornerBtn[0] = new CornerBtn(m_nWidth / 2 + nOffSetX - nBtnW - 10, 500, 11, nBtnW, nBtnH, 0);
		btnCornerBtn[1] = new CornerBtn(m_nWidth / 2 + nOffSetX + 10, 500, 11, nBtnW, nBtnH, 1);
		m_szLRBtnQueue[0] = btnCornerBtn[0];
		m_szLRBtnQueue[1] = btnCornerBtn[1];
		AddDisObject(btnCornerBtn[0]);
		AddDisObject(btnCornerBtn[1]);
		
		// The right-hand button starts selected.
		this.SelectBtn(btnCornerBtn[1]);
	}
	
	
	/**
	 * The children are removed before the dialog itself.
	 */
	private void Release(){
		DelAllSub();
		DelThis();
	}
	
	/**
	 * Key presses with a key code are consumed and do nothing.
	 */
	@Override
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {
		return true;
	}

	@Override
	protected boolean OnBtnClick(int nIndex) {
		// Case 0 leaves the lock set, because the pay result clears it; case 1 clears it here
		// before reporting the cancel.
		switch(nIndex){
		case 0:
			Interface.m_pThis.Pay();
			Show(false);
			break;
		case 1:
			Show(false);
			Interface.m_bBuyLock = false;
			Interface.m_pThis.BuyItem_Cancel(Interface.m_nPropIndex,Interface.m_nStatus);
			break;
		}
		return true;
	}
	
}
