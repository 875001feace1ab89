/*
 * Keeps a static map from device id to base_input, with entry 0 as the shared default created by
 * Init, which must run before the other methods. KeyInput gives each device known to
 * UsbBroadcastReceive its own entry on its first key and routes all other keys to entry 0. Key
 * downs go to the registered screen's DlgKeyPressed before they are recorded.
 */
package base;

import android.view.KeyEvent;

import java.util.HashMap;

public class base_inputmanager {
	public static base_screen m_pRegScreen = null;
	public static HashMap<Integer, base_input> m_szInput = null;
	private static base_inputCallBack m_pInputCallback = null;

	/**
	 * Android key codes, compared with the keyCode passed to KeyInput.
	 */
	public static final short KEY_BACK = 4;
	public static final short KEY_LEFT = 21;
	public static final short KEY_RIGHT = 22;
	public static final short KEY_UP = 19;
	public static final short KEY_DOWN = 20;
	public static final short KEY_ENTER = 66;
	public static final short KEY_ENTER2 = 23;
	public static final short KEY_JOY1 = 188;
	public static final short KEY_JOY2 = 189;
	public static final short KEY_JOY3 = 190;
	public static final short KEY_JOY4 = 191;
	public static final short KEY_NUM0 = 7;
	public static final short KEY_NUM1 = 8;
	public static final short KEY_NUM2 = 9;
	public static final short KEY_NUM3 = 10;
	public static final short KEY_NUM4 = 11;
	public static final short KEY_NUM5 = 12;
	public static final short KEY_NUM6 = 13;
	public static final short KEY_NUM7 = 14;
	public static final short KEY_NUM8 = 15;
	public static final short KEY_NUM9 = 16;
	public static final short KEY_JOYSTART = 197;
	public static final short KEY_JOYSELECT = 196;
	
	public static void Init(base_screen pScreen)
	{
		m_pRegScreen = pScreen;
		m_szInput = new HashMap<Integer, base_input>();
		base_input pInput = new base_input();
		m_szInput.put(0, pInput);
	}
	
	public static void RegCallback(base_inputCallBack pInputCallback)
	{
		m_pInputCallback = pInputCallback;
		// Reports the default input at once; devices added before this call are not reported to
		// it.
		m_pInputCallback.OnNewInputReg(m_szInput.get(0));
	}

	public static void Resume()
	{
		// Every key then reads released until it is pressed again.
		for ( base_input pIn : m_szInput.values() )
			pIn.ReleaseAll();
	}
	
	public static void InputUnReg(int nDeviceID)
	{
		// Unknown ids are ignored.
		if ( m_szInput.containsKey(nDeviceID)==true )
		{
			base_input pIn = m_szInput.remove(nDeviceID);
			if ( m_pInputCallback != null )
				m_pInputCallback.OnNewInputUnReg(pIn);
		}
	}
	
	public static boolean KeyInput(int keyCode, KeyEvent event)
	{
		boolean bFlg = false;
		try
		{
			// Events without a device are dropped, and the method returns false.
			if ( event.getDevice() != null )
			{
				boolean bB = UsbBroadcastReceive.HaveDevice(event.getDeviceId());
				if ( bB )
				{
					base_input pIn;
					if (m_szInput.containsKey(event.getDeviceId()) == false)
					{
						pIn = new base_input();
						pIn.m_nDeviceID = event.getDeviceId();
						pIn.m_nInputType = 1;
						m_szInput.put(pIn.m_nDeviceID, pIn);
						if ( m_pInputCallback != null )
							m_pInputCallback.OnNewInputReg(pIn);
					}

					pIn = m_szInput.get(event.getDeviceId());
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// DlgKeyPressed runs before the key is recorded, so during it IsKeyPress
						// reports the earlier state: false on a first press and true on a repeated
						// down.
						bFlg = m_pRegScreen.DlgKeyPressed(keyCode, pIn);
						pIn.KeyPressDown(keyCode);
					}
					else
					{
						// Any action other than ACTION_DOWN is recorded as a release.
						pIn.KeyPressUp(keyCode);
					}
				} else
				{
					base_input pIn = m_szInput.get(0);
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						bFlg = m_pRegScreen.DlgKeyPressed(keyCode, pIn);
						pIn.KeyPressDown(keyCode);
					}
					else
					{
						pIn.KeyPressUp(keyCode);
					}
				}
			}
		}catch (Exception e)
		{
			// Any exception is printed, and the result so far is returned.
			e.printStackTrace();
		}
		return bFlg;
	}
}
