/*
 * A static bridge from the game to Interface_Game for buying and using items, saving and loading
 * progress, and uploading scores. Its constructor has to run first, because UseItem, UpdateScore
 * and SaveData go through the static m_pInterface_XK that it creates. When UserData.m_nFree is 0,
 * buying an item records the item in UserData and opens TipDlg; otherwise the item goes straight
 * to BuyItemOK or UseItemOK, which apply it in GameDlg and then save. Saved progress is three
 * '!'-separated groups of '@'-joined ints, and LoadData reads the same three groups back before
 * calling LoadOK.
 */
package com.ft.itv.TankGame.Dangbei;

import base.base_screen;

import com.ft.itv.TankGame.Interface.Dangbei.SaveData;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.TipDlg;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

public class GameInterface {
	
	/**
	 * Null until the constructor runs.
	 */
	static public Interface_Game m_pInterface_XK;
	public static boolean m_bLoadOK=false;
	public static final boolean m_bCleanVer=false;
	
	public GameInterface(base_screen view,MainActivity mid)
	{
		//通用式接口
		m_pInterface_XK=new Interface_Game(view,mid);
	}







	/**
	 * Pauses the game first. If m_nFree is 0, a tip dialog is shown with the item id stored in
	 * UserData; otherwise the item is granted at once through BuyItemOK.
	 */
	public static void BuyItem(int nIndex,int nNum)
	{
		GameDlg.m_bPause=true;
		if(UserData.m_nFree==0)
		{
		UserData.m_nTipType=2;
		UserData.m_nItemID=nIndex;
		TipDlg.m_pThis.ShowSet(true, 0);	
		}else{
			BuyItemOK(nIndex, 0);
		}
	}
	
	
	/**
	 * Same branching as the two-argument form, but it does not set GameDlg.m_bPause first.
	 */
	public static void BuyItem(int nIndex,int nNum,int nFlag){
		
	
		
		
		if(UserData.m_nFree==0)
		{
		UserData.m_nTipType=2;
		UserData.m_nItemID=nIndex;
		TipDlg.m_pThis.ShowSet(true, 0);	
		}else{
			BuyItemOK(nIndex, 0);
		}
		
	}
	



	public static void UseItem(int nIndex)
	{
		m_pInterface_XK.UseItem(nIndex);	
	}
	
	/**
	 * Checks run in this order: id 8 is granted at once; m_nUserItem==1 refuses everything else;
	 * id 9 goes to the platform interface; all other ids go through the m_nFree check.
	 */
	public static void UseItem(int nID,int nFlag)
	{
		
		
		if(nID==8)
		{
			GameInterface.UseItemOK(nID, 0);
			return;
		}

		
		
		if(UserData.m_nUserItem==1)
		{
			GameInterface.UseItemFalse(nID, 0);
			return;
		}
		
		
		if(nID!=9)
		{	
			if(UserData.m_nFree==0)
			{
				UserData.m_nTipType=2;
				UserData.m_nItemID=nID;
				TipDlg.m_pThis.ShowSet(true, 0);
			}else{
				UseItemOK(nID, nFlag);
			}	
		}else{
			m_pInterface_XK.UseItem(nID,nFlag);
		}
	}





	public static void LoadOK()
	{
		System.out.println("游戏开始");
		
		m_bLoadOK=true;
		GameView.m_pThis.GameStart();
	}
	
	
	public static String m_sTime="";
	public static void SeverTime(String sTime)  //  时间
	{
		// Compares the first ten characters with the last stored value. If sTime is shorter than
		// ten characters, substring throws.
		String s=sTime.substring(0, 10);
		System.out.println(m_sTime+":"+s);
		if(!m_sTime.equals(s))
		{
			m_sTime=s;
			System.out.println("新的一天开始了！");
		}else{
			System.out.println("怎么还是今天啊！");
		}
	}
	
	public static void UpdateScore(int nScore) //上传远程分数
	{
		m_pInterface_XK.UpdateScore(nScore);
		System.out.println("上传分数："+nScore);
	}
	
	
	public static void SaveParamQueue(int nQueue)
	{
		 
	}
	
	
	public static void GetTopQueue(int nNum)
	{
		
	}
	
	public static void GetParamQueue(int nNum)  
	{
		
	}
	
	
	public static void RetParamQueue(String[][] szData) //返回数据
	{
		System.out.println("--------------RetParamQueue---------------------");
		
		for(int i=0;i<szData.length;i++)
		{
			System.out.print("数据：");
			for(int j=0;j<szData[i].length;j++)
			{
				System.out.print(szData[i][j]+",");
			}

			System.out.println();
		}
		
		System.out.println("------------------------------------------------");

	}
	
	public static void RetTopQueue(String[][] szData) //返回数据
	{
		System.out.println("--------------RetTopQueue---------------------");

		for(int i=0;i<szData.length;i++)
		{
			System.out.print("数据：");
			for(int j=0;j<szData[i].length;j++)
			{
				System.out.print(szData[i][j]+",");
			}

			System.out.println();
		}
		
		System.out.println("------------------------------------------------");
	}
	
	

	public static void SaveData(){
		
			// The order of this first group must match the pData[0] indices read in LoadData.
			String sData1=SaveData.AddIntVar(
					new int[]{
							UserData.m_nCurGrade,
							UserData.m_nMaxGrade,
							UserData.m_nNewGuide,
							UserData.m_nFree
			}, "@");
			
			String sData2=SaveData.AddIntVar(UserData.m_nLevelScore, "@");
			String sData3=SaveData.AddIntVar(UserData.m_szLevelLock, "@");
			
			
			String sData0=sData1+"!"+sData2+"!"+sData3;
		
			m_pInterface_XK.SaveData(sData0);
		
	} 	
		public static void LoadHeroData(int[][] m_szData)
		{
			
		}
	
		
		public static void LoadData(int[][] pData)  //加载数据
		{
					
			// If pData has fewer than three groups, the exception is caught, earlier assignments
			// are kept, and LoadOK still starts the game.
			try {  //数值的所有赋值操作
				
				
				if(pData!=null)
				{
					if(pData[0]!=null)
					{
						UserData.m_nCurGrade=pData[0][0];
						UserData.m_nMaxGrade=pData[0][1];
						UserData.m_nNewGuide=pData[0][2];
						UserData.m_nFree=pData[0][3];
					}
					if(pData[1]!=null)
					{
						UserData.m_nLevelScore=pData[1];
						
					}
					if(pData[2]!=null)
					{
						UserData.m_szLevelLock=pData[2];
					}
				}
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}
			LoadOK();
			
			
			
		}	
	
		/**
		 * Clears the pause that BuyItem set, then saves.
		 */
		public static void BuyItemOK(int nIndex,int nFlag)
		{
			GameDlg.m_pThis.BuyItem(nIndex,nFlag);
			GameDlg.m_bPause=false;
			SaveData();
		}
		public static void UseItemOK(int nIndex,int nFlag)
		{
			GameDlg.m_pThis.UseItem(nIndex,nFlag);
			SaveData();
		}


		public static void BuyItemFalse(int nID)
		{
			GameDlg.m_pThis.UseItemFalse(nID);
		}

		/**
		 * Failed uses and failed buys both end in GameDlg.UseItemFalse.
		 */
		public static void UseItemFalse(int nID,int nFlag)
		{
			BuyItemFalse(nID);
		}
		public static void BuyItemFalse(int nID,int nFlag)
		{
			BuyItemFalse(nID);
		}

}
