/*
 * Remembers, per key code, whether one input device last reported that key down or up.
 */
package base;

import java.util.HashMap;

public class base_input {
	public int m_nInputType = 0;
	public int m_nDeviceID = 0; 
	private HashMap<Integer, Boolean> m_szKeyStatus;

	public base_input()
	{
		m_nInputType = 0;
		m_nDeviceID = 0;
		m_szKeyStatus = new HashMap<Integer, Boolean>();
	}
	
	public void KeyPressDown(int keyCode)
	{
		m_szKeyStatus.put(keyCode, true);
	}
	
	public void KeyPressUp(int keyCode)
	{
		m_szKeyStatus.put(keyCode, false);
	}
	
	public boolean IsKeyPress(int nKeyCode)
	{
		// Keys never reported, or cleared by ReleaseAll, read as released.
		if ( m_szKeyStatus.containsKey(nKeyCode) == false )
			return false;
	
		return m_szKeyStatus.get(nKeyCode);
	}
	
	public void ReleaseAll()
	{
		m_szKeyStatus.clear();
	}
}
