/*
 * Keeps a list of simple shapes (lines, points, rectangles and arcs), placed relative to the
 * object's position, and paints them onto a Canvas. The Add* methods build a base_drawobject and
 * hand it to AddObject, which appends it under the list's lock and flags a refresh. On each check,
 * checkFreshArea calls getDrawRect to measure the padded bounding box of all shapes, then reports
 * the old and new boxes to base_screen when anything changed. Draw paints from a copy of the list.
 * Both the box and the drawing shift by the center offset and map through m_pView when it is set.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class base_draw extends base_disobject                           //只能绘图的类
{
	/**
	 * Rotation in degrees; Draw turns the canvas by its negative about the drawing origin.
	 */
	protected int m_nRoto;
	/**
	 * setRoto sets this exactly when m_nRoto is non-zero, so a zero rotation skips the canvas save
	 * and restore in Draw.
	 */
	protected boolean m_bRotoflg;
	/**
	 * Shapes in insertion order; every access in this class locks on the list itself, and readers
	 * work on copies.
	 */
	ArrayList<base_drawobject> m_szDrawObject;
	/**
	 * One Paint shared by all shapes, so Draw sets the color, and for rectangles and arcs the
	 * style, before each one.
	 */
	Paint m_pPaint;
	Iterator<base_drawobject> m_pDrawIte;
	
	/**
	 * Set when the list gains or loses a shape; only checkFreshArea clears it, once it has
	 * reported a refresh.
	 */
	private boolean m_bRefresh = false;                                 //获得该绘图类是否存在刷新的状况
	/**
	 * Set as a side effect of getDrawRect when any shape's isRefresh reports a change.
	 */
	private boolean m_bObjRefresh = false;                              //绘图对象自身是否有变化
	private int m_nCenterX = 0;                                          //x偏移
	private int m_nCenterY = 0;                                          //y偏移
	public base_draw(int x, int y)                                      //构造函数
	{
		m_nX = x;
		m_nY = y;
		m_szDrawObject = new ArrayList<base_drawobject>();
		m_pPaint = new Paint();
	}
	public base_draw(int x, int y , int z)
	{
		m_nX = x;
		m_nY = y;
		m_nZ = z;
		m_szDrawObject = new ArrayList<base_drawobject>();
		m_pPaint = new Paint();
	}
	/**
	 * The offset is subtracted from the object position, so setCenter(10, 5) on an object at (100,
	 * 200) draws shape coordinates from (90, 195).
	 */
	public void setCenter(int x, int y)                                 //设置XY偏移
	{
		m_nCenterX = x;
		m_nCenterY = y;
	}
	public int getCenterX()                                             //获得X偏移
	{
		return m_nCenterX;
	}
	public int getCenterY()                                             //获得Y偏移
	{
		return m_nCenterY;
	}
	public base_drawobject AddLine(int nSX, int nSY, int nEX, int nEY)
	{
		return AddLine(nSX, nSY, nEX, nEY, Color.BLACK);
	}
	/**
	 * Returns the added shape so the caller can change it later; getDrawRect picks up such changes
	 * through isRefresh.
	 */
	public base_drawobject AddLine(int nSX, int nSY, int nEX, int nEY, int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nSX, nSY, nEX, nEY, nColor);
		AddObject(ot);
		return ot;
	}
	public base_drawobject AddPoint(int nX, int nY)
	{
		return AddPoint(nX, nY, Color.BLACK);
	}
	public base_drawobject AddPoint(int nX, int nY, int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nColor);
		AddObject(ot);
		return ot;
	}
	public base_drawobject AddCircle(int nX, int nY, int nW, int nH, int SArc, int EArc, boolean bFill)
	{
		return AddCircle(nX, nY, nW, nH, SArc, EArc, bFill, Color.BLACK);
	}
	public base_drawobject AddCircle(int nX, int nY, int nW, int nH, int SArc, int EArc, boolean bFill, int nCol)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nW, nH, SArc, EArc, bFill, nCol);
		AddObject(ot);
		return ot;
	}
	public base_drawobject AddRect(int nX, int nY, int nW, int nH, boolean bFill)
	{
		return AddRect(nX, nY, nW, nH, bFill, Color.BLACK);
	}
	public base_drawobject AddRect(int nX, int nY, int nW, int nH, boolean bFill, int nColor)
	{
		base_drawobject ot = new base_drawobject();
		ot.setObject(nX, nY, nW, nH, bFill, nColor);
		AddObject(ot);
		return ot;
	}
	public void setRoto(int nRoto)
	{
		m_nRoto = nRoto;
		m_bRotoflg = (m_nRoto!=0) ? true : false;        //三目运算
	}
	public int getRoto()
	{
		return m_nRoto;
	}
	/**
	 * Setting m_bRefresh makes the next checkFreshArea repaint even when the bounding box is
	 * unchanged.
	 */
	public void AddObject(base_drawobject ot)
	{
		synchronized(m_szDrawObject)
		{
			m_szDrawObject.add(ot);
			m_bRefresh = true;
		}
	}
	/**
	 * An object that is not in the list is left alone, but a refresh is still flagged.
	 */
	public void RemoveObject(Object ob)
	{
		synchronized(m_szDrawObject)
		{
			m_szDrawObject.remove(ob);
			m_bRefresh = true;
		}
	}
	@Override
	public void checkFreshArea()
	{
		if ((m_bShow || m_bCShow))
		{
			// This must run before the m_bObjRefresh test below, because measuring is what sets
			// that flag.
			Rect pR = getDrawRect();
			// On becoming visible, only the new area needs painting.
			if (!m_bCShow && m_bShow)
			{
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			}
			else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR)) || (m_bShow != m_bCShow) || (m_nZ != m_nCZorder) || m_bRefresh || this.m_bObjRefresh)
			{
			
				// Both the old and the new areas are marked, so a moved or shrunk shape leaves no
				// trace; hiding reaches this branch through the visibility mismatch.
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bRefresh = false;
				m_bObjRefresh = false;
				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
			}
		}
	}
	public Rect getDrawRect()
	{
		Rect pR = new Rect();
		int i;
		base_drawobject pDis = null;
		int x, y, w, h;
		ArrayList<base_drawobject> szDrawObject;
		synchronized(m_szDrawObject)
		{
			// The list is copied under the lock, so measuring does not race AddObject or
			// RemoveObject.
			szDrawObject = new ArrayList<base_drawobject>(m_szDrawObject);
		}
		if (m_pView == null)
		{
			for (i = 0; i < szDrawObject.size(); i++)
			{
				pDis = szDrawObject.get(i);
				// isRefresh records the shape's current state as it checks, so the same change is
				// not reported again.
				if (pDis.isRefresh())
				{
					m_bObjRefresh = true;
				}
				switch (pDis.m_nDrawType)
				{
					case base_define.DRAWTYPE_LINE: //线
						// The box takes the smaller coordinate and the absolute difference.
						// Example: endpoints (5, 10) and (2, 4) on an object at (100, 200) give x
						// 2, w 3, y 4, h 6, so add2rect gets (102, 204, 4, 7).
						if (pDis.m_nParam[0] > pDis.m_nParam[2])
						{
							x = pDis.m_nParam[2];
							w = pDis.m_nParam[0] - pDis.m_nParam[2];
						}
						else
						{
							x = pDis.m_nParam[0];
							w = pDis.m_nParam[2] - pDis.m_nParam[0];
						}
						if (pDis.m_nParam[1] > pDis.m_nParam[3])
						{
							y = pDis.m_nParam[3];
							h = pDis.m_nParam[1] - pDis.m_nParam[3];
						}
						else
						{
							y = pDis.m_nParam[1];
							h = pDis.m_nParam[3] - pDis.m_nParam[1];
						}
						add2rect(pR, x + m_nX, y + m_nY, w + 1, h + 1);
						break;
					case base_define.DRAWTYPE_POINT: //点
						// A point is measured as a 2 by 2 cell at its position.
						add2rect(pR, pDis.m_nParam[0] + m_nX, pDis.m_nParam[1] + m_nY, 2, 2);
						break;
					// Falls through, because rectangles and arcs both store x, y, width and height
					// in the first four params.
					case base_define.DRAWTYPE_RECT: //矩形
						
					case base_define.DRAWTYPE_CIRCLE: //弧
						add2rect(pR, pDis.m_nParam[0] + m_nX, pDis.m_nParam[1] + m_nY, pDis.m_nParam[2] + 1, pDis.m_nParam[3] + 1);
						break;
				}
			}
		}
		else                       //m_pView不为空
		{
			for (i = 0; i < szDrawObject.size(); i++)
			{
				pDis = szDrawObject.get(i);
				if (pDis.isRefresh())
				{
					m_bObjRefresh = true;
				}
				switch (pDis.m_nDrawType)
				{
					case base_define.DRAWTYPE_LINE:
						if (pDis.m_nParam[0] > pDis.m_nParam[2])
						{
							x = pDis.m_nParam[2];
							w = pDis.m_nParam[0] - pDis.m_nParam[2];
						}
						else
						{
							x = pDis.m_nParam[0];
							w = pDis.m_nParam[2] - pDis.m_nParam[0];
						}
						if (pDis.m_nParam[1] > pDis.m_nParam[3])
						{
							y = pDis.m_nParam[3];
							h = pDis.m_nParam[1] - pDis.m_nParam[3];
						}
						else
						{
							y = pDis.m_nParam[1];
							h = pDis.m_nParam[3] - pDis.m_nParam[1];
						}
						// Only the top-left corner is mapped through the view; width and height
						// are used as they are.
						add2rect(pR, m_pView.getDisViewX(x + m_nX), m_pView.getDisViewY(y + m_nY), w + 1, h + 1);
						break;
					case base_define.DRAWTYPE_POINT:
						add2rect(pR, m_pView.getDisViewX(pDis.m_nParam[0] + m_nX), m_pView.getDisViewY(pDis.m_nParam[1] + m_nY), 2, 2);
						break;
					case base_define.DRAWTYPE_RECT:
					case base_define.DRAWTYPE_CIRCLE:
						add2rect(pR, m_pView.getDisViewX(pDis.m_nParam[0] + m_nX), m_pView.getDisViewY(pDis.m_nParam[1] + m_nY), pDis.m_nParam[2] + 1, pDis.m_nParam[3] + 1);
						break;
				}
			}
		}
		// Drawn at the position minus the center offset
		pR.offset(-m_nCenterX, -m_nCenterY);
		return pR;
	}
	/**
	 * Grows pR to cover the given box, padded by one pixel on every side. A pR with zero width or
	 * height counts as empty and is replaced. Continuing the line example, (102, 204, 4, 7)
	 * becomes (101, 203, 107, 212).
	 */
	private void add2rect(Rect pR, int nleft, int ntop, int w, int h)
	{
		int left, top, width, height;
		left = nleft - 1;
		top = ntop - 1;
		width = w + 2;
		height = h + 2;
		if (pR.right == pR.left || pR.bottom == pR.top)
		{
			pR.set(left, top, left + width, top + height);
		}
		else
		{
			// Each edge only moves outward, giving the union with the boxes of earlier shapes.
			if (pR.left >= left)
			{
				pR.left = left;
			}
			if (pR.top >= top)
			{
				pR.top = top;
			}
			if (pR.right <= left + width)
			{
				pR.right = left + width;
			}
			if (pR.bottom <= top + height)
			{
				pR.bottom = top + height;
			}
		}
	}
	@Override
	public void Draw(Canvas pCanvas)
	{
		// A copy taken under the list lock that AddObject and RemoveObject take is drawn.
		synchronized(m_szDrawObject)
		{
			m_pDrawIte = new ArrayList<base_drawobject>(m_szDrawObject).iterator();
		}
		base_drawobject pDis;
		int x, y;
		// Shapes are drawn relative to the object position minus the center offset, as
		// getDrawRect also counts them.
		x = m_nX - m_nCenterX;
		y = m_nY - m_nCenterY;
		
		if (m_pView != null)
		{
			// The origin is mapped once, and the shape offsets are then added unmapped.
			x = m_pView.getDisViewX(x);
			y = m_pView.getDisViewY(y);
		}
		
		if (m_bRotoflg)
		{
			// This save pairs with the restore after the loop under the same flag, so the rotation
			// does not carry over to later drawing on this canvas.
			pCanvas.save();
			pCanvas.rotate(-m_nRoto, x, y);
			
		}
		
		while (m_pDrawIte.hasNext())
		{
			pDis = m_pDrawIte.next();
			switch (pDis.m_nDrawType)
			{
				case base_define.DRAWTYPE_LINE:
					m_pPaint.setColor(pDis.m_nColor);
					pCanvas.drawLine(pDis.m_nParam[0] + x, pDis.m_nParam[1] + y, pDis.m_nParam[2] + x, pDis.m_nParam[3] + y, m_pPaint);
					
					break;
				case base_define.DRAWTYPE_POINT:
					m_pPaint.setColor(pDis.m_nColor);
					pCanvas.drawPoint(pDis.m_nParam[0] + x, pDis.m_nParam[1] + y, m_pPaint);
					break;
				case base_define.DRAWTYPE_RECT:
					if (pDis.m_bFill)
					{ 
						m_pPaint.setStyle(Paint.Style.FILL);
					}
					else
					{
						m_pPaint.setStyle(Paint.Style.STROKE);
					}
					
					m_pPaint.setColor(pDis.m_nColor);
					// The params hold width and height, so a rectangle at (10, 20) sized 30 by 40
					// spans 10 to 40 across and 20 to 60 down from the origin.
					pCanvas.drawRect(new RectF(pDis.m_nParam[0] + x, pDis.m_nParam[1] + y, pDis.m_nParam[2] + x + pDis.m_nParam[0], pDis.m_nParam[3] + y + pDis.m_nParam[1]), m_pPaint);
					break;
				case base_define.DRAWTYPE_CIRCLE:
					if (pDis.m_bFill)
					{
						m_pPaint.setStyle(Paint.Style.FILL);
					}
					else
					{
						m_pPaint.setStyle(Paint.Style.STROKE);
					}
					m_pPaint.setColor(pDis.m_nColor);
					// Params 4 and 5 go to drawArc as the start and sweep angles in degrees;
					// useCenter true joins the arc to the oval's center.
					pCanvas.drawArc(
							new RectF(pDis.m_nParam[0] + x, pDis.m_nParam[1] + y,
									pDis.m_nParam[2] + x + pDis.m_nParam[0], pDis.m_nParam[3] + y + pDis.m_nParam[1]),
							pDis.m_nParam[4], pDis.m_nParam[5], true, m_pPaint);
					break;
			}
		}
		if (m_bRotoflg)
		{
			pCanvas.restore();
		}
	}
	@Override
	public void OnFrame()
	{
	}
	@Override
	public void DrawStatic(Canvas g)
	{
	}
	@Override
	public boolean KeyPressed(int nKeyCode, base_input pIn)
	{
		return false;
	}
	/**
	 * A press starts on ACTION_DOWN only when CanPress allows it and isOver hits. isOver here
	 * returns false, so presses need an override of it. While m_bPressed is set, MOVE and UP
	 * events reach the press callbacks even outside the area, and UP ends the press.
	 */
	@Override
	public boolean ObjectTouched(float fX, float fY, int nAction, long lT)
	{
		boolean ret = false;
		if(CanPress())
		{
			switch(nAction)
			{
				case MotionEvent.ACTION_DOWN://按下
				{
					if(isOver((int)fX, (int)fY))//判断点击操作的位置（对象）
					{
						m_bPressed = true;//设置又鼠标按下的标志为true
						onPressDown(fX,fY,lT);//调用点击的函数
						ret = true;//点击状态
					}
				}
				break;
				case MotionEvent.ACTION_UP://抬起
				{
					if(m_bPressed)
					{
						onPressUp(fX, fY, lT);
						m_bPressed = false;
						ret = true;
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:   //滑动
				{
					if(m_bPressed)
					{
						onPressMove(fX, fY, lT);
						ret = true;
					}
				}
				break;
				default:
				break;
			}
		}
		return ret;
	}
	@Override
	public void OnDestroy()
	{
		
	}
	@Override
	public boolean isOver(int nX, int nY)
	{
		return false;
	}
	@Override
	public void DestroyRefresh()
	{
		// The last reported area is marked only if it has positive size, so an object that was
		// never measured adds no empty region.
		if (m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top)
		{
			base_screen.setFreshArea(m_pDrawRect);
		}
	}
}
