/*
 * Keeps a static map of attached USB devices, keyed by device id, and updates it from the system's
 * attach and detach broadcasts. Building the receiver stores the context and records every device
 * present at that moment. Each broadcast then rescans the manager's device list: it adds ids not
 * yet in the map, or removes mapped devices no longer listed, and shows a toast for each change.
 * HaveDevice answers from the map alone, so it reflects the last scan.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UsbBroadcastReceive extends BroadcastReceiver
{
	/**
	 * Shared by all instances and keyed by getDeviceId, so a scan never adds a second entry for an
	 * id already present.
	 */
	private static HashMap<Integer, UsbDevice> m_szDevice = new HashMap<Integer, UsbDevice>();
	private static Context m_pContext = null;
	
	/**
	 * CheckUsbDevice reads the static context stored here, so a receiver must be built before any
	 * static scan runs. The newest instance's context replaces any earlier one.
	 */
	public UsbBroadcastReceive(Context c)
	{
		m_pContext = c;
		CheckUsbDevice(true);
	}
	
	public static boolean HaveDevice(int nDeviceID)
	{
		return m_szDevice.containsKey(nDeviceID);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String pA = intent.getAction();
		// Only these two actions trigger a rescan; any other action is ignored.
		if (pA.equals(UsbManager.ACTION_USB_DEVICE_DETACHED))
		{
			//拔出
			CheckUsbDevice(false);
		}
		if (pA.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
		{
			//接入
			CheckUsbDevice(true);
		}
	}
	
	/**
	 * 检测所有Usb设备
	 * @param bFlg
	 * 		true:表示有接入
	 * 		false:表示有拔出
	 */
	public static void CheckUsbDevice(boolean bFlg)
	{
		UsbManager manager = (UsbManager)m_pContext.getSystemService(Context.USB_SERVICE);
		if (bFlg){
			//检测新添加的Usb设备
			HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			UsbDevice device;
			int nDeviceID;
			while (deviceIterator.hasNext())
			{
				device = deviceIterator.next();
				nDeviceID = device.getDeviceId();
				// Every device not yet known is recorded.
				if (m_szDevice.containsKey(nDeviceID)){
					//当前HashMap已有此设备
					continue;
				}
				else{
					//新设备
					NewDeviceAccept(device);
				}
			}
		}
		else{
			//检测失效的设备
			HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
			Iterator<UsbDevice> havedevice = new ArrayList<UsbDevice>(m_szDevice.values()).iterator();
			UsbDevice device;
			while (havedevice.hasNext())
			{
				device = havedevice.next();
				// Every recorded device missing from the current list is removed; the loop walks a
				// copy, as the removal changes the map.
				if (!deviceList.containsValue(device))
				{
					//表示此设备已脱离
					UsbDeviceOuted(device);
				}
			}	
		}
	}
	
	/**
	 * Usb设备被拔出
	 */
	private static void UsbDeviceOuted(UsbDevice device)
	{
		Toast.makeText(m_pContext, "=====", Toast.LENGTH_LONG).show();
		// The map entry is removed first and the id is then passed to
		// base_inputmanager.InputUnReg, so HaveDevice already reports false for this id.
		m_szDevice.remove(device.getDeviceId());
		
		base_inputmanager.InputUnReg(device.getDeviceId());
		
		Toast.makeText(m_pContext, "设备已被拔出:"+device.getDeviceId(), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 新接入Usb设备
	 */
	private static void NewDeviceAccept(UsbDevice device)
	{
		m_szDevice.put(device.getDeviceId(), device);
		Toast.makeText(m_pContext, "检测到新Usb设备接入"+device.getDeviceId(), Toast.LENGTH_LONG).show();
	}
}
