/*
 * Parses configuration strings into int, long, boolean and int arrays, reading a "0x" prefix as
 * hexadecimal. convertIntArray splits a comma list with splitString, converts each item with
 * convertInt and returns null if any item fails.
 */
package com.ft.itv.TankGame.engine.Dangbei;

import java.util.Vector;

public class Converter {

    /**
     * "0x1F" gives 31, while "1F" throws NumberFormatException. Only a lowercase "0x" at the very
     * start switches the radix, so "0X10" and "-0x10" are not read as hex.
     */
    public static int convertInt(String s) throws Exception {
        int radix = 10;
        if (s.startsWith("0x")) {
            s = s.substring(2);
            radix = 16;
        }
        return Integer.parseInt(s, radix);
    }

    /**
     * The match is exact and case-sensitive, so "TRUE" throws.
     */
    public static boolean convertBool(String s) throws Exception {
        boolean ret;
        if ("true".equals(s)) {
            ret = true;
        } else if ("false".equals(s)) {
            ret = false;
        } else {
            throw new Exception("Convert String to Boolean Exception.");
        }
        return ret;
    }

    public static long convertLong(String s) throws Exception {
        int radix = 10;
        if (s.startsWith("0x")) {
            s = s.substring(2);
            radix = 16;
        }
        return Long.parseLong(s, radix);
    }

    /**
     * Unlike Tools.getStrArr_1, a trailing separator adds no element: "a,b," gives {"a","b"},
     * "a,,b" gives {"a","","b"}, and "" gives {""}.
     */
    public static String[] splitString(String s, char sp) {
        if (s != null) {
            String str = new String(s);


            Vector<String> v = new Vector<String>();
            String tmp;
            int index;
            while ((index = str.indexOf(sp)) != -1) {
                tmp = str.substring(0, index);
                v.addElement(tmp);
                if (str.length() > index + 1) {
                    str = str.substring(index + 1);
                } else {
                    str = null;
                    break;
                }
            }
            if (str != null) {
                v.addElement(str);
            }

            String[] ret = new String[v.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = v.elementAt(i);
            }


            return ret;
        }
        return null;
    }

    /**
     * Items are trimmed only in the comma branch, so a single value such as " 5" fails to parse
     * and the method returns null.
     */
    public static int[] convertIntArray(String s) {
        if (s == null) {
            return null;
        }
        int[] ret;
        try {
            if (s.indexOf(',') >= 0) {
                String[] sa = Converter.splitString(s, ',');
                ret = new int[sa.length];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = Converter.convertInt(sa[i].trim());
                }
            } else {
                ret = new int[] { Converter.convertInt(s) };
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ret = null;
        }
        return ret;
    }
}
