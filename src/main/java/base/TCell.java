package base;

/**
 * base定时器列表的单元
 * 
 * @category 基础类
 */
class TCell
{
	/**不会影响到真实执行时间的毫秒到达标志*/
	public long m_lMillisFlg = 0;
	
	private int m_nLoopStep = 0;//间隔长度 
	private int m_nLoopTimes = 0;//循环次数
	public timemethod m_pObj = null;
	public int m_nIndex = 0;
	
	/**
	 * 构造函数
	 * @param pObj
	 * 		timemethod对象
	 * @param nStart
	 * 		开始时间(毫秒)
	 * @param nLoop
	 * 		间隔时间(毫秒)
	 * @param nLTimes
	 * 		循环次数
	 * @param nFlg
	 * 		标识位
	 * @param lSysMillis
	 * 		当前的基准时间(毫秒)
	 */
	public TCell(timemethod pObj,int nStart,int nLoop,int nLTimes,int nFlg,long lSysMillis)
	{
		// The due time is relative to the caller's base clock, e.g. start 500 with base 1000 gives
		// 1500.
		m_lMillisFlg = nStart+lSysMillis;
		m_pObj = pObj;
		m_nLoopStep = nLoop;
		m_nLoopTimes = nLTimes;
		m_nIndex = nFlg;
	}
	
	/**
	 * 执行对象函数
	 * @return true：说明次计时已结束
	 */
	public boolean OnTime()
	{
		if (m_pObj!=null){
			m_pObj.OnTime(m_nIndex);
		}
		// A count of 1 or 0 ends the timer after this call; -1 never counts down and repeats
		// forever, moving the due time forward by the step each time.
		if (m_nLoopTimes>1 || m_nLoopTimes==-1)
		{
			if (m_nLoopTimes!=-1) m_nLoopTimes--;
			m_lMillisFlg += m_nLoopStep;
			return false;
		}
		else{
			return true;
		}
	}
}
