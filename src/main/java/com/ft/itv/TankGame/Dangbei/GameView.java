/*
 * The root screen. It builds the game dialogs, registers thirteen of them as display objects,
 * shows the loading dialog, sets the refresh delay, creates GameInterface and preloads three
 * sounds. The static m_pThis, m_pRandom and m_szInput give other code access to the screen, random
 * numbers and input devices. OnFrame counts frames and stores the count once per second for
 * DrawMemory, which prints memory in use and the frame rate. Input devices fill three slots: type
 * 0 takes slot 0, and other types take the first free slot of 1 and 2.
 */
package com.ft.itv.TankGame.Dangbei;

import android.graphics.Canvas;
import android.graphics.Paint;

import base.base_define;
import base.base_input;
import base.base_inputCallBack;
import base.base_screen;
import base.base_soundmanager;

import com.ft.itv.TankGame.gameDlg.Dangbei.EasterDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.ExitGameDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.ExitSysDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameOverDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.HelpDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.ItemDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.LoadingDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.MenuDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.PassDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.SelectBigDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.SelectDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.SelectTanksDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.TanksEvolveDlg;
import com.ft.itv.TankGame.gameDlg.Dangbei.TipDlg;

import java.util.Random;

public class GameView extends base_screen  implements base_inputCallBack {  

	Runtime m_pRuntime=Runtime.getRuntime();
	public static MainActivity m_pMainActivity;
	public static GameInterface m_pGameInterface;




	public LoadingDlg  m_pLoadingDlg;
	public MenuDlg  m_pMenuDlg;
	public SelectDlg m_pSelectDlg;
	public GameDlg m_pGameDlg;
	public HelpDlg m_pHelpDlg;
	public PassDlg m_pPassDlg;
	public GameOverDlg m_pGameOverDlg;
	public SelectBigDlg m_pSelectBigDlg;
	public SelectTanksDlg m_pSelectTanksDlg;
	public TanksEvolveDlg m_pTanksEvolveDlg;
	public EasterDlg m_pEasterDlg;
	public ExitGameDlg m_pExitDlg;
	public ExitSysDlg m_pExitSysDlg;

	//  初始绘制画面  游戏开始
	public GameView(MainActivity mainActivity) {
		super(mainActivity);
		m_pMainActivity=mainActivity;

		m_pRandom=new Random();

		// This is set before GameInterface is created, because GameInterface is passed m_pThis.
		m_pThis=this;
		// ItemDlg and TipDlg are built but not added as display objects. GameInterface reaches the
		// TipDlg through its static m_pThis.
		new ItemDlg();
		m_pLoadingDlg=new LoadingDlg();
		m_pMenuDlg =new MenuDlg();
		m_pSelectDlg =new SelectDlg();
		m_pGameDlg =new GameDlg();
		m_pHelpDlg=new HelpDlg();
		m_pPassDlg=new PassDlg();
		m_pGameOverDlg=new GameOverDlg();
		m_pSelectBigDlg=new SelectBigDlg();
		m_pSelectTanksDlg=new SelectTanksDlg();
		m_pTanksEvolveDlg=new TanksEvolveDlg();
		m_pEasterDlg=new EasterDlg();
		m_pExitDlg=new ExitGameDlg();
		m_pExitSysDlg=new ExitSysDlg();
		new TipDlg();


		//初始化初始开屏幕
		AddDisObject(m_pLoadingDlg); // 加载中  Dlg
		AddDisObject(m_pMenuDlg);  // Dlg开始游戏菜单选项
		AddDisObject(m_pSelectDlg); //  Dlg选择关卡
		AddDisObject(m_pGameDlg);  // Dlg游戏本身
		AddDisObject(m_pHelpDlg); // 游戏帮助
		AddDisObject(m_pPassDlg);
		AddDisObject(m_pGameOverDlg);
		AddDisObject(m_pSelectBigDlg);
		AddDisObject(m_pSelectTanksDlg);
		AddDisObject(m_pTanksEvolveDlg);
		AddDisObject(m_pEasterDlg);
		AddDisObject(m_pExitDlg);
		AddDisObject(m_pExitSysDlg);

		m_pLoadingDlg.Show(true);

		base_define.SYSTEM_FRESH_DELAY=45;
		m_pGameInterface=new GameInterface(m_pThis,m_pMainActivity);
		base_soundmanager.LoadSound("sound/menu.mp3");
		base_soundmanager.LoadSound("sound/game.mp3");
		base_soundmanager.LoadSound("sound/shoot.mp3");



	}

	public void GameStart(){

	}

	public void InitView() {
		InitSurfaceView();



	}

	public void StartGame(){

	}

	private int m_nFrameNum;
	private long m_nFrameNumFlag;
	private int m_nPreSecondFrame;
	@Override
	public void OnFrame() {
		m_nFrameNum++;
		// The flag starts at 0, so the first call passes this test and stores 1. After that, if 45
		// frames are counted before a second has passed, m_nPreSecondFrame becomes 45.
		if(System.currentTimeMillis()-m_nFrameNumFlag>=1000)
		{
			m_nFrameNumFlag=System.currentTimeMillis();
			m_nPreSecondFrame=m_nFrameNum;
			m_nFrameNum=0;
		}
	}

	//画
	public void DrawMemory(Canvas g,int nX,int nY)
	{
		Paint paint = new Paint();  
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(nX, nY, nX+100, nY+50, paint);
		// Memory values are shown in kilobytes.
		long useMemory=(m_pRuntime.totalMemory()-m_pRuntime.freeMemory())/1024;
		paint.setColor(0xffffffff);
		g.drawText(useMemory+" / "+m_pRuntime.totalMemory()/1024, nX, nY, paint);
		g.drawText("帧数-----"+m_nPreSecondFrame,nX,nY+25, paint);
	}
	@Override
	public void paint(Canvas g) {

		super.paint(g);

	}

	
	// 返回 MIN 到 MAX-1 之间的随机数
	public static Random m_pRandom;
	/**
	 * Returns a value in [MIN, MAX-1]. >>>1 makes the random int non-negative before the modulo.
	 * MAX must be greater than MIN, or the modulo by zero throws or gives a wrong range. For
	 * example, getRandom(5,2) gives 2, 3 or 4.
	 */
	public static int getRandom(int MAX,int MIN){
		// m_pRandom is only created in the constructor, so this must not be called before a
		// GameView exists.
		return ((m_pRandom.nextInt()>>>1)%(MAX-MIN)+MIN);
	}


	public static GameView m_pThis;
	public static base_input[] m_szInput=new base_input[3];//输入设备, 共3个
	@Override
	public void OnNewInputReg(base_input pNewInput) {
		//通知新增一个输入设备  0 遥控 1,2 触摸设备
		if(pNewInput.m_nInputType==0)
		{ //0 遥控
			// A type-0 device always replaces slot 0. A third device of another type is dropped
			// when slots 1 and 2 are both taken.
			m_szInput[0]=pNewInput;
		}else if(m_szInput[1]==null){ //点
			m_szInput[1]=pNewInput;
		}else if(m_szInput[2]==null){
			m_szInput[2]=pNewInput;
		}

	}

	@Override
	public void OnNewInputUnReg(base_input pNewInput) { //将 空 付给 m_szInput
		// Only slots 1 and 2 are cleared here; slot 0 keeps its device.
		if(m_szInput[1]==pNewInput){
			m_szInput[1]=null;
		}
		if(m_szInput[2]==pNewInput){
			m_szInput[2]=null;
		}



	}

}
