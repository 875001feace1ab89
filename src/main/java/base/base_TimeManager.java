package base;

import java.util.ArrayList;

/**
 * base定时器
 * 1.方便游戏对时间类的处理
 * 
 * @category 基础类
 */
public class base_TimeManager
{
	public static int m_nHour = 0;
	public static int m_nMin = 0;
	public static int m_nSec = 50;
	public static int m_nDay = 1;
	public static int m_nMon = 1;
	public static int m_nYear = 2014;
	private static long m_lLastTickTime = System.currentTimeMillis();
	private static boolean m_bTimeOpen = false;
	// 等待时间的对象列表
	private static ArrayList<TCell> m_szTimeObject = new ArrayList<TCell>();
	public static boolean m_bFrameSynchronous = true;//帧同步
	private static long m_lFrameBKMillis = 0;
	
	private static void TimeGo()
	{
		//先算秒
    	m_nSec++;
    	if (m_nSec>=60){
    		m_nSec = 0;
    		//再算分
    		m_nMin++;
    		if (m_nMin>=60){
    			m_nMin = 0;
    			//再算小时
    			m_nHour++;
    			if (m_nHour>=24){
    				//再算天数
    				m_nDay++;
    				m_nHour = 0;
    				//处理月份
    				if (m_nMon==2){
    					//2月判断
    					if (m_nYear%4==0){
    						//闰年29天
    						if (m_nDay>29){
    							m_nMon++;
    							m_nDay = 1;
    						}
    					}
    					else if (m_nDay>28){
							m_nMon++;
							m_nDay = 1;
						}
    				}
    				else if (m_nMon==4 || m_nMon==6 || m_nMon==9 || m_nMon==11){
    					//30日的底数
    					if (m_nDay>30){
    						m_nMon++;
    						m_nDay = 1;
    					}
    				}
    				else{
    					//31日
    					if (m_nDay>31){
    						m_nMon++;
    						m_nDay = 1;
    					}
    				}
    				if (m_nMon>12){
    					m_nYear ++;
    					m_nMon = 1;
    				}
    			}
    		}
    	}
	}
	
	/**
	 * 帧执行函数,更新计时类
	 */
	public static void TimeOnFrame()
	{
		// In frame-synchronous mode time advances by a fixed 17 ms per frame, whatever the real
		// time spent.
		m_lFrameBKMillis += base_define.SYSTEM_FRESH_DELAY;
		//检查是否需要调整时间
		if (m_bTimeOpen && System.currentTimeMillis() - m_lLastTickTime>=1000 ){
			//模拟时钟运转,每次前进一秒
			m_lLastTickTime += 1000;
			TimeGo();
		}
		// Only one due timer fires per frame, even if several are overdue.
		if (m_szTimeObject.size()<=0) return;
		//检查定时函数
		TCell pCell = m_szTimeObject.get(0);
		//列表按到达时间排序,只需检查第一个
		if ((!m_bFrameSynchronous && System.currentTimeMillis()>pCell.m_lMillisFlg) ||
				(m_bFrameSynchronous && m_lFrameBKMillis>pCell.m_lMillisFlg)
				){
			// The cell stays listed during its callback, so the callback may remove or reschedule
			// it; it is put back only if it is still listed and not ended.
			boolean bEnd = pCell.OnTime();
			if (m_szTimeObject.remove(pCell) && !bEnd){
				//此对象还活着,按到达时间重新插入列表
				for(int i=0;i<m_szTimeObject.size();i++){
					TCell pT = m_szTimeObject.get(i);
					if (pT.m_lMillisFlg>pCell.m_lMillisFlg){
						m_szTimeObject.add(i, pCell);
						return;
					}
				}
				m_szTimeObject.add(pCell);
			}
		}
	}
	
	/**
	 * 设置时钟
	 * @param s
	 * 		例：12:38:00
	 */
	public static void setTime(String s)
	{
		// Expects "h:m:s"; a string without two colons throws from indexOf returning -1.
		m_nHour = Integer.parseInt(s.substring(0, s.indexOf(":")));
		s = s.substring(s.indexOf(":") + 1 , s.length());
		m_nMin = Integer.parseInt(s.substring(0, s.indexOf(":")));
		m_nSec = Integer.parseInt(s.substring(s.indexOf(":") + 1));
		 m_lLastTickTime = System.currentTimeMillis();
		 m_bTimeOpen = true;
	}
	
	/**
	 * 设置日期
	 * @param s
	 * 		例：2010-1-1	日期之间用“-”分隔
	 */
	public static void setDate(String s) 
	{
		m_nYear = Integer.parseInt(s.substring(0, s.indexOf("-")));
		s = s.substring(s.indexOf("-") + 1 , s.length());
		m_nMon = Integer.parseInt(s.substring(0, s.indexOf("-")));
		m_nDay = Integer.parseInt(s.substring(s.indexOf("-") + 1));
		m_lLastTickTime = System.currentTimeMillis();
		m_bTimeOpen = true;
	}
	
	/**
	 * TIME_STR格式为日期和时间之间用空格分隔，例：2010-1-1 12:38:00
	 * @param s
	 */
	public static void setDateTime(String s)
	{
		String s1 = s.substring(0, s.indexOf(" "));
		setDate(s1);
		String s2 = s.substring(s.indexOf(" ")+1);
		setTime(s2);
	}
	
	/**
	 * 获得目前日期
	 * @return
	 * 		String 年-月-日
	 */
	public static String getDate()
	{
		return m_nYear + "-" + m_nMon + "-" + m_nDay;
	}
	
	/**
	 * 获得目前时间
	 * @return
	 * 		String 时:分:秒
	 */
	public static String getTime()
	{
		return m_nHour + ":" + m_nMin + ":" + m_nSec;
	}

	/**
	 * 获得当前额日期时间
	 * @return
	 * 		String 年-月-日 时:分:秒
	 */
	public static String getStr()
	{
		return getDate() + " " + getTime(); 
	}
	
	/**
	 * timemethod的定时调用函数<br>
	 * 		完成执行后,就会被Timer所删除<br>
	 * 		同一对象同一标识位的已有定时会先被删除<br>

	 * @param pObj
	 * 		timemethod对象
	 * @param nStartMillis
	 * 		启动需要的毫秒数
	 * @param nLoopMillis
	 * 		每次间隔毫秒数
	 * @param nLoopTimes
	 * 		循环次数<br>
	 * 		-1代表无限循环
	 * @param nFlgIndex
	 * 		标识位
	 */
	public static void TimeCall(timemethod pObj,int nStartMillis,int nLoopMillis,int nLoopTimes,int nFlgIndex)
	{
		TCell pCell;
		if (m_bFrameSynchronous){
			pCell = new TCell(pObj,nStartMillis,nLoopMillis,nLoopTimes,nFlgIndex,m_lFrameBKMillis);
		}
		else{
			pCell = new TCell(pObj,nStartMillis,nLoopMillis,nLoopTimes,nFlgIndex,System.currentTimeMillis());
		}
		// Scheduling replaces any existing timer with the same object and flag; only the first
		// match is removed.
		RemoveTimeCall(pObj,nFlgIndex);
		for(int i=0;i<m_szTimeObject.size();i++){
			TCell pT = m_szTimeObject.get(i);
			if (pT.m_lMillisFlg>pCell.m_lMillisFlg){
				m_szTimeObject.add(i, pCell);
				return;
			}
		}
		m_szTimeObject.add(pCell);
	}
	
	/**
	 * 删除定时函数
	 * @param pObj
	 * 		timemethod对象
	 * @param nFlgIndex
	 * 		标识位
	 */
	public static void RemoveTimeCall(timemethod pObj,int nFlgIndex)
	{
		for(int i=0;i<m_szTimeObject.size();i++){
			TCell pT = m_szTimeObject.get(i);
			if (pT.m_pObj==pObj && pT.m_nIndex==nFlgIndex){
				m_szTimeObject.remove(i);
				break;
			}
		}
	}
}
