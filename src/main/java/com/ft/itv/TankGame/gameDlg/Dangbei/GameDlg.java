/*
 * Runs one stage of the tank battle. Show(true) builds the stage through Init: enemy and player
 * tanks, health and missile displays, and three hidden prop countdowns. Show(false) tears it down
 * through Release. Key presses steer the player tank (type 0), fire missiles and open the pause,
 * exit or help dialogs. OnFrame then ticks the timers and the shield, runs the level-transition
 * prompts, spawns enemy waves, scores kills and finally calls bGameOver and bPass. The static
 * m_pThis, m_bPause and m_bHood are shared with other dialogs, and Screne.m_bPause blocks input
 * and waves during a transition. BuyItem and UseItem apply item effects by index, for example the
 * missile (index 8) requested through GameInterface.
 */
package com.ft.itv.TankGame.gameDlg.Dangbei;

import android.graphics.Paint;

import base.base_ResourceManager;
import base.base_draw;
import base.base_img;
import base.base_imgNumber;
import base.base_input;
import base.base_inputmanager;
import base.base_soundmanager;
import base.base_sprite;

import com.ft.itv.TankGame.Dangbei.GameInterface;
import com.ft.itv.TankGame.Dangbei.GameView;
import com.ft.itv.TankGame.sprite.Dangbei.Bullet;
import com.ft.itv.TankGame.sprite.Dangbei.Explode;
import com.ft.itv.TankGame.sprite.Dangbei.Props;
import com.ft.itv.TankGame.sprite.Dangbei.Screne;
import com.ft.itv.TankGame.sprite.Dangbei.Tanks;
import com.ft.itv.TankGame.sprite.Dangbei.UserData;

import java.util.Vector;

/**
* 爽Q坦克
* 坦克大战
* GameDlg.java
*/

public class GameDlg extends MyDlg
{
	/**
	 * Set by the constructor, so it always points at the most recently constructed instance.
	 */
	public static GameDlg m_pThis;
	public Vector<Tanks> m_pTankVector;					//坦克列表
	public base_img m_pSprite;							//导弹数量显示
	public base_img m_pHood; 						//保罩图片
	public base_sprite m_pBlood;						//碉堡血
	public base_img[] m_pTanksBlood;					//坦克血
	/**
	 * Set when only the player tank remains; together with m_bIsGo it makes OnFrame spawn the next
	 * four enemies.
	 */
	public boolean m_bEnemy;							//动画停止后控制敌人坦克
	public Screne m_pScrene;							//图片类
	public int m_nLevel;								//当前关卡
	public int m_nMyTanksNum;							//我的坦克命
	/**
	 * Frame countdown from 10, shared by bPass and bGameOver, so a result dialog appears only on
	 * the tenth frame after its condition holds.
	 */
	public int m_nNumPass;								//闯关成功开锁计数
	public boolean m_bIsGo;								//标记是否显示帧动画
	public int m_nPauseTime;							//暂停时间
	/**
	 * OnFrame does nothing past its base call while this is set. The pause, exit and help keys,
	 * bPass and bGameOver set it; UseItem, UseItemFalse and Release clear it.
	 */
	public static boolean m_bPause = false; 			//暂停标记
	public int m_nMissileNum;							//导弹数量
	public base_img m_pUpSprite;						//UP帧动画
	public base_img m_pGoSprite;						//GO帧动画
	/**
	 * Frames left until the UP and GO images toggle; it is reloaded to 10 at each toggle.
	 */
	public int m_nGo_Up;                                //闪烁时间
	public int m_nScore;								//积分
	/**
	 * Compared with the summed level scores in bPass; this class reads it but never assigns it.
	 */
	public static int m_nScoreSave;						//最高积分
	/**
	 * Shield flag; OnFrame counts m_nHoodTime down once per frame and clears this flag when it
	 * reaches 0.
	 */
	public static boolean m_bHood;					    //保罩状态
	public int m_nHoodTime;								//保罩持续时间
	public base_img m_pUI;								//界面
	public base_imgNumber m_pBombNumber;				//炸弹计时数字
	public int m_nBombTime;								//炸弹持续计时
	public base_img m_pBombTimg;						//炸弹计时背景
	public base_draw m_pDraw;							//矩形
	/**
	 * Time in milliseconds of the last bomb countdown tick, compared against
	 * System.currentTimeMillis().
	 */
	public double m_nBombMath;							//炸弹道具秒数计算
	public base_imgNumber m_pHoodNumber;				//护罩计数
	public base_img m_pHoodTimg;						//护罩计数
	public int m_nHoodedTime;							//护罩计时
	public double m_nHoodedMath;        				//护罩秒数计算
	public base_imgNumber m_pDingNumber;				//冰冻计数
	public base_img m_pDingTimg;						//冰冻背景
	public int m_nDingTime;								//冰冻计时
	public double m_nDingMath;				            //冰冻秒数计算
	
	/**
	 * 初始化
	 */
	public GameDlg()
	{
		super(870, 720, 100);
				
		m_pThis = this;
	}
	
	/**
	 * 设置对话框状态
	 */
	public void Show(boolean bShow)
	{
		// Init or Release runs before m_bShow changes, so OnFrame never sees a shown dialog
		// without its stage state.
		if (bShow)
		{
			Init();
		}
		else 
		{
			Release();
		}
		
		m_bShow = bShow;
	}
		
	/**
	 * 初始化
	 */
	public void Init()
	{						
		//设置背景音乐
		base_soundmanager.setBGM("sound/game.mp3", true);
		base_soundmanager.PlayBGM();
		
		// The extra image is added only when UserData.m_nFree is 0.
		if(UserData.m_nFree==0){
			AddDisObject(new base_img(400,0,3,new base_sprite("dome.png")));
		}
		
		// Per-stage state is reset here, but m_nLevel is not. Callers must set it before
		// Show(true), because Release sets it to 0.
		m_bHood=false;
		m_bEnemy = false;
		m_bIsGo = false;
		m_pTankVector = new Vector<Tanks>();
		m_pUpSprite = null;
		m_pGoSprite = null;
		m_nGo_Up = 0;
		m_nPauseTime = 0;
		m_nHoodTime = 0;
		m_nScore = 0;
 		// One life; when this count falls to 0, bGameOver's countdown starts.
 		m_nMyTanksNum = 1;
		m_nNumPass = 10;
		
		// The Screne for this level supplies the enemy tanks and, later, the wall layout of each
		// following section.
		m_pScrene = new Screne(m_nLevel);
		
		m_nMissileNum = 3;
		base_imgNumber pNumber = new base_imgNumber(43, 40, 10, new base_sprite("num_level.png", 10, 1, 10));
        pNumber.m_nLong = 2;
        pNumber.setNum(m_nLevel);
		AddDisObject(pNumber);
		
		
		// First wave: four enemies at x = 200, 350, 500 and 650, y = 43, all facing down.
		for(int i=0;i<4;i++)
		{
			 Tanks pTanks = m_pScrene.getTanks(200 + i * 150, 43, 4, 70, 70);//敌机四种
			 pTanks.SetDown();
			 m_pTankVector.addElement(pTanks);
		}

		//我的坦克
		Tanks pTanks = new Tanks(400, 640, 4, new base_sprite("tank01.png", 6, 1, 6), 0, 70, 70);
		m_pTankVector.addElement(pTanks);

		for(int i = 0; i < m_pTankVector.size(); i++)
	    {
	        Tanks pTank = m_pTankVector.elementAt(i);
	        AddDisObject(pTank);
	    }

		//我的坦克血
		m_pTanksBlood = new base_img[Tanks.m_szSpeedBlood[0][1]];

		for(int i = 0; i < m_pTanksBlood.length; i++)
		{
			m_pTanksBlood[i] = new base_img(19 + (i * 29),  162, 6, new base_sprite("blood.png"));

			AddDisObject(m_pTanksBlood[i]);
		}

		//UI界面
		if(UserData.m_nFree==1){
			m_pUI = new base_img(0, 0, 5, new base_sprite("ui_1.png"));
		}else{
			m_pUI = new base_img(0, 0, 5, new base_sprite("ui_2.png"));
		}
		
		AddDisObject(m_pUI);
		
		base_img pDown = new base_img(0,688,5,new base_sprite("game_dowm.png"));
		AddDisObject(pDown);
		
		// The frame index equals the missile count on a 10-frame sheet, so setFrame(3) shows the
		// frame for three missiles.
		m_pSprite = new base_img(50, 230, 6, new base_sprite("bullet_num.png", 10, 1, 10));
		m_pSprite.setFrame(m_nMissileNum);
		AddDisObject(m_pSprite);
		
		//炸弹道具
		m_nBombTime = 0;
		m_nBombMath = System.currentTimeMillis();
		m_pBombTimg =  new base_img(20, 300, 11, new base_sprite("game_props_bg.png", 2, 1, 2));
		m_pBombNumber = new base_imgNumber(60, 330, 12, new base_sprite("game_props_time.png", 10, 1, 10));
		m_pBombTimg.m_bShow = false;
		m_pBombNumber.m_bShow = false;
		m_pBombNumber.setAlign(Paint.Align.CENTER);
		AddDisObject(m_pBombTimg);
		AddDisObject(m_pBombNumber);
		
		//护罩道具
		m_nHoodedTime = 0;
		m_nHoodedMath = System.currentTimeMillis();
		m_pHoodTimg =  new base_img(20, 400, 11, new base_sprite("game_props_bg.png", 2, 1, 2));
		m_pHoodNumber = new base_imgNumber(60, 430, 12, new base_sprite("game_props_time.png", 10, 1, 10));
		m_pHoodTimg.m_bShow = false;
		m_pHoodNumber.m_bShow = false;
		m_pHoodNumber.setAlign(Paint.Align.CENTER);
		AddDisObject(m_pHoodTimg);
		AddDisObject(m_pHoodNumber);
		
		//冰冻道具
		m_nDingTime = 0;
		m_nDingMath = System.currentTimeMillis(); 
		m_pDingTimg =  new base_img(20, 500, 11, new base_sprite("game_props_bg.png", 2, 1, 2));
		m_pDingNumber = new base_imgNumber(60, 530, 12, new base_sprite("game_props_time.png", 10, 1, 10));
		m_pDingTimg.m_bShow = false;
		m_pDingNumber.m_bShow = false;
		m_pDingNumber.setAlign(Paint.Align.CENTER);
		AddDisObject(m_pDingTimg);
		AddDisObject(m_pDingNumber);
		
	}

	/**
	 * 释放资源
	 */
	public void Release()
	{
		// Drops the stage objects and zeroes counters, including m_nLevel, so a restart must
		// assign the level again after this call.
		m_pSprite = null;
		m_pHood = null;
		m_pTankVector = null;
		m_pScrene = null;
		m_pTanksBlood = null;
		m_bPause = false;
		m_bEnemy = false;
		m_bHood = false;
		m_bIsGo = false;
		m_nLevel = 0;
		m_nMyTanksNum = 0;
		m_nNumPass = 0;
		m_nScore = 0;
		m_nHoodTime = 0;
		m_nPauseTime = 0;
		m_nMissileNum = 0;
		m_pUpSprite = null;
		m_pGoSprite = null;
		m_nBombMath = 0;
		m_nBombTime = 0;
		m_pBombNumber = null;
		m_pBombTimg = null;
		m_nHoodedMath = 0;
		m_nHoodedTime = 0;
		m_pHoodNumber = null;
		m_pHoodTimg = null;
		m_nDingMath = 0;
		m_nDingTime = 0;
		m_pDingNumber = null;
		m_pDingTimg = null;
		m_nGo_Up = 0;
		DelAllSub();
		
		//清除资源缓存
		base_ResourceManager.clearImageCache();
		
		// Switches back to the menu music once the stage is gone.
		base_soundmanager.setBGM("sound/menu.mp3", true);
		base_soundmanager.PlayBGM();
	}
	/**
	 * 其他键
	 */
	protected boolean OnOtherKey(int nKeyCode, base_input pIn)
	{
		System.out.println(nKeyCode+"===nKeyCode");
		// While Screne.m_bPause is set during a level transition, every key is ignored.
		if(!Screne.m_bPause)
		{
			// The vector is null after Release; m_bPause covers open pause, exit and help dialogs.
			if(m_pTankVector == null || m_bPause)
			{
				return true;
			}
			
			// Key actions apply only to tanks of type 0, the player's.
			for(int i = 0; i < m_pTankVector.size(); i++)
			{
				Tanks pTanks = m_pTankVector.elementAt(i);
				
				if(pTanks.getM_nType() != 0)//是否属于自己
				{
					continue;
				}
				switch(nKeyCode)
				{
				//导弹攻击
				case base_inputmanager.KEY_ENTER:
				case base_inputmanager.KEY_JOY1:
				case base_inputmanager.KEY_ENTER2:
				case base_inputmanager.KEY_JOYSTART:
					if(Screne.m_bPause)
					{
						return true;
					}
					
					System.out.println("====关卡："+m_nLevel);
					
					// With no missiles left, a purchase of item 8 is requested; otherwise its use
					// is requested. The BuyItem and UseItem cases for index 8 refill the missiles
					// and fire them.
					if(m_nMissileNum <= 0)
					{
						 GameInterface.BuyItem(8, 1);
					}
					else
					{
						 GameInterface.UseItem(8, 0);
						
					}
					break;
					
				case base_inputmanager.KEY_UP://上
					pTanks.SetUp();
					break;
				case base_inputmanager.KEY_DOWN://下
					pTanks.SetDown();
					break;
				case base_inputmanager.KEY_LEFT://左
					pTanks.SetLeft();
					break;
				case base_inputmanager.KEY_RIGHT://右
					pTanks.SetRight();
					break;
				
				//游戏暂停
				case 82:
				case base_inputmanager.KEY_NUM5: 
					 if(Screne.m_bPause)
    				 {
    				 	return true;
    				 }
    				 // Opens the pause dialog in mode 1 or 0, depending on UserData.m_nFree.
    				 if(UserData.m_nFree==1){
    					 ItemDlg.m_pThis.ShowSet(true, 1);
    				 }else{
    					 ItemDlg.m_pThis.ShowSet(true, 0);
    				 }
					 
					 m_bPause=true;
					 
					 break;
				
				//退出
				case base_inputmanager.KEY_JOYSELECT:
				case base_inputmanager.KEY_BACK: 
				case -11: 
				case base_inputmanager.KEY_NUM0: 
				case -7: 
					if(Screne.m_bPause)
					{
						return true;
					}
					// The game is paused before the exit dialog opens, so OnFrame stops while it
					// is visible.
					m_bPause = true;
					GameView.m_pThis.m_pTanksEvolveDlg.Show(false);
					GameView.m_pThis.m_pExitDlg.Show(true);
					break;
				case base_inputmanager.KEY_NUM9:
					if(Screne.m_bPause)
					{
						return true;
					}
					m_bPause = true;
					// Type 2 is set before the help dialog is shown.
					GameView.m_pThis.m_pHelpDlg.m_nType = 2;
					GameView.m_pThis.m_pHelpDlg.Show(true);
					break;
				default:
					break;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 按键抬起时执行
	 */
	public boolean KeyReleased(int nKeyCode)
	{
		// Any released key stops the player tank, whichever direction key was held.
		if(m_pTankVector == null)
		{
			return true;
		}
		
		for(int i = 0; i < m_pTankVector.size(); i++)
		{
			Tanks pTanks = m_pTankVector.elementAt(i);
			if(pTanks.getM_nType() != 0)
			{
				continue;
			}
			pTanks.SetStop(); // 停止坦克移动
		}
		return true;
	}
	
	/**
	 * 每次跳转控制
	 */
	public void OnFrame()
	{
		// The base frame runs before the pause check, so base processing continues while paused.
		super.OnFrame();
		
		if(!m_bShow || m_bPause)
		{
			return;
		}
		//炸弹道具
		if(m_nBombTime > 0)
		{
			// One tick per elapsed second: a count of 5 reaches 4 after 1000 ms and hides at 0
			// after five ticks. The timestamp is reset to the current time rather than advanced by
			// 1000, so frame lateness adds up.
			if((System.currentTimeMillis() - m_nBombMath) >= 1000)
			{
				m_nBombTime --;
				m_nBombMath = System.currentTimeMillis();
				m_pBombNumber.setNum(m_nBombTime);
				if(m_nBombTime <= 0)
				{
					m_pBombNumber.m_bShow = false;
					m_pBombTimg.m_bShow = false;
				}
			}
		}

		//护罩道具
		if(m_nHoodedTime>0)
		{
			if((System.currentTimeMillis() - m_nHoodedMath) >= 1000)
			{
				m_nHoodedMath = System.currentTimeMillis();
				m_nHoodedTime --;
				m_pHoodNumber.setNum(m_nHoodedTime);
				if(m_nHoodedTime<=0)
				{
					m_pHoodNumber.m_bShow = false;
					m_pHoodTimg.m_bShow = false;
				}
			}
		}
		
		//冰冻道具
		if(m_nDingTime > 0)
		{
			if((System.currentTimeMillis() - m_nDingMath) >= 1000)
			{
				m_nDingMath = System.currentTimeMillis();
				m_nDingTime --;
				m_pDingNumber.setNum(m_nDingTime);
				if(m_nDingTime <= 0)
				{
					// The timestamp is zeroed here, unlike the other props, so a freeze started
					// later ticks on its first frame.
					m_nDingTime = 0;
					m_nDingMath=0;
					m_pDingNumber.m_bShow = false;
					m_pDingTimg.m_bShow = false;	
				}
			}
		}
		
		//保罩使用
		if(m_bHood)
		{
			// Counts frames, not milliseconds: the 150 set by UseItem case 0 lasts 150 frames.
			m_nHoodTime--;
			if(m_nHoodTime<=0){
				m_bHood=false;
			}
		}
		
		//帧动画闪烁
		if(m_pUpSprite != null && m_pGoSprite != null)
		{
			m_nGo_Up--;
			
			if(m_nGo_Up <= 0)
			{
				m_nGo_Up = 10;
				m_pUpSprite.m_bShow = !m_pUpSprite.m_bShow;
				m_pGoSprite.m_bShow = !m_pGoSprite.m_bShow;
			}
		}

		//控制坦克循环
	    if(m_pTankVector != null)
	    {
			// During a transition, with more than one section left, m_pScrene runs its own frame.
			if(Screne.m_bPause && m_pScrene.m_nScr - m_pScrene.m_nScrene > 1)
			{
				m_pScrene.OnFrame();//进行下一关
			}

			// The next wave spawns only after the player has reached the top (m_bIsGo) and
			// Screne.m_bPause has been cleared again.
			if(m_bEnemy && !Screne.m_bPause && m_bIsGo)
			{
				for(int i = 0; i < 4; i++)
				{
					Tanks pTanks = m_pScrene.getTanks(200 + i * 150, 43, 4, 70, 70);//敌机四种
					pTanks.SetDown();
					m_pTankVector.addElement(pTanks);
					AddDisObject(pTanks);
				}
				
				m_bEnemy = false;
				m_bIsGo = false;
			}

			for(int i = 0; i < m_pTankVector.size(); i++)
			{
				Tanks pTanks = m_pTankVector.elementAt(i);

				if(pTanks.getM_nType() == 0)
				{
					// Destroyed enemies leave the vector, so a size of 1 means only the player
					// tank remains.
					if(m_pTankVector.size() == 1 && !Screne.m_bPause)//敌人已全部消灭
					{
						m_bEnemy = true;
						// Example: with m_nScr 3 and m_nScrene 0 the difference is 3, so the UP
						// and GO prompts appear. At m_nScrene 2 the difference is 1; that is the
						// final section, which bPass handles.
						if(m_pScrene.m_nScr - m_pScrene.m_nScrene > 1)//总关卡和当前关卡比较
						{
							if(m_pUpSprite == null)
							{
								m_pUpSprite = new base_img(420, 60, 6, new base_sprite("up.png"));
								AddDisObject(m_pUpSprite);
							}
							
							if(m_pGoSprite == null)
							{
								m_pGoSprite = new base_img(410, 150, 6, new base_sprite("go.png"));
								AddDisObject(m_pGoSprite);
							}
						}
						// Driving to y <= 0 while the prompts are up loads the next section's
						// walls (if one exists), removes the prompts and starts the transition.
						if(m_pUpSprite != null && m_pGoSprite != null && pTanks.m_pRect.m_nY <= 0)
						{
							if(m_pScrene.m_nScrene + 1 < m_pScrene.m_nScr)
							{
								m_pScrene.m_szWalls = m_pScrene.getScrene(m_pScrene.m_nScrene + 1);
							}
							m_pUpSprite.m_bRemove = true;
							m_pUpSprite = null;
							m_pGoSprite.m_bRemove = true;
							m_pGoSprite = null;
							m_bIsGo = true;
							Screne.m_bPause = true;
						}
					}
					// The shield image is created once at the tank's position, with a 3-frame
					// animation and its center at the image midpoint. It is removed as soon as
					// m_bHood clears, and otherwise follows the tank.
					if(m_bHood){//显示保罩
						if(m_pHood == null&&m_nHoodTime>0)
						{
							m_pHood = new base_img(pTanks.m_nX,pTanks.m_nY, 5, new base_sprite("hood.png",3,1,3));
							m_pHood.setFrame(0);
							m_pHood.m_nPlayDelayFrame=3;
							m_pHood.setCenter(m_pHood.getSrc().getWidth() / 2, m_pHood.getSrc().getHeight() / 2);
							AddDisObject(m_pHood);
						}
					}
					if(!m_bHood){
						if(m_pHood!=null){
							m_pHood.m_bRemove = true;
							m_pHood=null;
						}
					}
					if(m_bHood&&m_pHood!=null){
						m_pHood.m_nX=pTanks.m_nX;
						m_pHood.m_nY=pTanks.m_nY;
					}
				}
				
				// A removed player tank costs a life and, at zero lives, is handed to the Easter
				// dialog. A removed enemy leaves the vector, scores points and may drop a prop.
				if(pTanks.m_bRemove)
				{
					if(pTanks.getM_nType() <= 0)
					{
						m_nMyTanksNum--;//我的生命
						if(m_nMyTanksNum == 0)
						{
							GameView.m_pThis.m_pEasterDlg.m_pTanks = pTanks;
						}
					}
					else
					{
						m_pTankVector.removeElement(pTanks);
						
						if(pTanks.getM_nType() == 1)//积分计算
						{
							// Points are (m_nLevel/10)*4 + type, with integer division. At level
							// 15 a type-3 kill gives 1*4+3 = 7; at level 9 a type-4 kill gives 4.
							m_nScore += (m_nLevel/10) * 4 + 1;
						}
						if(pTanks.getM_nType() == 2)
						{
							m_nScore += (m_nLevel/10) * 4 + 2;
						}
						if(pTanks.getM_nType() == 3)
						{
							m_nScore += (m_nLevel/10) * 4 + 3;
						}
						if(pTanks.getM_nType() == 4)
						{
							m_nScore += (m_nLevel/10) * 4 + 4;
						}
						
						// A non-null prop from the destroyed tank is added to the display.
						Props pProps = pTanks.GetProps();
						if(pProps != null){
							AddDisObject(pProps);
						}
					}
				}
			}
	    }

		bGameOver();
		
		bPass();
	}
	
	/**
	 * Fires on the final section when the player is alive and alone. After the 10-frame countdown
	 * it records the results, unlocks the next level, saves and opens the next dialog.
	 */
	public void bPass()
	{
		if(m_pScrene != null && m_pScrene.m_nScr - m_pScrene.m_nScrene == 1 && m_nMyTanksNum > 0 && m_pTankVector.size() == 1)
		{
			Tanks pTanks = m_pTankVector.elementAt(0);
			
			m_nNumPass--;
			
			if(m_nNumPass == 0)
			{
				m_nNumPass = 10;
				
				GameView.m_pThis.m_pPassDlg.m_nMyScore = m_nScore;
				GameView.m_pThis.m_pPassDlg.m_nLevel = m_nLevel;
				GameView.m_pThis.m_pPassDlg.m_nBlood = pTanks.m_szAttribute[1];
		
				UserData.m_nGetScore = m_nScore;
				UserData.m_nSelectGate = m_nLevel;
				UserData.m_nMyBlood = pTanks.m_szAttribute[1];
				
				// Levels are 1-based here, and only a better score replaces the stored best.
				if(UserData.m_nLevelScore[m_nLevel - 1] < m_nScore)
				{
					UserData.m_nLevelScore[m_nLevel - 1] = m_nScore;
				}
				
				// Sums stored level scores from the first one and stops at the first zero: [5, 7,
				// 0, 9] gives 12.
				int nScore = 0;

				for(int i = 0; i < UserData.m_nLevelScore.length; i++)
				{
					if(UserData.m_nLevelScore[i] != 0)
					{
						nScore += UserData.m_nLevelScore[i];
					}
					else
					{
						break;
					}
				}
				// With 1-based levels, index m_nLevel is the next level, so levels below 40 unlock
				// their successor and raise m_nNewGuide.
				if (m_nLevel < 40)
				{
					UserData.m_szLevelLock[m_nLevel] = 1;
					if (UserData.m_nNewGuide < m_nLevel + 1)
					{
						UserData.m_nNewGuide = m_nLevel + 1; 
					}
				}
				
				// The total is reported only when it exceeds m_nScoreSave.
				if(nScore > m_nScoreSave)
				{
					GameInterface.UpdateScore(nScore);
				}
				
				UserData.m_nTipType = 3;
				GameInterface.SaveData();//保存
				
				// Pauses the stage, then shows the tip dialog in mode 1 or the pass dialog,
				// depending on m_nFree.
				m_bPause = true;

				if(UserData.m_nFree==0)
				{
					System.out.println("当前关卡："+UserData.m_nNewGuide);
					TipDlg.m_pThis.ShowSet(true,1);
				}
				else 
				{
					GameView.m_pThis.m_pPassDlg.Show(true);
				}
			}
		}
	}
	
	public void bGameOver()
	{
		// Uses the same 10-frame m_nNumPass countdown as bPass once no lives remain.
		if(m_nMyTanksNum <= 0)
		{
			m_nNumPass--;
			
			if(m_nNumPass == 0)
			{
				m_nNumPass = 10;
				m_bPause = true;
				UserData.m_nSelectGate = m_nLevel;
				UserData.m_nTipType = 3;
				
				if(UserData.m_nFree==0)
				{
					TipDlg.m_pThis.ShowSet(true,2);
				}
				else 
				{
					GameView.m_pThis.m_pEasterDlg.Show(true);
				}
			}
		}
	}
	
	/**
	 * 购买道具
	 * @param nIndex int
	 * @param nFlag int
	 */
	public void BuyItem(int nIndex,int nFlag)
	{
		// Only index 8 does anything: it refills the missiles to 3 and updates the counter frame.
		switch (nIndex)
		{
		case 8:
			m_nMissileNum = 3;
            m_pSprite.setFrame(m_nMissileNum);
            break;

		default:
			break;
		}
	}
	
	/**
	 * 使用道具
	 * @param nIndex int
	 * @param nFlag int
	 */
	public void UseItem(int nIndex,int nFlag)
	{
		// Items are often used from a paused dialog, so the game resumes first.
		m_bPause=false;
		
		switch (nIndex)
		{
			case 0:// 免死金牌
			{
				// Revives the player: one life, every health image shown, health restored to the
				// full value, removal flag cleared, 150 frames of shield, and the tank added back
				// to the display.
				for(int i = 0; i < m_pTankVector.size(); i++)
				{
					Tanks pTanks = m_pTankVector.elementAt(i);

					if(pTanks.getM_nType() == 0)
					{
						m_bPause=false;
						GameView.m_pThis.m_pGameDlg.m_nMyTanksNum = 1;
						for(int j = 0; j < GameView.m_pThis.m_pGameDlg.m_pTanksBlood.length; j++)
						{
							GameView.m_pThis.m_pGameDlg.m_pTanksBlood[j].m_bShow = true;
						}
						
						pTanks.m_szAttribute[1] = Tanks.m_szSpeedBlood[0][1];

						pTanks.m_bRemove = false;
						
						m_bHood=true;
						m_nHoodTime=150;
						
						GameView.m_pThis.m_pGameDlg.AddDisObject(pTanks);
					}
				}
			}
			break;
				
			case 1:// 导弹雨
			{
				// Adds one bomb bullet with fixed parameters at (500, 90).
				Bullet pBomb = new Bullet(500, 90, 10, new base_sprite("bullet_bomb.png"), 2, 0, 2, 20, 100);
				AddDisObject(pBomb);
			}
			break;
				
			case 2:// 超级赛车
			{
				for(int i = 0; i < m_pTankVector.size(); i++)
				{
					Tanks pTanks = m_pTankVector.elementAt(i);

					if(pTanks.getM_nType() == 0)
					{
						// Adds 500 frames to the shield, so repeated uses stack.
						m_nHoodTime+=500;
						m_bHood=true;
					}
				}
			}
			break;
				
			case 3:// 幽魂冰冻
			{
				for(int j = 0; j < m_pTankVector.size(); j++)
				{
					Tanks pTanks = m_pTankVector.elementAt(j);

					if(pTanks.getM_nType() != 0)
					{
						// Adds 500 to the pause counter of every enemy tank (any type other than
						// 0).
						pTanks.m_nPauseNum+=500;
					}
				}
			}
			break;
			
			case 4:// 绿色坦克
			case 5:// 银坦克
			case 6:// 黄坦克
			case 7://相冰坦克
			{
				for(int i = 0; i < m_pTankVector.size(); i++)
				{
					Tanks pTanks = m_pTankVector.elementAt(i);

					if(pTanks.getM_nType() == 0)
					{
						// Indexes 4 to 7 load tank02.png to tank05.png with grade nIndex-2.
						// Directions 2, 3 and 4 are copied; any other value keeps the new tank's
						// default. Grades 3 and 5 (indexes 5 and 7) also gain 1 on attribute 0.
						Tanks pNewTank = new Tanks(pTanks.m_nX, pTanks.m_nY, 4, new base_sprite("tank0" +(nIndex-2) + ".png", 6, 1, 6), 0, 70, 70);
						
						if(pTanks.getM_nDirection() == 2){
							pNewTank.SetDown();
						}
						if(pTanks.getM_nDirection() == 3){
							pNewTank.SetLeft();
						}
						if(pTanks.getM_nDirection() == 4){
							pNewTank.SetRight();
						}
						
						pNewTank.m_nGrade = nIndex-2;
						
						if(pNewTank.m_nGrade==3)
						{
							pNewTank.m_szAttribute[0] +=1;
						}
						if(pNewTank.m_nGrade==5)
						{
							pNewTank.m_szAttribute[0] +=1;
						}
						
						// The old tank is flagged for removal and swapped out of the vector for
						// the new one.
						pTanks.m_bRemove=true;
						
						GameView.m_pThis.m_pGameDlg.m_pTankVector.removeElement(pTanks);
						GameView.m_pThis.m_pGameDlg.m_pTankVector.addElement(pNewTank);
						GameView.m_pThis.m_pGameDlg.AddDisObject(pNewTank);
						
						// An upgrade animation plays 30 px above the new tank.
						Explode pExplode = new Explode(pNewTank.m_nX,pNewTank.m_nY-30,5,new base_sprite("tank_up.png",3,1,3),1,3,1);
						
						GameView.m_pThis.m_pGameDlg.AddDisObject(pExplode);
			
						System.out.println("当前关卡：" + m_pThis.m_nLevel + "当前坦克等级：" + pNewTank.m_nGrade);
					}
				}
			}
			break;
			
			case 8://导弹
			{
				// With no missiles, nothing fires and the count is unchanged.
				if(m_nMissileNum <=0)
				{
					return;
				}
					
				for(int i = 0; i < m_pTankVector.size(); i++)
				{
					Tanks pTanks = m_pTankVector.elementAt(i);
					
					if(pTanks.getM_nType() == 0)
					{
						// Bullet strength is m_nLevel/10 + 1, so level 25 gives 3. A missile is
						// spent only if a bullet was actually returned.
						Bullet pBullet = pTanks.GetBullet(m_nLevel/10+1,1);
						
						if(pBullet != null)
						{
							pBullet.setFrame(1);
							AddDisObject(pBullet);
							m_nMissileNum --;
							m_pSprite.setFrame(m_nMissileNum);
						}
					}
				}
			}
			break;
			
			case 9:// 限时免费
			{
				// Sets m_nFree to 1, then acts on m_nTipType. Types 1 and 3 restart at
				// UserData.m_nSelectGate, setting the level between Show(false) and Show(true)
				// because Release zeroes it. Type 2 swaps in the ui_1 interface, pauses and
				// re-requests the pending item m_nItemID.
				UserData.m_nFree = 1;
				if(UserData.m_nTipType==1)
				{
					GameView.m_pThis.m_pGameDlg.Show(false);
					GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
					GameView.m_pThis.m_pGameDlg.Show(true);
				}
				else if(UserData.m_nTipType==2)
				{
					m_pUI.setSrc(new base_sprite("ui_1.png"));
					m_bPause=true;
					GameInterface.UseItem(UserData.m_nItemID, 0);
					
				}
				else if(UserData.m_nTipType==3)
				{
					GameView.m_pThis.m_pGameDlg.Show(false);
					GameView.m_pThis.m_pGameDlg.m_nLevel = UserData.m_nSelectGate;
					GameView.m_pThis.m_pGameDlg.Show(true);
				}
				TipDlg.m_pThis.Show(false);
			}
		default:
			break;
		}
	}
	
	/**
	 * 使用道具失败 
	 * @param nIndex int
	 */
	public void UseItemFalse(int nIndex)
	{
		// A failed revive (index 0) shows game over at the current level. A failure of index 9
		// reopens level selection or resumes, depending on m_nTipType. Any other failure just
		// unpauses.
		if(nIndex==0)
		{
			GameView.m_pThis.m_pGameOverDlg.m_nLevel = GameView.m_pThis.m_pGameDlg.m_nLevel;
			GameView.m_pThis.m_pGameOverDlg.Show(true);
		}
		else if(nIndex==9)
		{
			if(UserData.m_nTipType==1){
				GameView.m_pThis.m_pSelectBigDlg.Show(false);
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
			}
			else if(UserData.m_nTipType==2){
				m_bPause=false;
			}
			else if(UserData.m_nTipType==3){
				GameView.m_pThis.m_pGameDlg.Show(false);
				GameView.m_pThis.m_pSelectBigDlg.Show(false);
				GameView.m_pThis.m_pSelectBigDlg.Show(true);
			}
			TipDlg.m_pThis.Show(false);
		}
		else 
		{
			m_bPause=false;
		}
	}
}
