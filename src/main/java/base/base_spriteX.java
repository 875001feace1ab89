package base;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * A base_sprite with actions: each action is a sequence of frames of the sheet, and each frame of
 * the sheet holds collision boxes, four ints (x, y, width, height in frame pixels) a box.
 */
public class base_spriteX extends base_sprite {
	/** Index into the current action's sequence. */
	public int sequenceIndex;
	/**
	 * By action, the sheet frames it plays in order; an action's length is its frame count.
	 */
	private int[][] m_szAction;
	/**
	 * By sheet frame, its boxes packed four ints each, so box n takes entries 4n to 4n+3.
	 */
	private int[][] m_szCollides;
	private int m_nAction;

	public base_spriteX(String sPath, int row, int line, int nFrameMax, int[][] szAction, int[][] szCollides) {
		super(sPath, row, line, nFrameMax);
		m_szAction = szAction;
		m_szCollides = szCollides;
	}

	public int getActionCount() {
		return m_szAction.length;
	}

	public int getAction() {
		return m_nAction;
	}

	/**
	 * sequenceIndex is left as it is. setFrame clamps it to the new action's length.
	 */
	public void setAction(byte nAction) {
		m_nAction = nAction;
	}

	public int getSequenceFrame(int nAction, int nIndex) {
		return m_szAction[nAction][nIndex];
	}

	@Override
	public int getFrameMax() {
		// The frame count is the current action's length, not the sheet's.
		return m_szAction[m_nAction].length;
	}

	@Override
	public int getFrameSequenceLength() {
		return getFrameMax();
	}

	@Override
	public void setFrame(int nF) {
		// With 4 frames, setFrame(9) gives 3 and setFrame(-2) gives 0. An empty action gives 0
		// too.
		sequenceIndex = Math.max(0, Math.min(nF, getFrameMax() - 1));
	}

	@Override
	public int getFrame() {
		return sequenceIndex;
	}

	/** nFrame is an index into the current action, drawn as that action's frame of the sheet. */
	@Override
	public void Draw(Canvas g, byte bAction, int nFrame, Matrix pMatrix) {
		// The sheet frame comes from m_nAction, not from bAction, which is only passed on.
		super.Draw(g, bAction, getSequenceFrame(m_nAction, nFrame), pMatrix);
	}

	public int getCollidesX(int nFrame, int nBox, base_view pView, int nX, int nTransform) {
		if (pView != null)
			nX = pView.getDisViewX(nX);
		// A transform of 4 or more swaps the center's x and y. Example: center (10, 20), nX 100,
		// untransformed box left 3 gives 100 - 10 + 3 = 93.
		return nX - (nTransform >= 4 ? getCenterY() : getCenterX()) + getCollides(nFrame, nBox, nTransform).left;
	}

	public int getCollidesY(int nFrame, int nBox, base_view pView, int nY, int nTransform) {
		if (pView != null)
			nY = pView.getDisViewY(nY);
		return nY - (nTransform >= 4 ? getCenterX() : getCenterY()) + getCollides(nFrame, nBox, nTransform).top;
	}

	public int getCollidesWidth(int nFrame, int nBox, int nTransform) {
		return getCollides(nFrame, nBox, nTransform).width();
	}

	public int getCollidesHeight(int nFrame, int nBox, int nTransform) {
		return getCollides(nFrame, nBox, nTransform).height();
	}

	/**
	 * Whether the rectangle (lineX, lineY, width lineX1, height lineY1) overlaps box nBox of frame
	 * nFrame drawn at (nX, nY). Boxes are compared as rectangles whatever nType is.
	 */
	public boolean collidesWith(int lineX, int lineY, int lineX1, int lineY1, base_view pView, int nTransform,
			int nX, int nY, int nFrame, int nBox, int nType) {
		int x = getCollidesX(nFrame, nBox, pView, nX, nTransform);
		int y = getCollidesY(nFrame, nBox, pView, nY, nTransform);
		Rect pR = getCollides(nFrame, nBox, nTransform);
		// Rect.intersects needs strict overlap, so rectangles that only share an edge do not
		// collide.
		return Rect.intersects(new Rect(lineX, lineY, lineX + lineX1, lineY + lineY1),
				new Rect(x, y, x + pR.width(), y + pR.height()));
	}

	// The box as drawn under the transform, in the drawn frame's pixels (as base_sprite.setMatrix).
	private Rect getCollides(int nFrame, int nBox, int nTransform) {
		int[] b = m_szCollides[nFrame];
		int w = (int) getFrameWidth(), h = (int) getFrameHeight();
		// Both corners are turned, and the min and max below rebuild the box, because a mirror or
		// turn can swap which corner is top-left. Example: box (0, 0, 5, 5) mirrored in a 20-wide
		// frame gives (20, 0) and (15, 5), so Rect(15, 0, 20, 5).
		int[] p = Transform(b[nBox * 4], b[nBox * 4 + 1], w, h, nTransform);
		int[] q = Transform(b[nBox * 4] + b[nBox * 4 + 2], b[nBox * 4 + 1] + b[nBox * 4 + 3], w, h, nTransform);
		return new Rect(Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1]));
	}

	/**
	 * Maps a point of a w by h frame into the turned frame. The quarter turns swap x and y, so
	 * their result lies in an h by w frame. Any other value leaves the point as it is.
	 */
	private static int[] Transform(int x, int y, int w, int h, int nTransform) {
		switch (nTransform) {
		case TRANS_MIRROR_ROT180: return new int[] { x, h - y };
		case TRANS_MIRROR: return new int[] { w - x, y };
		case TRANS_ROT180: return new int[] { w - x, h - y };
		case TRANS_MIRROR_ROT270: return new int[] { y, x };
		case TRANS_ROT90: return new int[] { h - y, x };
		case TRANS_ROT270: return new int[] { y, w - x };
		case TRANS_MIRROR_ROT90: return new int[] { h - y, w - x };
		default: return new int[] { x, y };
		}
	}
}
