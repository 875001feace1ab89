package com.ft.itv.TankGame.Dangbei;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
