/*
 * Draws a single-line string at a point. It measures the string's ink bounds to size a box around
 * it, and can fill that box and rotate the whole label about its centre. Setters that change the
 * text, font or alignment call ReSize to refresh m_nWidth/m_nHeight and raise m_bFresh;
 * checkFreshArea then reports the old and new boxes to base_screen and clears the flag. Draw,
 * isOver and subclasses share pTmpR as scratch: Draw leaves the padded box in it, which
 * base_textbtn reads right after calling super.Draw. A touch starts a press only inside the box
 * that isOver measures.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

//UI上的字符串显示(支持旋转角度)
public class base_text extends base_disobject{
	private String        m_sSrc=""; //字符串
    /**
     * Raised by any change that alters the drawn pixels; cleared by checkFreshArea once it has
     * reported the old and new areas.
     */
    private boolean       m_bFresh=true;
	
    /**
     * Degrees, passed to Canvas.rotate; setRoto keeps m_bRotoflg false exactly when this is zero.
     */
    protected int         m_nRoto;                       //旋转角度
    protected boolean     m_bRotoflg;                    //是否旋转
    
	private Paint         m_pPaint = new Paint();        //画笔

	private Paint         m_pBKPaint=new Paint();        //背景色画笔
	private boolean       m_bBKColor=false;              //是否填充背景色
	
	/**
	 * Tight ink bounds of m_sSrc from getTextBounds, recomputed by ReSize; an empty string gives 0
	 * by 0.
	 */
	protected int m_nWidth=0,m_nHeight=0;               //长宽
		
	/**
	 * Draw leaves the padded text box here and base_textbtn reads it after super.Draw; isOver
	 * overwrites it.
	 */
	protected Rect     pTmpR;                   //用来处理长宽及坐标转换
	
	protected int nTmpX,nTmpY; //节省计算量
	
	//构造:
    //nX->绝对坐标x(左边) nY->绝对坐标y(上面)
    //nZ->Z方向顺序
	public base_text(int nX,int nY,int nZ,String sSrc)
	{
		m_sSrc = sSrc;
        setPos(nX, nY);	
		pTmpR = new Rect(0,0,0,0);	
		m_bFresh=true;
        setZorder(nZ);
		ReSize();
	}
	public base_text(int nX,int nY,String sSrc)
	{
		m_sSrc = sSrc;
		pTmpR = new Rect(0,0,0,0);	
		m_bFresh=true;
        setPos(nX, nY);
		ReSize();
	}
	public void Draw(Canvas pCanvas) {

		if (m_bShow){
			pTmpR.left=m_nX;pTmpR.top=m_nY;
			if (m_pView!=null)
			{
				pTmpR.left=m_pView.getDisViewX(m_nX);
				pTmpR.top=m_pView.getDisViewY(m_nY);
			}
            // x keeps the unshifted anchor because drawText applies the paint's alignment itself,
            // so only the box is moved to match.
            int x=pTmpR.left;
			// The box gets one pixel of padding on each side, and the baseline sits at the padded
			// top plus height minus one, so m_nY acts as the top of the ink; y=100 and h=20 give a
			// box from 99 to 121 and a baseline at 118.
			pTmpR.top=pTmpR.top-1;
			pTmpR.bottom=pTmpR.top+m_nHeight+2;
			switch (m_pPaint.getTextAlign())
			{
			// Example: anchor 200 and width 60 give left 169 and right 231.
			case CENTER:
				pTmpR.left=pTmpR.left-m_nWidth/2-1;
				pTmpR.right=pTmpR.left+m_nWidth+2;
				break;
			case LEFT:
				pTmpR.right=pTmpR.left+m_nWidth+2;
				break;
			case RIGHT:
				pTmpR.left=pTmpR.left-m_nWidth-1;
				pTmpR.right=pTmpR.left+m_nWidth+2;
				break;
			default:
				break;				
			}	
			if (m_bRotoflg) {   //如果旋转为真
				pCanvas.save();
				// Negated because Canvas.rotate turns clockwise, so a positive m_nRoto turns the
				// text counter-clockwise about the box's centre.
				pCanvas.rotate(-m_nRoto, (pTmpR.left+pTmpR.right)/2, (pTmpR.top+pTmpR.bottom)/2);
			}
			// The background is drawn after the rotation is applied, so it turns with the text.
			if (m_bBKColor) pCanvas.drawRect(pTmpR,m_pBKPaint);	
			pCanvas.drawText(m_sSrc, x, pTmpR.top+m_nHeight-1, m_pPaint);
		
			if (m_bRotoflg) {
				pCanvas.restore(); //返回以前状态
			}
		}
	}
    public void DrawStatic(Canvas g)
    {

    }
	public void OnFrame() {
	
	}
	//Set0->nF 设置字符串
	public void setSrc(String s)
	{
		// Only a different string re-measures and flags a redraw; equal text changes nothing.
		if ((m_sSrc==null) || (!m_sSrc.equals(s))) {
			m_sSrc = s;
			ReSize();
			m_bFresh = true;
		}
	}
	//返回当前字符串
	public String getSrc()
	{
		return m_sSrc;
	}
    //返回宽
    public int getWidth(){
    	return m_nWidth;    
    }
    //返回高
    public int getHeight(){
    	return m_nHeight;    
    }
	//Set1->nsize 设置字体大小
	public void setSize(int nFontSize)
	{
		// getTextSize returns a float, so the int is widened for the comparison.
		if (m_pPaint.getTextSize() != nFontSize){
			m_pPaint.setTextSize(nFontSize);
		
			m_bFresh = true;
			ReSize();	
		}
	}
	//Set2->align 设置对齐方式默认为左对齐
	public void setAlign(Paint.Align paAlign)
	{
		if (m_pPaint.getTextAlign()!=paAlign)
		{
			m_pPaint.setTextAlign(paAlign);				
			m_bFresh=true;
			ReSize();	
		}
	}
	
	//Set3->Style_type 设置字体关于Typeface参数请参见API
	public void setStyle(Typeface font)
	{
		// Typefaces are compared by reference, so an equal but separate instance still
		// re-measures.
		if (m_pPaint.getTypeface()!=font)
		{
			m_pPaint.setTypeface(font);
			m_bFresh=true;
			ReSize();
		}
		
	}
	//同上另一种具体参数参见Typeface及Style部分
	public void setStyle(int nFontType)
	{
		// There is no change check here: each call rebuilds the typeface, re-measures and flags a
		// redraw.
		m_pPaint.setTypeface(Typeface.create(Typeface.DEFAULT, nFontType));
		m_bFresh=true;
		ReSize();
	}	
	//Set4->nColorX 设置字体颜色
	public void setColor(int color)
	{
		// Colour does not affect the size, so no ReSize is needed.
		if (m_pPaint.getColor()!=color)
		{
			m_pPaint.setColor(color);	
			m_bFresh=true;
		}
	}
	public void setColor(int nAlpha,int nR,int nG,int nB){
		m_pPaint.setARGB(nAlpha, nR, nG, nB);
		m_bFresh=true;
	}		
	//Set5->nRoto 设置字体旋转
	public void setRoto(int nRoto)
	{
		m_nRoto=nRoto;
		if (m_nRoto==0) m_bRotoflg=false; else m_bRotoflg=true;
	}
	public int getRoto(){
		return m_nRoto;
	}
	//根据字符串长度以及字体大小来处理-
	private void ReSize()
	{
		Rect	 r = new Rect(0,0,0,0);
		m_pPaint.getTextBounds(m_sSrc, 0, m_sSrc.length(), r);
		m_nWidth=r.right-r.left;
		m_nHeight=r.bottom-r.top;
	}
	
	//设置背景色
	public void setBKColor(int color)
	{		
		if (!m_bBKColor || m_pBKPaint.getColor()!=color || m_pBKPaint.getStyle()!=Paint.Style.FILL )
		{
			m_bBKColor=true;
			m_pBKPaint.setColor(color);
			m_pBKPaint.setStyle(Paint.Style.FILL);
			m_bFresh=true;
		}
	}
	//取消背景色
	public void setBKColor()
	{	
		if (m_bBKColor)
		{
			m_bBKColor=false;			
			m_bFresh=true;
		}
	}
    public void OnDestroy()
    {
    }
	//Chek->nRect 测试显示区域是否刷新
	public void checkFreshArea() {
		// Nothing is reported while the text is hidden and was already hidden at the last check.
		if (m_bShow || m_bCShow) {
			Rect pR=getDrawRect();
			// On first appearance only the new box needs reporting.
			if ((!m_bCShow && m_bShow) ) {
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow=m_bShow;
			} else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR))||(m_bShow!=m_bCShow)||(m_nZ!=m_nCZorder)||m_bFresh){
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow=m_bShow;
				m_bFresh=false;
				m_nCZorder=m_nZ;
			} 
		}
	}
	public void DestroyRefresh() {
		// An empty or unset rect is not reported.
		if (m_pDrawRect.right>m_pDrawRect.left
				&&m_pDrawRect.bottom>m_pDrawRect.top)
			base_screen.setFreshArea(m_pDrawRect);
	
	}
	//返回当前对象的绘图区域
	public Rect	getDrawRect() {
		// Uses the same alignment shift as Draw, and the rect contains the box Draw paints, with
		// up to one extra pixel of margin; a new Rect is returned on each call.
		nTmpX=m_nX;nTmpY=m_nY;
		if (m_pView!=null)
		{
			nTmpX=m_pView.getDisViewX(nTmpX);
			nTmpY=m_pView.getDisViewY(nTmpY);
		}
		switch (m_pPaint.getTextAlign())
		{
		case CENTER:
			nTmpX-=m_nWidth/2;
			break;
		case RIGHT:
			nTmpX-=m_nWidth;
			break;
		default:
			break;
		}
		Rect pR=new Rect(nTmpX-1,nTmpY-1,nTmpX+m_nWidth+2,nTmpY+m_nHeight+2);
		return pR;
	}


		public boolean KeyPressed(int nKeyCode,base_input pIn){
		return false;	
	}
	public boolean ObjectTouched(float fX,float fY,int nAction,long lT)	
	{
		boolean bResult=false;
		// CanPress gates all touch handling; when it is false, no event is consumed.
		if (CanPress()) {
			switch (nAction) {
			case MotionEvent.ACTION_DOWN:
				// A press begins only when the down event lands inside the box; later move and up
				// events are handled while pressed, even outside it.
				if (isOver((int) fX, (int) fY)) {
					m_bPressed=true;
					onPressDown(fX, fY,lT);
					bResult=true;
				}
				
				break;
			case MotionEvent.ACTION_UP:
				if (m_bPressed){
					onPressUp(fX, fY,lT);
					// m_bPressed is still true while onPressUp runs.
					m_bPressed=false;
					bResult=true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (m_bPressed){
					onPressMove(fX, fY,lT);
					bResult=true;
				}
				break;
			default:
				break;
			}
		}
		return bResult;
	}
	public boolean isOver(int nX,int nY){		
		pTmpR.left=m_nX;pTmpR.top=m_nY;								
		if (m_pView!=null){
				pTmpR.left=m_pView.getDisViewX(m_nX);
				pTmpR.top=m_pView.getDisViewY(m_nY);
		}	
		// The bounds are measured afresh rather than read from m_nWidth/m_nHeight.
		Rect r = new Rect(0,0,0,0);
		m_pPaint.getTextBounds(m_sSrc, 0, m_sSrc.length(), r);		
		pTmpR.top=pTmpR.top-1;
		pTmpR.bottom=pTmpR.top+(r.bottom-r.top)+2;	
		switch (m_pPaint.getTextAlign())
		{
		case CENTER:
			pTmpR.left=pTmpR.left-(r.right-r.left)/2-1;
			pTmpR.right=pTmpR.left+(r.right-r.left)+2;
			break;
		case LEFT:
			// Unlike Draw, the left-aligned box is shifted by the glyphs' left offset r.left.
			pTmpR.left=pTmpR.left+r.left-1;
			pTmpR.right=pTmpR.left+(r.right-r.left)+2;
			break;
		case RIGHT:
			pTmpR.left=pTmpR.left-r.right+r.left-1;
			pTmpR.right=pTmpR.left+(r.right-r.left)+2;
			break;
		default:
			break;			
		}		
		return pTmpR.contains(nX, nY);
	}
	
}
