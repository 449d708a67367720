package com.briverio.game;

/**
 * One key press or release, queued on the renderer until the next frame.
 */
public class MyKeyEvent
{
	public int keyCode;
	public int type;

	public MyKeyEvent(int keyCode, int type)
	{
		this.keyCode = keyCode;
		this.type = type;
	}
}
