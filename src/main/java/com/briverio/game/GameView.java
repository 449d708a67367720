package com.briverio.game;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The game's view: touches and keys are queued on the renderer, which hands them to the engine on
 * the next frame; joystick motion is kept in GameActivity's controller states.
 */
public class GameView extends GLSurfaceView
{
	public static Context game_context;

	public GameRenderer mRenderer;

	public GameView(GameActivity activity)
	{
		super(activity);
		game_context = activity;
		mRenderer = new GameRenderer(activity.getAssets(), this);
		mRenderer.setMainObject(activity);
		setRenderer(mRenderer);
		setFocusableInTouchMode(true);
	}

	/**
	 * The engine calls this from the GL thread, so the change is posted to the UI thread.
	 */
	public void ViewSetKeepScreenOn(final boolean on)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				setKeepScreenOn(on);
			}
		});
	}

	/**
	 * Each pointer's down, move and up is queued with its id; a second finger's down or up is
	 * queued as ACTION_DOWN or ACTION_UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE)
		{
			for (int i = 0; i < event.getPointerCount(); i++)
				queueTouch(event, i, MotionEvent.ACTION_MOVE);
		}
		else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
		{
			queueTouch(event, event.getActionIndex(), MotionEvent.ACTION_DOWN);
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
		{
			queueTouch(event, event.getActionIndex(), MotionEvent.ACTION_UP);
		}
		return true;
	}

	private void queueTouch(MotionEvent event, int index, int type)
	{
		mRenderer.queueTouchEvent(new MyTouchEvent(event.getX(index), event.getY(index), type, event.getPointerId(index)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		mRenderer.queueKeyEvent(new MyKeyEvent(keyCode, KeyEvent.ACTION_DOWN));
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		mRenderer.queueKeyEvent(new MyKeyEvent(keyCode, KeyEvent.ACTION_UP));
		return true;
	}

	/**
	 * Joystick motion fills the MOGA state (left stick x0/y0, right stick x1/y1) and the Samsung
	 * pad's right stick; touchpad motion is a touch while the activity asks for that.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		int source = event.getSource();
		if ((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
		{
			GameActivity.PMControllerState.x0_analog = event.getAxisValue(MotionEvent.AXIS_X);
			GameActivity.PMControllerState.y0_analog = event.getAxisValue(MotionEvent.AXIS_Y);
			GameActivity.PMControllerState.x1_analog = event.getAxisValue(MotionEvent.AXIS_Z);
			GameActivity.PMControllerState.y1_analog = event.getAxisValue(MotionEvent.AXIS_RZ);

			GameActivity.SamsungController.xR_analog = GameActivity.PMControllerState.x1_analog;
			GameActivity.SamsungController.yR_analog = GameActivity.PMControllerState.y1_analog;
			GameActivity.SamsungController.rightJoystickDataValid = true;
			return true;
		}
		if ((source & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD
				&& GameActivity.selfreference.processTouchpadAsPointer)
		{
			return onTouchEvent(event);
		}
		return super.onGenericMotionEvent(event);
	}
}
