/*
 * A virtual view that holds a rectangle on its parent and a scroll offset, and maps child
 * coordinates to screen coordinates. Objects attach by having their m_pView set to this view, and
 * getDisViewX/Y walk up that parent chain. The offset is either set at once with setViewXpos/Ypos,
 * or aimed at with setViewStepXpos/Ypos and then moved toward that aim by repeated StepFresh
 * calls.
 */
package base;

import android.graphics.Rect;
import android.graphics.RectF;

//
//  基本的虚拟view类
//

public class base_view {
	base_view m_pView;
	/**
	 * Largest move per axis in one StepFresh call.
	 */
	public int m_nStep=1;
	
	public int m_nWidth;
	public int m_nHeight;
	
	/**
	 * Right and bottom are kept at left+width and top+height.
	 */
	Rect m_pRect;
	private int m_nViewXPos;
	private int m_nViewYPos;
	
	/**
	 * Current scroll offset that StepFresh advances; m_nViewXPos/m_nViewYPos are the copies the
	 * mapping methods subtract.
	 */
	private int m_nVXPos;
	private int m_nVYPos;
	private int m_nStepAimX;
	private int m_nStepAimY;
	public base_view(int nX,int nY,int nW,int nH)
	{
		m_nWidth=nW;
		m_nHeight=nH;
		m_pRect=new Rect(nX,nY,nW+nX,nH+nY);
		
		m_nViewXPos=0;
		m_nViewYPos=0;
	
		m_nStepAimX=m_nViewXPos;
		m_nStepAimY=m_nViewYPos;
		
		
	}
	
	public void setPos(int nX,int nY)
	{
		m_pRect.left=nX;
		m_pRect.top=nY;
		m_pRect.right=m_pRect.left+m_nWidth;
		m_pRect.bottom=m_pRect.top+m_nHeight;	
	}
	
	
	public int getXPos()
	{
		return m_pRect.left;
	}
	public int getYPos()
	{
		return m_pRect.top;
	}
	
	/**
	 * Only the child's parent link is set; no child list is kept, so removing just clears that
	 * link.
	 */
	public void AddDisObject(base_disobject ob)
	{
		ob.m_pView=this;
	}
	
	public void RemoveDisObject(base_disobject ob)
	{
		ob.m_pView=null;
	}
	public void AddDisObject(base_view ob)
	{
		ob.m_pView=this;
	}
	
	public void RemoveDisObject(base_view ob)
	{
		ob.m_pView=null;
	}
	
	public int getViewXpos()
	{
		return m_nVXPos;
	}
	public int getViewYpos()
	{
		return m_nVYPos;
	}
	
	/**
	 * Offset, mapping copy and step aim are all set together, so a later StepFresh does not pull
	 * the offset back to an old aim.
	 */
	public void setViewXpos(int nX)
	{
		m_nVXPos=nX;
		m_nViewXPos=m_nVXPos;
		m_nStepAimX=m_nVXPos;
	}
	
	public void setViewYpos(int nY)
	{
		m_nVYPos=nY;
		m_nViewYPos=m_nVYPos;
		m_nStepAimY=m_nVYPos;
	}
	
	public void setViewStepXpos(int nX)
	{
		m_nStepAimX=nX;
	}
	
	
	
	public void setViewStepYpos(int nY)
	{
		m_nStepAimY=nY;
	}
	
	/**
	 * Example: offset 10, aim 13, step 2 gives 12 and then 13, and after that the call does
	 * nothing. The mapping copies change only when an axis moved.
	 */
	public void StepFresh()
	{
		boolean nFlg=false;
		if(m_nStepAimX<m_nVXPos)
		{
			m_nVXPos=Math.max(m_nStepAimX, m_nVXPos-m_nStep);
			nFlg=true;
		}
		if(m_nStepAimY<m_nVYPos)
		{
			m_nVYPos=Math.max(m_nStepAimY, m_nVYPos-m_nStep);
			nFlg=true;
		}
		
		if(m_nStepAimX>m_nVXPos)
		{
			m_nVXPos=Math.min(m_nStepAimX, m_nVXPos+m_nStep);
			nFlg=true;
		}
		if(m_nStepAimY>m_nVYPos)
		{
			m_nVYPos=Math.min(m_nStepAimY, m_nVYPos+m_nStep);
			nFlg=true;
		}
		
		if(nFlg)
		{
			m_nViewXPos=m_nVXPos;
			m_nViewYPos=m_nVYPos;
		}
		
	}
	
	
	/**
	 * Shifts dR in place by this view's origin minus its offset. Only this level is applied, not
	 * the parents.
	 */
	public void getDisView(Rect dR)
	{
		
			dR.left=dR.left+m_pRect.left-m_nViewXPos;
			dR.top=dR.top+m_pRect.top-m_nViewYPos;
			dR.right=dR.right+m_pRect.left-m_nViewXPos;
			dR.bottom=dR.bottom+m_pRect.top-m_nViewYPos;
		
	}
	
	public void getDisView(RectF dR)
	{
		
			dR.left=dR.left+m_pRect.left-m_nViewXPos;
			dR.top=dR.top+m_pRect.top-m_nViewYPos;
			dR.right=dR.right+m_pRect.left-m_nViewXPos;
			dR.bottom=dR.bottom+m_pRect.top-m_nViewYPos;
		
	}
	
	/**
	 * The parent's mapping is applied first and then this view's. Example: parent at left 100 with
	 * offset 0, this view at left 20 with offset 5, x=3: the parent gives 103, and the result is
	 * 20+103-5=118.
	 */
	public int getDisViewX(int x)
	{
		int nBase=m_pView!=null?m_pView.getDisViewX(x):x;
		
		
		return m_pRect.left+nBase-m_nViewXPos;
	}
	
	public int getDisViewY(int y)
	{
		int nBase=m_pView!=null?m_pView.getDisViewY(y):y;
		
		return m_pRect.top+nBase-m_nViewYPos;
	}
	

}
