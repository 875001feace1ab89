package base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Android View类
 * 1.Touch事件处理前先等待一个刷新间隔,防止界面刷新较慢带来的连击
 * 
 * @category 基础类
 */
 class baseView extends SurfaceView
{
	byte[] lock=new byte[0];
	base_screen m_pPid=null;
	
	/**
	 * 构造函数
	 * @param context
	 * 		Context类
	 * @param pPid
	 * 		此View的父容器,base_screen类
	 */
	public baseView(Context context,base_screen pPid) {
			super(context);
			m_pPid = pPid;
	}
	
	/**
	 * 按键函数
	 * @param keyCode
	 * 		按键值
	 * @param event
	 * 		KeyEvent对象
	 */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {  
    	if(m_pPid.onKeyDown(keyCode, event)) {  
    		return true;  
    	} else {  
    		return super.onKeyDown(keyCode, event);  
    	}  
    }

    /**
     * 按键函数
     * @param keyCode
     * 		按键值
     * @param event
     * 		KeyEvent对象
     */
    @Override  
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {  
    	if(m_pPid.onKeyUp(keyCode, event)) {    
    		return true;  
    	} else {  
    		return super.onKeyUp(keyCode, event);  
    	}  
    }
    
    /**
     * 屏幕触摸事件
     * @param event
     *  	MotionEvent
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
    	// With direct touch off, events go to the default SurfaceView handling and never reach the
    	// container.
    	if (!base_define.TOUCH_RECEIVE) return super.onTouchEvent(event);
    	
    	//等待刷新时间
    	synchronized (lock) {
    		try {
				// The touch thread waits one refresh interval (17 ms by default) before
				// forwarding, so a slow repaint does not turn one tap into repeated hits.
				lock.wait(base_define.SYSTEM_FRESH_DELAY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    	
        return (m_pPid.onTouchEvent(event));
	}
}
