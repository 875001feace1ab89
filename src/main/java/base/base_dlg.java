/*
 * Acts as a dialog container: it keeps child display objects sorted by Zorder, draws them, reports
 * changed screen areas to base_screen, and routes key and touch input to the children and to its
 * button queues. Children join through AddDisObject and are flagged by DelThis or RemoveDisObject.
 * OnFrame takes flagged children out of the list and destroys them, then gives every remaining
 * child its frame. Drawing walks the list from the bottom up, while key and touch handling walk it
 * from the top down, so the topmost child gets first refusal. While a force-draw object is set,
 * visible and not deleted, child drawing, input and the unchanged-area refresh check go only to
 * it, and subclasses react through the OnBtnChoice, OnBtnClick and OnOtherKey hooks.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

public class base_dlg extends base_view implements dismethod{
	
	//刷新相关
	public	int					m_nZ;							//Zorder
	/**
	 * Background sprite set by setBKImg; it lives in the child list like any other object, and
	 * replacing it flags the old one for removal.
	 */
	private	base_sprite			m_pBKImg;						//背景图片
	
	private Bitmap				m_pStaticBKImg;				//静态背景
	private String				m_sStaticBKImgSrc;			//静态背景源
	/**
	 * Reported through isStatic to a parent dialog, whose DrawStaticObj paints static children
	 * into its background bitmap.
	 */
	private boolean			m_bStatic = false;			//整个物件是静态么？
	
	/**
	 * Children sorted ascending by Zorder; equal Zorders keep insertion order, so a later object
	 * is drawn over an earlier one and sees input first.
	 */
	private ArrayList<dismethod> m_szDisObject = new ArrayList<dismethod>();	//物件列表
	
	public boolean				m_bShow = true;			//是否显示
	/**
	 * Visibility and Zorder (m_nCZorder) as of the last checkFreshArea; they are compared with the
	 * current state to decide which screen areas need repainting.
	 */
	private boolean			m_bCShow = false;			//上次是否显示
	
	private	boolean			m_bBKColor = false;		//背景颜色设定
	private int					m_nBKColor;
	
	public	boolean			m_bRemove = false;			//是否移除
	
	private int					m_nCZorder;						//上次层次

	//检查区域
	protected int				m_nCheckLeft;
	/**
	 * With m_nCheckLeft, these hold a check rectangle in screen coordinates; Draw sets it to the
	 * clip in use and checkFreshArea narrows it to this dialog's area.
	 */
	protected int				m_nCheckTop;
	protected int				m_nCheckRight;
	protected int				m_nCheckBottom;

	//按键时优先使用自动判断队列，否则上下键使用UDBtnQueue，左右键使用LRBtnQueue
	public	btnmethod[]		m_szLRBtnQueue;				//左到右的按钮队列
	public	btnmethod[]		m_szUDBtnQueue;				//上到下的按钮队列
	public	btnmethod[]		m_szAutoBtnQueue;			//自动判断的队列
	
	/**
	 * The highlighted button; the first image or text button added becomes it, and confirm keys
	 * and touch releases act on it.
	 */
	private btnmethod			m_pNowChoice;					//现在选择的对象
	/**
	 * Index where SearchLR and SearchUD start looking for m_pNowChoice; queue navigation updates
	 * it, so a repeated search usually matches at once.
	 */
	private int					m_nLastLRIndex;				//上次选择的左右按钮索引
	private int					m_nLastUDIndex;				//上次选择的上下按钮索引
	
	/**
	 * -1 makes ForceDrawTime always true, 0 always false, and a positive n true for the next n
	 * calls.
	 */
	public	int					m_nForceDraw = -1;				//是否强制重绘
	
	/**
	 * When set, visible and not deleted, it alone is drawn, checked for refresh and given keys and
	 * touches.
	 */
	private dismethod			m_pForceDraw = null;			//单个强制重绘
	/**
	 * One-shot flag: the next Draw paints every visible child whatever its ForceDrawTime, then
	 * clears it.
	 */
	private boolean			m_bForceDrawAll = false;		//强制重绘全部
	
	/**
	 * Canvas over m_pStaticBKImg, created by FreshStaticBK and used as the target of
	 * DrawStaticObj.
	 */
	public Canvas				m_pStaticGraphics = null;		//静态物件绘制
	
	public boolean				m_bAlwaysFrame = false;		//是否总是进行帧处理，不处理在不显示时不进行帧处理
	
	private Paint				m_pDlgPaint = new Paint();
	/**
	 * Screen-space rectangle from the last Draw or isOver; checkFreshArea also treats it as the
	 * area last shown.
	 */
	private Rect				m_pDrawRect = new Rect();
	/**
	 * With m_pgetKeyFromInput, this controls which input sources KeyPressed accepts; see
	 * setgetKeyInput.
	 */
	private boolean			m_bgetKeyFromDefaultInput = true;			//是否在编辑栏时也从默认输入获得按键，有些情况是强制关闭的
	private base_input			m_pgetKeyFromInput =null;						// 指定从某个输入获得按键消息，null为全部输入
	
	//触屏相关
	public boolean				m_bCanClick = false;	//是否可触碰关闭
	/**
	 * Set when a press starts over this dialog and cleared on release, so moves and the release
	 * keep reaching it through CanPress.
	 */
	private boolean			m_bPressed = false;		//是否已按下
	
	public	String				m_sBtnChoiceSound = null;	//有默认的按钮选择音效及按下时之音效
	public	String				m_sBtnClickSound = null;	//不按默认的，后期在单独的按钮中在指定
	
	/**
	 * Set by colour changes and ForceDrawAll; makes the next checkFreshArea mark the whole area
	 * dirty.
	 */
	private	boolean			m_bRefresh = false;		//是否需要刷新
	
	/**
	 * Centres the dialog in the base_define.IMGINVIEW_WIDTH by IMGINVIEW_HEIGHT view, truncating
	 * the half: a 201-wide dialog in a view that is 480 wide gets x = (int)139.5 = 139.
	 */
	public	base_dlg(int w,int h)
	{
		super((int)((base_define.IMGINVIEW_WIDTH - w) /2f), (int)((base_define.IMGINVIEW_HEIGHT - h) /2f), w , h);		//默认的正中间
		m_szLRBtnQueue		= new btnmethod[0];
		m_szUDBtnQueue		= new btnmethod[0];
		m_szAutoBtnQueue	= new btnmethod[0];
	}
	
	/**
	 * As above, plus an initial Zorder; setZorder only stores the value, so a Z changed after the
	 * dialog is added needs the parent's RefreshZorder to re-sort.
	 */
	public	base_dlg(int w,int h,int z)
	{
		super((int)((base_define.IMGINVIEW_WIDTH - w) /2f), (int)((base_define.IMGINVIEW_HEIGHT - h) /2f), w , h);		//默认的正中间
		m_szLRBtnQueue		= new btnmethod[0];
		m_szUDBtnQueue		= new btnmethod[0];
		m_szAutoBtnQueue	= new btnmethod[0];

		setZorder(z);
	}
	
	public	base_dlg(int x,int y,int w,int h)
	{
		super(x, y, w , h);
		m_szLRBtnQueue		= new btnmethod[0];
		m_szUDBtnQueue		= new btnmethod[0];
		m_szAutoBtnQueue	= new btnmethod[0];
	}
	
	public	base_dlg(int x,int y,int w,int h,int z)
	{
		super(x, y, w , h);
		m_szLRBtnQueue		= new btnmethod[0];
		m_szUDBtnQueue		= new btnmethod[0];
		m_szAutoBtnQueue	= new btnmethod[0];
		
		setZorder(z);
	}
	
	//强制重绘某个物件，null为取消
	public	void		ForceDraw(dismethod pObj)
	{
		// Only the reference is stored; Draw, checkFreshArea, KeyPressed and ObjectTouched test it
		// each time, and OnFrame clears it when that object is removed.
		m_pForceDraw = pObj;
	}
	
	public	dismethod	getForceDraw(){return m_pForceDraw;}
	
	//下次重绘全部
	public	void			ForceDrawAll()
	{
		// Setting m_bRefresh too makes checkFreshArea mark the whole dialog dirty, matching the
		// full repaint Draw will do.
		m_bForceDrawAll = true;
		m_bRefresh = true;
	}
	
	public	void			SelectBtn(btnmethod pBtn)
	{
		// Unlike key navigation, no choice sound plays here, though OnBtnChoice still fires; a
		// null argument just clears the highlight.
		if( m_pNowChoice != null )
			m_pNowChoice.Choice(false);
		m_pNowChoice = pBtn;
		if( m_pNowChoice != null )
		{
			m_pNowChoice.Choice(true);
			// Resetting the cached indices makes the next SearchLR or SearchUD scan start from 0. This
			// keeps a stale index from pointing past the end of a queue that has since been
			// replaced.
			m_nLastLRIndex = 0;
			m_nLastUDIndex = 0;
			
			OnBtnChoice(pBtn.getIndex());
		}
	}
	
	//背景用的属性设置
	public	void			setBKImg(base_sprite pBKImg) {
		// The old background is only flagged; OnFrame later removes and destroys it, while the new
		// one is inserted by its Zorder like any child.
		if (m_pBKImg!=null) {
			m_pBKImg.DelThis();
		}
		m_pBKImg = pBKImg;
		
		AddDisObject(m_pBKImg);
	}
	public	void			setBKImg(String sSrc){
		// Only the asset path is stored; FreshStaticBK loads it into the static background bitmap.
		m_sStaticBKImgSrc = sSrc;
	}
	
	//base_disobject模版
	@Override
	public	void			AddDisObject(base_disobject ob)
	{
		// Insertion goes before the first child with a strictly greater Zorder: with Zorders
		// [0,1,1,3], a new Z=1 lands at index 3, after both existing 1s.
		dismethod pNewObj = ob;
		ob.m_pView = this;

		for(int i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( pNewObj.getZorder() < pTmpObj.getZorder() )
			{
				m_szDisObject.add(i , ob);
				return;
			}
		}
		m_szDisObject.add(ob);
		
	}
	
	//只有将base_dlg这个加进来才能当作object
	public	void			AddDisObject(base_dlg ob)
	{
		// Same ordering for a nested dialog, whose isDlg makes this dialog treat it as a layer of
		// its own for touches and check areas.
		dismethod pNewObj = ob;
		ob.m_pView = this;

		for(int i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( pNewObj.getZorder() < pTmpObj.getZorder() )
			{
				m_szDisObject.add(i , ob);
				return;
			}
		}
		m_szDisObject.add(ob);
	}
	
	public	void			RefreshZorder(base_disobject ob)//重新排序
	{
		// Removing and reinserting restores the sort after a Zorder change; an object that was not
		// in the list is simply added.
		m_szDisObject.remove(ob);
		
		for(int i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( ob.getZorder() < pTmpObj.getZorder() )
			{
				m_szDisObject.add(i , ob);
				return;
			}
		}
		
		m_szDisObject.add(ob);
	}
	
	public	void			RefreshZorder(base_dlg ob)
	{
		m_szDisObject.remove(ob);
		
		for(int i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( ob.getZorder() < pTmpObj.getZorder() )
			{
				m_szDisObject.add(i , ob);
				return;
			}
		}
		
		m_szDisObject.add(ob);
	}
	
	public	void			AddDisObject(base_imgbtn ob)
	{
		// Besides the ordered insert, the first button added while nothing is highlighted becomes
		// m_pNowChoice, and the object is then also passed to base_view's AddDisObject.
		dismethod pNewObj = ob;
		ob.m_pView = this;

		int i;
		for(i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( pNewObj.getZorder() < pTmpObj.getZorder() )
			{
				break;
			}
		}
		m_szDisObject.add(i, ob);
		
		//默认给第一按钮
		if( m_pNowChoice == null )
		{
			m_pNowChoice = ob;
			m_pNowChoice.Choice(true);
		}
		
		super.AddDisObject(ob);
	}
	
	public	void			AddDisObject(base_textbtn ob)
	{
		dismethod pNewObj = ob;
		ob.m_pView = this;
		
		int i;
		for(i=0; i < m_szDisObject.size(); i++ )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if( pNewObj.getZorder() < pTmpObj.getZorder() )
			{
				break;
			}
		}
		m_szDisObject.add(i, ob);
	
		//默认给第一按钮
		if( m_pNowChoice == null )
		{
			m_pNowChoice = ob;
			m_pNowChoice.Choice(true);
		}
		
		super.AddDisObject(ob);
	}
	
	@Override
	public	void			RemoveDisObject(base_disobject ob)
	{
		// Only flags the object; its list entry stays until OnFrame removes it.
		ob.m_bRemove = true;
		super.RemoveDisObject(ob);
	}
	
	public	void			RemoveDisObject(base_dlg ob)
	{
		ob.m_bRemove = true;
		super.RemoveDisObject(ob);
	}
	
	public	void			setBKColor(int RGB){
		// A repaint is requested only when the colour is switched on or changed, so repeated calls
		// with the same value add no work.
		if (!m_bBKColor||m_nBKColor!=RGB) {
			m_bBKColor = true;
			m_nBKColor = RGB;
			m_bRefresh = true;
		}
	}
	
	public	void			setBKColor(){
		if (m_bBKColor) {
			m_bBKColor = false;
			m_bRefresh = true;
		}
	}
	
	public	void			FreshStaticBK(){
		// Either branch replaces the bitmap with a new ARGB_8888 one of the dialog's size and
		// points m_pStaticGraphics at it; an empty path counts as none, and with a path the asset
		// is drawn unscaled at the top-left. If loading the asset throws, the trace is printed and
		// the previous bitmap and canvas stay.
		if (m_sStaticBKImgSrc != null&&m_sStaticBKImgSrc.length()>0) {
			try {
				Bitmap pTmpImg = base_ResourceManager.getImageFromAssetsFile(m_sStaticBKImgSrc);
				m_pStaticBKImg = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
				m_pStaticGraphics = new Canvas();
				m_pStaticGraphics.setBitmap(m_pStaticBKImg);
				m_pStaticGraphics.drawBitmap(pTmpImg, 0, 0,m_pDlgPaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			m_pStaticGraphics = new Canvas();
			m_pStaticBKImg = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
			m_pStaticGraphics.setBitmap(m_pStaticBKImg);
		}
	}
	
	public	void			DrawStaticObj(){
		// Needs FreshStaticBK first so m_pStaticGraphics exists; ForceDrawTime is evaluated before
		// isStatic, so non-static children also spend a count here.
		for(int i=0; i < m_szDisObject.size(); i++ ){
			dismethod pTmpObj = m_szDisObject.get(i);
			if( !pTmpObj.isDel()&&pTmpObj.isShow()&&(pTmpObj.ForceDrawTime() || m_bForceDrawAll)&&pTmpObj.isStatic()){
				pTmpObj.DrawStatic(m_pStaticGraphics);
			}
		}
	}
	
	@Override
	public void		Draw(Canvas g){
		int i;
		
		// The dialog rect passed through the parent's getDisView gives the on-screen rect; its
		// intersection with the canvas clip becomes the m_nCheck bounds and clips all drawing
		// until restore.
		m_pDrawRect.set(m_pRect);
		if(m_pView != null)
			m_pView.getDisView(m_pDrawRect);
		g.save();
		Rect clipR = g.getClipBounds();
		m_nCheckLeft	= Math.max(m_pDrawRect.left,	clipR.left);
		m_nCheckTop		= Math.max(m_pDrawRect.top,	clipR.top);
		m_nCheckRight	= Math.min(m_pDrawRect.right,	clipR.right);
		m_nCheckBottom	= Math.min(m_pDrawRect.bottom,clipR.bottom);
		g.clipRect(m_nCheckLeft, m_nCheckTop, m_nCheckRight, m_nCheckBottom);
		// The colour fill goes beneath everything, including a force-draw object.
		if(m_bBKColor){
			m_pDlgPaint.setColor(m_nBKColor);
			g.drawRect(m_pDrawRect, m_pDlgPaint);
		}
		// While a force-draw object is active only it is drawn, skipping the static bitmap and
		// other children, unless m_bForceDrawAll overrides it.
		if(m_pForceDraw!=null&&!m_bForceDrawAll&&m_pForceDraw.isShow()&&!m_pForceDraw.isDel()){
			m_pForceDraw.Draw(g);
		}else{
			if (m_pStaticBKImg!=null) {
				// A null source rect takes the whole bitmap, scaled to fit m_pDrawRect.
				g.drawBitmap(m_pStaticBKImg, null, m_pDrawRect, m_pDlgPaint);
			}
			for(i=0; i < m_szDisObject.size(); i++ ){
				dismethod pTmpObj = m_szDisObject.get(i);
				// Ascending order puts higher Zorder on top; ForceDrawTime is asked only after
				// isDel and isShow pass, so hidden children keep their counts.
				if( !pTmpObj.isDel()&&pTmpObj.isShow()&&(pTmpObj.ForceDrawTime() || m_bForceDrawAll)){
					pTmpObj.Draw(g);
				}
			}
			
		}
		g.restore();
		// Cleared after one pass, so ForceDrawAll covers exactly one Draw.
		m_bForceDrawAll = false;
	}
	
	@Override
	public	void		checkFreshArea(){
		// Three states: hidden both times does nothing, just hidden marks the last shown area
		// dirty, and shown is handled below.
		if(!m_bShow&&!m_bCShow){
			
		}else if (!m_bShow&&m_bCShow) {
			base_screen.setFreshArea(m_pDrawRect);
			
			m_bCShow = m_bShow;
		}else {
			
			Rect pR = getDrawRect();
			// Newly shown, moved, refresh requested or Zorder changed: both the old and new areas
			// are marked dirty and the new state becomes the baseline, with no child-level checks
			// this time.
			if(m_bShow&&(!m_bCShow||!base_define.EqualRect(m_pDrawRect, pR) ||m_bRefresh||m_nZ!=m_nCZorder)){
				
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
				
				m_bRefresh = false;
			}else if (m_bShow) {
				
				int x=0,y=0;
				if(m_pView != null){
					x = m_pView.getDisViewX(0);
					y = m_pView.getDisViewY(0);
				}
				
				//设定自己一区域Check
				m_nCheckLeft	= Math.max(m_pRect.left		+ x,	base_screen.m_nCheckLeft);
				m_nCheckTop		= Math.max(m_pRect.top		+ y,	base_screen.m_nCheckTop);
				m_nCheckRight	= Math.min(m_nCheckLeft		+ m_pRect.right	- m_pRect.left,	base_screen.m_nCheckRight);
				m_nCheckBottom	= Math.min(m_nCheckTop		+ m_pRect.bottom - m_pRect.top,	base_screen.m_nCheckBottom);
		
				base_screen.m_nCheckLeft	= m_nCheckLeft;
				base_screen.m_nCheckTop		= m_nCheckTop;
				base_screen.m_nCheckRight	= m_nCheckRight;
				base_screen.m_nCheckBottom	= m_nCheckBottom;
		
				int i;
	
				// A force-draw object gets the narrowed rect and its own check, and no other child
				// is checked.
				if(m_pForceDraw!=null&&!m_bForceDrawAll&&m_pForceDraw.isShow()&&!m_pForceDraw.isDel()){
					//设定强制重绘区域
					m_nCheckLeft	= Math.max(m_pRect.left		+ x,	base_screen.m_nCheckLeft);
					m_nCheckTop		= Math.max(m_pRect.top		+ y,	base_screen.m_nCheckTop);
					m_nCheckRight	= Math.min(base_screen.m_nCheckLeft	+ m_pRect.right	- m_pRect.left,	base_screen.m_nCheckRight);
					m_nCheckBottom	= Math.min(base_screen.m_nCheckTop + m_pRect.bottom - m_pRect.top,	base_screen.m_nCheckBottom);

					base_screen.m_nCheckLeft	= m_nCheckLeft;
					base_screen.m_nCheckTop		= m_nCheckTop;
					base_screen.m_nCheckRight	= m_nCheckRight;
					base_screen.m_nCheckBottom	= m_nCheckBottom;
					m_pForceDraw.checkFreshArea();
				}else{
					//根据背景图的长宽，设定Check区域
					boolean btmp = false;
					if(m_pStaticBKImg != null)
					{
						pR.set(m_pRect.left + x, m_pRect.top + y , m_pRect.left + x + m_pStaticBKImg.getWidth() , m_pRect.top + y + m_pStaticBKImg.getHeight());
					}
					for(i=0; i < m_szDisObject.size(); i++ ){
						dismethod pTmpObj = m_szDisObject.get(i);
						// No isDel or isShow test here, so every child due for drawing is checked
						// and spends a ForceDrawTime count.
						if((pTmpObj.ForceDrawTime() || m_bForceDrawAll)){
							//如果上一个是Dlg层次才重设Check，否则Dlg之下层都属于Dlg自己重绘，不归属于整个的重绘
							if(btmp){
								base_screen.m_nCheckLeft	= m_nCheckLeft;
								base_screen.m_nCheckTop		= m_nCheckTop;
								base_screen.m_nCheckRight	= m_nCheckRight;
								base_screen.m_nCheckBottom	= m_nCheckBottom;
							}
							btmp = pTmpObj.isDlg();
							pTmpObj.checkFreshArea();
						}
					}
				}
			}
		}
	}
	
	@Override
	public	void		DestroyRefresh(){
		// Marks the last drawn area dirty only if it has positive width and height; a dialog whose
		// m_pDrawRect was never set still holds the empty 0,0,0,0 rect and adds nothing.
		if (m_pDrawRect.right>m_pDrawRect.left&&m_pDrawRect.bottom>m_pDrawRect.top) {
			base_screen.setFreshArea(m_pDrawRect);
		}
	}
	
	public Rect getDrawRect(){
		// Builds a new Rect on each call: m_pRect shifted by the parent's getDisViewX(0) and
		// getDisViewY(0), or unshifted when there is no parent.
		int x = 0, y = 0;
		if (m_pView!=null) {
			x = m_pView.getDisViewX(0);
			y = m_pView.getDisViewY(0);
		}
		
		return new Rect(m_pRect.left + x, m_pRect.top + y , m_pRect.right + x , m_pRect.bottom + y);
	}
	
	@Override
	public	void			OnFrame()
	{
		// Walking backwards lets remove(i) run without skipping the entry that slides into slot i;
		// a removed force-draw object is cleared so drawing and input fall back to the whole list.
		for(int i=m_szDisObject.size() - 1 ; i >= 0 ; i-- )
		{
			dismethod pTmpObj = m_szDisObject.get(i);
			if (pTmpObj.isDel()) 
			{
				m_szDisObject.remove(i);
				if (pTmpObj==m_pForceDraw) 
				{
					m_pForceDraw	= null;
				}
				pTmpObj.DestroyRefresh();
				pTmpObj.OnDestroy();
			}
		}
		
		// Then every remaining child gets its frame, shown or not.
		for(int i=0; i < m_szDisObject.size(); i++ ){
			dismethod pTmpObj = m_szDisObject.get(i);
			pTmpObj.OnFrame();
		}
	}
	
	//因为在base_dlg里有对象，所以相当于释放所有东西
	public	void			DelAllSub()
	{
		// The LR and UD queues and the static background are dropped; the auto queue is left as
		// is.
		m_szLRBtnQueue	= new btnmethod[0];
		m_szUDBtnQueue	= new btnmethod[0];
		m_sStaticBKImgSrc =null;
		
		m_pStaticBKImg	= null;
		
		// The children leave the list at once, so their old areas are refreshed and they are
		// destroyed here, as OnFrame would do.
		if( !m_szDisObject.isEmpty() )			//移除所有的物件
		{
			for(int i=0; i < m_szDisObject.size(); i++ )
			{
				dismethod pTmpObj = m_szDisObject.get(i);
				pTmpObj.DelThis();
				pTmpObj.DestroyRefresh();
				pTmpObj.OnDestroy();
			}
			m_szDisObject.removeAll(m_szDisObject);
		}
		m_pNowChoice = null;
	}
	
	@Override
	public	boolean			KeyPressed(int nKeyCode, base_input pIn)
	{
		// Rejects the key when a specific source is set and pIn is neither it nor, when allowed,
		// the first input of base_inputmanager.m_szInput; returning false lets other handlers see
		// it.
		if (m_pgetKeyFromInput!=null&&pIn!=m_pgetKeyFromInput  
				&& !(m_bgetKeyFromDefaultInput&&pIn==base_inputmanager.m_szInput.get(0))) {			//指定来源
			return false;
		}
		
		if(m_pForceDraw == null || !m_pForceDraw.isShow() || m_pForceDraw.isDel())
		{
			boolean bChangeBtnChoice = false;
			
			// Children go first, top-down; the first that consumes the key ends handling, so
			// button navigation below runs only for keys no child took.
			for(int i=m_szDisObject.size() - 1; i >= 0; i-- )
			{
				dismethod	pTmpDlgObj	= m_szDisObject.get(i);
				if( pTmpDlgObj.isShow() && !pTmpDlgObj.isDel() )
				{
					if( pTmpDlgObj.KeyPressed(nKeyCode, pIn) )
						return true;
				}
			}
			
			//到现在可以不对里面的按钮做检查，只检查这几个键
			switch(nKeyCode)
			{
				// Case 19 moves to a button with smaller Y, 20 larger Y, 21 smaller X and 22
				// larger X; each tries the auto queue, then its own queue, then reports the key
				// through OnBtnClick with the code, or OnOtherKey when nothing is highlighted.
				case	19:
				{
					if( m_szAutoBtnQueue != null && m_szAutoBtnQueue.length > 0 )
					{
						// Among live visible buttons strictly above (hx > 0), the smallest
						// horizontal offset wins, with the vertical gap breaking ties. From
						// (100,200), the buttons (100,100), (100,150), (50,180) give dw=0,dh=100,
						// then a tie won with dh=50; the third loses with wx=50. m_pNowChoice must
						// be set, since its position is read.
						int dw	= 0x00ffffff;
						int dh	= 0x00ffffff;
						int nCanChoice	= -1;
						for(int i=0; i < m_szAutoBtnQueue.length; i++ )
						{
							if( !m_szAutoBtnQueue[i].isDel() && m_szAutoBtnQueue[i].isShow() )
							{
								int wx	= Math.abs(m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX());
								int hx	= m_pNowChoice.getY() - m_szAutoBtnQueue[i].getY();
								if( wx == dw )//宽度相等
								{
									if( hx < dh && hx > 0 )
									{
										nCanChoice	= i;
										dh			= hx;
									}
								}                   
								else if( wx < dw && hx > 0 )
								{
									nCanChoice	= i;
									dw			= wx;
									dh			= hx;
								}
							}
						}
						// With no candidate the highlight stays; after the switch it is re-chosen
						// with the choice sound, but OnBtnChoice is skipped since bChangeBtnChoice
						// stays false.
						if( nCanChoice > -1 )
						{
							m_pNowChoice.Choice(false);
							bChangeBtnChoice = true;
							m_pNowChoice	= m_szAutoBtnQueue[nCanChoice];
						}
					}
					else if( m_szUDBtnQueue != null && m_szUDBtnQueue.length != 0 )
					{
						// The walk starts one before the current index and wraps: in a queue of 4
						// with the current at 0 it checks 3, 2, 1, 0; without the current it
						// starts at 0. If only the current button is live, it is reselected, and
						// OnOtherKey is reached only when no entry is live.
						int nStart = SearchUD();
						if (nStart == -1)
							nStart = 0;
						else
							nStart = ( m_szUDBtnQueue.length - 1 + nStart ) % m_szUDBtnQueue.length;
						for(int i=nStart; ;)
						{
							if( !m_szUDBtnQueue[i].isDel() && m_szUDBtnQueue[i].isShow() )
							{
								m_pNowChoice.Choice(false);
								bChangeBtnChoice = true;
								m_pNowChoice	= m_szUDBtnQueue[i];
								m_nLastUDIndex = i;
								break;
							}
							i	= ( m_szUDBtnQueue.length - 1 + i ) % m_szUDBtnQueue.length;
							//继续队列，但所有内容都检索过无现成就到此为止
							if( nStart == i )
								return OnOtherKey(nKeyCode, pIn);
						}
					}
					else
					{
						if( m_pNowChoice == null )
						{
							return OnOtherKey(nKeyCode, pIn);
						}
						return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
					}
					break;
				}
				
				case	20:
				{
					if( m_szAutoBtnQueue != null && m_szAutoBtnQueue.length > 0 )
					{
						int dw	= 0x00ffffff;
						int dh	= 0x00ffffff;
						int nCanChoice	= -1;
						for(int i=0; i < m_szAutoBtnQueue.length; i++ )
						{
							if( !m_szAutoBtnQueue[i].isDel() && m_szAutoBtnQueue[i].isShow() )
							{
								int wx	= Math.abs(m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX());
								int hx	= m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY();
								if( wx == dw )//宽度相等
								{
									if( hx < dh && hx > 0 )
									{
										nCanChoice	= i;
										dh			= hx;
									}
								}                   
								else if( wx < dw && hx > 0 )
								{
									nCanChoice	= i;
									dw			= wx;
									dh			= hx;
								}
							}
						}
						if( nCanChoice > -1 )
						{
							m_pNowChoice.Choice(false);
							bChangeBtnChoice = true;
							m_pNowChoice	= m_szAutoBtnQueue[nCanChoice];
						}
					}
					else if( m_szUDBtnQueue != null && m_szUDBtnQueue.length != 0 )
					{
						// The downward walk runs forward from one past the current index; with the
						// current button absent it starts at the last entry, and the next step
						// wraps to 0.
						int nStart = SearchUD();
						if (nStart == -1)
							nStart = m_szUDBtnQueue.length - 1;
						else
							nStart = ( nStart + 1 ) % m_szUDBtnQueue.length;
						for(int i=nStart; ;)
						{
							if( !m_szUDBtnQueue[i].isDel() && m_szUDBtnQueue[i].isShow() )
							{
								m_pNowChoice.Choice(false);
								bChangeBtnChoice = true;
								m_pNowChoice	= m_szUDBtnQueue[i];
								m_nLastUDIndex = i;
								break;
							}
							i	= ( i + 1 ) % m_szUDBtnQueue.length;
							//继续队列，但所有内容都检索过无现成就到此为止
							if( nStart == i )
								return OnOtherKey(nKeyCode, pIn);
						}
					}
					else
					{
						if( m_pNowChoice == null )
						{
							return OnOtherKey(nKeyCode, pIn);
						}
						return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
					}
					break;
				}
				
				case	21:
				{
					if( m_szAutoBtnQueue != null && m_szAutoBtnQueue.length > 0 )
					{
						int dw	= 0x00ffffff;
						int dh	= 0x00ffffff;
						int nCanChoice	= -1;
						for(int i=0; i < m_szAutoBtnQueue.length; i++ )
						{
							if( !m_szAutoBtnQueue[i].isDel() && m_szAutoBtnQueue[i].isShow() )
							{
								// Mirror of the vertical search: only buttons to the left (wx > 0)
								// count, the smallest vertical offset wins, and equal offsets take
								// the nearer one horizontally.
								int wx	= m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX();
								int hx	= Math.abs(m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY());
								if( hx == dh )//高度相等
								{
									if( wx < dw && wx > 0 )
									{
										nCanChoice	= i;
										dw			= wx;
									}
								}                   
								else if( hx < dh && wx > 0 )
								{
									nCanChoice	= i;
									dh			= hx;
									dw			= wx;
								}
							}
						}
						if( nCanChoice > -1 )
						{
							m_pNowChoice.Choice(false);
							bChangeBtnChoice = true;
							m_pNowChoice	= m_szAutoBtnQueue[nCanChoice];
						}
					}
					else if( m_szLRBtnQueue != null && m_szLRBtnQueue.length != 0 )
					{
						// Same backward wrapping walk as the upward key, over the LR queue with
						// SearchLR.
						int nStart = SearchLR();
						if (nStart == -1)
							nStart = 0;
						else
							nStart = ( m_szLRBtnQueue.length - 1 + nStart ) % m_szLRBtnQueue.length;
						for(int i=nStart; ;)
						{
							if( !m_szLRBtnQueue[i].isDel() && m_szLRBtnQueue[i].isShow() )
							{
								m_pNowChoice.Choice(false);
								bChangeBtnChoice = true;
								m_pNowChoice	= m_szLRBtnQueue[i];
								m_nLastLRIndex = i;
								break;
							}
							i	= ( m_szLRBtnQueue.length - 1 + i ) % m_szLRBtnQueue.length;
							//继续队列，但所有内容都检索过无现成就到此为止
							if( nStart == i )
								return OnOtherKey(nKeyCode, pIn);
						}
					}
					else
					{
						if( m_pNowChoice == null )
						{
							return OnOtherKey(nKeyCode, pIn);
						}
						return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
					}
					break;
				}
				
				case	22:
				{
					if( m_szAutoBtnQueue != null && m_szAutoBtnQueue.length > 0 )
					{
						int dw	= 0x00ffffff;
						int dh	= 0x00ffffff;
						int nCanChoice	= -1;
						for(int i=0; i < m_szAutoBtnQueue.length; i++ )
						{
							// The current button is also skipped explicitly, though its wx of 0
							// would fail wx > 0 anyway.
							if( !m_szAutoBtnQueue[i].isDel() && m_szAutoBtnQueue[i].isShow() && m_szAutoBtnQueue[i] != m_pNowChoice)
							{
								int wx	= m_szAutoBtnQueue[i].getX() - m_pNowChoice.getX();
								int hx	= Math.abs(m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY());
								if( hx == dh )//高度相等
								{
									if( wx < dw && wx > 0 )
									{
										nCanChoice	= i;
										dw			= wx;
									}
								}                   
								else if( hx < dh && wx > 0 )
								{
									nCanChoice	= i;
									dh			= hx;
									dw			= wx;
								}
							}
						}
						if( nCanChoice > -1 )
						{
							m_pNowChoice.Choice(false);
							bChangeBtnChoice = true;
							m_pNowChoice	= m_szAutoBtnQueue[nCanChoice];
						}
					}
					else if( m_szLRBtnQueue != null && m_szLRBtnQueue.length != 0 )
					{
						// Walks forward as the downward key does, over the LR queue.
						int nStart = SearchLR();
						if (nStart == -1)
							nStart = m_szLRBtnQueue.length - 1;
						else
							nStart = ( nStart + 1 ) % m_szLRBtnQueue.length;
						for(int i=nStart; ;)
						{
							if( !m_szLRBtnQueue[i].isDel() && m_szLRBtnQueue[i].isShow() )
							{
								m_pNowChoice.Choice(false);
								bChangeBtnChoice = true;
								m_pNowChoice	= m_szLRBtnQueue[i];
								m_nLastLRIndex = i;
								break;
							}
							i	= ( i + 1) % m_szLRBtnQueue.length;
							//继续队列，但所有内容都检索过无现成就到此为止
							if( nStart == i )
								return OnOtherKey(nKeyCode, pIn);
						}
					}
					else
					{
						if( m_pNowChoice == null )
						{
							return OnOtherKey(nKeyCode, pIn);
						}
						return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
					}
					break;
				}
				
				// These codes confirm the highlighted button: its click sound plays, then
				// OnBtnClick without a key code runs and its result is returned.
				case	23:
				case	66:
				{
					if( m_pNowChoice == null )
					{
						return OnOtherKey(nKeyCode, pIn);
					}
					ClickBtnSound(m_pNowChoice);
					return OnBtnClick(m_pNowChoice.getIndex());
				}
				
				case	190:
				{
					if( m_pNowChoice == null )
					{
						return OnOtherKey(nKeyCode, pIn);
					}
					ClickBtnSound(m_pNowChoice);
					return OnBtnClick(m_pNowChoice.getIndex());
				}
				
				case	197:
				{
					if( m_pNowChoice == null )
					{
						return OnOtherKey(nKeyCode, pIn);
					}
					ClickBtnSound(m_pNowChoice);
					return OnBtnClick(m_pNowChoice.getIndex());
				}
				
				default:					//其他按键，否则回传给使用者来判断
				{
					// Any other key goes to OnBtnClick with its code, so a subclass sees it
					// together with the highlighted index.
					if( m_pNowChoice == null )
					{
						return OnOtherKey(nKeyCode, pIn);
					}
					return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
				}
			}
			
			// Reached only after the four navigation keys: the highlight is reasserted and the
			// choice sound plays even if the same button stayed, while OnBtnChoice fires only when
			// a new button was picked.
			if( m_pNowChoice != null )//设定选择时的响应
			{
				m_pNowChoice.Choice(true);
				ChoiceBtnSound(m_pNowChoice);
				if(bChangeBtnChoice)
					OnBtnChoice(m_pNowChoice.getIndex());
			}
		}
		else
		{
			//只有最后一个有强制重绘
			return m_pForceDraw.KeyPressed(nKeyCode, pIn);
		}
		
		// Navigation keys handled here are always reported as consumed.
		return true;
	}
	
	/**
	 * Subclass hooks: OnBtnChoice gets a newly highlighted index, OnBtnClick(int) gets confirm
	 * keys and touch releases, OnBtnClick(int,int) gets other keys, and OnOtherKey gets keys when
	 * nothing is highlighted; false lets the key propagate.
	 */
	protected	void		OnBtnChoice(int nIndex)		{}		//按钮选中回应
	
	protected	boolean		OnOtherKey(int nKeyCode, base_input pIn)	{return false;}
	
	protected	boolean		OnBtnClick(int nIndex){return false;}
	protected	boolean		OnBtnClick(int nIndex,int nKeyCode){return false;}
	
	private int SearchLR(){
		// Cyclic scan from the cached index for m_pNowChoice by identity, returning -1 after a
		// full cycle; it needs a non-empty queue and a cached index below its length. With length
		// 5, cached 3 and the current button at 1, it checks 3, 4, 0, 1 and returns 1.
		int t = m_nLastLRIndex;
		while(m_szLRBtnQueue[t] != m_pNowChoice)
		{
			t	= ( t + 1 ) % m_szLRBtnQueue.length;
			if( t == m_nLastLRIndex )
			{
				t	= -1;
				break;
			}
		}
		return t;
	}
	
	/**
	 * Same search as SearchLR, run over the up/down queue.
	 */
	private int SearchUD(){
		int t = m_nLastUDIndex;
		while(m_szUDBtnQueue[t] != m_pNowChoice)
		{
			t	= ( t + 1 ) % m_szUDBtnQueue.length;
			if( t == m_nLastUDIndex )
			{
				t	= -1;
				break;
			}
		}
		return t;
	}

	@Override
	public int getZorder() {
		return m_nZ;
	}

	@Override
	public void setZorder(int nZ) {
		m_nZ	= nZ;
	}

	@Override
	public boolean isDel() {
		return m_bRemove;
	}

	@Override
	public void DelThis() {
		m_bRemove = true;
	}

	@Override
	public base_view getView() {
		return m_pView;
	}

	@Override
	public boolean isShow() {
		return m_bShow;
	}

	@Override
	public boolean ForceDrawTime() {
		// With m_nForceDraw=2, calls answer true, true, then false from then on, because each true
		// from a positive value decrements it.
		switch(m_nForceDraw)
		{
		case -1:
			return true;
		case 0:
			return false;
		default:
			m_nForceDraw--;
			return true;
		}
	}

	@Override
	public void OnDestroy() {}

	@Override
	public boolean isStatic() {
		return m_bStatic;
	}

	@Override
	public boolean isDlg() {
		// Makes a parent dialog offer touches here before its buttons and reset its check rect
		// after this one.
		return true;
	}
	
	public boolean isFrame() {
		return m_bAlwaysFrame;
	}

	@Override
	public void DrawStatic(Canvas g) {}
	
	//触屏相关
	
	//是否可触碰或者已经按下
	@Override
	public	boolean			CanPress()									{return m_bCanClick || m_bPressed;}
	
	@Override
	public	boolean			ObjectTouched(float fX, float fY, int nAction, long lT)
	{
		boolean bFlg = false;
		if(m_pForceDraw == null || !m_pForceDraw.isShow() || m_pForceDraw.isDel())
		{
			int i;
			
			//先从后添加的Dlg开始检索
			for(i=m_szDisObject.size() - 1; i >= 0; i-- )
			{
				// Nested dialogs get the touch first, topmost first, and any that consumes it ends
				// handling.
				if( m_szDisObject.get(i).isDlg() && m_szDisObject.get(i).isShow() && !m_szDisObject.get(i).isDel() )
				{
					if( m_szDisObject.get(i).ObjectTouched(fX, fY, nAction, lT) )
					{
						return true;
					}
				}
			}
			//再触发非dlg，仅处理按钮队列里的按钮
			for(i=m_szDisObject.size() - 1; i >= 0; i-- )
			{
				// Then plain children, but only those in a button queue; they are cast to
				// base_disobject and btnmethod, so queued buttons must be both.
				if( !m_szDisObject.get(i).isDlg() && m_szDisObject.get(i).isShow() && !m_szDisObject.get(i).isDel() && ChkHaveBtn(m_szDisObject.get(i)))
				{
					base_disobject	pDisObj	= (base_disobject)m_szDisObject.get(i);
					switch( nAction )
					{
						case	MotionEvent.ACTION_DOWN:
						{
							// A press over a button highlights it at once and fires OnBtnChoice,
							// with no choice sound.
							if( pDisObj.isOver((int)fX, (int)fY) )
							{
								pDisObj.m_bPressed = true;
								if (m_pNowChoice != null ) {
									m_pNowChoice.Choice(false);
								}
								((btnmethod)pDisObj).Choice(true);
								m_pNowChoice = (btnmethod)pDisObj;
								OnBtnChoice(m_pNowChoice.getIndex());
								return true;
							}
							break;
						}
						case	MotionEvent.ACTION_MOVE:
						{
							break;
						}
						case	MotionEvent.ACTION_UP:
						{
							// A release clicks only the button that was pressed and is still
							// highlighted, and only if the touch is still over it; if OnBtnClick
							// declines or the touch slid off, bFlg still consumes the touch. Every
							// queued visible button loses its pressed state on release.
							if (m_pNowChoice!=null&&m_pNowChoice.equals(pDisObj)&&pDisObj.m_bPressed) {
								if( pDisObj.isOver((int)fX, (int)fY) )
								{
									ClickBtnSound(m_pNowChoice);
									//判断一下效果
									if(OnBtnClick(m_pNowChoice.getIndex()))
									{
										pDisObj.m_bPressed = false;
										return true;
									}
								}
								bFlg = true;
							}
							pDisObj.m_bPressed = false;
							break;
						}
					}
				}
			}
			if(bFlg) return true;
	
			// Then the dialog itself: a down outside its rect, or any action besides down, move
			// and up, still returns m_bCanClick, so a clickable dialog swallows those touches.
			if(!CanPress())	return false;
			
			switch( nAction )
			{
				case	MotionEvent.ACTION_DOWN:
					if( isOver((int)fX, (int)fY) )
					{
						m_bPressed = true;
						onPressDown(fX, fY, lT);
						return true;
					}
					break;
				case	MotionEvent.ACTION_MOVE:
					if(!m_bPressed)	return false;
					onPressMove(fX, fY, lT);
					return true;
				case	MotionEvent.ACTION_UP:
					if(!m_bPressed)	return false;
					onPressUp(fX, fY, lT);
					m_bPressed = false;
					return true;
			}
			return m_bCanClick;
		}
		else
			return m_pForceDraw.ObjectTouched(fX, fY, nAction, lT);
	}
	
	//判断是否按下
	@Override
	public boolean		isOver(int nX,int nY){
		
		// Rewrites m_pDrawRect the same way Draw does before testing the point.
		m_pDrawRect.set(m_pRect);
		if(m_pView != null)
			m_pView.getDisView(m_pDrawRect);
		return m_pDrawRect.contains(nX, nY);
	}
	
	@Override
	public	boolean		isPressed()							{return m_bPressed;}
	
	@Override
	public void			onPressDown(float fX, float fY, long lT)	{}
	@Override
	public void			onPressMove(float fX, float fY, long lT)	{}
	@Override
	public void			onPressUp(float fX, float fY, long lT)	{}
	
	private boolean		ChkHaveBtn(dismethod pB)
	{
		int i;
		
		// Membership is tested with equals over the auto, LR and UD queues in turn.
		if( m_szAutoBtnQueue != null )
		{
			for(i=0; i < m_szAutoBtnQueue.length; i++ )
			{
				if( m_szAutoBtnQueue[i].equals(pB) )
					return true;
			}
		}
		if( m_szLRBtnQueue != null )
		{
			for(i=0; i < m_szLRBtnQueue.length; i++ )
			{
				if( m_szLRBtnQueue[i].equals(pB) )
					return true;
			}
		}
		if( m_szUDBtnQueue != null )
		{
			for(i=0; i < m_szUDBtnQueue.length; i++ )
			{
				if( m_szUDBtnQueue[i].equals(pB) )
					return true;
			}
		}
		
		return false;
	}
	
	//设定选择声音
	private void		ChoiceBtnSound(btnmethod pBtn)
	{
		// A button's own sound (slot 0 for choice, 1 for click) wins; an empty string silences it
		// without falling back, and only null falls back to the dialog default.
		if( pBtn.getSound(0) != null )
		{
			if( !pBtn.getSound(0).equals("") )
				base_soundmanager.PlaySound(pBtn.getSound(0));
		}
		else if( m_sBtnChoiceSound != null )
			base_soundmanager.PlaySound(m_sBtnChoiceSound);
	}
	
	//设定点击声音
	private void		ClickBtnSound(btnmethod pBtn)
	{
		if( pBtn.getSound(1) != null )
		{
			if( !pBtn.getSound(1).equals("") )
				base_soundmanager.PlaySound(pBtn.getSound(1));
		}
		else if( m_sBtnClickSound != null )
			base_soundmanager.PlaySound(m_sBtnClickSound);
	}
	
	public	void		setgetKeyInput(base_input pIn,boolean bFlg){
		// A null pIn accepts every input; bFlg true also lets the first input of
		// base_inputmanager.m_szInput through when a specific source is set.
		m_pgetKeyFromInput		= pIn;
		m_bgetKeyFromDefaultInput	= bFlg;
	}
}
