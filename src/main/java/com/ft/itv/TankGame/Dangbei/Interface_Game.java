/*
 * A subclass of Interface that sets the project names, the item table and the starting item data,
 * and then calls the inherited LoadData. Init runs from the constructor and sets m_pThis first.
 * The platform's results come back through this class: LoadOK parses saved data, and the buy, use
 * and cancel callbacks map success or failure onto the GameInterface methods.
 */
package com.ft.itv.TankGame.Dangbei;

import android.app.Activity;

import base.base_screen;

import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.Interface.Dangbei.Interface;
import com.ft.itv.TankGame.Interface.Dangbei.SaveData;

public class Interface_Game extends Interface {
	
	static public Interface_Game m_pThis;  
	
	public Interface_Game(base_screen view, Activity pActivity) {
		super(view, pActivity);
		Init();
	}
	
	private void Init()
	{
		m_pThis=this;
		
		Define.SYSTEM_DEBUG=false;
		
		 m_sProjectName="重装坦克";
		 m_sPackageName="com.ft.itv.TankGame.Dangbei";
		 //--------------服务参数------------------------
		 m_sAppID="";
		 m_sChsKey="";
		 
		 //--------------购买道具-----------------------
		 m_SszPropArr = new String[][]{
						{"复活","原地满血复活坦克。","010"},					
						{"终极炸弹","对全部敌人造成巨大伤害。","002"},	
						{"防护罩","保护己方坦克一段时间不掉血。","003"},	
						{"时空静止","时间停止，敌人一段时间不行动。","004"},						
						{"萝莉坦克","二阶段坦克。。","005"},		
						{"狂野怒鲨","三阶段坦克。","006"},
						{"鲜血女王","四阶段坦克。","007"},		
						{"圣军天启","顶级战争坦克。","008"},	
						
						{"补充导弹","击中敌人后造成巨大伤害。","009"},
						{"畅玩游","一次购买，免费畅玩","001"},
					};
		//----------------道具初始化----------------------
		 m_NszPropArr = new int[][]{
						{0,0,0},
						{1,0,0},
						{2,0,0},	
						{3,0,0},	
						{4,0,0},						
						{5,0,0},
						{6,0,0},		
						{7,0,0},
						{8,0,0},		
						{1165,0,15},
					};
		 LoadData();

	}

	public void LoadOK(String sData)
	{
		int[][] szData=null;
		try {
			// Splits the string into '!' groups of '@'-separated ints, the reverse of
			// GameInterface.SaveData.
			szData= SaveData.getIntArr_2(sData, "!", "@");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The finally block makes sure LoadData always runs. If parsing fails, it gets null,
			// so the defaults stay and the game still starts.
			GameInterface.LoadData(szData);
		}
	}
	
	/**
	 * 使用道具返回
	 * @param bSucc 是否成功
	 * @param nIndex ID
	 * @param nStatus 保留标记
	 */
	public void RetUseItem(boolean bSucc,int nIndex,int nStatus)
	{
		System.out.println("使用"+bSucc);
		if(bSucc)
		{
			GameInterface.UseItemOK(nIndex, nStatus);
		}
		else
		{
			GameInterface.UseItemFalse(nIndex, nStatus);
		}
	}
	/**
	 * 购买道具返回
	 * @param bSucc 是否成功
	 * @param nIndex ID
	 * @param nStatus 保留标记
	 */
	public void RetBuyItem(boolean bSucc,int nIndex,int nStatus)
	{
		System.out.println("购买"+bSucc);
		if(bSucc)
		{
			GameInterface.BuyItemOK(nIndex, nStatus);
		}
		else
		{
			GameInterface.BuyItemFalse(nIndex, nStatus);
		}
	}
	
	/*
	 * 取消购买时调用
	 */
	
	public void BuyItem_Cancel(int nIndex,int nStatus){
		System.out.println("取消");
		// Status 0 reports a failed buy, 1 a failed use, and any other value does nothing.
		switch (m_nUseMoneyStatus) {
		case 0:
			GameInterface.BuyItemFalse(nIndex, nStatus);
			break;
		
		case 1:
			GameInterface.UseItemFalse(nIndex, nStatus);
			break;

		default:
			break;
		}
	}
}
