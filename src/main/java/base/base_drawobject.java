/*
 * Holds one shape's type, color, fill flag and six integer params, plus cached copies that
 * isRefresh compares against. Each setObject overload picks the type and fills the params it uses.
 */
package base;

public class base_drawobject
{
	public int m_nColor;
	/**
	 * Layout by type: line start x, y, end x, y; point x, y; rectangle x, y, width, height; arc
	 * adds two angles in 4 and 5.
	 */
	int m_nParam[] = new int[6];
	private int m_nCParam[] = new int[6];
	int m_nDrawType;                                                //1线 2点 3弧 4矩形
	private int m_nCDrawType;
	boolean m_bFill;
	private int m_nCColor;
	private boolean m_bCFill = false;
	/**
	 * Rewrites only the first two params, so a line's end point stays where it was.
	 */
	public void setPos(int nX, int nY)
	{
		m_nParam[0] = nX;
		m_nParam[1] = nY;
	}
	public void setObject(int nSX, int nSY, int nEX, int nEY, int nCol)
	{
		m_nDrawType = base_define.DRAWTYPE_LINE;
		m_nParam[0] = nSX;
		m_nParam[1] = nSY;
		m_nParam[2] = nEX;
		m_nParam[3] = nEY;
		m_nColor = nCol;
	}
	public void setObject(int nX, int nY, int nCol)
	{
		m_nDrawType = base_define.DRAWTYPE_POINT;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nColor = nCol;
	}
	public void setObject(int nX, int nY, int nW, int nH, boolean bFill, int nCol)
	{
		m_nDrawType = base_define.DRAWTYPE_RECT;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nParam[2] = nW;
		m_nParam[3] = nH;
		m_bFill = bFill;
		m_nColor = nCol;
	}
	public void setObject(int nX, int nY, int nW, int nH, int nSArc,int nEArc, boolean bFill, int nCol)
	{
		m_nDrawType = base_define.DRAWTYPE_CIRCLE;
		m_nParam[0] = nX;
		m_nParam[1] = nY;
		m_nParam[2] = nW;
		m_nParam[3] = nH;
		m_nParam[4] = nSArc;
		m_nParam[5] = nEArc;
		m_bFill = bFill;
		m_nColor = nCol;
	}
	protected boolean isRefresh()                                   //是否刷新
	{
		boolean bRet = false;
		// When type, fill or color differ, only those are recorded and the params wait for a later
		// call, so changing both can report true twice in a row.
		if (m_nCDrawType != m_nDrawType || m_bCFill != m_bFill || m_nColor != m_nCColor)
		{
			m_nCDrawType = m_nDrawType;
			m_bCFill = m_bFill;
			m_nCColor = m_nColor;
			bRet = true;
		}
		else
		{
			if (m_nParam[0] != m_nCParam[0] || m_nParam[1] != m_nCParam[1] || m_nParam[2] != m_nCParam[2] || m_nParam[3] != m_nCParam[3] || m_nParam[4] != m_nCParam[4] || m_nParam[5] != m_nCParam[5])
			{
				m_nCParam[0] = m_nParam[0];
				m_nCParam[1] = m_nParam[1];
				m_nCParam[2] = m_nParam[2];
				m_nCParam[3] = m_nParam[3];
				m_nCParam[4] = m_nParam[4];
				m_nCParam[5] = m_nParam[5];
				bRet = true;
			}
		}
		return bRet;
	}
	
}
