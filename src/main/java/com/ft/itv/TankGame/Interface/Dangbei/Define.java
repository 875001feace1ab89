/*
 * Holds shared constants: the version string, the names of the game-data and item-data files, the
 * 869×720 logical screen size that MainActivity hands to base_define, the alignment codes passed
 * to setCenter, and the two payment-purpose codes.
 */
package com.ft.itv.TankGame.Interface.Dangbei;

public class Define {
	public final static String VERSION = "1.0.0-20150917"; // 游戏版本号

	public final static String _SAVE = "data.dat"; // 游戏数据文件名称
	public final static String _PROPSAVE = "propdata.dat"; // 道具数据文件名称
	
	public final static int SCR_W = 869;
	public final static int SCR_H = 720;
	public static boolean SYSTEM_DEBUG = false;
	
	// 对齐方式
	public final static int TOPLEFT = 0;
	public final static int HCENTERTOP = 1;
	public final static int VCENTERLEFT = 2;
	public final static int HCENTERVCENTER = 3;
	public final static int VCENTERRIGHT = 10;
	public final static int BOTTOMLEFT = 32;
	public final static int HCENTERBOTTOM = 33;
	public final static int BOTTOMRIGHT = 40;
	public final static int TOPRIGHT = 8;
	//支付用途：购买或使用道具
	public final static int UM_BuyItem = 0;
	/**
	 * Interface stores one of these two codes in m_nUseMoneyStatus, and PayTrue and PayFalse
	 * switch on it to pick the buy or the use callback.
	 */
	public final static int UM_UseItem = 1;	
}
