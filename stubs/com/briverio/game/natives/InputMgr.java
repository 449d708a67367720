package com.briverio.game.natives;

/**
 * Stand-in for the native engine's input manager: calls are recorded in Utils.calls.
 */
public class InputMgr
{
	public static void AddTouchEvent(float x, float y, int type, int id)
	{
		Utils.record("AddTouchEvent", x, y, type, id);
	}

	public static void AddKeyEvent(int keyCode, int type)
	{
		Utils.record("AddKeyEvent", keyCode, type);
	}

	public static void AddJoystickEvent(int id, float x, float y)
	{
		Utils.record("AddJoystickEvent", id, x, y);
	}
}
