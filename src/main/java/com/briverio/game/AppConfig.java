package com.briverio.game;

/**
 * Build settings. buildType picks the store of the build; it is not final so that a run can pick
 * another one before the game activity starts.
 */
public class AppConfig
{
	public static final int BUILD_TYPE_GOOGLE		= 0;
	public static final int BUILD_TYPE_AMAZON_IAP	= 1;
	public static final int BUILD_TYPE_NOOK			= 2;
	public static final int BUILD_TYPE_TMOBILE3PG	= 3;
	public static final int BUILD_TYPE_SAMSUNG		= 4;
	public static final int BUILD_TYPE_GAMESTICK	= 5;

	public static int buildType = BUILD_TYPE_GOOGLE;

	public static boolean DISABLE_MARKET		= false;
	public static boolean DISABLE_MOGA			= false;
	public static boolean DISABLE_OPEN_FEINT	= false;
	/** The store's development mode; it never makes a purchase succeed. */
	public static boolean IAP_DEVELOPMENT		= false;
}
