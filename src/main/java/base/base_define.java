/*
 * Holds the shared settings and constants of the base classes, plus Init, which sets up the
 * resource, math and sound managers and derives screen scaling. Scaling compares the physical
 * display with the design size held in IMGINVIEW_WIDTH and IMGINVIEW_HEIGHT. The alignment
 * constants are distinct bits (1, 2, 8, 32), so they can be combined with OR. The public static
 * fields are mutable and shared by every caller, so a changed SYSTEM_FRESH_DELAY or TOUCH_RECEIVE
 * applies wherever it is next read.
 */
package base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;

/**
 * 数据基础定义
 * 
 * @category 基础类
 */
public final class base_define
{
	/**基础类版本*/
	public static final int BASE_CLASS_VERSION = 22;
	/**基础类版本*/
	public static final String VERSION = BASE_CLASS_VERSION + ".0.23:150819";
	
	//设计时的画面尺寸
	public static float IMGINVIEW_WIDTH = 800;
	/**
	 * Both design sizes are read only inside Init, so changing them afterwards leaves the scale
	 * and margin fields as they were until Init runs again.
	 */
	public static float IMGINVIEW_HEIGHT = 480;
	/**实际的物理屏幕的宽度*/
	public static int m_nPhysicsWidth;
	/**实际的物理屏幕的高度*/
	public static int m_nPhysicsHeight;
	
	/**完全自适应*/
	public static final int SCREEN_FIX_FULL = 1;
	/**自适应时保持比例相同*/
	public static final int SCREEN_FIX_AUTOSCALE = 2;
	/**不缩放*/
	public static final int SCREEN_FIX_NULL = 0;

	/**缩放类型*/
	public static int SCREEN_FIX_TYPE = SCREEN_FIX_NULL;
	/**是否显示debug信息*/
	public static boolean SYSTEM_DEBUG = false;
	/**是否显示debug-fps信息*/
	public static boolean SYSTEM_FPS = false;
	/**声音管理器是否不使用声音播放*/
	public static boolean BGM_NOSOUND = false;
	/**是否直接响应touch消息*/
	public static boolean TOUCH_RECEIVE = false;
	/**系统刷新间隔-毫秒为单位*/
	public static int SYSTEM_FRESH_DELAY = 17;

	/**
	 * 缩放时,屏幕X,Y的空出区域--程序不用置值
	 */
	static float m_fScreenNullDrawX = 0;
	/**
	 * 缩放时,屏幕X,Y的空出区域--程序不用置值
	 */
	public static float m_fScreenNullDrawY = 0;
	
	/**屏幕宽度缩放比例*/
	public static float m_fScreenScaleWidth = 1;
	/**屏幕高度缩放比例*/
	public static float m_fScreenScaleHeight = 1;;
	
	/**
	 * 水平居中对齐
	 */
	public final static int HCENTER = 1;
	
	/**
	 * 垂直居中对齐
	 */
	public final static int VCENTER = 1 << 1;
	
	/**
	 * 右对齐
	 */
	public final static int RIGHT = 1 << 3;
	
	/**
	 * 底对齐
	 */
	public final static int BOTTOM = 1 << 5;
 
	/**帧消息号*/
	public static final int MSG_ONFRAME = 101;

 //---------------------------------------draw type--------------------------
 /**
  * 画图类型:直线
  */
 public final static int DRAWTYPE_LINE = 1;
 /**
  * 画图类型:点
  */
 public final static int DRAWTYPE_POINT = 2;
 /**
  * 画图类型:环
  */
 public final static int DRAWTYPE_CIRCLE = 3;
 /**
  * 画图类型:矩形
  */
 public final static int DRAWTYPE_RECT = 4;
 
	/**
	 *  sprite文件的版本标记
	 */
	protected static int SPX_FILE_VERSION = 34;

	/**
	 * 从资源ID中取得bitmap

	 * @param res
	 * 		Resources对象
	 * @param nID
	 * 		ResourceID
	 * @return
	 * 		获得的Bitmap对象
	 */
	public final static Bitmap BitmapPatch(Resources res,int nID)
	{
		return BitmapFactory.decodeResource(res ,nID);
	}
	
	/**
	 * Must be called with the activity before any scale or margin field is used; until then the
	 * scales stay 1 and the margins stay 0.
	 */
	public final static void Init(Activity pA)
	{
		base_ResourceManager.Init(pA.getApplicationContext());
		base_math.Init();
		base_soundmanager.Init(pA.getApplicationContext());
		//获得android屏幕分辨率
		Display pD = pA.getWindowManager().getDefaultDisplay();
		Point o = new Point();
		pD.getSize(o);
		m_nPhysicsWidth = o.x;
		m_nPhysicsHeight = o.y;
		//计算比例
		m_fScreenScaleWidth = m_nPhysicsWidth/base_define.IMGINVIEW_WIDTH;
		// Each axis is scaled on its own: a 1280×720 display gives 1280/800 = 1.6 and 720/480 =
		// 1.5, so the two ratios can differ.
		m_fScreenScaleHeight = m_nPhysicsHeight/base_define.IMGINVIEW_HEIGHT;
		//计算空出区域
		m_fScreenNullDrawX = (m_nPhysicsWidth - base_define.IMGINVIEW_WIDTH) / 2.0f;
		// The margin is half the gap between physical and design size: 1280×720 gives 240 and 120,
		// while a display smaller than the design gives a negative value, such as −80 for a width
		// of 640.
		m_fScreenNullDrawY = (m_nPhysicsHeight - base_define.IMGINVIEW_HEIGHT) / 2.0f;
		Log.d("HHPP_base", m_nPhysicsWidth+" "+m_nPhysicsHeight+" "+
				m_fScreenScaleWidth+" "+m_fScreenScaleHeight);
	}
	
	/**
	 * RectA与B是否完全相同
	 * @param rA
	 * @param rB
	 * @return
	 * 		两个Rect完全相同
	 */
	public final static boolean EqualRect(Rect rA,Rect rB)
	{
		// Compares all four edges; a null argument throws NullPointerException.
		return (rA.left==rB.left && rA.right==rB.right &&
				rA.top==rB.top && rA.bottom==rB.bottom);
	}
}
