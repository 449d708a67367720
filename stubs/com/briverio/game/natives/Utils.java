package com.briverio.game.natives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native engine (no native library exists here). Every call to Game, Utils,
 * FileMgr and InputMgr is recorded in calls as its name and arguments, e.g. "SetResolution[1024, 600]".
 */
public class Utils
{
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void record(String name, Object... args)
	{
		calls.add(name + Arrays.toString(args));
	}

	public static void Register()
	{
		record("Register");
	}

	public static void InitAll()
	{
		record("InitAll");
	}

	public static void SetResolution(int width, int height)
	{
		record("SetResolution", width, height);
	}

	public static void SetFreemium(int freemium)
	{
		record("SetFreemium", freemium);
	}

	public static void PurchaseResponse(int marketPtr, String sku, int result, int arg)
	{
		record("PurchaseResponse", marketPtr, sku, result, arg);
	}
}
