/*
 * Splits delimited text into String and int arrays of one or two dimensions, while save and read
 * have empty bodies. getStrArr_1 cuts a string at each separator. getStrArr_2 first cuts at an
 * outer separator, then cuts each piece at an inner one. The two int variants run the String
 * splitters and convert each piece with Integer.parseInt. Null or empty input gives null at every
 * level.
 */
package com.ft.itv.TankGame.engine.Dangbei;

import java.util.Vector;

public class SaveData {
	/**
	 * 保存
	 */
	public void save() {
	}

	/**
	 * 读取
	 */
	public void read() {
	}
	
	/**
	 * Repeatedly takes the text before the first separator and drops it along with the separator.
	 * A non-empty remainder becomes the last element; an empty one adds null. Example: "1,2," with
	 * "," gives {"1","2",null}, while ",a" gives {"","a"}.
	 */
	public static String[] getStrArr_1(String str, String parameter) {
		String[] arrTmp = null;
		if (str == null || str.length() == 0) {
			return arrTmp;
		}

		Vector veTmp = new Vector();
		while (str.indexOf(parameter) != -1) {
			veTmp.addElement(str.substring(0, str.indexOf(parameter)));
			str = str.substring(str.indexOf(parameter) + parameter.length(),
					str.length());
		}
		if (str.length() > 0) {
			veTmp.addElement(str);
		} else {
			veTmp.addElement(null);
		}
		// Never zero once past the empty check, because the remainder step always adds one
		// element.
		if (veTmp.size() != 0) {
			arrTmp = new String[veTmp.size()];
			for (int i = 0; i < arrTmp.length; i++) {
				arrTmp[i] = (String) veTmp.elementAt(i);
			}
		}
		return arrTmp;
	}
	
	/**
	 * Example: "1,2;3" with ";" and "," gives {{"1","2"},{"3"}}. An empty or null outer piece,
	 * such as the one after a trailing ";", leaves a null row.
	 */
	public final static String[][] getStrArr_2(String str, String parameter1, String parameter2) {
        String[][] arr1 = null;

        String[] str1 = null;
        if (str == null || str.length() == 0) {
            return arr1;
        }
        str1 = getStrArr_1(str, parameter1);

        arr1 = new String[str1.length][];
        for (int k = 0; k < str1.length; k++) {
            if (str1[k] != null && str1[k].length() != 0) {
                String[] str2 = getStrArr_1(str1[k], parameter2);

                String[] arr2 = new String[str2.length];

                for (int i = 0; i < str2.length; i++) {
                    arr2[i] = str2[i];
                }

                arr1[k] = arr2;
            } else {
                arr1[k] = null;
            }
        }

        return arr1;
    }
	
	/**
	 * Integer.parseInt throws NumberFormatException for any non-numeric piece, including the null
	 * left by a trailing separator.
	 */
	public static int[] getIntArr_1(String str, String flag1) {
        int[] arr = null;
        String[] str_1 = getStrArr_1(str, flag1);
        if (str_1 == null) {
            return arr;
        }
        arr = new int[str_1.length];
        for (int i = 0; i < str_1.length; i++) {
            arr[i] = Integer.parseInt(str_1[i]);
        }
        return arr;
    }

    /**
     * Null rows from getStrArr_2 stay null, and null cells stay 0. For example, "1,;3" gives
     * {{1,0},{3}}.
     */
    public static int[][] getIntArr_2(String str, String flag1, String flag2) {
        int[][] arr = null;
        String[][] str_1 = getStrArr_2(str, flag1, flag2);
        if (str_1 == null) {
            return arr;
        }
        arr = new int[str_1.length][];
        for (int i = 0; i < str_1.length; i++) {
            if (str_1[i] == null) {
                continue;
            }

            arr[i] = new int[str_1[i].length];
            for (int j = 0; j < str_1[i].length; j++) {
                if (str_1[i][j] == null) {
                    continue;
                }
                arr[i][j] = Integer.parseInt(str_1[i][j]);
            }
        }
        return arr;
    }
	
}
