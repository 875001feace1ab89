/*
 * Drives a frame loop on its own thread that updates a z-ordered list of display objects, draws
 * them onto a fixed-size off-screen bitmap, and copies that bitmap to a SurfaceView, either offset
 * or scaled. Each pass of run first calls ObjectOnFrame to drop deleted objects and advance the
 * rest. It then calls CheckFreshArea, which lets objects grow a shared static dirty rectangle
 * through setFreshArea, and DrawDisplayObject, which repaints only that rectangle. InitSurfaceView
 * must run first, and drawing waits until surfaceCreated sets the ready flag. Input reaches the
 * topmost objects first, and a shown force-draw object takes updates, drawing and input for
 * itself.
 */
package base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class base_screen implements SurfaceHolder.Callback, Runnable{

	/**
	 * Loop flag read by run; clearing it ends the loop after the current pass.
	 */
	public boolean                      m_bThread; 
	public Thread                       m_pThread; 
	/**
	 * Kept in ascending z-order, so paint draws later entries on top and the input handlers walk
	 * it from the end to reach the topmost first.
	 */
	private ArrayList<dismethod>        m_szDisObject = new ArrayList<dismethod>();
	private SurfaceHolder               m_SurfaceHolder = null;
	/**
	 * Set by surfaceCreated and cleared by Release; DrawDisplayObject and CheckFreshArea do
	 * nothing while it is false.
	 */
	private boolean                     m_bReady = false;
	private long                        debug_tickcount = 1; 
	private int                         debug_sysframe = 1;
	Context                             m_pContext;
	public baseView                     m_pBaseView;
	private Paint                       m_pBKPaint;
	
	/**
	 * Clamp bounds for setFreshArea, reset to the whole view before area checks; static so objects
	 * can reach them through the static setFreshArea.
	 */
	protected static int                m_nCheckLeft;
	protected static int                m_nCheckTop;
	protected static int                m_nCheckRight;
	protected static int                m_nCheckBottom;
	
	private static Bitmap               m_pSCBitmap = null;
	private static Canvas               m_pCanvas;
	private static Paint                m_pPaint = null;
	/**
	 * Dirty rectangle shared by all screens. It starts inverted (left at full width, right at 0),
	 * so the first setFreshArea call sets it, and it returns to this empty state after every draw.
	 */
	private static float                m_nCL = base_define.IMGINVIEW_WIDTH;
	private static float                m_nCT = base_define.IMGINVIEW_HEIGHT;
	private static float                m_nCR = 0;
	private static float                m_nCB = 0;
	
	/**
	 * When set, shown and not deleted, this object alone is updated, drawn and given input.
	 */
	private dismethod                   m_pForceDraw = null;
	/**
	 * One-shot: makes the next pass update and draw every object regardless of ForceDrawTime;
	 * DrawDisplayObject clears it.
	 */
	private boolean                     m_bForceDrawAll = false;
	public boolean                      m_bCanClick = false;
	/**
	 * True while a press that began on the background is in progress, so its move and up events
	 * still reach the press handlers.
	 */
	private boolean                     m_bShutTouch = false;
	private boolean                     m_bFreshMatrix = true;
	public boolean                      m_bFlagFrame = false;
	public boolean                      DEBUG_FRESHMATRIX = false;
	
	public SurfaceView getSurfaceView(){
		return this.m_pBaseView;
	}
	
	public base_screen(Context pContext){
		m_pContext = pContext;
	}
	
	/**
	 * False makes each frame paint the whole bitmap without clipping and skips the area check.
	 */
	public void setAreaDraw(boolean bFlg){
		m_bFreshMatrix = bFlg;
	}
	
	/**
	 * Must run before the thread starts; the bitmap, canvas and paint it makes are static, so a
	 * later screen's call replaces them for every screen.
	 */
	@SuppressLint("NewApi")
	protected void InitSurfaceView(){
		m_pBaseView = new baseView(m_pContext, this);
		m_pBaseView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		m_pBaseView.setFocusableInTouchMode(true);
		m_SurfaceHolder = m_pBaseView.getHolder();
		m_SurfaceHolder.addCallback(this);
		m_pSCBitmap = Bitmap.createBitmap((int)base_define.IMGINVIEW_WIDTH, (int)base_define.IMGINVIEW_HEIGHT, Bitmap.Config.RGB_565);
		m_pCanvas = new Canvas();
		m_pCanvas.setBitmap(m_pSCBitmap);
		m_pPaint = new Paint();
		m_pBaseView.setFocusable(true);
	}
	
	/**
	 * Inserts before the first entry with a larger z-order, so equal z-orders keep their adding
	 * order; with z-orders [1,3,3,5], adding a 3 lands at index 3, ahead of the 5.
	 */
	public synchronized void AddDisObject(dismethod ob){
		dismethod pNewObj = ob;
		for( int i = 0; i < m_szDisObject.size(); i++ ){
			dismethod pTmpObj = m_szDisObject.get(i);
			if( pNewObj.getZorder() < pTmpObj.getZorder() ){
				m_szDisObject.add(i,ob);
				return;
			}
		}
		m_szDisObject.add(ob);
	}

	/**
	 * Only marks the object; ObjectOnFrame removes it on the next pass, on the loop thread.
	 */
	public void RemoveDisObject(base_disobject ob){
		ob.m_bRemove = true;
	}
	
	public void RemoveDisObject(base_dlg ob){
		ob.m_bRemove = true;
	}
	
	/**
	 * Call after changing an object's z-order; it removes the object and reinserts it by the same
	 * rule as AddDisObject.
	 */
	public synchronized void RefreshZorder(dismethod ob)
	{
		m_szDisObject.remove(ob);
		for( int i = 0; i < m_szDisObject.size(); i++ ){
			dismethod pTmpObj = m_szDisObject.get(i);
			if( ob.getZorder() < pTmpObj.getZorder() ){
				m_szDisObject.add(i,ob);
				return;
			}
		}
		m_szDisObject.add(ob);
	}
	
	/**
	 * Starts the loop and the background music only when the loop is not already running.
	 */
	public void StartThread(){
		Log.d("StartThread",m_bThread+"");
		if(!m_bThread){
			m_bThread = true;
			m_pThread = new Thread(this);
			m_pThread.start();
			base_soundmanager.PlayBGM();
		}
	}
	
	public void StopThread(){
		m_bThread = false;
		base_soundmanager.StopBGM();
	}
	
	/**
	 * Unlike StartThread, this checks no flag and starts no music.
	 */
	public void ContinueThread(){
		m_pThread = new Thread(this);
		m_bThread = true;
		try {
			m_pThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	private synchronized void DrawDisplayObject(){
		if(m_bReady){
			try {
				if(base_define.SYSTEM_DEBUG){
					m_pCanvas.drawRect(new Rect(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight()),m_pPaint);
				}
				if(m_bFreshMatrix){
					// When no object marked an area the rectangle is still inverted, so nothing is
					// redrawn or posted this frame.
					if (m_nCR > m_nCL && m_nCB > m_nCT) {
						// The save and restore pair confines the clip to this frame's dirty
						// rectangle.
						m_pCanvas.save();
						m_pCanvas.clipRect(m_nCL, m_nCT, m_nCR, m_nCB);
						paint(m_pCanvas);
						if (DEBUG_FRESHMATRIX) {
							m_pPaint.setColor(Color.RED);
							m_pPaint.setStyle(Paint.Style.STROKE);
							m_pCanvas.drawRect(m_nCL, m_nCT, m_nCR-1, m_nCB-1, m_pPaint);
						}
						m_nCL = base_define.IMGINVIEW_WIDTH;
						m_nCT = base_define.IMGINVIEW_HEIGHT;
						m_nCR = 0;
						m_nCB = 0;
						m_pCanvas.restore();
					} else {
						m_nCL = base_define.IMGINVIEW_WIDTH;
						m_nCT = base_define.IMGINVIEW_HEIGHT;
						m_nCR = 0;
						m_nCB = 0;
						m_bForceDrawAll = false;
						debug_paint(m_pCanvas);
						return;
					}
				}
				else {
					paint(m_pCanvas);
				}
				debug_paint(m_pCanvas);
				m_bForceDrawAll = false;
				if(base_define.SYSTEM_DEBUG){
					m_pPaint.setARGB(255, 255, 255, 255);
					m_pCanvas.drawLine(0, m_pCanvas.getHeight()/2, m_pCanvas.getWidth(), m_pCanvas.getHeight()/2, m_pPaint);
					m_pCanvas.drawLine(m_pCanvas.getWidth()/2, 0,  m_pCanvas.getWidth()/2, m_pCanvas.getHeight(), m_pPaint);
				}
				if(base_define.SYSTEM_FPS){
					m_pPaint.setColor(Color.BLACK);
					m_pCanvas.drawRect(new Rect(8, 0, 45, 15),m_pPaint);
					m_pPaint.setColor(Color.WHITE);
					m_pCanvas.drawText("fps:"+debug_sysframe,10, 10,m_pPaint);
					// Frame rate from the time since the previous drawn frame: 40 ms gives 1000/40
					// = 25, which is shown on the next frame.
					debug_sysframe = (int) (1000/(System.currentTimeMillis() - debug_tickcount));
					debug_tickcount = System.currentTimeMillis();
				}
				// The bitmap goes to the surface only after all drawing into it is done.
				if( m_SurfaceHolder != null ){
					Canvas pC = m_SurfaceHolder.lockCanvas();
					if(pC != null){
						pC.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
						switch(base_define.SCREEN_FIX_TYPE){
						case base_define.SCREEN_FIX_NULL: // unscaled, drawn at an offset
							pC.drawBitmap(m_pSCBitmap, base_define.m_fScreenNullDrawX, base_define.m_fScreenNullDrawY, null);
							break;
						case base_define.SCREEN_FIX_FULL: // scaled to the screen
							// Scaling the canvas before drawing at 0,0 stretches the bitmap;
							// onTouchEvent divides by the same factors to map touches back.
							pC.scale(base_define.m_fScreenScaleWidth, base_define.m_fScreenScaleHeight);
							pC.drawBitmap(m_pSCBitmap, 0, 0, null);
							break;
						default:
							break;
						}
						m_SurfaceHolder.unlockCanvasAndPost(pC);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				StopThread();
			}
		}
	}
	
	protected void debug_paint(Canvas m_pCanvas2) {
	}

	/**
	 * Draws in list order, so higher z-orders cover lower ones. An object is skipped when it is
	 * hidden or deleted, or when ForceDrawTime says it is not due and all are not forced.
	 */
	public void paint(Canvas g){
		if(m_pBKPaint != null)
			g.drawRect(0, 0, base_define.IMGINVIEW_WIDTH, base_define.IMGINVIEW_HEIGHT, m_pBKPaint);
		Iterator<dismethod> pIte = m_szDisObject.iterator();
		if(m_pForceDraw==null||m_bForceDrawAll||!m_pForceDraw.isShow()||m_pForceDraw.isDel()){
			while(pIte.hasNext())
			{
				dismethod pTmpObj = pIte.next();
				if(pTmpObj.isDel()||!pTmpObj.isShow())
					continue;
				if(pTmpObj.ForceDrawTime()||m_bForceDrawAll)
					pTmpObj.Draw(g);
			}
		}else{
			m_pForceDraw.Draw(g);
		}
	}
	
	
	public void ForceDraw(dismethod pObj){
		m_pForceDraw = pObj;
	}
	
	public dismethod getForceDraw(){
		return m_pForceDraw;
	}
	
	public void ForceDrawAll(){
		m_bForceDrawAll = true;
	}
	
	/**
	 * Clears the ready flag first so later passes do not draw, then ends the loop and waits 100
	 * ms; the loop thread is not joined.
	 */
	public void Release(){
		m_bReady = false;
		StopThread();
		m_pBaseView.destroyDrawingCache();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		Log.d("eee~~~","surfaceChanged:"+m_bThread);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Drawing starts only from here.
		m_bReady = true;
		Log.d("eee~~~","surfaceCreated");
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.Release();
		Log.d("eee~~~","surfaceDestroyed");
	}
	
	
	@Override
	public void run() {
		// Starting one delay in the past makes the first pass see an elapsed time equal to the
		// delay.
		long lNTime = System.currentTimeMillis() - base_define.SYSTEM_FRESH_DELAY;
		long lTime;
		while(m_bThread)
		{
			lTime = System.currentTimeMillis() - lNTime;
			// Default pacing updates and draws every pass, then sleeps to hold the delay. With a
			// delay of 50, an elapsed time of 70 ms gives a sleep of 2*50-70 = 30 ms, 40 ms gives
			// the full 50, and anything above 100 is clamped to 0.
			if( m_bFlagFrame == false ){
				lNTime = System.currentTimeMillis();
				if( lTime <= base_define.SYSTEM_FRESH_DELAY )
					lTime = base_define.SYSTEM_FRESH_DELAY;
				else
					lTime = base_define.SYSTEM_FRESH_DELAY * 2 - lTime;
				ObjectOnFrame();
				if(m_bFreshMatrix)
					CheckFreshArea();
				DrawDisplayObject();
 
			}else{
				lNTime += base_define.SYSTEM_FRESH_DELAY;
				ObjectOnFrame();
				if(lTime <= base_define.SYSTEM_FRESH_DELAY){
					if(m_bFreshMatrix)
						CheckFreshArea();
					DrawDisplayObject();
					lTime = base_define.SYSTEM_FRESH_DELAY;
				}
				else
					lTime = 0;
			}
			try {
				Thread.sleep(Math.max(0,lTime));
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the clamp bounds, then asks each non-deleted object that is due, in z-order, to check
	 * its area; the clamp bounds limit what setFreshArea adds.
	 */
	private synchronized void CheckFreshArea() {
		if(m_bReady){
			m_nCheckLeft = 0;
			m_nCheckTop = 0;
			m_nCheckRight = (int)base_define.IMGINVIEW_WIDTH;
			m_nCheckBottom = (int)base_define.IMGINVIEW_HEIGHT;
			if(m_pForceDraw==null||m_bForceDrawAll||!m_pForceDraw.isShow()||m_pForceDraw.isDel()){
				boolean btmp = false;
				for (int i = 0; i < m_szDisObject.size(); i++) {
					dismethod pTmpObj = m_szDisObject.get(i);
					if( pTmpObj.isDel() ) continue;
					if( pTmpObj.ForceDrawTime()||m_bForceDrawAll){
						// The clamp bounds go back to the full view before each due object that
						// follows a dialog.
						if(btmp){
							m_nCheckLeft = 0;
							m_nCheckTop = 0;
							m_nCheckRight = (int)base_define.IMGINVIEW_WIDTH;
							m_nCheckBottom = (int)base_define.IMGINVIEW_HEIGHT;
						}
						btmp = pTmpObj.isDlg();
						pTmpObj.checkFreshArea();
					}
				}
			} else {
				m_nCheckLeft = 0;
				m_nCheckTop = 0;
				m_nCheckRight = (int)base_define.IMGINVIEW_WIDTH;
				m_nCheckBottom = (int)base_define.IMGINVIEW_HEIGHT;
				m_pForceDraw.checkFreshArea();
			}
		}
	}
	
	/**
	 * Grows the dirty rectangle to take in p, with each side clipped to the clamp bounds. For full
	 * clamp bounds on a 480 by 800 view and an empty rectangle, p = (-10, 20, 100, 900) gives left
	 * 0, top 20, right 100 and bottom 800.
	 */
	protected static void setFreshArea(Rect p){
		if(p.left<m_nCL&&Math.max(m_nCheckLeft,p.left)<m_nCL)m_nCL = Math.max(m_nCheckLeft,p.left);
		if(p.top<m_nCT&&Math.max(m_nCheckTop,p.top)<m_nCT)m_nCT = Math.max(m_nCheckTop,p.top);
		if(p.right>m_nCR&&Math.min(m_nCheckRight,p.right)>m_nCR)m_nCR = Math.min(m_nCheckRight,p.right);
		if(p.bottom>m_nCB&&Math.min(m_nCheckBottom,p.bottom)>m_nCB)m_nCB = Math.min(m_nCheckBottom,p.bottom);
	}

	private synchronized void ObjectOnFrame(){
		// Walks backwards so removing an entry does not shift the ones still to visit.
		for (int i = m_szDisObject.size() - 1; i >= 0; i-- ){
			if(m_szDisObject.get(i).isDel()){
				dismethod pDisObj = m_szDisObject.get(i);
				m_szDisObject.remove(i);
				// Its area is refreshed in the whole view, not in the bounds that the last check left
				m_nCheckLeft = 0;
				m_nCheckTop = 0;
				m_nCheckRight = (int)base_define.IMGINVIEW_WIDTH;
				m_nCheckBottom = (int)base_define.IMGINVIEW_HEIGHT;
				pDisObj.DestroyRefresh();
				pDisObj.OnDestroy();
				// A removed force-draw object is dropped, so updates and drawing return to the
				// full list.
				if(pDisObj==m_pForceDraw){
					m_pForceDraw = null;
				}
			}
		}
		
		if(m_pForceDraw==null||m_bForceDrawAll||!m_pForceDraw.isShow()||m_pForceDraw.isDel()){
			Iterator<dismethod> pIte = m_szDisObject.iterator();
			while(pIte.hasNext())
			{
				dismethod pDisObj = pIte.next();
				pDisObj.OnFrame();
			}
		}else{
			m_pForceDraw.OnFrame();
		}
		
		// Subclass per-frame logic runs after the objects, followed by the time manager's tick.
		this.OnFrame();
		base_TimeManager.TimeOnFrame();
	}
	
	public abstract void OnFrame();
	
	/**
	 * Unlike paint, this ignores the force-all flag; entries are tried from the topmost down, and
	 * the first that handles the key ends the search.
	 */
	public synchronized boolean DlgKeyPressed(int nKeyCode,base_input pIn){
		if(m_pForceDraw==null||!m_pForceDraw.isShow()||m_pForceDraw.isDel()){
			for (int i = m_szDisObject.size() - 1; i >= 0; i--) {
				dismethod pTmpDlgObj = m_szDisObject.get(i);
				if (pTmpDlgObj.isShow() && !pTmpDlgObj.isDel() && pTmpDlgObj.KeyPressed(nKeyCode, pIn))
					return true;
			}
			return false;
		}else{
			return m_pForceDraw.KeyPressed(nKeyCode, pIn);
		}
	}
	
	public synchronized boolean DlgTouched(float fX, float fY , int nAction, long lT){
		if(m_pForceDraw==null||!m_pForceDraw.isShow()||m_pForceDraw.isDel()){
			for (int i = m_szDisObject.size() - 1; i >= 0; i--) {
				dismethod pTmpDlgObj = m_szDisObject.get(i);
				if (pTmpDlgObj.isShow() && !pTmpDlgObj.isDel() && pTmpDlgObj.ObjectTouched(fX, fY, nAction, lT))
					return true;
			}
			return false;
		}else{
			return m_pForceDraw.ObjectTouched(fX, fY, nAction, lT);
		}
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(base_inputmanager.KeyInput(keyCode, event)){
			return true;
		}
		return false;
	}


	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(base_inputmanager.KeyInput(keyCode, event)){
			return true;
		}
		return false;
	}

	/**
	 * Touches are mapped back into bitmap coordinates by undoing the offset or scale used when
	 * posting; in the scaled mode with a factor of 2, a touch at x 300 becomes 150.
	 */
	public synchronized boolean onTouchEvent(MotionEvent event) {
		int nAction = event.getAction();
		float fX = event.getX();
		float fY = event.getY();
		long lT = event.getEventTime() - event.getDownTime();
		switch(base_define.SCREEN_FIX_TYPE){
		case base_define.SCREEN_FIX_NULL: // unscaled, drawn at an offset
			fX -= base_define.m_fScreenNullDrawX;
			fY -= base_define.m_fScreenNullDrawY;
			break;
		case base_define.SCREEN_FIX_FULL: // scaled to the screen
			fX /= base_define.m_fScreenScaleWidth;
			fY /= base_define.m_fScreenScaleHeight;
			break;
		default:
			break;
		}
		if(DlgTouched(fX,fY,nAction,lT)){
			// A gesture's end that a dialog takes still ends the press begun on the background.
			if(nAction == MotionEvent.ACTION_UP) m_bShutTouch = false;
			return true;
		}
		// A background press needs m_bCanClick to start, but once started, its move and up events
		// pass even if m_bCanClick turns false.
		if(m_bCanClick||m_bShutTouch){
			switch(nAction){
			case MotionEvent.ACTION_DOWN:
				m_bShutTouch = true;
				onPressDown(fX,fY,lT);
				return true;
			case MotionEvent.ACTION_UP:
				if(!m_bShutTouch)
					return false;
				onPressUp(fX,fY,lT);
				m_bShutTouch = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if(!m_bShutTouch)
					return false;
				onPressMove(fX,fY,lT);
				return true;
			// Cancel ends the press without calling onPressUp.
			case MotionEvent.ACTION_CANCEL:
				m_bShutTouch = false;
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Hooks for subclasses; the coordinates are in bitmap space, and lT is the time since the
	 * gesture's down event.
	 */
	public void onPressDown(float fX, float fY,long lT){
		
	}
	
	public void onPressMove(float fX, float fY,long lT){
		
	}
	
	public void onPressUp(float fX, float fY,long lT){
		
	}

	/**
	 * The fill drawn under all objects in paint; the overload without arguments removes it.
	 */
	public void setBKColor(int RGB){
		m_pBKPaint = new Paint();
		m_pBKPaint.setColor(RGB);
		m_pBKPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setBKColor(){
		m_pBKPaint = null;
	}
}
