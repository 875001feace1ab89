/*
 * Reads and writes strings in the app's private files through MainActivity.m_pThis, and turns
 * arrays into separated strings and back. The Add… methods join one- and two-level arrays with the
 * separators given; the get… methods split strings back into String or int arrays. Interface saves
 * its item table with AddIntVar2 and reads it back with getIntArr_2, using the same two
 * separators.
 */
package com.ft.itv.TankGame.Interface.Dangbei;

import android.content.Context;

import com.ft.itv.TankGame.Dangbei.MainActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

public class SaveData {
	// 写数据
	public static void Save(String sName, String sData) {
		// The stream is closed whether or not the write succeeds.
		try (FileOutputStream pFops = MainActivity.m_pThis.openFileOutput(
					sName, Context.MODE_PRIVATE)) {
			// MODE_PRIVATE replaces the file's whole contents; failures are printed and not
			// reported to the caller.
			if (pFops != null) {
				byte[] szBytes = sData.getBytes();
				pFops.write(szBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读数据
	public static String Read(String sName) {
		// Returns null on any failure, for example when the file has never been saved; the size
		// comes from available() and is read in a single call.
		String str = null;
		try (FileInputStream pFips = MainActivity.m_pThis.openFileInput(sName)) {
			int length = pFips.available();
			byte[] buffer = new byte[length];
			pFips.read(buffer);
			str = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * {1,2,3} with "," gives "1,2,3"; an empty array gives "".
	 */
	public static String AddIntVar(int[] szTmp,String sflag1){
		int i;
		StringBuffer sItem = new StringBuffer();
		for (i = 0; i < szTmp.length; i++) {
			if (i != 0) sItem.append(sflag1);
			sItem.append(szTmp[i]);
		}
		return sItem.toString();
	}
	
	/**
	 * The first separator goes between rows and the second between columns: {{1,2},{3}} with
	 * "*","|" gives "1|2*3".
	 */
	public static String AddIntVar2(int[][] szTmp,String sflag1,String sflag2){
		int i, j;
		StringBuffer sItem = new StringBuffer();
		for (i = 0; i < szTmp.length; i++) {
			if (i != 0) sItem.append(sflag1);
			for (j = 0; j < szTmp[i].length; j++) {
				if (j != 0) sItem.append(sflag2);
				sItem.append(szTmp[i][j]);
			}
		}
		return sItem.toString();
	}
	
	/**
	 * A null element is appended as the text "null".
	 */
	public static String AddStringVar(String[] szTmp,String sflag1){
		int i;
		StringBuffer sItem = new StringBuffer();
		for (i = 0; i < szTmp.length; i++) {
			if (i != 0) sItem.append(sflag1);
			sItem.append(szTmp[i]);
		}
		return sItem.toString();
	}
	
	/**
	 * Same joining as AddIntVar2, for strings.
	 */
	public static String AddStringVar2(String[][] szTmp,String sflag1,String sflag2){
		int i, j;
		StringBuffer sItem = new StringBuffer();
		for (i = 0; i < szTmp.length; i++) {
			if (i != 0) sItem.append(sflag1);
			for (j = 0; j < szTmp[i].length; j++) {
				if (j != 0) sItem.append(sflag2);
				sItem.append(szTmp[i][j]);
			}
		}
		return sItem.toString();
	}
	
	/*----------------------------------------------------------------------------*/
	// / <summary>
	// / 获得字符串数组
	// / </summary>
	// / <param name="str">需要分割的字符串</param>
	// / <param name="pre">参照关键字符串</param>
	// / <returns>返回字符串数组</returns>
	public static String[] getStrArr_1(String str, String pre) {
		// Null or empty input returns null. Pieces are cut off at each separator in turn, so
		// "a||b" gives {"a","","b"}, and a trailing separator adds a null item: "a|b|" gives
		// {"a","b",null}.
		if (str == null || str.length() == 0)
			return null;
		String[] arrTmp = null;
		Vector<String> veTmp = new Vector<String>();
		while (str.indexOf(pre) != -1) {
			veTmp.addElement(str.substring(0, str.indexOf(pre)));
			str = str.substring(str.indexOf(pre) + pre.length(),
					str.length());
		}
		if (str.length() > 0)
			veTmp.addElement(str);
		else
			veTmp.addElement(null); // 以分隔符结尾时末项为空
		if (veTmp.size() == 0)
			return arrTmp;
		arrTmp = new String[veTmp.size()];
		for (int i = 0; i < arrTmp.length; i++)
			arrTmp[i] = veTmp.elementAt(i);
		return arrTmp;
	}
	// / <summary>
	// / 分割开后的字符串
	// / </summary>
	// / <param name="str">需要分割的字符串</param>
	// / <param name="tip">分割关键字符串</param>
	// / <param name="tip1">分割子项关键字符串</param>
	// / <returns>返回分割开后的数字</returns>
	public static final String[][] getStrArr_2(String str, String tip,
			String tip1) {
		// Rows come from the first separator and cells from the second; an empty or null row stays
		// null, so "1|2*" gives {{"1","2"},null}.
		if (str == null || str.length() == 0)
			return null;
		int i, j;
		String[] strArr = getStrArr_1(str, tip);
		String[][] arr = new String[strArr.length][];
		for (i = 0; i < strArr.length; i++) {
			if (strArr[i] == null || strArr[i].length() == 0) {
				arr[i] = null;
			} else {
				String[] strArr1 = getStrArr_1(strArr[i], tip1);
				String[] arr1 = new String[strArr1.length];
				for (j = 0; j < strArr1.length; j++) {
					arr1[j] = strArr1[j];
				}
				arr[i] = arr1;
			}
		}
		return arr;
	}
	// / <summary>
	// / 获得int数字数组
	// / </summary>
	// / <param name="str">需要分割的字符串</param>
	// / <param name="flag">分割关键字符串</param>
	// / <returns>返回int数字数组</returns>
	public static int[] getIntArr_1(String str, String flag) {
		// A null or non-numeric item makes parseInt throw, so "1,2," with "," throws instead of
		// returning.
		String[] strArr = getStrArr_1(str, flag);
		if (strArr == null)
			return null;
		int i;
		int[] arr = new int[strArr.length];
		for (i = 0; i < strArr.length; i++) {
			arr[i] = Integer.parseInt(strArr[i]);
		}
		return arr;
	}
	// / <summary>
	// / 获得int数字数组
	// / </summary>
	// / <param name="str">需要分割的字符串</param>
	// / <param name="flag">分割关键字符串</param>
	// / <param name="flag1">分割子项关键字符串</param>
	// / <returns>返回int数字数组</returns>
	public static int[][] getIntArr_2(String str, String flag, String flag1) {
		// Null rows stay null, and null cells stay 0: "5|" gives {{5,0}}. Non-numeric cells throw
		// NumberFormatException.
		String[][] strArr = getStrArr_2(str, flag, flag1);
		if (strArr == null)
			return null;
		int i, j;
		int[][] arr = new int[strArr.length][];
		for (i = 0; i < strArr.length; i++) {
			if (strArr[i] == null)
				continue;
			arr[i] = new int[strArr[i].length];
			for (j = 0; j < strArr[i].length; j++) {
				if (strArr[i][j] == null)
					continue;
				arr[i][j] = Integer.parseInt(strArr[i][j]);
			}
		}
		return arr;
	}
}
