/*
 * Static helpers for turning text into arrays and back. The AddXxx methods join an array with
 * delimiters, the getStrArr methods split it again, and the getIntArr methods parse the split
 * pieces with Integer.parseInt. For two-level data the first delimiter goes between rows and the
 * second between items, so getIntArr_2 reads back what AddIntVar2 wrote when every row is
 * non-empty. The rest are small array min/max/sort routines, a distance function and a reader for
 * the n-th UTF string in a resource.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Vector;

public class Tools {
    /**
     * A relative name is resolved against the package of java.lang.Runtime, so any other resource
     * needs an absolute path starting with '/'.
     */
    public static final DataInputStream getDataInputStream(String resource) {
        DataInputStream result = null;
        try {
            result = new DataInputStream(Runtime.getRuntime().getClass()
                    .getResourceAsStream(resource));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * The delimiter goes only between elements: {1,2,3} with "," gives "1,2,3", and an empty array
     * gives "".
     */
    public static String AddIntVar(int[] szTmp, String sflag1) {
        StringBuffer sItem = new StringBuffer();
        for (int i = 0; i < szTmp.length; i++) {
            if (i != 0) {
                sItem.append(sflag1);
            }
            sItem.append(szTmp[i]);
        }
        return sItem.toString();
    }

    /**
     * {{1,2},{3}} with ";" and "," gives "1,2;3". An empty row adds nothing, but its row separator
     * still appears.
     */
    public static String AddIntVar2(int[][] szTmp, String sflag1, String sflag2) {
        StringBuffer sItem = new StringBuffer();
        for (int i = 0; i < szTmp.length; i++) {
            if (i != 0) {
                sItem.append(sflag1);
            }
            for (int j = 0; j < szTmp[i].length; j++) {
                if (j != 0) {
                    sItem.append(sflag2);
                }
                sItem.append(szTmp[i][j]);
            }
        }
        return sItem.toString();
    }

    /**
     * Null elements are appended as the text "null".
     */
    public static String AddStringVar(String[] szTmp, String sflag1) {
        StringBuffer sItem = new StringBuffer();
        for (int i = 0; i < szTmp.length; i++) {
            if (i != 0) {
                sItem.append(sflag1);
            }
            sItem.append(szTmp[i]);
        }
        return sItem.toString();
    }

    public static String AddStringVar2(String[][] szTmp, String sflag1, String sflag2) {
        StringBuffer sItem = new StringBuffer();
        for (int i = 0; i < szTmp.length; i++) {
            if (i != 0) {
                sItem.append(sflag1);
            }
            for (int j = 0; j < szTmp[i].length; j++) {
                if (j != 0) {
                    sItem.append(sflag2);
                }
                sItem.append(szTmp[i][j]);
            }
        }
        return sItem.toString();
    }

    /**
     * Returns null for null or empty text. tip must be non-empty, because indexOf of an empty
     * string is 0 and text_ would then never shrink. A trailing delimiter adds a null element, not
     * "": "a,b," gives {"a","b",null}, while "a,,b" gives {"a","","b"}.
     */
    public static String[] getStrArr_1(String text_, String tip) {
        String[] arrTmp = null;
        if (text_ == null || text_.length() == 0) {
            return arrTmp;
        }
        Vector<String> veTmp = new Vector<String>();
        while (text_.indexOf(tip) != -1) {
            veTmp.addElement(text_
                    .substring(0, text_.indexOf(tip)));
            text_ = text_.substring(text_
                    .indexOf(tip)
                    + tip.length(), text_.length());

        }
        if (text_.length() > 0)
            veTmp.addElement(text_);
        else {
            veTmp.addElement(null);
        }
        if (veTmp.size() != 0) {
            arrTmp = new String[veTmp.size()];
            for (int i = 0; i < arrTmp.length; i++) {
                arrTmp[i] = veTmp.elementAt(i);
            }
        }
        return arrTmp;
    }


    /**
     * "1,2;3" with ";" and "," gives {{"1","2"},{"3"}}. A null or empty row becomes a null row, so
     * "1,2;" gives {{"1","2"},null}.
     */
    public static final String[][] getStrArr_2(String text, String tip,
                                               String tip1) {
        String[][] arr;
        if (text == null || text.length() == 0) {
            return null;
        }

        String[] strArr = getStrArr_1(text, tip);

        arr = new String[strArr.length][];
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i] == null || strArr[i].length() == 0) {
                arr[i] = null;
                continue;
            }
            String[] strArr1 = getStrArr_1(strArr[i], tip1);
            String[] arr1 = new String[strArr1.length];
            for (int j = 0; j < strArr1.length; j++) {
                arr1[j] = strArr1[j];
            }
            arr[i] = arr1;

        }
        return arr;
    }

    /**
     * Each piece must parse as a decimal int. A trailing delimiter gives a null piece, and
     * parseInt rejects it with NumberFormatException.
     */
    public static int[] getIntArr_1(String str, String tip) {

        String[] strArr = getStrArr_1(str, tip);
        if (strArr == null) {
            return null;
        }
        int[] arr = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            arr[i] = Integer.parseInt(strArr[i]);
        }
        return arr;
    }

    /**
     * Null rows stay null in the result, and null items stay 0. For example, "1,2,;3" gives
     * {{1,2,0},{3}}.
     */
    public static int[][] getIntArr_2(String str, String tip1, String tip2) {
        int i = 0;
        int j = 0;
        String[][] strArrs = getStrArr_2(str, tip1, tip2);
        if (strArrs == null) {
            return null;
        }
        int[][] arr = new int[strArrs.length][];
        for (i = 0; i < strArrs.length; i++) {
            if (strArrs[i] == null) {
                continue;
            }
            arr[i] = new int[strArrs[i].length];
            for (j = 0; j < strArrs[i].length; j++) {
                if (strArrs[i][j] == null) {
                    continue;
                }
                arr[i][j] = Integer.parseInt(strArrs[i][j]);
            }
        }
        return arr;

    }

    /**
     * An empty array returns Integer.MIN_VALUE.
     */
    public static int GetArrayMax(int[] szTmp) {
        int nMax = Integer.MIN_VALUE;

        for (int i = 0; i < szTmp.length; i++) {
            if (szTmp[i] > nMax) {
                nMax = szTmp[i];
            }
        }

        return nMax;
    }

    /**
     * An empty array returns Integer.MAX_VALUE.
     */
    public static int GetArrayMin(int[] szTmp) {
        int nMin = Integer.MAX_VALUE;
        for (int i = 0; i < szTmp.length; i++) {
            if (szTmp[i] < nMin) {
                nMin = szTmp[i];
            }
        }
        return nMin;
    }

    /**
     * The strict < keeps the first index of a repeated minimum. An empty array gives 0.
     */
    public static int GetArrayMinIndex(int[] szTmp) {
        int nMin = Integer.MAX_VALUE;
        int nIndex = 0;
        for (int i = 0; i < szTmp.length; i++) {
            if (szTmp[i] < nMin) {
                nMin = szTmp[i];
                nIndex = i;
            }
        }
        return nIndex;
    }

    /**
     * Sorts the given array in place by pairwise exchange, O(n²), and returns that same array.
     */
    public static int[] SortArrayUp(int[] szTmp) {
        for (int i = 0; i < szTmp.length; i++) {
            for (int j = i + 1; j <= szTmp.length - 1; j++) {
                if (szTmp[i] > szTmp[j]) {
                    int nTemp = szTmp[i];
                    szTmp[i] = szTmp[j];
                    szTmp[j] = nTemp;
                }
            }
        }
        return szTmp;
    }

    /**
     * Same exchange sort as SortArrayUp, but in descending order and also in place.
     */
    public static int[] SortArrayDown(int[] szTmp) {
        for (int i = 0; i < szTmp.length; i++) {
            for (int j = i + 1; j <= szTmp.length - 1; j++) {
                if (szTmp[i] < szTmp[j]) {
                    int nTemp = szTmp[i];
                    szTmp[i] = szTmp[j];
                    szTmp[j] = nTemp;
                }
            }
        }
        return szTmp;
    }

    /**
     * The Euclidean distance is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1)
     * gives 1.
     */
    public static int TwoPointRange(int x, int y, int px, int py) {
        return (int) Math.sqrt((x - px) * (x - px) + (y - py) * (y - py));
    }

    /**
     * Reads length-prefixed strings in DataInputStream.readUTF format and returns the nLine-th
     * one, counting from 1. It returns "" if the stream ends first or any error occurs; with nLine
     * of 0 or less it reads to the end. The path is resolved against the package of Tools.
     */
    public String readUTF(String address, int nLine) {
        InputStream strInput = null;
        DataInputStream strDataInput = null;
        int nReadLine = 0;
        while (true) {
            try {
                if (strInput == null) {
                    strInput = this.getClass().getResourceAsStream(address);
                    strDataInput = new DataInputStream(strInput);
                }
                String returnStr = strDataInput.readUTF();
                // The pre-increment makes the first string count as 1.
                if (nLine == ++nReadLine) {
                    strDataInput.close();
                    return returnStr;
                }
            } catch (EOFException eof) {
                break;
            } catch (Exception error) {
                System.err.println(error.toString());
                break;
            }
        }
        try {
            strDataInput.close();
        } catch (Exception error) {
            System.err.println(error.toString());
        }
        return "";
    }
}
