/*
 * Timed tip bubble: a tipsbg3 background with text on it, removed by Release when its frame count
 * runs out. The typed constructor takes its text from getText and, for types 2 to 14, drifts
 * upward. The custom-text constructor uses type 0, mirrors the background only when bFlag is set,
 * and stays still.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_dlg;
import base.base_sprite;
import base.base_textdoc;

//提示气泡
public class SayTips extends base_dlg
{
	private	int		m_nType;		//类型
	private	int		m_nTimeCount;
	private int		m_nDistance;
	private int		m_nInterval;
	public SayTips(int x,int y,int nType,int nCount)
	{
		super(210,100,100);
		setPos(x, y);
		m_nType		= nType;
		m_nTimeCount= nCount;
		base_sprite bBg	= new base_sprite("tipsbg3.png");
		bBg.setTransform(base_sprite.TRANS_MIRROR);
		this.AddDisObject(bBg);
		// getText reads m_nType, so the type must be assigned before this line.
		base_textdoc text = new base_textdoc(10,10,200,140,1,getText());
		AddDisObject(text);
		
		m_nDistance = 5;
		m_nInterval = 5;
	}	
	
	//自定义文字的静止提示
	public SayTips(int x,int y,int nCount,String str,boolean bFlag)
	{
		super(210,100,100);
		setPos(x, y);
		m_nType		= 0;
		m_nTimeCount= nCount;
		base_sprite bBg	= new base_sprite("tipsbg3.png");
		if(bFlag)
			bBg.setTransform(base_sprite.TRANS_MIRROR);
		this.AddDisObject(bBg);
		base_textdoc text = new base_textdoc(10,10,190,140,1,str);
		AddDisObject(text);
	}
	
	public String getText()
	{
		String strTips = "";
		// Types outside 1 to 14 give an empty string.
		switch(m_nType)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			strTips = "愚蠢的人类！你们被包围了！";
			break;
			
		case 5:
			strTips = "糟糕！刺杀行动暴露了！";
			break;
			
		case 6:
			strTips = "时间不多了！全力进攻！";
			break;
		
		case 7:
			strTips = "僵尸之潮开始发动！";
			break;
			
		case 8:
			strTips = "按确定键撞击可伤害并击退僵尸！";
			break;
			
		case 9:
			strTips = "战车能量耗尽按数字2购买补充！";
			break;
			
		case 10:
			strTips = "硬抗单挑按数字1购买磁能增幅！";
			break;
			
		case 11:
			strTips = "群体击退按数字3召唤增援！";
			break;
			
		case 12:
			strTips = "群体秒杀僵尸按数字4雷霆轰杀！";
			break;
			
		case 13:
			strTips = "清剿模式有几率获得强化模块提升战车属性！";
			break;
			
		case 14:
			strTips = "新兵礼包赠送大量战斗道具，不要随便浪费哦！";
			break;
		}
		return strTips;
	}
		
	
	public 	void	OnFrame()
	{
		// Example: type 5 with a count of 20 moves in steps of 5, 4, 3 and 2 for five frames each,
		// rising 70 px, and is released when the count hits 0. A count of 0 or less is never
		// decremented, so that bubble stays on screen.
		if(m_nTimeCount>0)
		{
			m_nTimeCount--;
			if(m_nType>=2 && m_nType<=14)
			{
				this.setPos(getXPos(), getYPos()-m_nDistance);
				if((m_nTimeCount%m_nInterval) ==0)
				{
					m_nDistance = Math.max(m_nDistance-1, 1);
				}
			}
			if(m_nTimeCount == 0)
			{
				Release();
			}
		}
	}
	
	public 	void	Release()
	{
		DelAllSub();
		DelThis();
	}

}
