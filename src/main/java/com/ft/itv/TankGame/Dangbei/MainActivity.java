/*
 * Runs the game in a fullscreen landscape activity. onCreate sets up the window and stores the
 * application context, then InitMain sets the static base_define settings, registers a USB
 * attach/detach receiver, builds the GameView, connects it to base_inputmanager and shows its
 * surface. The static fields give other classes the context, the activity and the view; SaveData
 * opens its files through m_pThis. Key downs go to the input manager, key ups go to an open
 * GameDlg, and the payment screen's result becomes a PayTrue or PayFalse call. Pausing stops the
 * game thread and resuming restarts it.
 */
package com.ft.itv.TankGame.Dangbei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import base.UsbBroadcastReceive;
import base.base_define;
import base.base_inputmanager;
import base.base_soundmanager;

import com.ft.itv.TankGame.Interface.Dangbei.Define;
import com.ft.itv.TankGame.gameDlg.Dangbei.GameDlg;

public class MainActivity extends Activity {
	static public Context m_pContext;
	static public MainActivity m_pThis;
	UsbBroadcastReceive m_pUsbAcceptReceive;
	static public GameView m_pGameView;
	
	/**
	 * onCreate only prepares the window and audio stream; all game setup happens in InitMain,
	 * after m_pContext is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);  
        // The application context is kept rather than the activity, so code holding m_pContext
        // does not keep this activity instance alive.
        m_pContext = getApplicationContext();
        InitMain();
	}
	
	public void InitMain(){
		// m_pThis is assigned before anything else, because SaveData and other static callers
		// reach the activity through it.
		m_pThis = this; 
        // All base_define settings are assigned before base_define.Init(this), so they are already
        // in place when Init runs.
        base_define.SYSTEM_DEBUG = false;
        base_define.SCREEN_FIX_TYPE = base_define.SCREEN_FIX_FULL;
        
        base_define.SYSTEM_FPS = false;
		base_define.IMGINVIEW_HEIGHT = Define.SCR_H;
        base_define.IMGINVIEW_WIDTH = Define.SCR_W;
        base_define.TOUCH_RECEIVE = true;
        base_define.SYSTEM_FRESH_DELAY = 30;
        base_define.Init(this);
		
        m_pUsbAcceptReceive = new UsbBroadcastReceive(this);
        // One receiver instance is registered twice, once per action; the single
        // unregisterReceiver call in onDestroy removes both registrations.
        IntentFilter counterActionFilter = new    
                IntentFilter("android.hardware.usb.action.USB_DEVICE_ATTACHED");  
        registerReceiver(m_pUsbAcceptReceive, counterActionFilter);  
        counterActionFilter = new    
                IntentFilter("android.hardware.usb.action.USB_DEVICE_DETACHED");  
        registerReceiver(m_pUsbAcceptReceive, counterActionFilter);
        m_pGameView = new GameView(this);
        
        // The view is handed to the input manager before it is registered as the callback, and the
        // game is started before its surface becomes the content view.
        base_inputmanager.Init(m_pGameView);
        base_inputmanager.RegCallback(m_pGameView);
        m_pGameView.m_bFlagFrame = true;        
        m_pGameView.InitView();
        m_pGameView.StartGame();
        setContentView(m_pGameView.getSurfaceView());
	}
	
	/**
	 * Returning true consumes every key down, including Back, so the system's default key handling
	 * never runs.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		base_inputmanager.KeyInput(keyCode, event);
		return true;
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
		// Key ups reach the dialog only while one exists and is shown; otherwise they are dropped
		// but still consumed.
		if(GameDlg.m_pThis != null && GameDlg.m_pThis.m_bShow){
			GameDlg.m_pThis.KeyReleased(keyCode);
		}
		return true;
	}
	
	/**
	 * Request code 0 is the one Interface.Pay passes to startActivityForResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With null data or a result other than RESULT_OK, neither PayTrue nor PayFalse is called.
		if (data != null) {
			switch (requestCode) {
			case 0:// 返回值
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					int back = bundle.getInt("back"); // 返回值.
					String Out_trade_no = bundle.getString("Out_trade_no");// 当贝支付订单号
					System.out.println(Out_trade_no);
					// back 1 counts as a success; 2 and every other value, cancel included, go to
					// PayFalse.
					switch (back) {
					case 1:// 成功
						GameInterface.m_pInterface_XK.PayTrue();
						break;
					case 2:// 失败
						GameInterface.m_pInterface_XK.PayFalse();
						break;
					default:// 取消
						GameInterface.m_pInterface_XK.PayFalse();
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * ExitApp releases sound and the view, then finishes the activity.
	 */
	public void ExitApp(){
		try{
			base_soundmanager.Release();
			m_pGameView.Release();
			this.finish();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally {   
			// This runs in finally, so the process is killed even when one of the release steps
			// throws.
			android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
            System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
        }
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(m_pUsbAcceptReceive);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The game thread is stopped here and restarted in onResume, so it runs only while the
		// activity is in the foreground.
		m_pGameView.StopThread();
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		m_pGameView.StartThread();
		// The lock is cleared on every resume, so a purchase that never returned a result cannot
		// block later purchases.
		Interface_Game.m_bBuyLock = false;
		super.onResume();
	}
}
