package base;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * base显示对象
 *  
 * category 基类
 */
public abstract class base_disobject implements dismethod
{
	
	/**显示的层次,从小到大*/
	protected int m_nZ;
	protected int m_nCZorder;
	/**x,y的实际位置*/
	public int m_nX,m_nY;
	/**显示与否*/
	public boolean m_bShow = true;	
	/**以前是否显示过*/
	protected boolean m_bCShow = false;
	/**删除标志*/
	public boolean m_bRemove = false;
	/**此框的父容器*/
	protected base_view m_pView;
	/**绘图的位置*/
	protected Rect m_pDrawRect = new Rect();
	/**强制刷新次数:-1表示一直绘制,0表示无需绘制,大于0时绘制并递减*/
	public int m_nForceDraw = -1;
	/**此对象是否启用模板*/
	public boolean m_bStatic = false;
	/**是否逐帧刷新*/
	public boolean m_bAlwaysFrame = false;
	/**是否可以被点击*/
	public boolean m_bCanClick = false;
	/**是否被点击*/
	protected boolean m_bPressed = false;
	/**此对象的高*/
	int m_nDisHeight;
	/**此对象的宽*/
	int m_nDisWidth;
	
	/**
	 * 设置对象的父容器
	 * @param pView
	 * 		父容器
	 */
	public void setView(base_view pView)
	{
		m_pView = pView;
	}
	
	/**
	 * 获得此对象的层次
	 * @return
	 * 		对象的层次
	 */
	public int getZorder()
	{
		return m_nZ;
	}
	
	/**
	 * 设置此对象的层次
	 * @param nZ
	 * 		新层次,此值越大,越靠外显示 
	 */
	public void setZorder(int nZ)
	{
		m_nZ = nZ;
	}

	/**
	 * 设置对象的位置
	 * @param nX
	 * 		X坐标
	 * @param nY
	 * 		Y坐标
	 */
	public void setPos(int nX,int nY)
	{
		m_nX = nX;
		m_nY = nY;
	}
	
	/**
	 * 是否需要删除此对象
	 * @return
	 * 		是否需要删除
	 */
	public boolean isDel()
	{
		return m_bRemove;
	}
	
	/**
	 * 删除此对象
	 */
	public void DelThis()
	{
		m_bRemove = true;
	}
	
	/**
	 * 获得此对象的父容器View
	 * @return
	 * 		View对象
	 */
	public base_view getView()
	{
		return m_pView;
	}
	
	/**
	 * 获得此对象是否需要绘至缓存
	 * @return
	 * 		是否需要绘至缓存
	 */
	public boolean isShow()
	{
		return m_bShow;
	}
	
	/**
	 * 是否是模板Dialog
	 * @return
	 * 		是否是模板
	 */
	public boolean isDlg()
	{
		return false;
	}
	
	/**
	 * 判断是否需要强制绘制
	 * @return
	 * 		true-需要绘制
	 */
	public boolean ForceDrawTime()
	{
		//是否强制绘制
		switch(m_nForceDraw){
		case -1:return true;//无限绘制
		case 0:return false;//无绘制
		}
		//-1操作
		m_nForceDraw--;
		return true;
	}
	
	/**
	 * 获得此对象是否可以重新绘至模板,是否采用每时都重新绘制
	 * @return
	 * 		是否数据已经绘至模板
	 */
	public boolean isStatic()
	{
		return m_bStatic;
	}
	
	public boolean isFrame()
	{
		return m_bAlwaysFrame;
	}
	
	/**
	 * 获得接口的绘图消息
	 * @param pCanvas
	 * 		Canvas对象
	 */	
	public void Draw(Canvas pCanvas)
	{
		
	}
	
	public boolean CanPress()
	{
		// A pressed object keeps receiving presses even after clicking is turned off, so a press
		// already in progress can finish.
		return m_bCanClick||m_bPressed;
	}

	public boolean isPressed()
	{
		return m_bPressed;
	}

	public void onPressDown(float fX,float fY,long lTime)
	{
		//用于被子类调用
	}
	
	public void onPressMove(float fX,float fY,long lTime)
	{
		//用于被子类调用
	}
	
	public void onPressUp(float fX,float fY,long lTime)
	{
		//用于被子类调用
	}
	
	/**
	 * 获得接口的绘图消息
	 * @param g
	 * 		Canvas对象
	 */	
	public void DrawStatic(Canvas g)
	{
		
	}
	
	public abstract void OnFrame();
	
	public abstract void OnDestroy();
	
	public abstract void checkFreshArea();
}
