/*
 * Renders a long or a short string as a row of equal-size frames taken from one base_sprite, one
 * frame per digit or letter. setNum, setAlign and the constructors call ReNum or ReSNum. Those
 * turn the value into m_szNumFrame, rightmost character first, and recompute the alignment offset
 * m_nAlignX. Draw, getDrawRect and isOver all start the row at m_nX minus that offset, mapped
 * through m_pView when one is set. checkFreshArea compares the current rect, visibility and z
 * order with the values saved at the last check, marks screen areas for redraw, and uses
 * m_bRefresh to catch content changes.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class base_imgNumber extends base_disobject
{
    private Paint.Align m_nAlign;

    /**
     * When positive, the row has exactly this many slots; otherwise its length follows the value.
     * It is read only when ReNum or ReSNum runs, so a change shows after the next rebuild.
     */
    public int m_nLong;

    /**
     * 0 while the long m_lNum is shown, 1 while the string m_sNum is; it selects ReNum or ReSNum.
     */
    private byte m_bType;
    /**
     * Pixels subtracted from m_nX so that m_nX marks the row's left end, middle or right end
     * according to m_nAlign.
     */
    private int m_nAlignX;
    private base_sprite m_pSrc;
    private long m_lNum;
    private String m_sNum;
    /**
     * Frame index per slot, with index 0 drawn rightmost; -1 leaves the slot blank.
     */
    private int [] m_szNumFrame;
    /**
     * Set when the shown content or alignment changes; checkFreshArea repaints the area and clears
     * it.
     */
    private boolean m_bRefresh;
    private Matrix m_pMatrix;
    
    /**
     * Gap between frames in pixels; Draw reads it directly, but m_nAlignX picks up a change only
     * at the next rebuild.
     */
    public int m_nSpacing;
    
    public base_imgNumber(int x, int y, int z, base_sprite pImg)
    {
        this.m_nAlign = Paint.Align.LEFT;

        this.m_nLong = 0;

        this.m_bType = 0;
        this.m_pMatrix = new Matrix();


        setPos(x, y);
        setZorder(z);
        
        this.m_pSrc = pImg;
        this.m_bRefresh = true;
        // m_bType was just set to 0, so this builds the frames for the default value 0 before any
        // setNum.
        if ( m_bType == 0 )
        	ReNum();
        else
        	ReSNum();
    }

    public base_imgNumber(int x, int y, base_sprite pImg)
    {
        this.m_nAlign = Paint.Align.LEFT;

        this.m_nLong = 0;

        this.m_bType = 0;
        this.m_pMatrix = new Matrix();


        setPos(x, y);
        setZorder(0);
        
        this.m_pSrc = pImg;
        this.m_bRefresh = true;
        if ( m_bType == 0 )
        	ReNum();
        else
        	ReSNum();
    }
    
    public void setNum(long nNum)
    {
    	// Returns early only when the same number is already shown in numeric mode, so leaving
    	// string mode always rebuilds.
    	if ( m_lNum == nNum && this.m_bType == 0 )
    		return;
    	m_lNum = nNum;
    	this.m_bType = 0;
    	ReNum();
    	m_bRefresh = true;
    }
    
    public void setNum(String sNum)
    {
    	// A null sNum is stored and rebuilds to an empty row.
    	if ( m_sNum != null && m_sNum.equals(sNum) && m_bType == 1 ) 
    		return;
    	
    	this.m_sNum = sNum;
    	m_bType = 1;
    	ReSNum();
    	m_bRefresh = true;
    }

    public void setAlign(Paint.Align t)
    {
        if (t != m_nAlign) {
            m_nAlign = t;
            if ( m_bType == 0 )
            	ReNum();
            else
            	ReSNum();
            m_bRefresh = true;
        }
    }

    public float getNum()
    {
        return m_lNum;
    }
    
    public String getSNum()
    {
        return m_sNum;
    }

    private void ReNum()
    {
        int length = 0;

        long nTmpNum = m_lNum;

        int i = 0;
        // Zero has no digits for the loops below, so it still gets one slot, whose default 0 draws
        // as frame 0.
        if (nTmpNum == 0)
            length++;

        if (nTmpNum < 0)
        {
            length++;
            nTmpNum = -nTmpNum;
        }

        // Example, -45 with m_nLong 0: the sign adds one slot and the loop adds two, giving [5, 4,
        // 10], drawn as minus, 4, 5.
        if (m_nLong <= 0)
        {
            while (nTmpNum > 0)
            {
                length++;
                nTmpNum = nTmpNum / 10;
            }

            this.m_szNumFrame = new int[length];
        }
        else
        {
        	// With a fixed width, leading slots stay 0 and show as zeros, and a value with more
        	// digits than fit shows only its lowest digits.
        	this.m_szNumFrame = new int[m_nLong];
        }

        if (m_lNum < 0)
        {
            nTmpNum = -m_lNum;
            i = 0;
            // frame 10 is the minus sign, drawn leftmost
            this.m_szNumFrame[(m_szNumFrame.length - 1)] = 10;
        }
        else
        {
            nTmpNum = m_lNum;
            i = 0;
        }

        // digits are stored least significant first, in the slots that the minus sign leaves
        while (nTmpNum > 0 && i < m_szNumFrame.length - (m_lNum < 0 ? 1 : 0))
        {
            this.m_szNumFrame[i] = (int)(nTmpNum % 10);
            i++;

            nTmpNum = nTmpNum / 10;
        }
        
        // Example: 3 frames 20 pixels wide with spacing 2 span 64 pixels, so CENTER gives 32 and
        // RIGHT gives 64.
        switch (m_nAlign) {
        case CENTER:
        	m_nAlignX = (this.m_szNumFrame.length*m_pSrc.getWidth()+(this.m_szNumFrame.length-1)*m_nSpacing)/2;
            break;
        case RIGHT:
        	m_nAlignX = this.m_szNumFrame.length*m_pSrc.getWidth()+(this.m_szNumFrame.length-1)*m_nSpacing;
            break;
        default:
        	m_nAlignX = 0;
            break;
        }
    }
    
    private void ReSNum()
    {
    	String sTmp;
    	if ( m_sNum == null  || m_sNum.length() == 0)
    	{
    		this.m_szNumFrame = new int[0];
    	}
    	else
    	{
	        int i = 0;
	
	        sTmp = m_sNum.toLowerCase();
	        
	        if (m_nLong > 0)
	        {
	        	// Short strings are padded with '0' on the left; long ones keep their first
	        	// m_nLong characters, so "abc" with m_nLong 2 shows "ab".
	        	if ( m_nLong > m_sNum.length() )
	        	{
	        		for ( i = 0 ; i < m_nLong-m_sNum.length() ; i++ )
	        		{
	        			sTmp = '0'+sTmp;
	        		}
	        	}
	        	
	        	if ( m_nLong < m_sNum.length() )
	        	{
	        		sTmp = sTmp.substring(0, m_nLong);
	        	}
	        }
	        
	        // map characters to frames: '0'..'?' from '0', 'a'..'z' to 10..35, others hidden
	        this.m_szNumFrame = new int[sTmp.length()];
	        i = 0;
	        while ( i < sTmp.length() )
	        {
	        	char ct = sTmp.charAt(i);
	        	++i;
	        	if ( ct > 0x2f && ct < 0x40  )
	        	{
	        		// i is already past the character, so the first character lands at the last
	        		// index and is drawn leftmost; "ab" becomes [11, 10].
	        		m_szNumFrame[sTmp.length()-i] = (ct-0x30);
	        	}
	        	else if ( ct > 0x60 && ct < 0x7b  )
	        	{
	        		m_szNumFrame[sTmp.length()-i] = (ct-(0x61-0xa));
	        	}
	        	else
	        	{
	        		m_szNumFrame[sTmp.length()-i] = -1;
	        	}
	        }
    	}
        
        switch (m_nAlign) {
        case CENTER:
        	m_nAlignX = (this.m_szNumFrame.length*m_pSrc.getWidth()+(this.m_szNumFrame.length-1)*m_nSpacing)/2;
            break;
        case RIGHT:
        	m_nAlignX = this.m_szNumFrame.length*m_pSrc.getWidth()+(this.m_szNumFrame.length-1)*m_nSpacing;
            break;
        default:
        	m_nAlignX = 0;
            break;
        }
        
    }

    public void Draw(Canvas g)
    {
    	if ( m_pSrc == null || m_bShow == false)
            return;
    	
        // The row starts at the anchor minus the alignment offset, in view coordinates when
        // m_pView is set.
        int x = m_nX-m_nAlignX;
        int y = m_nY;
        
        if ( m_pView != null )
        {
            x = m_pView.getDisViewX(x);
            y = m_pView.getDisViewY(y);
        }

        for ( int i = m_szNumFrame.length - 1 ; i >= 0 ; i-- )
        {
        	// Blank slots and indices beyond the sprite's frame count are skipped but still keep
        	// their space in the row.
        	if ( m_szNumFrame[i] != -1 && m_szNumFrame[i] < m_pSrc.getFrameMax() )
        	{
                m_pMatrix.reset();
                // Slot i sits (length - i - 1) steps from the left; with width 20 and spacing 2,
                // slot 0 of 3 is drawn at x + 44.
                m_pMatrix.setTranslate(x+(m_szNumFrame.length-i-1)*(m_pSrc.getWidth()+m_nSpacing), y);
        		m_pSrc.Draw(g, (byte)0, m_szNumFrame[i], m_pMatrix);
        	}
        }
    }

	public void OnFrame()
	{
	}

	public void OnDestroy()
	{
	}

	public void checkFreshArea()
	{
        // Nothing to do when the row is hidden now and was hidden at the last check.
        if ((!this.m_bCShow) && (!this.m_bShow)) {
            return;
        }
        Rect pR = getDrawRect();
        // Newly shown, so only the new rect needs painting.
        if ((!this.m_bCShow) && (this.m_bShow)) {
            base_screen.setFreshArea(pR);
            this.m_pDrawRect.set(pR);
            this.m_bCShow = this.m_bShow;
        } else if (((this.m_bShow) && (!base_define.EqualRect(this.m_pDrawRect, pR))) || (this.m_bShow != this.m_bCShow) || (this.m_nZ != this.m_nCZorder) || (this.m_bRefresh)) {
            base_screen.setFreshArea(this.m_pDrawRect);
            base_screen.setFreshArea(pR);
            this.m_pDrawRect.set(pR);
            this.m_bRefresh = false;
            this.m_bCShow = this.m_bShow;
            this.m_nCZorder = this.m_nZ;
        }
	}

	public void DestroyRefresh()
	{
        // An empty or inverted last rect marks nothing.
        if (this.m_pDrawRect.right <= this.m_pDrawRect.left) return;
        if (this.m_pDrawRect.bottom <= this.m_pDrawRect.top) return;
        base_screen.setFreshArea(this.m_pDrawRect);
	}

	public Rect getDrawRect()
	{
        int x = m_nX-m_nAlignX;
        int y = m_nY;
        
        if ( m_pView != null )
        {
            x = m_pView.getDisViewX(x);
            y = m_pView.getDisViewY(y);
        }
        // Frames plus the gaps between them: 3 frames of width 20 with spacing 2 give 3*22-2 = 64.
        int w = this.m_szNumFrame.length*(m_pSrc.getWidth()+m_nSpacing)-m_nSpacing;
        int h = m_pSrc.getHeight();
		return new Rect(x, y, x+w, y+h);
	}

	public boolean KeyPressed(int nKeyCode, base_input pIn)
	{
		return false;
	}

	public boolean ObjectTouched(float fX, float fY, int nAction, long lT)
	{
        // Touches are refused while CanPress is false or no sprite is set.
        if (!CanPress()) return false;
        if (m_pSrc == null) return false;

        switch (nAction)
        {
        // Up and move are handled only after a down on this object, so a drag keeps its owner.
        case MotionEvent.ACTION_DOWN:
            if (isOver((int)fX, (int)fY))
            {
                m_bPressed = true;
                onPressDown(fX, fY, lT);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!m_bPressed) return false;
            onPressUp(fX, fY, lT);
            m_bPressed = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!m_bPressed) return false;
            onPressMove(fX, fY, lT);
            return true;
        }
		return false;

	}

	public boolean isOver(int nX, int nY)
	{
        int x = m_nX-m_nAlignX;
        int y = m_nY;
        
        if ( m_pView != null )
        {
            x = m_pView.getDisViewX(x);
            y = m_pView.getDisViewY(y);
        }
        // This hit box ignores m_nSpacing, so with spacing the right end of the row does not
        // respond.
        Rect pR = new Rect(x, y, x+m_pSrc.getWidth()*this.m_szNumFrame.length, y+m_pSrc.getHeight());
        return pR.contains(nX,nY);
	}
}
