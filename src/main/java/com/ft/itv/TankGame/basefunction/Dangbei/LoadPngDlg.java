/*
 * Loading screen with a progress bar, plus two paths for tracking image loads kept in static
 * fields. Show(bShow, nType) picks image names for the screen type and calls GetPng, which sets
 * the pending count. Each RetPng call then counts one file and advances the percentage that
 * OnFrame turns into bar width. addRes instead queues single requests, and RetPng then hands each
 * arrival to downloadFinish, which pops the matching head of the queue and moves on to the next
 * request.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import base.base_ResourceManager;
import base.base_dlg;
import base.base_img;
import base.base_sprite;

import java.util.Vector;

public  class   LoadPngDlg extends base_dlg
{
	//画面类型
	public final static int DLG_TRADEDLG 		= 	0;
	public final static int DLG_TRAINDLG 	    =   1;
    public final static int DLG_SPIRIT_ALBUMDLG =   2;		//精灵画廊
    public final static int DLG_FINGHT_SPIRIT   =   3;		//战斗精灵
    public final static int DLG_MAPVIEW         =   4;		//战斗地图 
    public final static int DLG_MAPVIEW_ENDLESS =   5;		//无限战斗
    public final static int DLG_CG              =   6;		//CG
    public static	LoadPngDlg				m_pThis;
	public 	final static int				LOAD_TYPE_NORMAL		= 	1;      //普通加载
	public 	final static int				LOAD_TYPE_TEMP			= 	2;      //临时增加的加载
	
    public static	int						m_nLoadType;		//1：普通加载 2：临时加载
    public static   int						m_nDlgType; 		//画面类型，参考以上的宏定义类型值
	/**
	 * Set to 1 by Init and Show, raised by 4 for each counted file, and forced to 100 when the
	 * batch completes.
	 */
	public static	int						m_nLoadIng;		//进度条百分比
	/**
	 * Files still expected in the normal batch; the batch completes when this reaches zero.
	 */
	public static 	int						m_nLoadIngCount;
	public static	String[]				m_szDataNames;	
	public static	boolean					m_bDownloading;	
	public static	boolean					m_bLoadOK;
	/**
	 * Static, so it is shared by every instance; only its head element is ever being waited on.
	 */
	public 	static Vector<ResData>			m_vResList = new Vector<ResData>();		//需要下载的图片列表
	public 			base_img					m_pLoadIcon;	  
	public    		base_sprite				m_pLoadBar;	
	/**
	 * Saved before the first crop so that later crops are computed from the full width, not from
	 * the sprite's current size.
	 */
	private			int						m_nLoadBarWidth;	//进度条全长
    
    
	
    /**
     * Pairs a request id, which downloadFinish matches exactly, with an image.
     */
    class ResData
    {
        String 	 m_sResourceID;
        base_img m_pRetSrc;
        public ResData(String strRequest,base_img pSrc)
        {
           m_sResourceID = strRequest;
           m_pRetSrc    = pSrc;
        }  
    }	
    
    public 	LoadPngDlg()
	{
       super(640,530,10000);
       m_bShow = false;
	   m_pThis  = this;
	}
	
	public void Show(boolean bShow)
	{
		if(bShow)
			Init();
		else
			Release();
		m_bShow = bShow;
	}
	
	public void Init()
	{
		setBKColor(0x000000);
		m_nLoadIng     = 1; 
		m_nLoadIngCount = 0;
		m_bLoadOK       = false;	
		setBKColor(0x000000);
		//进度条背景
		AddDisObject(new base_img(32,310,new base_sprite("load_rect.png")));
		//加载画面图片
		AddDisObject(new base_img(190,100,new base_sprite("load.png")));
		//进度条
		m_pLoadBar = new base_sprite("loading.png");
		m_nLoadBarWidth = m_pLoadBar.getWidth();
		// Crops the bar to the first m_nLoadIng percent of its width, which is 1% at Init; for
		// example, a 400 px bar at 37 shows 148 px.
		m_pLoadBar.setIncise(0,0,m_nLoadIng*m_pLoadBar.getWidth()/100,m_pLoadBar.getHeight());
		AddDisObject(new base_img(100,327,m_pLoadBar));
		//进度条前的小图
		m_pLoadIcon    = new base_img(95,315,new base_sprite("load_icon.png"));
		AddDisObject(m_pLoadIcon);
		
		base_ResourceManager.clearImageCache();
	}
	
	public void Release()
	{
 		// Nulling the bar is what stops OnFrame from resizing it once the dialog is hidden.
 		m_pLoadBar      = null;
 		m_pLoadIcon     = null;
		m_szDataNames   =  null;
		DelAllSub();
	 
		base_ResourceManager.clearImageCache();
	}
		
	public void OnFrame()
	{
	     super.OnFrame();
	     // The bar follows the percentage as the files arrive.
	     if (m_pLoadBar != null && m_pLoadBar.getWidth() != m_nLoadIng*m_nLoadBarWidth/100)
	    	 m_pLoadBar.setIncise(0,0,m_nLoadIng*m_nLoadBarWidth/100,m_pLoadBar.getHeight());
	}

	protected boolean OnOtherKey(int nKeyCode)
	{
		return true;
	}
	public void Show(boolean bShow,int nType)
	{
		m_nDlgType     = nType;
		Show(bShow);
		StringBuffer pStringBuffer = new StringBuffer();
		m_nLoadIng     = 1;
		switch(m_nDlgType)
		{
			  case DLG_MAPVIEW:			      	//战斗界面
			  case DLG_MAPVIEW_ENDLESS:         //无限战斗
			   	    pStringBuffer.append("|bg1");                //背景
			     	pStringBuffer.append("|carskill");           //车技   
			     	pStringBuffer.append("|energyBar");          //能量条
			     	pStringBuffer.append("|energyBg");           //能量条背景   
			    	pStringBuffer.append("|handle_bottom");  	 //手柄按钮
			     	pStringBuffer.append("|itemL");             //左侧 道具栏 
			    	pStringBuffer.append("|itemR");             //右侧 道具栏   
			    	pStringBuffer.append("|livesBg");            //生命背景	  
			    	pStringBuffer.append("|num1");               //数字
			    	pStringBuffer.append("|timeBg");            //计时背景
			    	
			  break;
			  case DLG_CG:                    //CG
			         pStringBuffer.append("enemy");              //敌人  
					 pStringBuffer.append("|enemy2");            //敌人  
					 pStringBuffer.append("|guideBg");           //引导对话框 
					 pStringBuffer.append("|head1");             //头像  
					 pStringBuffer.append("|head2");             //头像   
					 pStringBuffer.append("|light");             //灯
					 pStringBuffer.append("|player1");           //坦克   
					 pStringBuffer.append("|player2");           //坦克   
					 pStringBuffer.append("|player3");           //坦克   
					 pStringBuffer.append("|player4");           //坦克  
					 pStringBuffer.append("|sayBg");             //对话框背景  
					 pStringBuffer.append("|web"); 
			  break;
			default:
			break;
		}
		// Only the map and CG screen types add names; for any other type the buffer stays empty.
		m_szDataNames    =  Tools.getStrArr_1(pStringBuffer.toString(),"|");
		GetPng(LOAD_TYPE_NORMAL);
		
	}
	/**
	 * 获取Png群
	 * @param nLoadType
	 */
	public static void GetPng(int nLoadType)
	{
		m_nLoadType 	 = 	nLoadType; 
		// GetPng reads m_szDataNames.length, so a list must be set before each call.
		m_nLoadIngCount  =  m_szDataNames.length;
		for(int  i=0;i<m_szDataNames.length;i++)
		{
		}
	}	
	/**
	 * 获取Png
	 * @param sName
	 * @param szData
	 */
	public void RetPng(String sName,byte[] szData)
	{
		// Empty payloads are logged and dropped without touching the count, so they neither
		// advance the bar nor complete the batch.
		if(szData.length ==0)
		{
			System.out.println("图片加载有空的！");
			return;
		}
		if(m_nLoadType == LOAD_TYPE_NORMAL)
		{
			for(int  i = 0;i < m_szDataNames.length;i++)
			{
				if(sName.endsWith(m_szDataNames[i]))
				    break;
			}
			// Example: with 10 names the bar reads 1, then 5, 9, up to 37 after nine files; the
			// tenth file brings the count to 0 and sets it to 100.
			m_nLoadIngCount--;
			m_nLoadIng	+=	4;
			if(m_nLoadIngCount ==0)
			{
				m_bLoadOK		= true;
				m_nLoadIng		= 100;
				System.out.println("加载成功！");
				m_szDataNames    =  null;
			}
		}
		else if(m_nLoadType == LOAD_TYPE_TEMP)
		{
			downloadFinish(sName, szData);
		}
	}
	
	
	/**
	 * 添加图片
	 * 
	 * @param strRequest
	 * @param pSrc
	 */
	public void addRes(String strRequest,base_img pSrc)
	{
		// Switching to the temporary type sends later RetPng calls to downloadFinish instead of
		// the batch counter.
		m_nLoadType   =   LOAD_TYPE_TEMP;
		m_vResList.addElement(new ResData(strRequest, pSrc));
		// Only the first request made while the queue is idle starts a run; later requests wait
		// until downloadFinish pops the head.
		if(!m_bDownloading)
		{
			m_bDownloading	= true;
			startDownload();
		}
	}
	/**
	 * 请求队列中的下一个资源
	 */
	private void startDownload()
	{
		if(m_vResList==null)
			return;
		try
		{
			// Vector.firstElement throws NoSuchElementException on an empty queue, so the catch
			// below is how a run normally ends. The null branch only covers a null entry that was
			// queued.
			ResData pData = m_vResList.firstElement();
			if(pData==null)
			{
				m_bDownloading	= false;
				System.out.println("队列下载全部完成！");
			}
			else
			{
				System.out.println("请求资源:"+pData.m_sResourceID);
			}
		}
		catch(Exception ex)
		{
			m_bDownloading = false;
			System.out.println("队列下载全部完成！");
		}
	}
	
	/**
	 * 数据下载完毕回调函数
	 * 
	 * @param sName
	 * @param szData
	 */
	public void downloadFinish(String sName,byte[] szData)
	{
		// Arrivals outside a run, or whose name does not exactly equal the head's id, are ignored;
		// this is unlike the endsWith check in RetPng.
		if(m_bDownloading==true)
		{
			if(m_vResList==null)
				return;
			ResData pData = m_vResList.firstElement();
			if(pData!=null)
			{
				if(sName.equals(pData.m_sResourceID))
				{
					System.out.println("下载完成:"+sName);
					m_vResList.removeElementAt(0);
					startDownload();
				}
			}
			else
			{
				System.out.println("队列首个元素为空!");
			}
		}
	}
	
	
	/**
	 * 清除队列 
	 */
	public void clearList()
	{
		if(m_bDownloading)
		{
			LoadPngDlg.m_nLoadIngCount++;
		}
		// setSize(0) discards every queued request, including the one being waited on.
		m_vResList.setSize(0);
		m_bDownloading	= false;
	}
	
	
}
