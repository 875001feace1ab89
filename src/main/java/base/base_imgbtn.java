/*
 * Extends base_img into a selectable button that can show a highlight while chosen. The highlight
 * is either a two-line outline whose color steps through m_szChoiceCol on every Draw, or a
 * separate choice image centered over the button once setChoiceImg has been called. Choice flips
 * the selected state and sets m_pChoiceRefresh so that checkFreshArea repaints the highlight area.
 * While the button is chosen, checkFreshArea marks areas on every call, so the cycling outline or
 * the animated image keeps being redrawn. When m_bStatic is set, Draw paints only the highlight
 * and not the image itself.
 */
package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class base_imgbtn extends base_img implements btnmethod
{
    private boolean m_bChoice = false;
    public int m_nIndex = 0;
    /**
     * Outline colors as packed ARGB ints, used in order and wrapping back to the first;
     * m_nColIndex holds the next one.
     */
    private int[] m_szChoiceCol = {
        -13369600, 
        -13369345, 
        -6684928, 
        -10053376, 
        -6724096, 
        -6723892, 
        -3394561, 
        -65332, 
        -26215, 
        -13261, 
        -256, 
        -3342592, 
        -6684928, 
        -16711936, 
        -16738048, 
        -16737793, 
        -13434676 };

    private int m_nColIndex = 0;
    private base_img m_pChoiceFlashImg = null;
    private Paint m_pChoicePaint = new Paint();
    /**
     * Offset of the choice image from the button's top-left corner, set by setChoiceImg.
     */
    private int m_nChoiceX = 0;
    private int m_nChoiceY = 0;
    public String m_sBtnChoiceSound = null;
    public String m_sBtnClickSound = null;

    /**
     * Set by Choice when the selection changes and cleared by checkFreshArea once it has repainted
     * for it.
     */
    private boolean m_pChoiceRefresh = false;

    public base_imgbtn(int x, int y, int z, base_sprite src, int nIndex)
    {
        super(x, y, z, src);
        this.m_nIndex = nIndex;

        this.m_pChoicePaint.setStyle(Paint.Style.STROKE);
    }

    public base_imgbtn(int x, int y, int z, String src, int nIndex)
    {
        super(x, y, z, src);
        this.m_nIndex = nIndex;
        this.m_pChoicePaint.setStyle(Paint.Style.STROKE);
    }

    public base_imgbtn(int x, int y, base_sprite src, int nIndex) {
        super(x, y, 0, src);
        this.m_nIndex = nIndex;
        this.m_pChoicePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Centers the choice image: each offset is half the size difference, so a 100-pixel button
     * with a 120-pixel image gives -10 and the image overhangs 10 pixels on each side. The offsets
     * stay 0 if the button has no sprite yet.
     */
    public void setChoiceImg(base_sprite src) {
        this.m_pChoiceFlashImg = new base_img(this.m_nX, this.m_nY, this.m_nZ, src);
        if (getSrc() != null) {
            this.m_nChoiceX = ((getSrc().getWidth() - this.m_pChoiceFlashImg.getSrc().getWidth()) / 2);
            this.m_nChoiceY = ((getSrc().getHeight() - this.m_pChoiceFlashImg.getSrc().getHeight()) / 2);
        }
    }

    public void Draw(Canvas g)
    {
        if (this.m_bStatic) {
            // Static buttons draw only the highlight, at m_nX and m_nY without the center offset
            // and sized by the sprite's frame size.
            if (this.m_bChoice) {
                int x = this.m_nX;
                int y = this.m_nY;

                if (this.m_pView != null) {
                    x = this.m_pView.getDisViewX(x);
                    y = this.m_pView.getDisViewY(y);
                }

                if (this.m_pChoiceFlashImg == null) {
                    this.m_pChoicePaint.setColor(this.m_szChoiceCol[this.m_nColIndex]);
                    // The color advances on every Draw call, so the outline changes color each
                    // time the button is redrawn.
                    this.m_nColIndex = ((this.m_nColIndex + 1) % this.m_szChoiceCol.length);
                    // The second rect, one pixel inside the first, gives a two-pixel outline.
                    g.drawRect(x, y, x + getSrc().getFrameWidth() - 1.0F, y + getSrc().getFrameHeight() - 2.0F, this.m_pChoicePaint);
                    g.drawRect(x + 1, y + 1, x + getSrc().getFrameWidth() - 2.0F, y + getSrc().getFrameHeight() - 3.0F, this.m_pChoicePaint);
                } else {
                    this.m_pChoiceFlashImg.setPos(x + this.m_nChoiceX, y + this.m_nChoiceY);
                    this.m_pChoiceFlashImg.Draw(g);
                }
            }
        }
        else
        {
            if ((getSrc() == null) || (!this.m_bShow)) {
                return;
            }
            super.Draw(g);

            // The highlight is placed at the image's top-left corner, which is m_nX and m_nY less
            // the center offsets.
            int x = this.m_nX - this.m_nCenterX;
            int y = this.m_nY - this.m_nCenterY;

            if (this.m_pView != null) {
                x = this.m_pView.getDisViewX(x);
                y = this.m_pView.getDisViewY(y);
            }
            if (this.m_bChoice)
                if (this.m_pChoiceFlashImg == null) {
                    this.m_pChoicePaint.setColor(this.m_szChoiceCol[this.m_nColIndex]);
                    this.m_nColIndex = ((this.m_nColIndex + 1) % this.m_szChoiceCol.length);
                    g.drawRect(x, y, getSrc().getWidth() + x - 1, getSrc().getHeight() + y - 2, this.m_pChoicePaint);
                    g.drawRect(x + 1, y + 1, getSrc().getWidth() + x - 2, getSrc().getHeight() + y - 3, this.m_pChoicePaint);
                } else {
                    this.m_pChoiceFlashImg.setPos(x + this.m_nChoiceX, y + this.m_nChoiceY);
                    this.m_pChoiceFlashImg.Draw(g);
                }
        }
    }

    public void checkFreshArea()
    {
        if ((!this.m_bShow) && (!this.m_bCShow)) return;

        // A pending refresh keeps this path running once more after deselection, so the old
        // highlight area is repainted.
        if ((this.m_bChoice) || (this.m_pChoiceRefresh))
        {
            int x = this.m_nX - this.m_nCenterX;
            int y = this.m_nY - this.m_nCenterY;

            if (this.m_pView != null) {
                x = this.m_pView.getDisViewX(x);
                y = this.m_pView.getDisViewY(y);
            }
            if (this.m_pChoiceFlashImg != null) {
                // The base class handles the image itself; the choice image's old and new rects
                // are then marked separately.
                super.checkFreshArea();
                if (this.m_pChoiceRefresh || this.m_bChoice) {
                    this.m_pChoiceFlashImg.setPos(x + this.m_nChoiceX, y + this.m_nChoiceY);
                    Rect pR = this.m_pChoiceFlashImg.getDrawRect();
                    base_screen.setFreshArea(this.m_pChoiceFlashImg.m_pDrawRect);
                    base_screen.setFreshArea(pR);
                    this.m_pChoiceFlashImg.m_pDrawRect.set(pR);
                    this.m_pChoiceRefresh = false;
                }
            } else
            {
                // Loads the sprite from m_sSrc if none is set yet; without a path nothing is
                // marked.
                if (getSrc() == null) {
                    if ((this.m_sSrc == null) || (this.m_sSrc.length() <= 0)) return;
                    setSrc(new base_sprite(this.m_sSrc));
                }

                Rect pR = new Rect(x, y, x + getSrc().getWidth(), y + getSrc().getHeight());

                // The last outline rect is marked on every call so the color cycle shows. The new
                // rect is added only when visibility changed, and it becomes the next call's old
                // rect.
                base_screen.setFreshArea(this.m_pDrawRect);

                if (this.m_bCShow != this.m_bShow) {
                    base_screen.setFreshArea(pR);
                    this.m_bCShow = this.m_bShow;
                }

                this.m_pDrawRect.set(pR);
                if (!this.m_bChoice) this.m_pChoiceRefresh = false; 

            }
            return; 
        } else { 
            super.checkFreshArea();
        }
    }

    public void DestroyRefresh()
    {
        if ((this.m_pDrawRect.right > this.m_pDrawRect.left) && (this.m_pDrawRect.bottom > this.m_pDrawRect.top)) base_screen.setFreshArea(this.m_pDrawRect);

        if ((this.m_bChoice) && 
            (this.m_pChoiceFlashImg != null)) {
            int x = this.m_nX - this.m_nCenterX;
            int y = this.m_nY - this.m_nCenterY;

            if (this.m_pView != null) {
                x = this.m_pView.getDisViewX(x);
                y = this.m_pView.getDisViewY(y);
            }
            this.m_pChoiceFlashImg.setPos(x + this.m_nChoiceX, y + this.m_nChoiceY);
            Rect pR = this.m_pChoiceFlashImg.getDrawRect();
            base_screen.setFreshArea(this.m_pChoiceFlashImg.m_pDrawRect);
            base_screen.setFreshArea(pR);
        }
    }

    public void OnFrame()
    {
        super.OnFrame();
        // The choice image animates only while the button is chosen.
        if ((this.m_bChoice) && (this.m_pChoiceFlashImg != null)) this.m_pChoiceFlashImg.OnFrame(); 
    }

    public void Choice(boolean b) {
        // Setting the same state again causes no repaint.
        if (b != this.m_bChoice) {
            this.m_pChoiceRefresh = true;
            this.m_bChoice = b;
        }
    }

    public int getIndex() {
        return this.m_nIndex;
    }

    public int getX() {
        return this.m_nX;
    }

    public int getY() {
        return this.m_nY;
    }

    public String getSound(int nType)
    {
        // 0 selects the choice sound; any other value selects the click sound.
        return nType == 0 ? this.m_sBtnChoiceSound : this.m_sBtnClickSound;
    }

    public boolean isChoice() {
        return this.m_bChoice;
    }
}
