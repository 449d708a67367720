package com.briverio.game.natives;

/**
 * Stand-in for the native engine's game loop: calls are recorded in Utils.calls.
 */
public class Game
{
	public static void Init()
	{
		Utils.record("Init");
	}

	public static void Update()
	{
		Utils.record("Update");
	}

	public static void Render()
	{
		Utils.record("Render");
	}

	public static void ReloadTextures()
	{
		Utils.record("ReloadTextures");
	}
}
