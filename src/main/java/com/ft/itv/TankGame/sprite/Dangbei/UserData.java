package com.ft.itv.TankGame.sprite.Dangbei;

public class UserData {
	/**
	 * Level arrays hold 40 entries, one per level, matching m_nMaxGrade.
	 */
	public final static int M_NFLOCKER = 10;
    public static int[] m_nLevelScore = new int[40];//记录每关的得分
  	public static int[] m_szLevelLock = new int[40];//每关锁
	static {
		// A value of 1 marks a level as unlocked.
		m_szLevelLock[0] = 1;//第一关默认解锁
	}
	public static int m_nCurGrade = 1;//当前关
	public static int m_nMaxGrade = 40;//最大关卡
	public static int m_nNewGuide = 1;//没有新手教程(0有 1没)
	public static int m_nFree = 0;//每关可免费次数
	public static int m_nSelectGate = 0;
	public static int m_nGetScore = 0;
	public static int m_nMyBlood = 0;
	public static int m_nItemID = 0;
	public static int m_nTipType = 0;
	public static int m_nUserItem = 0;
	
}
