/*
 * Wraps a bitmap as a drawable sprite whose image is either a grid of equal frames or one
 * hand-picked rectangle. Each constructor takes the bitmap directly or loads it from an asset
 * path, works out the frame size and count, and then calls InciseRect to cut every frame into its
 * own bitmap. Draw(Canvas) uses setMatrix to build a matrix from the position, the view offset,
 * the center point, the anchor bits and the transform code, adds the optional rotation, and draws
 * the current frame, mapped through a frame sequence if one is set. Setters record changes in
 * m_bRefresh, and most also bump m_nRefreshCount. checkFreshArea compares the current draw rect
 * and state with the last recorded ones and passes dirty areas to base_screen.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

//IMAGE对象类型,包含IMAGE的绘图,几种对IMAGE的操作,图片大小的获取,长宽的获取。

public class base_sprite extends base_disobject {
    /**
     * Column indexes into ROTATE_TABLE, one for each operation that anticlockwiseRotate90,
     * deasilRotate90, horizontalMirror and verticalMirror apply.
     */
    protected static final byte ANTICLOCKWISE_90 = 0;
    protected static final byte DEASIL_90 = 1;
    protected static final byte HORIZONTAL = 2;
    protected static final byte VERTICAL = 3;
    /**
     * Transform codes 0 to 7, stored in m_nMirrorType and used as row indexes into ROTATE_TABLE.
     * Codes 4, 5, 6 and 7 are the quarter-turn codes, for which setMatrix and getDrawRectp swap
     * width with height and center x with center y.
     */
    public static final byte TRANS_NONE = 0;
    public static final byte TRANS_ROT90 = 5;
    public static final byte TRANS_ROT180 = 3;
    public static final byte TRANS_ROT270 = 6;
    public static final byte TRANS_MIRROR = 2;
    public static final byte TRANS_MIRROR_ROT180 = 1;
    public static final byte TRANS_MIRROR_ROT270 = 4;
    public static final byte TRANS_MIRROR_ROT90 = 7;
    protected static final byte[][] TRANSFORM_TABLE;
    //按当前变换类型和操作(ANTICLOCKWISE_90, DEASIL_90, HORIZONTAL, VERTICAL)查得新的变换类型
    protected static final byte[][] ROTATE_TABLE;
    /**
     * Reused by every Draw: setMatrix resets it before building the new transform, so nothing
     * carries over between frames.
     */
    private Matrix m_pMatrix = new Matrix();
    protected Bitmap m_pBmp;
    /**
     * m_nInciseRow is the number of frames across the sheet (columns) and m_nInciseLine the number
     * down it; InciseRect takes frame i from column i % m_nInciseRow and line i / m_nInciseRow.
     */
    private int m_nInciseLine = 1;
    private int m_nInciseRow = 1;
    /**
     * While a manual cut is on, this holds the cut's size rather than the sheet's frame size.
     */
    private float m_fFrameWidth;
    private float m_fFrameHeight;
    private float m_fSheetFrameWidth;
    private float m_fSheetFrameHeight;
    /**
     * Center point in frame pixels; it is subtracted from the position so that the position marks
     * this point of the frame.
     */
    private int m_nCenterX;
    private int m_nCenterY;
    /**
     * Set by ScaleSize and read only by getWidth and getHeight, which take the larger of this and
     * the frame size.
     */
    private int m_nDisWidth;
    private int m_nDisHeight;
    private int m_nFrame = 0;
    /**
     * Frame index recorded by the last checkFreshArea; setFrameSequence sets it to -1 so that the
     * next check always sees a change.
     */
    private int m_nCFrame = 0;
    private int m_nFrameMax = 1;
    private int m_nRoto = 0;
    /**
     * Maps a sequence position to a frame-bitmap index once setFrameSequence has been called.
     */
    private int[] m_szFrameQueue = null;
    private byte m_nMirrorType = 0;
    private Bitmap[] m_szBitmapFrame;
    protected Rect m_pDrawRect = new Rect();
    /**
     * In grid mode this is reused as scratch by InciseRect, so afterwards it holds the last
     * frame's cell; getInciseRect returns it as is.
     */
    protected Rect m_pInciseRect = new Rect();
    private boolean m_bIncise = false;
    private boolean m_bRefresh = true;
    /**
     * Wraps back to 0 at 134217727, so callers should compare it for change only, not for order.
     */
    private int m_nRefreshCount;
    /**
     * Anchor bits from base_define, set by setCenter(int) and used by setMatrix, Draw and
     * getDrawRectp.
     */
    private int m_nCenterType = 0;

    /**
     * Single-frame sprite covering the whole bitmap.
     */
    public base_sprite(Bitmap pBmp) {
        this.m_pBmp = pBmp;
        this.m_nInciseLine = 1;
        this.m_nInciseRow = 1;
        this.m_fFrameWidth = this.m_pBmp.getWidth();
        this.m_fFrameHeight = this.m_pBmp.getHeight();
        this.m_bShow = true;
        this.m_nFrameMax = 1;
        this.InciseRect();
    }

    /**
     * Grid counts come from float division truncated to int. For example, a 100x64 bitmap with
     * 32x32 frames gives 3 columns and 2 lines, so 6 frames, and the 4 spare pixels on the right
     * are never cut.
     */
    public base_sprite(Bitmap pBmp, int nFrameW, int nFrameH) {
        this.m_pBmp = pBmp;
        this.m_fFrameWidth = nFrameW;
        this.m_fFrameHeight = nFrameH;
        this.m_nInciseLine = (int) (this.m_pBmp.getHeight() / this.m_fFrameHeight);
        this.m_nInciseRow = (int) (this.m_pBmp.getWidth() / this.m_fFrameWidth);
        this.m_nFrameMax = this.m_nInciseLine * this.m_nInciseRow;
        this.m_bShow = true;
        this.InciseRect();
    }

    public base_sprite(Bitmap pBmp, int row, int line, int nFrameMax) {
        this.m_pBmp = pBmp;
        this.m_nInciseLine = line;
        this.m_nInciseRow = row;
        // This divides in integers, so the frame width is truncated. The String constructor divides
        // in float instead.
        this.m_fFrameWidth = this.m_pBmp.getWidth() / row;
        this.m_fFrameHeight = this.m_pBmp.getHeight() / line;
        this.m_nFrameMax = Math.min(nFrameMax, this.m_nInciseLine * this.m_nInciseRow);
        this.m_bShow = true;
        this.InciseRect();
    }

    /**
     * m_nFrameMax keeps its field default of 1 here.
     */
    public base_sprite(String sPath) {
        this.m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
        this.m_nInciseLine = 1;
        this.m_nInciseRow = 1;
        this.m_fFrameWidth = this.m_pBmp.getWidth();
        this.m_fFrameHeight = this.m_pBmp.getHeight();
        this.m_bShow = true;
        this.InciseRect();
    }

    public base_sprite(String sPath, int nFrameW, int nFrameH) {
        this.m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
        this.m_fFrameWidth = nFrameW;
        this.m_fFrameHeight = nFrameH;
        this.m_nInciseLine = (int) (this.m_pBmp.getHeight() / this.m_fFrameHeight);
        this.m_nInciseRow = (int) (this.m_pBmp.getWidth() / this.m_fFrameWidth);
        this.m_nFrameMax = this.m_nInciseLine * this.m_nInciseRow;
        this.m_bShow = true;
        this.InciseRect();
    }

    /**
     * With float division a 100 px wide sheet with row 3 has frames 33.33 wide; InciseRect
     * truncates the cell edges to 0-33, 33-66 and 66-100, so the last frame is one pixel wider.
     */
    public base_sprite(String sPath, int row, int line, int nFrameMax) {
        this.m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
        this.m_nInciseLine = line;
        this.m_nInciseRow = row;
        this.m_fFrameWidth = (float) this.m_pBmp.getWidth() / (float) row;
        this.m_fFrameHeight = (float) this.m_pBmp.getHeight() / (float) line;
        this.m_nFrameMax = Math.min(nFrameMax, this.m_nInciseLine * this.m_nInciseRow);
        this.m_bShow = true;
        this.InciseRect();
    }

    // The sheet's frame size is kept while a manual cut is on, and comes back when it goes off.
    private void SwitchIncise(boolean bIncise) {
        // Only a change of state saves or restores the size, so a second manual cut while one is
        // already on keeps the saved sheet size rather than saving the first cut's size.
        if (bIncise && !this.m_bIncise) {
            this.m_fSheetFrameWidth = this.m_fFrameWidth;
            this.m_fSheetFrameHeight = this.m_fFrameHeight;
        } else if (!bIncise && this.m_bIncise) {
            this.m_fFrameWidth = this.m_fSheetFrameWidth;
            this.m_fFrameHeight = this.m_fSheetFrameHeight;
        }
        this.m_bIncise = bIncise;
    }

    /**
     * SwitchIncise runs before the frame size is overwritten, so the size it saves is the grid
     * one. The rectangle's coordinates are copied, so later changes to pR have no effect.
     */
    public void setIncise(Rect pR) {
        if (pR != null) {
            this.SwitchIncise(true);
            this.m_pInciseRect.set(pR.left, pR.top, pR.right, pR.bottom);
            this.m_fFrameWidth = pR.width();
            this.m_fFrameHeight = pR.height();
        } else {
            this.SwitchIncise(false);
        }

        // Runs in both branches: turning the cut off re-cuts the grid frames with the restored
        // sheet size.
        this.InciseRect();
        this.m_bRefresh = true;
        this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
    }

    public void setIncise(int x, int y, int width, int height) {
        // A zero width or height turns the manual cut off instead of setting an empty rectangle;
        // the sheet's frame size comes back then.
        if (width != 0 && height != 0) {
            this.SwitchIncise(true);
            this.m_fFrameWidth = width;
            this.m_fFrameHeight = height;
            this.m_pInciseRect.set(x, y, x + width, y + height);
        } else {
            this.SwitchIncise(false);
        }

        this.InciseRect();
        this.m_bRefresh = true;
        this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
    }

    /**
     * Called by every constructor and by both setIncise methods; each call allocates a new frame
     * array, so any earlier frame bitmaps are no longer referenced here.
     */
    private void InciseRect() {
        int i;
        if (this.m_bIncise) {
            this.m_szBitmapFrame = new Bitmap[1];
            // When a manual cut is set, only one frame bitmap exists, and Draw shows it whatever
            // the frame index. Frames are cut untransformed: Draw applies the transform.
            this.m_szBitmapFrame[0] = CreateDrawBitmap(this.m_pBmp, this.m_pInciseRect, null);
        } else {
            this.m_szBitmapFrame = new Bitmap[this.m_nFrameMax];

            for (i = 0; i < this.m_szBitmapFrame.length; ++i) {
                // Cell i lies at column i % m_nInciseRow and line i / m_nInciseRow, with its right
                // and bottom edges clamped to the bitmap. For example, with 3 columns and 32x32
                // frames, i = 4 gives the rect (32,32,64,64).
                this.m_pInciseRect.set((int) ((float) (i % this.m_nInciseRow) * this.m_fFrameWidth), (int) ((float) (i / this.m_nInciseRow) * this.m_fFrameHeight), (int) Math.min((float) (i % this.m_nInciseRow) * this.m_fFrameWidth + this.m_fFrameWidth, (float) this.m_pBmp.getWidth()), (int) Math.min((float) (i / this.m_nInciseRow) * this.m_fFrameHeight + this.m_fFrameHeight, (float) this.m_pBmp.getHeight()));
                this.m_szBitmapFrame[i] = CreateDrawBitmap(this.m_pBmp, this.m_pInciseRect, null);
            }
        }

    }

    public void setCenter(int nX, int nY) {
        this.defineReferencePixel(nX, nY);
    }

    /**
     * Marks a refresh only when the point actually changes.
     */
    public void defineReferencePixel(int nX, int nY) {
        if (this.m_nCenterY != nY || this.m_nCenterX != nX) {
            this.m_nCenterY = nY;
            this.m_nCenterX = nX;
            this.m_bRefresh = true;
            this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
        }

    }

    public int getRefPixelX() {
        return this.getCenterX();
    }

    public int getRefPixelY() {
        return this.getCenterY();
    }

    public int getCenterX() {
        return this.m_nCenterX;
    }

    public int getCenterY() {
        return this.m_nCenterY;
    }

    /**
     * Compares in float, so with an odd frame size such as 33 the half, 16.5, never equals the
     * stored 16, and each call marks a refresh again.
     */
    public void setCenter() {
        if (this.m_nCenterX != this.m_fFrameWidth / 2.0F || this.m_nCenterY != this.m_fFrameHeight / 2.0F) {
            this.m_nCenterX = (int) (this.m_fFrameWidth / 2.0F);
            this.m_nCenterY = (int) (this.m_fFrameHeight / 2.0F);
            this.m_bRefresh = true;
            this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
        }

    }

    /**
     * Sets the anchor bits, not the center point, and, unlike the other setCenter overloads, marks
     * no refresh.
     */
    public void setCenter(int nCenterType) {
        this.m_nCenterType = nCenterType;
    }

    public void setFrame(int nF) {
        // Clamps into 0 to m_nFrameMax - 1: with 6 frames, 9 becomes 5 and -2 becomes 0. If
        // m_nFrameMax is 0 the result is 0.
        this.m_nFrame = Math.max(0, Math.min(nF, this.m_nFrameMax - 1));
    }

    public Rect getInciseRect() {
        return this.m_pInciseRect;
    }

    public void nextFrame() {
        // Wraps to the first frame: with 6 frames, frame 5 goes to 0.
        this.setFrame((this.m_nFrame + 1) % this.m_nFrameMax);
    }

    public int getFrame() {
        return this.m_nFrame;
    }

    public int getFrameMax() {
        return this.m_nFrameMax;
    }

    public int getFrameSequenceLength() {
        return this.m_nFrameMax;
    }

    /**
     * From here on, m_nFrameMax is the sequence length, so setFrame, nextFrame and getFrame count
     * positions in nQueue, and Draw maps each position to a bitmap index.
     */
    public void setFrameSequence(int[] nQueue) {
        this.m_szFrameQueue = nQueue;
        this.m_nFrameMax = nQueue.length;
        this.m_nCFrame = -1;
        this.m_bRefresh = true;
        this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
        this.setFrame(0);
    }

    public void setRefPixelPosition(int x, int y) {
        this.setPosition(x, y);
    }

    /**
     * Marks no refresh; checkFreshArea notices a move because the draw rect changes.
     */
    public void setPosition(int x, int y) {
        this.m_nX = x;
        this.m_nY = y;
    }

    @Override
    public void setPos(int x, int y) {
        this.setPosition(x, y);
    }

    public int getPosX() {
        return this.m_nX;
    }

    public int getPosY() {
        return this.m_nY;
    }

    /**
     * Affects only getWidth and getHeight, and so the isOver hit box; the drawn bitmap is not
     * scaled.
     */
    public void ScaleSize(int nW, int nH) {
        this.m_nDisWidth = nW;
        this.m_nDisHeight = nH;
    }

    public float getFrameWidth() {
        return this.m_fFrameWidth;
    }

    public float getFrameHeight() {
        return this.m_fFrameHeight;
    }

    public int getWidth() {
        // The float width is truncated first, so a 33.33 frame with no display width gives 33.
        return Math.max((int) this.m_fFrameWidth, this.m_nDisWidth);
    }

    public int getHeight() {
        return Math.max((int) this.m_fFrameHeight, this.m_nDisHeight);
    }

    /**
     * Degrees of extra rotation, which Draw applies about the anchored center. It sets m_bRefresh
     * but leaves m_nRefreshCount unchanged.
     */
    public void setRoto(int nRoto) {
        if (this.m_nRoto != nRoto) {
            this.m_nRoto = nRoto;
            this.m_bRefresh = true;
        }

    }

    public int getRoto() {
        return this.m_nRoto;
    }

    public void setTransform(byte nType) {
        if (this.m_nMirrorType != nType) {
            this.m_nMirrorType = nType;
            this.m_nRefreshCount = (this.m_nRefreshCount + 1) % 134217727;
            this.m_bRefresh = true;
        }

    }

    public int getTransform() {
        return this.m_nMirrorType;
    }

    public void deasilRotate90() {
        // Each of these four looks up the next code in ROTATE_TABLE by the current code and the
        // operation's column, and goes through setTransform so that a real change marks a refresh.
        this.setTransform(ROTATE_TABLE[this.getTransform()][DEASIL_90]);
    }

    public void anticlockwiseRotate90() {
        this.setTransform(ROTATE_TABLE[this.getTransform()][ANTICLOCKWISE_90]);
    }

    public void horizontalMirror() {
        this.setTransform(ROTATE_TABLE[this.getTransform()][HORIZONTAL]);
    }

    public void verticalMirror() {
        this.setTransform(ROTATE_TABLE[this.getTransform()][VERTICAL]);
    }

    /**
     * Takes the same steps as getDrawRectp for the top-left corner, so the drawn bitmap fills the
     * rect that checkFreshArea reports.
     */
    private void setMatrix() {
        int x = this.m_nX;
        int y = this.m_nY;
        if (this.m_pView != null) {
            x = this.m_pView.getDisViewX(x);
            y = this.m_pView.getDisViewY(y);
        }

        if (this.m_nMirrorType != 6 && this.m_nMirrorType != 4 && this.m_nMirrorType != 7 && this.m_nMirrorType != 5) {
            x -= this.m_nCenterX;
            y -= this.m_nCenterY;
        } else {
            x -= this.m_nCenterY;
            y -= this.m_nCenterX;
        }

        int w = (int) this.m_fFrameWidth;
        int h = (int) this.m_fFrameHeight;
        if (this.m_nMirrorType == TRANS_ROT270 || this.m_nMirrorType == TRANS_ROT90 || this.m_nMirrorType == TRANS_MIRROR_ROT90 || this.m_nMirrorType == TRANS_MIRROR_ROT270) {
            int tmp = h;
            h = w;
            w = tmp;
        }

        // m_nCenterType is a bit set: RIGHT shifts left by the full width, HCENTER by half the
        // width, BOTTOM up by the full height, VCENTER by half the height. Both an x bit and both
        // y bits can be set at once, and their shifts then add up.
        if ((this.m_nCenterType & base_define.RIGHT) == base_define.RIGHT) {
            x -= w;
        }

        if ((this.m_nCenterType & base_define.HCENTER) == base_define.HCENTER) {
            x -= w / 2;
        }

        if ((this.m_nCenterType & base_define.BOTTOM) == base_define.BOTTOM) {
            y -= h;
        }

        if ((this.m_nCenterType & base_define.VCENTER) == base_define.VCENTER) {
            y -= h / 2;
        }

        // setTranslate comes first and the transform steps are pre-concatenated, so each frame
        // point is flipped or rotated in frame space before being moved to (x, y).
        this.m_pMatrix.reset();
        this.m_pMatrix.setTranslate(x, y);
        switch (this.m_nMirrorType) {
            case TRANS_MIRROR_ROT180:
                // Scaling by -1 about the frame center flips the frame in place without moving its
                // box.
                this.m_pMatrix.preScale(-1.0F, 1.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                this.m_pMatrix.preRotate(180.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                break;
            case TRANS_MIRROR:
                this.m_pMatrix.preScale(-1.0F, 1.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                break;
            case TRANS_ROT180:
                this.m_pMatrix.preRotate(180.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                break;
            case TRANS_MIRROR_ROT270:
                this.m_pMatrix.preScale(-1.0F, 1.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                this.m_pMatrix.preRotate(90.0F);
                this.m_pMatrix.preTranslate(0.0F, -this.m_fFrameWidth);
                break;
            case TRANS_ROT90:
                // A point (px, py) is first shifted to (px, py - h) and then rotated to (h - py,
                // px). For a 40x20 frame, corner (0,0) goes to (20,0) and (40,20) goes to (0,40),
                // filling a 20-wide, 40-tall box at the origin.
                this.m_pMatrix.preRotate(90.0F);
                this.m_pMatrix.preTranslate(0.0F, -this.m_fFrameHeight);
                break;
            case TRANS_ROT270:
                // In the same way, (px, py) ends at (py, w - px), so the rotated frame again fills
                // an h-wide, w-tall box at the origin.
                this.m_pMatrix.preRotate(270.0F);
                this.m_pMatrix.preTranslate(-this.m_fFrameWidth, 0.0F);
                break;
            case TRANS_MIRROR_ROT90:
                this.m_pMatrix.preScale(-1.0F, 1.0F, this.m_fFrameWidth / 2.0F, this.m_fFrameHeight / 2.0F);
                this.m_pMatrix.preRotate(-90.0F);
                this.m_pMatrix.preTranslate(-this.m_fFrameWidth, -this.m_fFrameHeight + this.m_fFrameWidth);
        }

    }

    /**
     * nFrame is a sequence position when a queue is set and a bitmap index otherwise: with the
     * queue {2,2,5}, position 2 draws bitmap 5. With a manual cut, bitmap 0 is drawn even though
     * the queue lookup still runs.
     */
    public void Draw(Canvas g, byte bAction, int nFrame, Matrix pMatrix) {
        int nF;
        if (this.m_szFrameQueue != null && this.m_szFrameQueue.length != 0) {
            nF = this.m_szFrameQueue[nFrame];
        } else {
            nF = nFrame;
        }
        g.drawBitmap(this.m_szBitmapFrame[this.m_bIncise ? 0 : nF], pMatrix, null);

    }

    /**
     * Copies the rect out of the source without filtering. Every call here passes a null matrix,
     * so frames are stored untransformed. Bitmap.createBitmap throws if the rect reaches outside
     * the source, which is why InciseRect clamps the cell edges.
     */
    private static Bitmap CreateDrawBitmap(Bitmap pSrc, Rect pInciseRect, Matrix pMatrix) {
        Bitmap bitmap=Bitmap.createBitmap(pSrc,pInciseRect.left,pInciseRect.top,pInciseRect.right-pInciseRect.left,
        pInciseRect.bottom - pInciseRect.top,pMatrix,false);

        return bitmap;
    }

    @Override
    public void Draw(Canvas g) {
        this.setMatrix();
        // The pivot is the center point shifted by the anchor bits using the unswapped frame size.
        // This preRotate is concatenated last, so it applies first, to the untransformed frame.
        // For example, center (0,0) with HCENTER|VCENTER on a 40x20 frame pivots at (20,10).
        if (this.m_nRoto != 0) {
            int x = this.m_nCenterX;
            int y = this.m_nCenterY;
            int w = (int) this.m_fFrameWidth;
            int h = (int) this.m_fFrameHeight;
            if ((this.m_nCenterType & base_define.RIGHT) == base_define.RIGHT) {
                x += w;
            }

            if ((this.m_nCenterType & base_define.HCENTER) == base_define.HCENTER) {
                x += w / 2;
            }

            if ((this.m_nCenterType & base_define.BOTTOM) == base_define.BOTTOM) {
                y += h;
            }

            if ((this.m_nCenterType & base_define.VCENTER) == base_define.VCENTER) {
                y += h / 2;
            }

            this.m_pMatrix.preRotate(this.m_nRoto, x, y);
        }

        this.Draw(g, (byte) 0, this.m_nFrame, this.m_pMatrix);
    }

    @Override
    public boolean isOver(int x, int y) {
        // The hit box is relative to the center point, so x and y are expected in sprite-local
        // coordinates. m_pDrawRect, the last drawn area, stays as it is.
        return new Rect(-this.m_nCenterX, -this.m_nCenterY, this.getWidth() - this.m_nCenterX, this.getHeight() - this.m_nCenterY).contains(x, y);
    }

    @Override
    public void DrawStatic(Canvas g) {
    }

    @Override
    public void OnFrame() {
    }

    @Override
    public boolean KeyPressed(int nKeyCode, base_input pIn) {
        return false;
    }

    @Override
    public boolean ObjectTouched(float fX, float fY, int nAction, long lT) {
        // Coordinates are truncated to int before the hit test. Returning true consumes the event.
        if (this.CanPress() && this.m_pBmp != null) {
            switch (nAction) {
                case MotionEvent.ACTION_DOWN:
                    // A press starts only when the down event lands inside the hit box; up and
                    // move events count only while that press is active.
                    if (this.isOver((int) fX, (int) fY)) {
                        this.m_bPressed = true;
                        this.onPressDown(fX, fY, lT);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!this.m_bPressed) {
                        return false;
                    }

                    this.onPressUp(fX, fY, lT);
                    this.m_bPressed = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!this.m_bPressed) {
                        return false;
                    }

                    this.onPressMove(fX, fY, lT);
                    return true;
            }
        }

        return false;
    }

    @Override
    public void DestroyRefresh() {
        // Skips an empty rect, such as the initial (0,0,0,0) before anything has been recorded.
        if (this.m_pDrawRect.right > this.m_pDrawRect.left && this.m_pDrawRect.bottom > this.m_pDrawRect.top) {
            base_screen.setFreshArea(this.m_pDrawRect);
        }

    }

    @Override
    public void OnDestroy() {
    }

    @Override
    public void checkFreshArea() {
        if (this.m_bShow || this.m_bCShow) {
            Rect pR = this.getDrawRect();
            // Becoming visible marks only the new area. This branch leaves m_bRefresh and
            // m_nCFrame as they are, so a pending refresh sends the next call into the second
            // branch.
            if (!this.m_bCShow && this.m_bShow) {
                base_screen.setFreshArea(pR);
                this.m_pDrawRect.set(pR);
                this.m_bCShow = this.m_bShow;
            } else if (this.m_bShow && !base_define.EqualRect(this.m_pDrawRect, pR) || this.m_bShow != this.m_bCShow
                    || this.m_nFrame != this.m_nCFrame || this.m_nZ != this.m_nCZorder || this.m_bRefresh) {
                // Both the old and the new areas are marked, so the old image is cleared and the
                // new one drawn. A change of position, frame, z-order, visibility or any refresh
                // flag leads here.
                base_screen.setFreshArea(this.m_pDrawRect);
                base_screen.setFreshArea(pR);
                this.m_pDrawRect.set(pR);
                this.m_bCShow = this.m_bShow;
                this.m_bRefresh = false;
                this.m_nCZorder = this.m_nZ;
                this.m_nCFrame = this.m_nFrame;
            }
        }

    }

    /**
     * Uses the same view offset as setMatrix. m_nRoto is not applied, so the rect covers the
     * unrotated frame.
     */
    public Rect getDrawRect() {
        int x = this.m_nX;
        int y = this.m_nY;
        if (this.m_pView != null) {
            x = this.m_pView.getDisViewX(x);
            y = this.m_pView.getDisViewY(y);
        }

        Rect pR = this.getDrawRectp(this.m_nCenterType, x, y, this.m_nCenterX, this.m_nCenterY, this.m_nMirrorType, (byte) 0);
        return pR;
    }

    /**
     * For example, position (100,50), center (0,0), no transform, a 40x20 frame and HCENTER|BOTTOM
     * give x = 100 - 20 = 80 and y = 50 - 20 = 30, so the rect is (80,30,120,50).
     */
    protected Rect getDrawRectp(int nCenterType, int nPX, int nPY, int nCX, int nCY, byte nMirrorType, byte nAction) {
        Rect pR = new Rect();
        int x;
        int y;
        int w = (int) this.m_fFrameWidth;
        int h = (int) this.m_fFrameHeight;
        if (nMirrorType != 6 && nMirrorType != 4 && nMirrorType != 7 && nMirrorType != 5) {
            x = nPX - nCX;
            y = nPY - nCY;
        } else {
            x = nPX - nCY;
            y = nPY - nCX;
        }

        if (nMirrorType == TRANS_ROT270 || nMirrorType == TRANS_ROT90 || nMirrorType == TRANS_MIRROR_ROT90 || nMirrorType == TRANS_MIRROR_ROT270) {
            int tmp = h;
            h = w;
            w = tmp;
        }

        if ((nCenterType & base_define.RIGHT) == base_define.RIGHT) {
            x -= w;
        }

        if ((nCenterType & base_define.HCENTER) == base_define.HCENTER) {
            x -= w / 2;
        }

        if ((nCenterType & base_define.BOTTOM) == base_define.BOTTOM) {
            y -= h;
        }

        if ((nCenterType & base_define.VCENTER) == base_define.VCENTER) {
            y -= h / 2;
        }

        pR.set(x, y, x + w, y + h);
        return pR;
    }

    /**
     * Lets a caller keep a value and later tell whether the cut, the center, the transform or the
     * frame sequence has changed since then.
     */
    protected int getRefreshCount() {
        return this.m_nRefreshCount;
    }

    static {
        TRANSFORM_TABLE = new byte[][]{{0, 1, 2, 3, 4, 5, 6, 7}, {1, 0, 3, 2, 5, 4, 7, 6}, {2, 3, 0, 1, 6, 7, 4, 5}, {3, 2, 1, 0, 7, 6, 5, 4}, {4, 6, 5, 7, 0, 2, 1, 3}, {5, 7, 4, 6, 1, 3, 0, 2}, {6, 4, 7, 5, 2, 0, 3, 1}, {7, 5, 6, 4, 3, 1, 2, 0}};
        // Every entry is a code from 0 to 7, so a lookup result can itself index a row on the next
        // operation.
        ROTATE_TABLE = new byte[][]{{6, 5, 2, 1}, {7, 4, 3, 0}, {4, 7, 0, 3}, {5, 6, 1, 2}, {1, 2, 5, 6}, {0, 3, 4, 7}, {3, 0, 7, 4}, {2, 1, 6, 5}};
    }
}
