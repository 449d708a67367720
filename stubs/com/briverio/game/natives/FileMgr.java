package com.briverio.game.natives;

/**
 * Stand-in for the native engine's file manager: calls are recorded in Utils.calls.
 */
public class FileMgr
{
	public static void SetAppDir(String path)
	{
		Utils.record("SetAppDir", path);
	}

	public static void SetDocDir(String path)
	{
		Utils.record("SetDocDir", path);
	}

	public static void SetApkPath(String path)
	{
		Utils.record("SetApkPath", path);
	}
}
