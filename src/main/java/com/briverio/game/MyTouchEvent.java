package com.briverio.game;

/**
 * One pointer's touch, queued on the renderer until the next frame. type is Android's action code.
 */
public class MyTouchEvent
{
	public float x;
	public float y;
	public int type;
	public int id;

	public MyTouchEvent(float x, float y, int type, int id)
	{
		this.x = x;
		this.y = y;
		this.type = type;
		this.id = id;
	}
}
