/*
 * Lays out multi-line text in a fixed box of m_nWidth by m_nHeight. FormatSrc splits the source at
 * newlines and then breaks each line by measured character widths, and Draw paints the resulting
 * rows from the top down, clipped to the box, with an optional background and rotation. Setters
 * that change the font rerun FormatSrc; colour, alignment, row spacing and background only raise
 * m_bFresh. checkFreshArea reports areas the same way base_text does, and touches are tested
 * against the whole box.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

//文本块(按宽度自动换行)
public class base_textdoc extends base_disobject{
	private String        m_sSrc="";            //文本块
	/**
	 * Wrapped rows produced by FormatSrc, one per drawn line.
	 */
	private String[]      m_szSrc;              //分割后文本块
	private boolean       m_bFresh=false;
	
	private Paint         m_pPaint = new Paint(); //字符串画笔
	private Paint         m_pBKPaint=new Paint(); //背景色画笔
	
	/**
	 * Fixed box size given to the constructor; the text wraps to m_nWidth and is clipped to both
	 * dimensions.
	 */
	private int           m_nWidth=0, m_nHeight=0; //长宽
	
	private boolean       m_bBKColor=false; //是否填充背景
	private boolean 	  m_bRotoflg; //是否旋转
	private int 		  m_nRoto;    //旋转角度
	public int m_nRowspace=0;     //行间距
	
	protected int nTmpX,nTmpY;
	protected Rect pTmpR;
	//构造:
    //nX->绝对坐标x(左边) nY->绝对坐标y(上面)
    //nZ->Z方向顺序
	public base_textdoc(int nX,int nY,int nW,int nH,int nZ,String sSrc)
	{
		setPos(nX, nY);
        setZorder(nZ);
		pTmpR = new Rect(0,0,0,0);	
		// The box size must be set before setSrc, since FormatSrc wraps to m_nWidth; m_szSrc is
		// still null here, so setSrc always formats.
		m_nWidth=nW;m_nHeight=nH;
		setSrc(sSrc);

	}
	public base_textdoc(int nX,int nY,int nW,int nH,String sSrc)
	{
		setPos(nX, nY);
		pTmpR = new Rect(0,0,0,0);	
		m_nWidth=nW;m_nHeight=nH;
		setSrc(sSrc);
	}	
	public void Draw(Canvas pCanvas) {
		if (m_bShow){
			pTmpR.left=m_nX;pTmpR.top=m_nY;				
			if (m_pView!=null)
			{
				pTmpR.left=m_pView.getDisViewX(m_nX);
				pTmpR.top=m_pView.getDisViewY(m_nY);
			}
			pTmpR.right=m_nWidth+pTmpR.left;
			pTmpR.bottom=m_nHeight+pTmpR.top;			
			// Always saved because the clip is always applied; the restore undoes both the clip
			// and the rotation.
			pCanvas.save();
			if (m_bRotoflg)
				pCanvas.rotate(-m_nRoto,pTmpR.left+(pTmpR.right-pTmpR.left)/2,pTmpR.top+(pTmpR.bottom-pTmpR.top)/2);
			pCanvas.clipRect(pTmpR);
			if (m_bBKColor)pCanvas.drawRect(pTmpR,m_pBKPaint);
			Rect r = new Rect(0,0,0,0);
			int ntmpy=pTmpR.top;	
			for (int i=0;i<m_szSrc.length;i++)
			{					
				// r.top is negative above the baseline, so a baseline of ntmpy-r.top+1 puts the
				// row's top ink one pixel below ntmpy.
				m_pPaint.getTextBounds(m_szSrc[i], 0, m_szSrc[i].length(), r);
				switch (m_pPaint.getTextAlign())
				{
				case CENTER:
					// CENTER anchors at the box middle and RIGHT at its right edge, and the paint
					// aligns each row from there.
					pCanvas.drawText(m_szSrc[i], pTmpR.left+m_nWidth/2, ntmpy-r.top+1, m_pPaint);
					break;
				case LEFT:			
					pCanvas.drawText(m_szSrc[i], pTmpR.left, ntmpy-r.top+1, m_pPaint);					
					break;
				case RIGHT:
					pCanvas.drawText(m_szSrc[i], pTmpR.right, ntmpy-r.top+1, m_pPaint);
					break;
				default:
					break;	
				}	
				// Rows advance by their own ink height plus m_nRowspace, so an empty row moves
				// down by m_nRowspace alone; rows below the box are cut off by the clip.
				ntmpy+=(r.bottom-r.top)+m_nRowspace;
			}
			pCanvas.restore();
		}
	}
	//Set->nRowsPace 设置行间距
	public void setRowspace(int t)
	{
		if (m_nRowspace!=t){
			// Spacing is vertical only, so no rewrap is needed.
			m_nRowspace=t;
			m_bFresh=true;
		}
	}
	//Get->nRowSpace 返回行间距
	public int getRowspace()
    {
		return m_nRowspace;    
    }
	//Set1->nsize 设置字体大小
	public void setSize(int nFontSize)
	{
		
		if (m_pPaint.getTextSize() != nFontSize){
			m_pPaint.setTextSize(nFontSize);
			// The lines are wrapped again with the new metrics.
			FormatSrc();
		}		
	}
	//Set2->Style_type 设置字体关于Typeface参数请参见API
	public void setStyle(Typeface font)
	{		
		if (m_pPaint.getTypeface()!=font)
		{
			m_pPaint.setTypeface(font);
			FormatSrc();
		}
	}
	//同上另一种具体参数参见Typeface及Style部分
	public void setStyle(int nFontType)
	{
		// Rebuilds the typeface and rewraps on every call, with no change check.
		m_pPaint.setTypeface(Typeface.create(Typeface.DEFAULT, nFontType));
		FormatSrc();
	}
	//Set3->Src 设置文字块文本
	public void setSrc(String sSrc)
	{
		// The first call finds m_szSrc null and always formats.
		if ((m_szSrc==null) || (m_sSrc==null) || (!m_sSrc.equals(sSrc))) {
			m_sSrc = sSrc;
			FormatSrc();
		}
		
	}
	//Set4->roto 设置旋转
	public void setRoto(int nRoto){
		m_nRoto=nRoto;
		if (m_nRoto==0) m_bRotoflg=false; else m_bRotoflg=true;
	}
	public int getRoto(){
		return m_nRoto;
	}
	//返回当前字符串
	public String getSrc()
	{
		return m_sSrc;
	}
	//在这里面进行文本分割处理
	
	private void FormatSrc()
	{
		// Raised up front so that any reformat triggers a redraw.
		m_bFresh=true;
		int t=0; int nLine=0; int nFlg=0;
		// The source is split at '\n' by counting the newlines, allocating one more slot and then
		// copying the pieces: "ab\ncd\n" gives "ab", "cd" and a trailing "", and an empty source
		// gives a single empty row.
		if (!m_sSrc.equals(""))
		{
			for (t=m_sSrc.indexOf('\n',0);t>-1;t=m_sSrc.indexOf('\n',t+1)) {
				nLine++;
			}
			
			m_szSrc= new String[nLine+1]; //预设数
			
			nLine=0;
			for (t=m_sSrc.indexOf('\n',0);t>-1;t=m_sSrc.indexOf('\n',t+1)) {
				m_szSrc[nFlg]=m_sSrc.substring(nLine,t);
				nFlg++;
				nLine=t+1;
			}			
			m_szSrc[nFlg]=m_sSrc.substring(nLine, m_sSrc.length());
		}else{m_szSrc=new String[1]; m_szSrc[0]="";}
		
		int nL,nLen,nNum=0;	
		int i,j;
		
		// The first pass only counts wrapped rows into nNum so the final array can be sized; the
		// second pass must follow the same breaking rule, or rows go out of range or are left
		// null.
		for (i=0;i<m_szSrc.length;i++)
		{
			nLen=m_szSrc[i].length();//获取字符长度
			float[] widths=new float[nLen];
			m_pPaint.getTextWidths(m_szSrc[i],widths);//获取各个字符宽度
			nL=0; //总长
			// nL is an int, so each compound add truncates the running total.
			for (j=0;j<nLen;j++){
				nL+=widths[j];
			}
			nLine=0;nFlg=nLen-1;t=nL;
			// Characters are trimmed from the line's end until the rest fits, so each row is the
			// longest fitting prefix, with no regard for word boundaries; five characters of width
			// 10 and m_nWidth 25 give rows of characters 0-1, 2-3 and 4.
			while (t>m_nWidth){
				while (t>m_nWidth&&nFlg>=0) { 
					t=(int)(t-widths[nFlg]);
					nFlg--;
				}
				// A character wider than the box still takes a row of its own.
				if (nFlg<nLine) {nFlg=nLine;t=(int)widths[nLine];}
				nNum++;					
				nLine=nFlg+1;
				nFlg=nLen-1;		
				// nL becomes the width of the remainder, which is the line's tail, so the next
				// pass trims from the full line's end.
				nL-=t;//后剩余的长度
				t=nL;
			}
			nNum++;
			
		}
		//根据已知行数来构造新的行数组
		String[] nTmp=m_szSrc;
		m_szSrc= new String[nNum];
		nNum=0;
		// Second pass: the same loop, now copying each row into the sized array.
		for (i=0;i<nTmp.length;i++)
		{
			nLen=nTmp[i].length();
			float[] widths=new float[nLen];
			m_pPaint.getTextWidths(nTmp[i],widths);
			nLine=0; //起点
			nL=0; //总长
			for (j=0;j<nLen;j++){
				nL+=widths[j];
			}
			nFlg=nLen-1;t=nL;
			while (t>m_nWidth){
				while (t>m_nWidth&&nFlg>=0) { 
					t=(int)(t-widths[nFlg]);
					nFlg--;
				}
				if (nFlg<nLine) {nFlg=nLine;t=(int)widths[nLine];}
				// nFlg is the last kept char.
				m_szSrc[nNum]=nTmp[i].substring(nLine,nFlg+1);
				nNum++;
				nLine=nFlg+1;				
				nFlg=nLen-1;		
				nL-=t;//后剩余的长度
				t=nL;
			}
			// The fitting remainder of the line, empty if the line was empty, becomes its last
			// row.
			m_szSrc[nNum]=nTmp[i].substring(nLine, nTmp[i].length());			
			nNum++;
		}

	}	
	
	
	/**
	 * Alignment needs no rewrap, because the rows stay the same and only their anchor changes.
	 */
	public void setAlign(Paint.Align paAlign)
	{
		if (m_pPaint.getTextAlign()!=paAlign)
		{
			m_pPaint.setTextAlign(paAlign);				
			m_bFresh=true;
		}
	}
	//Set4->nColorX 设置字体颜色
	public void setColor(int color)
	{
		if (m_pPaint.getColor()!=color)
		{
			m_pPaint.setColor(color);	
			m_bFresh=true;
		}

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
	public void checkFreshArea() {		
		if (m_bShow || m_bCShow) {
			Rect pR=getDrawRect();
			// Same refresh rule as base_text.checkFreshArea.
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
		if (m_pDrawRect.right>m_pDrawRect.left
				&&m_pDrawRect.bottom>m_pDrawRect.top)
			base_screen.setFreshArea(m_pDrawRect);		
	}	
	//返回当前对象的绘图区域
	public Rect	getDrawRect() {
		nTmpX=m_nX;nTmpY=m_nY;
		if (m_pView!=null)
		{
			nTmpX=m_pView.getDisViewX(nTmpX);
			nTmpY=m_pView.getDisViewY(nTmpY);
		}
		// Unlike base_text, the area is the exact box with no padding.
		Rect pR=new Rect(nTmpX,nTmpY,nTmpX+m_nWidth,nTmpY+m_nHeight);
		return pR;
	}
	public void OnFrame() {	
	}
	public void DrawStatic(Canvas g){
	}
	@Override
	public boolean KeyPressed(int nKeyCode, base_input pIn) {
		return false;
	}
	public boolean ObjectTouched(float fX,float fY,int nAction,long lT)	
	{		
		boolean bResult=false;
		// Same press tracking as base_text: the down event must land in the box, and move and up
		// events follow while pressed.
		if (CanPress()) {
			switch (nAction) {
			case MotionEvent.ACTION_DOWN:
				if (isOver((int) fX, (int) fY)) {
					m_bPressed=true;
					onPressDown(fX, fY,lT);
					bResult=true;
				}
				
				break;
			case MotionEvent.ACTION_UP:
				if (m_bPressed){
					onPressUp(fX, fY,lT);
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
		// The whole box counts as a hit, not just the inked rows.
		pTmpR.right=pTmpR.left+m_nWidth;
		pTmpR.bottom=pTmpR.top+m_nHeight;
		return pTmpR.contains(nX, nY);
	}

	public void OnDestroy() {
		
	}
	
}
