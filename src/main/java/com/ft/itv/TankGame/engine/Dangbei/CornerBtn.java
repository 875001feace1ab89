/*
 * A rectangular button that, while selected, shows four copies of one corner image just outside
 * its bounds and pulses them in and out. The image, view, speed and offset are static and shared
 * by every instance. SetView and an image setter must run before any button is built, because the
 * constructor reads m_pImage and adds the corners to m_pView. Choice shows or hides the corners,
 * and OnFrame calls Move each frame while the button is shown.
 */
package com.ft.itv.TankGame.engine.Dangbei;

import android.graphics.Bitmap;

import base.base_ResourceManager;
import base.base_img;
import base.base_rectbtn;
import base.base_sprite;
import base.base_view;

public class CornerBtn extends base_rectbtn {

    /**
     * 图片
     */
    private static Bitmap m_pImage;
    /**
     * 系统显示对象
     */
    public static base_view m_pView;
    /**
     * 壳子图片的宽
     */
    public static int nXflag;
    /**
     * 图片
     */
    private base_img[] m_szOtherBtn;
    /**
     * 速度
     */
    public static int m_nSpeed;
    /**
     * 与item的位置偏移
     */
    public static int m_nOffset;

    /**
     * 0 moves the corners inward, 1 moves them outward.
     */
    private int m_nDir;

    /**
     * Counts frames while the button is selected.
     */
    private int m_nCount;

    /**
     * Counts the steps taken in the current direction. Move switches direction after four steps.
     */
    private int m_nD;

    /**
     * SetOffset(10) and SetSpeed(1) reset the shared static values on every construction. The
     * image width serves for both the horizontal and the vertical placement. With nX=100, nW=200,
     * a 20-pixel image and offset 10, the right corners sit at x=100+200-20+10=290.
     */
    public CornerBtn(int nX, int nY, int nZ, int nW, int nH, int eventId) {
        super(nX, nY, nZ, null, eventId);
        SetOffset(10);
        setChoiceSrc(new base_img(0, 0, new base_sprite(m_pImage)));
        getChoiceSrc().m_bShow = false;
        nXflag = m_pImage.getWidth();
        m_szOtherBtn = new base_img[4];

        m_szOtherBtn[0] = new base_img(nX - m_nOffset, nY - m_nOffset, nZ,
                new base_sprite(m_pImage));

        m_szOtherBtn[1] = new base_img(nX + nW - nXflag + m_nOffset, nY
                - m_nOffset, nZ, new base_sprite(m_pImage));

        m_szOtherBtn[2] = new base_img(nX - m_nOffset, nY + nH - nXflag
                + m_nOffset, nZ, new base_sprite(m_pImage));

        m_szOtherBtn[3] = new base_img(nX + nW - nXflag + m_nOffset, nY + nH
                - nXflag + m_nOffset, nZ, new base_sprite(m_pImage));

        // The transforms let one top-left image serve all four corners.
        m_szOtherBtn[1].setTransform(base_sprite.TRANS_MIRROR);
        m_szOtherBtn[2].setTransform(base_sprite.TRANS_ROT270);
        m_szOtherBtn[3].setTransform(base_sprite.TRANS_ROT180);

        m_pView.AddDisObject(m_szOtherBtn[0]);
        m_pView.AddDisObject(m_szOtherBtn[1]);
        m_pView.AddDisObject(m_szOtherBtn[2]);
        m_pView.AddDisObject(m_szOtherBtn[3]);

        m_szOtherBtn[0].m_bShow = false;
        m_szOtherBtn[1].m_bShow = false;
        m_szOtherBtn[2].m_bShow = false;
        m_szOtherBtn[3].m_bShow = false;

        SetSpeed(1);

    }

    /**
     * Showing the button does not reveal the corners; only Choice(true) does. Hiding it hides them
     * too.
     */
    public void Show(boolean bShow) {
        m_bShow = bShow;
        if (!bShow) {
            m_szOtherBtn[0].m_bShow = m_bShow;
            m_szOtherBtn[1].m_bShow = m_bShow;
            m_szOtherBtn[2].m_bShow = m_bShow;
            m_szOtherBtn[3].m_bShow = m_bShow;
        }
    }

    public static void SetView(base_view pView) {
        m_pView = pView;
    }

    /**
     * 设置对象移动速度
     *
     * @param nSpeed
     *            对象移动速度
     */
    public static void SetSpeed(int nSpeed) {
        m_nSpeed = nSpeed;
    }

    /**
     * 设置壳子与Item的位置偏移
     *
     * @param nOffset
     *            位置偏移
     */
    public static void SetOffset(int nOffset) {
        m_nOffset = nOffset;
    }

    /**
     * 设置 图片
     *
     */
    public static void SetImage(Bitmap pImage) {
        m_pImage = null;
        m_pImage = pImage;

        nXflag = m_pImage.getWidth();
    }

    /**
     * Loads the bitmap from the assets and updates nXflag to its width.
     */
    public static void SetImage(String sUrl) {
        m_pImage = null;
        m_pImage = base_ResourceManager.getImageFromAssetsFile(sUrl);

        nXflag = m_pImage.getWidth();
    }

    @Override
    public void DelThis() {
        // Each corner image is deleted before the array is nulled. Choice checks the array for
        // null for this reason.
        m_szOtherBtn[0].DelThis();
        m_szOtherBtn[1].DelThis();
        m_szOtherBtn[2].DelThis();
        m_szOtherBtn[3].DelThis();

        m_szOtherBtn[0] = null;
        m_szOtherBtn[1] = null;
        m_szOtherBtn[2] = null;
        m_szOtherBtn[3] = null;
        m_szOtherBtn = null;

        super.DelThis();
    }

    @Override
    public void OnFrame() {
        super.OnFrame();
        if (m_bShow) {
            Move();
        }
    }

    @Override
    public void Choice(boolean bChos) {
        // While the button is hidden, both the base selection and the corner visibility are left
        // unchanged.
        if (m_bShow) {
            super.Choice(bChos);
            if (bChos) {
                if (m_szOtherBtn != null) {
                    m_szOtherBtn[0].m_bShow = true;
                    m_szOtherBtn[1].m_bShow = true;
                    m_szOtherBtn[2].m_bShow = true;
                    m_szOtherBtn[3].m_bShow = true;
                }
            } else {
                if (m_szOtherBtn != null) {
                    m_szOtherBtn[0].m_bShow = false;
                    m_szOtherBtn[1].m_bShow = false;
                    m_szOtherBtn[2].m_bShow = false;
                    m_szOtherBtn[3].m_bShow = false;
                }

            }
        }
    }

    /**
     * The corners step m_nSpeed pixels diagonally toward the centre for four frames, then back out
     * for four. They return to their start every eight frames; at speed 1 each corner moves at
     * most 4 pixels inward.
     */
    public void Move() {
        if (isChoice()) {
            m_nCount++;
            if (m_nCount % 1 == 0) {
                if (m_nDir == 0) {

                    m_szOtherBtn[0].m_nX += m_nSpeed;
                    m_szOtherBtn[0].m_nY += m_nSpeed;
                    m_szOtherBtn[1].m_nX -= m_nSpeed;
                    m_szOtherBtn[1].m_nY += m_nSpeed;
                    m_szOtherBtn[2].m_nX += m_nSpeed;
                    m_szOtherBtn[2].m_nY -= m_nSpeed;
                    m_szOtherBtn[3].m_nX -= m_nSpeed;
                    m_szOtherBtn[3].m_nY -= m_nSpeed;
                    m_nD++;
                    if (m_nD > 3) {
                        m_nD = 0;
                        m_nDir = 1;
                    }

                } else {
                    m_szOtherBtn[0].m_nX -= m_nSpeed;
                    m_szOtherBtn[0].m_nY -= m_nSpeed;
                    m_szOtherBtn[1].m_nX += m_nSpeed;
                    m_szOtherBtn[1].m_nY -= m_nSpeed;
                    m_szOtherBtn[2].m_nX -= m_nSpeed;
                    m_szOtherBtn[2].m_nY += m_nSpeed;
                    m_szOtherBtn[3].m_nX += m_nSpeed;
                    m_szOtherBtn[3].m_nY += m_nSpeed;
                    m_nD++;
                    if (m_nD > 3) {
                        m_nD = 0;
                        m_nDir = 0;
                    }
                }
            }
        }

    }

}
