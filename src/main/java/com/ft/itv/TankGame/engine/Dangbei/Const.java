/*
 * Shared constants: alignment bit flags, two screen sizes, text tokens used when parsing
 * configuration values, and state bit flags.
 */
package com.ft.itv.TankGame.engine.Dangbei;

public interface Const {


    /**
     * The edge flags take bits 1, 2, 4 and 8 and the centre flags 16 and 32, so they combine with
     * OR: LEFT|TOP is 3.
     */
    public static final byte TOP = 0x02;

    public static final byte BOTTOM = 0x08;

    public static final byte LEFT = 0x01;

    public static final byte RIGHT = 0x04;

    public static final byte VERTICAL_CENTER = 0x10;

    public static final byte HORIZON_CENTER = 0x20;

    public static final int SCR_W = 869;
    public static final int SCR_H = 720;

    public static final int SRC_W = 640;
    public static final int SRC_H = 530;


    public static final String _true = "true";


    public static final String _false = "false";


    public static final String nullStr = "";


    public static final String end = "end";


    public static final String _equal = "=";


    public static final String _attribute = ":";


    public static final String _radix16 = "0x";


    /**
     * Each state flag has its own high bit of an int. FLAG_ERROR is the sign bit, so any value
     * that holds it is negative.
     */
    public static final int FLAG_START_THREAD = 0x08000000;

    public static final int FLAG_STOP_THREAD = 0x04000000;

    public static final int FLAG_INTERRUPT = 0x10000000;

    public static final int FLAG_INITED = 0x40000000;

    public static final int FLAG_RELEASE = 0x20000000;

    public static final int FLAG_ERROR = 0x80000000;
}
