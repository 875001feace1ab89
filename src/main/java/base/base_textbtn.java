/*
 * A base_text label that can be marked as chosen. While it is chosen, each Draw steps to the next
 * colour in m_szChoiceCol and outlines the padded box that super.Draw left in pTmpR, so the frame
 * changes colour frame by frame. Choice toggles the state and raises m_pChoiceRefresh, so
 * checkFreshArea reports the area once more after the frame is turned off. The index, position and
 * sound getters serve btnmethod.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class base_textbtn extends base_text implements btnmethod{
	private boolean       m_bChoice=false;  //是否选择
	public int m_nIndex=0;
    //不连续选择器颜色表
    private int[]	m_szChoiceCol={0xFF33FF00,0xFF33FFFF,0xFF99FF00,0xFF669900,0xFF996600,0xFF9966CC,
    		0xFFCC33FF,0xFFFF00CC,0xFFFF9999,0xFFFFCC33,0xFFFFFF00,0xFFCCFF00,0xFF99FF00,0xFF00FF00,0xFF009900,0xFF0099FF,0xFF3300CC};
	/**
	 * Advanced before use, so drawing starts at entry 1 and wraps after the last of the 17
	 * entries; the index is kept across Choice toggles.
	 */
	private int 	 m_nColIndex=0; //不连续选择器颜色指针
	private Paint    m_pChoiceCol=new Paint();;//画笔
	private boolean  m_pChoiceRefresh=false;  //选择状态变化后需刷新
	
	public String    m_sBtnChoiceSound=null; //选择音
	public String    m_sBtnClickSound=null;  //按键音	
	public base_textbtn(int nX,int nY,int nZ,String sSrc,int nIndex){
		super(nX,nY,nZ,sSrc);		
		m_nIndex=nIndex;
		m_pChoiceCol.setStyle(Paint.Style.STROKE);
	}
	public base_textbtn(int nX,int nY,String sSrc,int nIndex){
		super(nX,nY,sSrc);	
		m_nIndex=nIndex;
		m_pChoiceCol.setStyle(Paint.Style.STROKE);
	}
	public void Draw(Canvas g) {
		
		if (m_bShow) {
			super.Draw(g);
			if (m_bChoice)
			{
				m_nColIndex=(m_nColIndex+1)%(m_szChoiceCol.length);
				m_pChoiceCol.setColor(m_szChoiceCol[m_nColIndex]);	
				// Rotates about the same centre that base_text uses, so the frame stays on the
				// turned text.
				if (m_bRotoflg){
					g.save();				
					g.rotate(-m_nRoto, pTmpR.left+(pTmpR.right-pTmpR.left)/2,pTmpR.top+(pTmpR.bottom-pTmpR.top)/2);
					g.drawRect(pTmpR,m_pChoiceCol);
					g.restore(); //返回以前状态
				} else g.drawRect(pTmpR,m_pChoiceCol);
			}
			
		}
	}
	public void OnFrame() {
		
	}
	public void checkFreshArea() {		
		if (m_bShow || m_bCShow) {
			// While chosen, the colour changes on every frame, so the area is reported on each
			// call, enlarged by a few pixels to cover the stroked outline.
			if (m_bChoice || m_pChoiceRefresh)
			{
				Rect pR=getDrawRect();
				pR.left--;pR.top-=2;
				pR.right+=3;pR.bottom+=2;
				
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_pChoiceRefresh=false;
				
			} else super.checkFreshArea();

		} 
	}
	public void DestroyRefresh() {
		if (m_pDrawRect.right>m_pDrawRect.left
				&&m_pDrawRect.bottom>m_pDrawRect.top)
			base_screen.setFreshArea(m_pDrawRect);
	
	}


	public void Choice(boolean bFlg){
		if (m_bChoice!=bFlg){
			m_pChoiceRefresh=true;
			m_bChoice=bFlg;
		}
	}
	public boolean isChoice(){
		return m_bChoice;
	}
	public int getIndex() {
		
		return m_nIndex;
	}
	public int getX() {
		
		return m_nX;
	}
	public int getY() {
		
		return m_nY;
	}
	public String getSound(int nType)
	{
		// 0 selects the choice sound; any other value selects the click sound.
		if (nType==0) return m_sBtnChoiceSound; else return m_sBtnClickSound;
	}
}
