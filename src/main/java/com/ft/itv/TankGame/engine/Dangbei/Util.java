/*
 * Declares an empty class with no fields or methods.
 */
package com.ft.itv.TankGame.engine.Dangbei;

public class Util {
}
