/*
 * A rectangular button area that shows a focus highlight only while it is chosen, and tracks
 * touches. The highlight is either a stroked outline whose colour steps through m_szChoiceCol, or
 * a supplied image placed at the area's top-left. checkFreshArea and DestroyRefresh pass old and
 * new screen rectangles to base_screen.setFreshArea so the highlight gets redrawn or cleared.
 * m_pChoiceRefresh requests one more refresh pass after a focus or image change. Touch handling
 * starts a press on a down inside the area and carries it through moves to the up.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

//按钮的实现接口
public class base_rectbtn extends base_disobject implements btnmethod
{
    /**
     * Focus state; Draw returns early while it is false, and Choice raises the refresh flag only
     * when it actually changes.
     */
    private boolean m_bChoice = false;
    public  int     m_nIndex = 0;
    
    //基本属性
    private int[] m_szChoiceCol = new int[]{0xFF33FF00, 0xFF33FFFF, 0xFF99FF00
    	                                   ,0xFF669900, 0xFF996600, 0xFF9966CC
    	                                   ,0xFFCC33FF, 0xFFFF00CC, 0xFFFF9999
    	                                   ,0xFFFFCC33, 0xFFFFFF00, 0xFFCCFF00
    	                                   ,0xFF99FF00, 0xFF00FF00, 0xFF009900
    	                                   ,0xFF0099FF, 0xFF3300CC}; //默认焦点显示色  
    /**
     * Index into m_szChoiceCol, advanced modulo the table length by both Draw and checkFreshArea;
     * with the 17 entries it wraps from 16 back to 0.
     */
    private int     m_nColIndex = 0;
    private  Paint     m_pPaint = new Paint();                    //画笔
    /**
     * Shared by Draw, isOver and checkFreshArea, so a hit test or draw overwrites the rectangle
     * that checkFreshArea stored as the last refreshed area.
     */
    private  Rect      m_pDrawRect = new Rect();                  //动态绘图变量
    private base_img   m_pChoiceSrc = null;                 //焦点显示的资源
  
    
    public  String m_sBtnChoiceSound = null;
    public  String m_sBtnClickSound = null;
    //---
    private boolean m_pChoiceRefresh = true;
    
    //区域属性
    public int m_nWidth, m_nHeight;                        //大小
    //---
    public  base_rectbtn(int nX, int nY, int nW, int nH, int nIndex)
    {
        m_nIndex = nIndex;
               setPos(nX, nY);
        m_pChoiceSrc = null;
          m_nWidth = nW;
         m_nHeight = nH;
        // Outline style, so drawRect draws a frame instead of a filled block.
        m_pPaint.setStyle(Paint.Style.STROKE);
    }
    public  base_rectbtn(int nX, int nY, int nZ, int nW, int nH, int nIndex)
    {
        m_nIndex = nIndex;
               setPos(nX, nY);
        m_pChoiceSrc = null;
          m_nWidth = nW;
         m_nHeight = nH;
                 setZorder(nZ);
        m_pPaint.setStyle(Paint.Style.STROKE);
    }
    public  base_rectbtn(int nX, int nY, int nZ, base_img pSrc, int nIndex)
    {
        // The image constructors never set m_nWidth and m_nHeight, so these stay 0 and the hit
        // area and outline rectangles have zero size.
        m_nIndex = nIndex;
               setPos(nX, nY);
         m_pChoiceSrc = pSrc;
                 setZorder(nZ);
            m_pPaint.setStyle(Paint.Style.STROKE);
    }
    public  base_rectbtn(int nX, int nY, base_img pSrc, int nIndex)
    {
        m_nIndex = nIndex;
               setPos(nX, nY);
         m_pChoiceSrc = pSrc;
            m_pPaint.setStyle(Paint.Style.STROKE);
    }
    //设置焦点显示图像
    public void setChoiceSrc(base_img p)
    {
        // Setting the same image again changes nothing and requests no refresh.
        if (m_pChoiceSrc != p)
        {
        	m_pChoiceRefresh = true;
            m_pChoiceSrc = p;
        }
    }
    public base_img getChoiceSrc()
    {
    	return m_pChoiceSrc;
    }
    
    //===接口实现方法=========================================
    public void Draw(Canvas g)
    {
        if (!m_bShow || !m_bChoice) return;
        
        // Only positions past the right or bottom limit are skipped; negative positions still
        // draw.
        if (m_nX > base_define.IMGINVIEW_WIDTH || m_nY > base_define.IMGINVIEW_HEIGHT) return;
        
        m_pDrawRect.set(m_nX, m_nY, m_nX + m_nWidth, m_nY + m_nHeight);
        
        if (m_pView != null) m_pView.getDisView(m_pDrawRect);
        
        if (m_bChoice)
        {
            // The index advances before it is used, so starting from 0 the first colour drawn is
            // entry 1.
            m_pPaint.setColor(m_szChoiceCol[(m_nColIndex = (m_nColIndex + 1) % m_szChoiceCol.length)]);
            if (m_pChoiceSrc == null) g.drawRect(m_pDrawRect, m_pPaint);
            else
            {            
                // The image is placed at the mapped top-left, and its own size decides what it
                // covers.
                m_pChoiceSrc.setPos(m_pDrawRect.left, m_pDrawRect.top);
                m_pChoiceSrc.Draw(g);
            }
        }
    }
    //设置当前选择状态
    public void Choice(boolean b)
    {
        if (m_bChoice != b)
        {
            m_bChoice = b;
            m_pChoiceRefresh = true;
        }
    }
    //动画事件
    public void OnFrame()
    {
        if (m_bChoice && m_pChoiceSrc != null) m_pChoiceSrc.OnFrame();
    }
    //---当前的对象索引
    public int getIndex()
    {
        return m_nIndex;
    }
    //是否删除当前对象
    public boolean isDel()
    {
    	return m_bRemove;
    }
    //---当前是否绘制显示
    public boolean isShow()
    {
        return m_bShow;
    }    
    //---取得位置
    public int getX()
    {
        return m_nX;
    }
    public int getY()
    {
        return m_nY;
    }
    //---对象销毁时的操作
    public void OnDestroy()
    {
    }

    //脏区域刷新计算
    public void checkFreshArea()
    {
        // Runs when either the current or the last recorded show flag is set, so a button that was
        // just hidden still gets a pass to clear its old area.
        if (!m_bShow && !m_bCShow) return;
        
        Rect pR = getDrawRect();
        //---
        if (m_bChoice || m_pChoiceRefresh)
        {
        	m_nColIndex = (m_nColIndex + 1) % m_szChoiceCol.length;
            if (m_pChoiceSrc == null) 
            {
                // Marks both the previously stored rectangle and the new padded one, then stores
                // the new one so the next pass can clear it.
                base_screen.setFreshArea(m_pDrawRect);
                base_screen.setFreshArea(pR);
                m_pDrawRect.set(pR);      
                m_bCShow = m_bShow;
                m_nCZorder = m_nZ;
            }
            else
            {
                // Maps the position through m_pView, the same way getDrawRect does, before placing
                // the image.
                int x = m_nX, y = m_nY;                
                if (m_pView != null)
                {
                    x = m_pView.getDisViewX(x); y = m_pView.getDisViewY(y);
                }                 
                m_pChoiceSrc.setPos(x, y);              
                pR = m_pChoiceSrc.getDrawRect();
                // Marks the image's old rectangle and its new one, then stores the new one in the
                // image for the next pass.
                base_screen.setFreshArea(m_pChoiceSrc.m_pDrawRect);
                base_screen.setFreshArea(pR);
                m_pChoiceSrc.m_pDrawRect.set(pR);
            }
            m_pChoiceRefresh = false;
        }
    }
    //将要销毁刷新的区域
    public void DestroyRefresh()
    {
        // Only a chosen button has a visible highlight to clear.
        if (m_bChoice)
        {
            if (m_pChoiceSrc == null) base_screen.setFreshArea(m_pDrawRect);
            else
            {                
                int x = m_nX, y = m_nY;                
                if (m_pView != null)
                {
                    x = m_pView.getDisViewX(x); y = m_pView.getDisViewY(y);
                }               
                m_pChoiceSrc.setPos(x, y);              
                Rect pR = m_pChoiceSrc.getDrawRect();
                base_screen.setFreshArea(m_pChoiceSrc.m_pDrawRect);
                base_screen.setFreshArea(pR);
            }
        }
    }
    public Rect getDrawRect()
    {
        int x = m_nX, y = m_nY;                
        if (m_pView != null)
        {
            x = m_pView.getDisViewX(x); y = m_pView.getDisViewY(y);
        }        
        // Pads the area by 2 on the top and left and by 3 on the right and bottom; e.g. x=10,
        // y=20, w=100, h=40 gives (8, 18, 113, 63).
        return new Rect(x - 2, y - 2, m_nWidth + x + 3, m_nHeight + y + 3);
    }
    //---键盘处理
    public boolean KeyPressed(int nKeyCode, base_input pIn)
    {
        // Key presses are never consumed.
        return false;
    }

    //---是否选择处理
    public boolean ObjectTouched(float fX, float fY, int nAction, long lT)
    {
        // A press starts only with a down over the area; up and move are handled only while that
        // press is held, so moves and releases that begin elsewhere return false.
        if (!CanPress()) return false;
        boolean bRet = false;
        switch(nAction)
        {
            case MotionEvent.ACTION_DOWN:
                if (isOver((int)fX, (int)fY)) 
                {
                    m_bPressed = true;
                    onPressDown(fX, fY, lT);
                    bRet = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_bPressed) 
                {
                    // The pressed flag is cleared only after onPressUp runs, so the handler still
                    // sees the press as held.
                    onPressUp(fX, fY, lT);
                    
                    m_bPressed = false;
                    bRet = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (m_bPressed) 
                {
                    onPressMove(fX, fY, lT);
                    bRet = true;
                }
                break;
        }
        return bRet;
    }
    //---判断点是否在区域上
    public boolean isOver(int nX, int nY)
    {
    	// With zero width or height the rectangle is empty, and Rect.contains returns false for
    	// any point; right and bottom edges are exclusive.
    	m_pDrawRect.set(m_nX, m_nY, m_nX + m_nWidth, m_nY + m_nHeight);        
        if (m_pView != null) m_pView.getDisView(m_pDrawRect);
        return m_pDrawRect.contains(nX, nY);
    }
    public String getSound(int nType)
    {
        // Type 0 gives the choice sound; any other value gives the click sound.
        return nType == 0 ? m_sBtnChoiceSound : m_sBtnClickSound;
    }
    public boolean isChoice()
    {
        return m_bChoice;
    }
}
