package com.namco.input;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.EnumMap;

/**
 * Stand-in for Namco's controller library (a device library): it listens on the view it is given,
 * turns gamepad keys into buttonChanged (the centre key into togglePauseResume) and joystick motion
 * into the sticks' state and axisChanged. No MOGA device exists here.
 */
public class NwInputControllerLib
{
	/** Key codes in the order of NWIC_Element's buttons. */
	private static final int[] KEYS = { KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B,
			KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_L1,
			KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2,
			KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_THUMBL,
			KeyEvent.KEYCODE_BUTTON_THUMBR, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
			KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT };

	private static final EnumMap<NWIC_Type, NwInputControllerDelegate> installed =
			new EnumMap<NWIC_Type, NwInputControllerDelegate>(NWIC_Type.class);
	private static volatile boolean paused;
	/** Left x, left y, right x, right y. */
	private static final float[] axes = new float[4];

	public static void onCreate(Context context)
	{
		paused = false;
	}

	public static void onPause()
	{
		paused = true;
	}

	public static void onResume()
	{
		paused = false;
	}

	public static void onDestroy()
	{
		installed.clear();
	}

	/** The D-pad reaches this stand-in as key events only. */
	public static void setDpadGeneratesKeyEventOnMotionEvent(boolean generate)
	{
	}

	public static int getMogaControllerConnected(int id)
	{
		return -1;
	}

	public static NwInputControllerDelegate getInstalledInputController(NWIC_Type type)
	{
		return installed.get(type);
	}

	/** A fresh state of a stick each call. */
	public static ElementState getStateOfController(NWIC_Type type, NWIC_Element element)
	{
		int stick = element == NWIC_Element.NWIC_LEFT_THUMBSTICK_AXIS ? 0 : 2;
		ElementState state = state(element);
		state.isAxisElement = true;
		synchronized (axes)
		{
			state.axisX = axes[stick];
			state.axisY = axes[stick + 1];
		}
		return state;
	}

	private static ElementState state(NWIC_Element element)
	{
		ElementState state = new ElementState();
		state.element = element;
		state.isValid = true;
		state.timestamp = System.currentTimeMillis();
		return state;
	}

	public static void addInputController(NWIC_Type type, View view, final NwInputControllerDelegate delegate)
	{
		installed.put(type, delegate);
		view.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
				if (paused)
					return false;
				if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
				{
					if (down)
						delegate.togglePauseResume(state(NWIC_Element.NWIC_PAUSE));
					return true;
				}
				for (int i = 0; i < KEYS.length; i++)
				{
					if (KEYS[i] == keyCode)
					{
						ElementState state = state(NWIC_Element.values()[i]);
						state.isPressed = down;
						delegate.buttonChanged(state);
						return true;
					}
				}
				return false;
			}
		});
		view.setOnGenericMotionListener(new View.OnGenericMotionListener()
		{
			@Override
			public boolean onGenericMotion(View v, MotionEvent event)
			{
				if (paused || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK)
					return false;
				synchronized (axes)
				{
					axes[0] = event.getAxisValue(MotionEvent.AXIS_X);
					axes[1] = event.getAxisValue(MotionEvent.AXIS_Y);
					axes[2] = event.getAxisValue(MotionEvent.AXIS_Z);
					axes[3] = event.getAxisValue(MotionEvent.AXIS_RZ);
				}
				delegate.axisChanged(getStateOfController(NWIC_Type.NWIC_TYPE_HID, NWIC_Element.NWIC_LEFT_THUMBSTICK_AXIS));
				delegate.axisChanged(getStateOfController(NWIC_Type.NWIC_TYPE_HID, NWIC_Element.NWIC_RIGHT_THUMBSTICK_AXIS));
				return false;
			}
		});
	}
}
