/*
 * Abstract base for buying and using items through the DangBei pay activity. Each row of
 * m_NszPropArr holds a product ID in column 0 (sent as PID), the owned count in column 1 and a
 * price in column 2; m_SszPropArr[i][1] holds the text the dialog shows. BuyItem or UseItem
 * records the request in static fields and sets m_bBuyLock, Pay opens the pay screen, and PayTrue,
 * PayFalse or PayCancel clear the lock, adjust counts and call the abstract callbacks. Every count
 * change is saved at once to the item file.
 */
package com.ft.itv.TankGame.Interface.Dangbei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import base.base_screen;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public abstract class Interface {
	public static Activity m_pActivity;
	public static Interface m_pThis;
	public static base_screen m_pGameView;
	public static int m_nPropIndex=0;
	public static int m_nPropNum = 1;
	public static int m_nPropValue = 0;
	//数字商品
	public static int[][] m_NszPropArr;
	//实物商品
	public static String[][] m_SszPropArr;
	//商品说明
	public static String m_sPropEx;
	
	public static String m_sUserID = "";
	//可用于锁定游戏，防止多次点击
	public static boolean m_bBuyLock = false;
	public static String m_sProjectName;
	public static String m_sPackageName;
	public static String m_sAppID;
	public static String m_sChsKey;
	public static int m_nStatus;
	public static int m_nUseMoneyStatus;
	/**
	 * All state is static, so the most recently constructed instance becomes m_pThis, which
	 * PropDlg calls back into.
	 */
	public Interface(base_screen pGameView,Activity pActivity){
		m_pThis = this;
		m_pGameView = pGameView;
		m_pActivity = pActivity;
	}
	
	public void Link(String sAppID, String sChsKey){}
	//添加商品数量
	public void AddItemNum(int nIndex,int nNum){
		// Changes the owned count in column 1 and then rewrites the whole table to the item file.
		m_NszPropArr[nIndex][1]+=nNum;
		SaveItem();
	}
	
	//减少商品数量
	public void DelItemNum(int nIndex,int nNum){
		m_NszPropArr[nIndex][1]-=nNum;
		SaveItem();
	}
	//无面板购买
	public void BuyItem(int nIndex,int nNum){
		// Uses status 0, which is passed back unchanged to the callbacks.
		BuyItem(nIndex,nNum,0);
	}
	//有面板购买
	public void BuyItem(int nIndex,int nNum,int nStatus){
		// While the lock is set, the call is ignored and no callback fires; the lock is cleared by
		// PayTrue, PayFalse, PayCancel or the dialog's cancel button.
		if(!m_bBuyLock){
			m_bBuyLock = true;
			m_nPropNum = nNum;
			m_nPropIndex = nIndex;
			m_nStatus = nStatus;
			m_nUseMoneyStatus = Define.UM_BuyItem;
			Pay();
		}
	}
	//无面板使用
	public void UseItem(int nIndex){
		UseItem(nIndex,0);
	}
	//有面板使用
	public void UseItem(int nIndex,int nStatus){
		// If the item is owned, one is consumed with no payment: count 2 fires RetUseItem(true)
		// and drops to 1. With count 0, the dialog opens and the lock stays set.
		if(!m_bBuyLock){
			m_bBuyLock = true;
			m_nPropIndex  = nIndex;
			m_nStatus = nStatus;
			m_nPropNum = 1;
			// The price and description are stored before the count check because PropDlg reads
			// them from these static fields.
			m_nPropValue = m_NszPropArr[nIndex][2];
			m_sPropEx = m_SszPropArr[nIndex][1];
			m_nUseMoneyStatus = Define.UM_UseItem;
			if(m_NszPropArr[nIndex][1] > 0){
				// The lock is released before the callback, so the callback may start another
				// purchase.
				m_bBuyLock = false;
				RetUseItem(true,nIndex,nStatus);
				DelItemNum(nIndex,m_nPropNum);
			}
			else{
				new PropDlg();
			}
		}
	}
	
	//购买物品函数
	public void Pay() {		
		// Only the product ID in column 0 of the selected row is sent to the pay activity.
		String sPropId = String.valueOf(m_NszPropArr[m_nPropIndex][0]);
		
		Intent intent = new Intent();
		intent.setClass(m_pActivity, DangBeiPayActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra("PID", sPropId);
		intent.putExtras(bundle);
		/*
		 * 第二个参数为请求标识 可以根据这个标识在回调函数中判断是哪里返回的数据
		 */
		m_pActivity.startActivityForResult(intent,0);
	}
	
	//支付成功
	public void PayTrue() {
		// For a use request, the bought count is added, the callback fires and the count is taken
		// off again, so the item is consumed at once: 0 becomes 1 and then 0, and the file is
		// written twice.
		m_bBuyLock = false;
		Toast.makeText(m_pActivity, "付费成功", Toast.LENGTH_LONG).show();
		switch(m_nUseMoneyStatus){
		case Define.UM_BuyItem:
			AddItemNum(m_nPropIndex,m_nPropNum);
			RetBuyItem(true,m_nPropIndex,m_nStatus);
			break;
		case Define.UM_UseItem:
			AddItemNum(m_nPropIndex,m_nPropNum);
			RetUseItem(true,m_nPropIndex,m_nStatus);
			DelItemNum(m_nPropIndex,m_nPropNum);
			break;
		}
		
	}
	//支付失败
	public void PayFalse() {
		// A failed or cancelled payment changes no counts; only the matching callback fires with
		// false.
		m_bBuyLock = false;
		Toast.makeText(m_pActivity, "付费失败", Toast.LENGTH_LONG).show();
		switch(m_nUseMoneyStatus){
		case Define.UM_BuyItem:
			RetBuyItem(false,m_nPropIndex,m_nStatus);
			break;
		case Define.UM_UseItem:	
			RetUseItem(false,m_nPropIndex,m_nStatus);
			break;
		}
	}
	
	/**
	 * PayCancel does not switch on m_nUseMoneyStatus; it always reports through BuyItem_Cancel.
	 */
	public void PayCancel(){
		m_bBuyLock = false;
		Toast.makeText(m_pActivity, "取消购买", Toast.LENGTH_LONG).show();
		m_pThis.BuyItem_Cancel(m_nPropIndex,m_nStatus);
	}
	
	//回调函数============================================================================
	//无面板购买商品成功
	public abstract void RetBuyItem(boolean bActive,int nItemIndex,int nStatus);
	//无面板使用商品成功
	public abstract void RetUseItem(boolean bActive,int nItemIndex,int nStatus);
	//取消购买
	public abstract void BuyItem_Cancel(int nProp,int nStatus);
	/**
	 * Only prints the score; nothing is sent anywhere.
	 */
	public void UpdateScore(int nScore){
		try{
			System.out.println("上传分数" + nScore);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	//============================================================================
	//读取道具数据
	public void GetItem(){
		// A missing or empty item file yields null from the parser, so the current table is kept;
		// a malformed number throws and is caught here.
		try{
			int[][] szItem;
			String sProp = SaveData.Read(Define._PROPSAVE);
			szItem = SaveData.getIntArr_2(sProp,"*","|");
			if(szItem == null || szItem.length == 0)return;
			m_NszPropArr = szItem;
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Rows are joined with "*" and columns with "|", so {{5,2,6},{7,0,3}} is saved as
	 * "5|2|6*7|0|3", the form GetItem parses.
	 */
	public void SaveItem(){
		try{
			String sProp = SaveData.AddIntVar2(m_NszPropArr,"*","|");
			SaveData.Save(Define._PROPSAVE,sProp);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//存储数据
	public void SaveData(String sData){
		// Game data goes to its own file, separate from the item table.
		try{
			SaveData.Save(Define._SAVE,sData);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//读取数据
	public void LoadData(){
		// The item table is loaded before LoadOK runs, so the callback already sees restored
		// counts; LoadOK receives null if the game file cannot be read.
		try{
			GetItem();
			LoadOK(SaveData.Read(Define._SAVE));
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public abstract void LoadOK(String sData);
}
