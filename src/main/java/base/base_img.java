/*
 * Positions, animates and draws a base_sprite (or a base_spriteX, which adds actions), and reports
 * its screen area, collisions and touches. Each tick OnFrame steps the frame, either on a timer or
 * on a tick count, and either for a set number of loops or without end. checkFreshArea compares
 * the current state with cached copies and passes old and new rectangles to base_screen, and Draw
 * builds a matrix and renders. The sprite may be shared, so each method that reads frame data
 * first sets this image's action and frame on it and then restores the sprite's own action. A
 * source given only as an asset name is loaded on first use, and static mode skips the sprite and
 * draws the asset through DrawStatic.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

public class base_img extends base_disobject {

	/**
	 * Continuous playback intervals, in milliseconds and in OnFrame ticks. They are public and set
	 * directly, and both LoopPlay methods set them to zero.
	 */
	public int m_nPlayDelay = 0;
	public int m_nPlayDelayFrame = 0;
	/**
	 * Time of the last timer-driven frame step, and the tick counter since the last tick-driven
	 * step.
	 */
	private long m_nPlayDelayTimeFlg = 0;
	private int m_nPlayDelayFrameFlg = 0;
	/**
	 * Counted-loop state: delay, tick delay and loops left. m_nLoopFrameTmp counts the frames
	 * shown in the current pass, and m_bloopend is raised after the last pass and consumed on a
	 * later OnFrame.
	 */
	private int m_nLoopPlayDelay = 0;
	private int m_nLoopPlayDelayFrame = 0;
	private int m_nLoopPlayTime = 0;
	private int m_nLoopFrameTmp = 0;
	private boolean m_bloopend = false;

	/**
	 * Bit flags from base_define (RIGHT, HCENTER, BOTTOM, VCENTER) that anchor the frame against
	 * the position.
	 */
	private int m_nCenterType = 0;

	private int m_nFrame = 0;
	/**
	 * Frame index seen by the last checkFreshArea, used to detect a frame change.
	 */
	private int m_nCFrame = 0;

	/**
	 * Offset subtracted from the position when drawing; it is also the starting point of the
	 * rotation pivot.
	 */
	protected int m_nCenterX = 0;
	protected int m_nCenterY = 0;
	private int m_nRoto = 0;
	/**
	 * Action applied to a base_spriteX, its copy from the last refresh check, and the transform
	 * code used by setMatrix and DrawStatic.
	 */
	private byte actionIndex;
	private byte m_bCactionIndex;
	private byte m_nMirrorType;

	/**
	 * m_bRefresh forces the next checkFreshArea to repaint, and m_nRefreshCount holds the sprite's
	 * refresh count seen last time.
	 */
	private boolean m_bRefresh = false;
	private int m_nRefreshCount = 0;

	/**
	 * Asset name, used when m_pSrc is null; Draw and checkFreshArea build the sprite from it.
	 */
	public String m_sSrc = null;
	private base_sprite m_pSrc;
	private Matrix m_pMatrix;

	/**
	 * The Bitmap constructors wrap the bitmap right away, while the String constructors only store
	 * the name and leave loading for later.
	 */
	public base_img(int X, int Y, int nZOrder, Bitmap i) {
		m_pMatrix = new Matrix();
		m_pSrc = new base_sprite(i);
		m_nX = X;
		m_nY = Y;
		m_bRefresh = true;
		setZorder(nZOrder);
	}

	/**
	 * Going through setSrc also stamps the playback timer.
	 */
	public base_img(int X, int Y, int nZOrder, base_sprite src) {
		m_pMatrix = new Matrix();
		setPos(X, Y);
		setSrc(src);
		setZorder(nZOrder);
	}

	public base_img(int X, int Y, int nZOrder, String i) {
		m_pMatrix = new Matrix();
		m_sSrc = i;
		m_nX = X;
		m_nY = Y;
		setZorder(nZOrder);
	}

	public base_img(int X, int Y, Bitmap i) {
		m_pMatrix = new Matrix();
		m_pSrc = new base_sprite(i);
		m_nX = X;
		m_nY = Y;
		m_bRefresh = true;
		setZorder(0);
	}

	public base_img(int X, int Y, base_sprite src) {
		m_pMatrix = new Matrix();
		setPos(X, Y);
		setSrc(src);
		setZorder(0);
	}

	public base_img(int X, int Y, String i) {
		m_pMatrix = new Matrix();
		m_sSrc = i;
		m_nX = X;
		m_nY = Y;
		setZorder(0);
	}

	public int getFrame() {
		// For a base_spriteX, the index is mapped through the current action's sequence; otherwise
		// the raw index is returned.
		return (m_pSrc instanceof base_spriteX) ? ((base_spriteX) m_pSrc)
				.getSequenceFrame(actionIndex, m_nFrame) : m_nFrame;
	}

	public void setFrame(int nFrame) {
		this.m_nFrame = nFrame;
	}

	public void nextFrame() {
		// Wraps by the sprite's frame count, so with 4 frames frame 3 goes to 0. A sprite must
		// already be loaded.
		int tmp = getSrc().getFrameMax();
		setFrame((m_nFrame + 1) % tmp);
	}

	public void setStatic(String ImgFileName, boolean bStatic) {
		// Passing true drops the sprite so that only DrawStatic renders the asset. Passing false
		// only clears the flag.
		m_bStatic = bStatic;
		if (bStatic) {
			m_pSrc = null;
			m_sSrc = ImgFileName;
			m_bRefresh = true;
		}
	}

	public void setSrc(base_sprite src) {
		// Acts only on a real change. Restarting the timer and tick counter makes the next step
		// wait a full interval.
		if (m_pSrc != src) {
			m_pSrc = src;
			m_bRefresh = true;
			m_bStatic = false;
			m_nPlayDelayTimeFlg = System.currentTimeMillis();
			m_nPlayDelayFrameFlg = 0;
		}
	}

	public void setSrc(String src) {
		// Nulling the sprite makes the next Draw or checkFreshArea load it from the new name.
		if (m_sSrc != src) {
			m_pSrc = null;
			m_bRefresh = true;
			m_sSrc = src;
			m_nPlayDelayTimeFlg = System.currentTimeMillis();
			m_nPlayDelayFrameFlg = 0;
		}
	}

	public base_sprite getSrc() {
		return m_pSrc;
	}

	public void LoopPlay(int nDelay, int LoopTimes) {

		m_bloopend = false;
		m_bRefresh = true;
		m_nLoopPlayDelay = nDelay;
		m_nLoopPlayTime = LoopTimes;
		m_nLoopPlayDelayFrame = 0;
		m_nLoopFrameTmp = 1;
		m_nPlayDelayTimeFlg = System.currentTimeMillis();
		m_nPlayDelayFrameFlg = 0;
		m_nPlayDelayFrame = 0;
		m_nPlayDelay = 0;

	}

	public void LoopPlayFrame(int nFrameDelay, int LoopTimes) {

		m_bloopend = false;
		m_bRefresh = true;
		m_nLoopPlayDelayFrame = nFrameDelay;
		m_nLoopPlayTime = LoopTimes;
		m_nLoopPlayDelay = 0;
		m_nLoopFrameTmp = 1;
		m_nPlayDelayTimeFlg = System.currentTimeMillis();
		m_nPlayDelayFrameFlg = 0;
		m_nPlayDelayFrame = 0;
		m_nPlayDelay = 0;

	}

	/**
	 * Hook that runs once, on the OnFrame after the last loop, and only when both continuous
	 * intervals are zero.
	 */
	protected void OnLoopPlayEnd() {

	}

	public void setSize(int nWidth, int nHeight) {
		m_nDisWidth = nWidth;
		m_nDisHeight = nHeight;
	}

	@Override
	public void setPos(int nX, int nY) {
		m_nX = nX;
		m_nY = nY;
	}

	public void setCenter(int nX, int nY) {
		m_nCenterX = nX;
		m_nCenterY = nY;
	}

	public void setCenter(int nType) {
		m_nCenterType = nType;
	}

	public void OnFrame() {

		PlayFrameGoon();
	}

	private void PlayFrameGoon() {
		// Does nothing without a loaded sprite, or when the loop count and both continuous
		// intervals are all below 1.
		if (m_pSrc != null) {
			if (m_bloopend && m_nPlayDelayFrame == 0 && m_nPlayDelay == 0) {
				m_bloopend = false;
				OnLoopPlayEnd();

			} else if (m_nLoopPlayTime >= 1 || m_nPlayDelayFrame >= 1
					|| m_nPlayDelay >= 1) {
				// Saves the sprite's own action so it can be restored at the end.
				byte nAction = -1;
				if (m_pSrc instanceof base_spriteX) {
					nAction = (byte) ((base_spriteX) m_pSrc).getAction();
					((base_spriteX) m_pSrc).setAction(actionIndex);
					m_pSrc.setFrame(m_nFrame);
				}
				if (m_nLoopPlayTime > 0) {
					if (m_nLoopPlayDelay > 0
							&& (System.currentTimeMillis() - m_nPlayDelayTimeFlg) > m_nLoopPlayDelay) {
						// A pass ends when the counter reaches the sequence length. With 4 frames
						// and a start of 1, the frame advances three times, then the next due step
						// resets the counter to 0 and takes one loop off.
						if (m_pSrc.getFrameSequenceLength() <= m_nLoopFrameTmp) {
							m_nLoopFrameTmp = 0;
							m_nLoopPlayTime--;
							if (m_nLoopPlayTime < 1) {
								m_bloopend = true;
							}
						} else {
							nextFrame();
							m_nLoopFrameTmp++;
							m_nPlayDelayTimeFlg = System.currentTimeMillis();
						}
					}
					// This counter rises on every call, even in time-only looping. With a tick
					// delay of 2, the frame advances when the counter passes 2, and after each
					// advance the counter restarts at 1.
					m_nPlayDelayFrameFlg++;
					if (m_nLoopPlayDelayFrame > 0
							&& m_nPlayDelayFrameFlg > m_nLoopPlayDelayFrame) {
						if (m_pSrc.getFrameSequenceLength() <= m_nLoopFrameTmp) {
							m_nLoopFrameTmp = 0;
							m_nLoopPlayTime--;
							if (m_nLoopPlayTime < 1) {
								m_bloopend = true;
							}
						} else {
							nextFrame();
							m_nLoopFrameTmp++;
							m_nPlayDelayFrameFlg = 1;
						}
					}
				} else {
					// Continuous mode never ends by itself; it stops only when both intervals are
					// set back to zero.
					if (m_nPlayDelay > 0
							&& (System.currentTimeMillis() - m_nPlayDelayTimeFlg) > m_nPlayDelay) {
						nextFrame();
						m_nPlayDelayTimeFlg = System.currentTimeMillis();
					}
					// The counter restarts at 1 after each step. With a delay of 3 the first step
					// comes on the third call and later steps every second call.
					if (m_nPlayDelayFrame > 0) {
						m_nPlayDelayFrameFlg++;
						if (m_nPlayDelayFrameFlg >= m_nPlayDelayFrame) {
							m_nPlayDelayFrameFlg = 1;
							nextFrame();
						}
					}
				}

				if (nAction != -1) {
					((base_spriteX) m_pSrc).setAction(nAction);
				}
			}
		}

	}

	@Override
	public void Draw(Canvas g) {
		byte nAction;

		// Hidden or static images draw nothing here. A missing sprite is loaded from the name, and
		// with no name the draw is skipped.
		if (!this.m_bStatic && this.m_bShow) {
			if (this.m_pSrc == null) {
				if (this.m_sSrc != null && this.m_sSrc.length() > 0) {
					this.m_bRefresh = true;
					this.m_pSrc = new base_sprite(this.m_sSrc);
				} else {
					return;
				}
			}
			int x;
			int y;
			nAction =  -1;
			if (this.m_pSrc instanceof base_spriteX) {
				nAction = (byte) ((base_spriteX) this.m_pSrc).getAction();
				((base_spriteX) this.m_pSrc).setAction(this.actionIndex);
				this.m_pSrc.setFrame(this.m_nFrame);
			}
			setMatrix();

			// The pivot adds the anchor back to the center offset. For example, with HCENTER, a
			// width of 40 and a center of 0, the pivot x is 20. preRotate applies it in frame
			// space, before the translation.
			if (this.m_nRoto != 0) {
				x = this.m_nCenterX;
				y = this.m_nCenterY;
				int w = (int) this.m_pSrc.getFrameWidth();
				int h = (int) this.m_pSrc.getFrameHeight();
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
			// nAction is -1 for a plain base_sprite.
			this.m_pSrc.Draw(g, nAction, this.m_nFrame, this.m_pMatrix);

			if (nAction != -1) {
				((base_spriteX) this.m_pSrc).setAction(nAction);
			}
		}
	}

	// Builds the draw matrix from position, view offset, anchor and mirror/rotate type
	private void setMatrix() {
		// The reset is required because Draw adds rotation to this same matrix on each call.
		this.m_pMatrix.reset();
		int x = this.m_nX, y = this.m_nY;
		// Converts world coordinates to display coordinates through the view.
		if (this.m_pView != null) {
			x = this.m_pView.getDisViewX(x);
			y = this.m_pView.getDisViewY(y);
		}
		x -= this.m_nCenterX;
		y -= this.m_nCenterY;
		int w = (int) this.m_pSrc.getFrameWidth();
		int h = (int) this.m_pSrc.getFrameHeight();
		// For the four quarter-turn transforms the drawn box is turned on its side, so the anchor
		// uses swapped width and height.
		if (m_nMirrorType == base_sprite.TRANS_ROT270 || m_nMirrorType == base_sprite.TRANS_ROT90
				|| m_nMirrorType == base_sprite.TRANS_MIRROR_ROT90 || m_nMirrorType == base_sprite.TRANS_MIRROR_ROT270) {
			int t = h;
			h = w;
			w = t;
		}

		// Example: x 100, width 40 and HCENTER give a left edge of 80.
		if ((this.m_nCenterType & base_define.RIGHT) == base_define.RIGHT) {
			x -= w;
		}
		if ((this.m_nCenterType & base_define.HCENTER) == base_define.HCENTER) {
			x -= (w / 2);
		}
		if ((this.m_nCenterType & base_define.BOTTOM) == base_define.BOTTOM) {
			y -= h;
		}
		if ((this.m_nCenterType & base_define.VCENTER) == base_define.VCENTER) {
			y -= (h / 2);
		}

		// The pre-operations below act in frame coordinates before this translation, so each
		// transform is done within the frame's own box.
		this.m_pMatrix.setTranslate(x, y);
		switch (this.m_nMirrorType) {
		case 0x0:
			break;
		case 0x1:
			// A horizontal mirror followed by a 180-degree turn about the center, which amounts to
			// a vertical flip.
			this.m_pMatrix.preScale(-1.0f, 1.0f, this.m_pSrc.getFrameWidth()
					/ 2.0f, this.m_pSrc.getFrameHeight() / 2.0f);
			this.m_pMatrix.preRotate(180, this.m_pSrc.getFrameWidth() / 2.0f,
					this.m_pSrc.getFrameHeight() / 2.0f);
			break;
		case 0x2:
			this.m_pMatrix.preScale(-1.0f, 1.0f, this.m_pSrc.getFrameWidth()
					/ 2.0f,
					 this.m_pSrc.getFrameHeight() / 2.0f);
			break;
		case 0x3:
			this.m_pMatrix.preRotate(180,
					 this.m_pSrc.getFrameWidth() / 2.0f,
					 this.m_pSrc.getFrameHeight() / 2.0f);
			break;
		case 0x4:
			this.m_pMatrix.preScale(-1.0f, 1.0f, this.m_pSrc.getFrameWidth()
					/ 2.0f,
					 this.m_pSrc.getFrameHeight() / 2.0f);
			// After mirroring, a 90-degree turn maps (x, y) to (-y, x). The pre-translate brings
			// the result back into positive coordinates.
			this.m_pMatrix.preRotate(90);
			this.m_pMatrix.preTranslate(0, -this.m_pSrc.getFrameWidth());
			break;
		case 0x5:
			// The shift by -height first, then a 90-degree turn, maps (x, y) to (h - y, x), which
			// keeps the frame inside 0..h by 0..w.
			this.m_pMatrix.preRotate(90);
			this.m_pMatrix.preTranslate(0, -this.m_pSrc.getFrameHeight());
			break;
		case 0x6:
			// This maps (x, y) to (y, w - x). Codes outside 0 to 7 get the translation only.
			this.m_pMatrix.preRotate(270);
			this.m_pMatrix.preTranslate(-this.m_pSrc.getFrameWidth(), 0);
			break;
		case 0x7:
			this.m_pMatrix.preScale(-1.0f, 1.0f, this.m_pSrc.getFrameWidth()
					/ 2.0f,
					 this.m_pSrc.getFrameHeight() / 2.0f);
			this.m_pMatrix.preRotate(-90);

			this.m_pMatrix.preTranslate(-this.m_pSrc.getFrameWidth(),
					-this.m_pSrc.getFrameHeight()
							+ this.m_pSrc.getFrameWidth());
			break;

		}

	}

	public void DrawStatic(Canvas g) {
		// Loads the asset on each call, draws a transformed copy at the position minus the center
		// offset, with no view or anchor, and then releases the cache entry.
		if (m_sSrc != null && m_sSrc.length() != 0 && m_bShow && m_bStatic) {

			int x = m_nX - m_nCenterX, y = m_nY - m_nCenterY;
			m_bRefresh = true;
			Bitmap pImg = base_ResourceManager.getImageFromAssetsFile(m_sSrc);

			Matrix matrix = new Matrix();
			switch (this.m_nMirrorType) {
			// With no transform, the image is drawn as it is.
			case 0x0:
				break;
			case 0x1:

				// Vertical flip. Code 0x2 flips horizontally, 0x7 flips both ways, and any other
				// code draws the image unchanged.
				matrix.setScale(1.f, -1.f);

				break;
			case 0x2:

				matrix.setScale(-1.0f, 1.0f);

				break;
			case 0x7:
				matrix.setScale(-1.0f, -1.0f);

				break;
			}

			Bitmap ppb = Bitmap.createBitmap(pImg, 0, 0, pImg.getWidth(),
					pImg.getHeight(), matrix, false);

			g.drawBitmap(ppb, x, y, null);
			base_ResourceManager.releaseImageCache(m_sSrc);
			
		}
	}

	public boolean collidesWith(int lineX, int lineY, int lineX1, int lineY1,
			int type, int tIsSrc) {
		boolean ret = false;
		// Only a base_spriteX can test collisions; otherwise the result is false. The flags are
		// passed on unchanged, together with this image's view, transform, position and sequence
		// frame.
		if (m_pSrc instanceof base_spriteX) {

			base_spriteX pV = (base_spriteX) m_pSrc;
			ret = pV.collidesWith(lineX, lineY, lineX1, lineY1, m_pView,
					getTransform(), m_nX, m_nY,
					pV.getSequenceFrame(actionIndex, m_nFrame), tIsSrc, type);
		}

		return ret;
	}

	public boolean collidesWith(base_img otherSprite, int otherIsSrc,
			int ourisSrc, int type) {
		boolean ret = false;
		// Both images need a base_spriteX. The other image's collision box comes from its own
		// action, frame, view and transform, and is then tested against this image.
		if (m_pSrc instanceof base_spriteX
				&& otherSprite.m_pSrc instanceof base_spriteX) {

			base_spriteX OP = (base_spriteX) otherSprite.m_pSrc;
			int lineX = OP.getCollidesX(OP.getSequenceFrame(
					otherSprite.actionIndex, otherSprite.m_nFrame), otherIsSrc,
					otherSprite.m_pView, otherSprite.m_nX,
					otherSprite.getTransform());
			int lineY = OP.getCollidesY(OP.getSequenceFrame(
					otherSprite.actionIndex, otherSprite.m_nFrame), otherIsSrc,
					otherSprite.m_pView, otherSprite.m_nY,
					otherSprite.getTransform());
			int lineX1 = OP.getCollidesWidth(OP.getSequenceFrame(
					otherSprite.actionIndex, otherSprite.m_nFrame), otherIsSrc,
					otherSprite.getTransform());
			int lineY1 = OP.getCollidesHeight(OP.getSequenceFrame(
					otherSprite.actionIndex, otherSprite.m_nFrame), otherIsSrc,
					otherSprite.getTransform());
			base_spriteX pV = (base_spriteX) m_pSrc;
			ret = pV.collidesWith(lineX, lineY, lineX1, lineY1, m_pView,
					getTransform(), m_nX, m_nY,
					pV.getSequenceFrame(actionIndex, m_nFrame), ourisSrc, type);
		}
		return ret;
	}

	public boolean collidesWith(base_spriteX other, int otherIsSrc,
			int ourisSrc, int type) {
		boolean ret = false;
		// The reverse of the overload above: this image supplies its box, and the other sprite
		// runs the test using its own state.
		if (m_pSrc instanceof base_spriteX) {

			base_spriteX pV = (base_spriteX) m_pSrc;
			int lineX = pV.getCollidesX(
					pV.getSequenceFrame(actionIndex, m_nFrame), ourisSrc,
					m_pView, m_nX, getTransform());
			int lineY = pV.getCollidesY(
					pV.getSequenceFrame(actionIndex, m_nFrame), ourisSrc,
					m_pView, m_nY, getTransform());
			int lineX1 = pV.getCollidesWidth(
					pV.getSequenceFrame(actionIndex, m_nFrame), ourisSrc,
					getTransform());
			int lineY1 = pV.getCollidesHeight(
					pV.getSequenceFrame(actionIndex, m_nFrame), ourisSrc,
					getTransform());

			ret = other.collidesWith(lineX, lineY, lineX1,
					lineY1, other.m_pView, other.getTransform(),
					other.getPosX(), other.getPosY(),
					other.getSequenceFrame(other.getAction(), other.sequenceIndex), otherIsSrc, type);
		}
		return ret;
	}

	public void setRoto(int nRoto) {
		// Marks a repaint only when the value changes.
		if (this.m_nRoto != nRoto) {
			this.m_nRoto = nRoto;
			this.m_bRefresh = true;
		}
	}

	public int getRoto() {
		return m_nRoto;
	}

	public void setTransform(byte nType) {
		if (this.m_nMirrorType != nType) {
			this.m_bRefresh = true;
			this.m_nMirrorType = nType;
		}
	}

	public int getTransform() {
		return m_nMirrorType;
	}

	public void deasilRotate90() {

		// The row for the current code in ROTATE_TABLE gives the next code: column 1 here, and
		// columns 0, 2 and 3 in the methods below.
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][1]);

	}

	void anticlockwiseRotate90() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][0]);
	}

	void horizontalMirror() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][2]);

	}

	void verticalMirror() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][3]);
	}

	public void setAction(byte action) {

		// Plain sprites ignore this call. Out-of-range actions throw IndexOutOfBoundsException.
		if (m_pSrc instanceof base_spriteX) {
			if (action < 0 || action >= ((base_spriteX) (m_pSrc)).getActionCount())
				throw new IndexOutOfBoundsException();
			this.actionIndex = action;
		}

	}

	public int getAction() {
		return this.actionIndex;
	}
	
	public void OnDestroy()
	{
	
	}

	public void checkFreshArea() {
		// Skips static images, and images that are hidden now and were hidden at the last check.
		if (m_bStatic || (!m_bShow && !m_bCShow)) {
			return;
		}
		if (m_pSrc == null) {
			if (m_sSrc != null && m_sSrc.length() > 0) {
				m_bRefresh = true;
				m_pSrc = new base_sprite(m_sSrc);
			} else {
				return;
			}
		}
		Rect pR = getDrawRect();

		// On first showing only the new area is repainted.
		if (!m_bCShow && m_bShow) {
			base_screen.setFreshArea(pR);
			m_pDrawRect.set(pR);

			m_bCShow = m_bShow;

		} else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR))
				|| m_bShow != m_bCShow
				|| m_nFrame != m_nCFrame
				|| m_nZ != m_nCZorder
				|| m_bCactionIndex != actionIndex
				|| m_bRefresh
				|| m_pSrc.getRefreshCount() != m_nRefreshCount) {
			// The old rectangle is skipped while it is empty, as it is before any check has stored
			// an area.
			if (m_pDrawRect.right > m_pDrawRect.left
					&& m_pDrawRect.bottom > m_pDrawRect.top) {
				base_screen.setFreshArea(m_pDrawRect);
			}
			base_screen.setFreshArea(pR);
			m_pDrawRect.set(pR);
			
			// Caches the state so that an unchanged image causes no repaint next time.
			m_bRefresh = false;
			m_bCShow = m_bShow;
			m_nCZorder = m_nZ;
			m_nRefreshCount = m_pSrc.getRefreshCount();
			m_nCFrame = m_nFrame;
			m_bCactionIndex = actionIndex;
		}

	}

	public void DestroyRefresh() {
		// Repaints the last drawn area so that the removed image leaves no trace.
		if (m_pDrawRect.right > m_pDrawRect.left
				&& m_pDrawRect.bottom > m_pDrawRect.top) {
			base_screen.setFreshArea(m_pDrawRect);
		}
	}

	// Temporarily applies this image's action and frame to the shared sprite, then restores them
	public Rect getDrawRect() {
		// The frame is saved here and restored below, unless it is -1.
		int nTmpFrame = m_pSrc.getFrame();
		byte nAction = -1;
		if (m_pSrc instanceof base_spriteX) {
			nAction = (byte) ((base_spriteX) m_pSrc).getAction();
			((base_spriteX) m_pSrc).setAction(actionIndex);
			m_pSrc.setFrame(m_nFrame);
		}
		if (nTmpFrame != m_nFrame) {
			m_pSrc.setFrame(m_nFrame);

		}
		int x = this.m_nX, y = this.m_nY;
		if (this.m_pView != null) {
			x = this.m_pView.getDisViewX(x);
			y = this.m_pView.getDisViewY(y);
		}
		Rect pR = this.m_pSrc.getDrawRectp(m_nCenterType, x, y, m_nCenterX,
				m_nCenterY, this.m_nMirrorType, this.actionIndex);

		if (nAction != -1) {
			((base_spriteX) m_pSrc).setAction(nAction);
		}
		if (nTmpFrame != -1) {
			this.m_pSrc.setFrame(nTmpFrame);
		}
		return pR;
	}

	public boolean KeyPressed(int nKeyCode, base_input pIn) {
		return false;
	}

	
    public boolean ObjectTouched(float fX,float fY,int nAction,long lT)
    {
    	
    	// A press starts only on a down event over the image. Move and up events are handled only
    	// while a press is active, and up fires onPressUp even outside the image. Returning true
    	// means the event was consumed.
    	if (CanPress() && m_pSrc!=null)
        {
    		switch (nAction)
            {
                case MotionEvent.ACTION_DOWN:
                   	if (isOver((int)fX,(int) fY))
                    {   m_bPressed=true;
                        onPressDown(fX,fY,lT);
                        return true;
                    }
                   	break;
                case MotionEvent.ACTION_UP:
                   
                    if (m_bPressed)
                    {  
                    	onPressUp(fX,fY,lT);
                        m_bPressed = false;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (m_bPressed)
                    {onPressMove(fX,fY,lT);
                        return true;
                    }
                    break;
            }
    	}
    	return false;
    }
    
    
    public boolean isOver(int x,int y)
    {
    	// Converts the image position to display coordinates and gives the sprite the offset of
    	// the touch. For example, an image at 50 and a touch at 60 give 10. The sprite must be
    	// loaded.
    	int nX = m_nX, nY = m_nY;
		if(m_pView != null)
		{
			nX = m_pView.getDisViewX(nX);
			nY = m_pView.getDisViewY(nY);
		}
		return m_pSrc.isOver(x-nX, y-nY);
    }

}
