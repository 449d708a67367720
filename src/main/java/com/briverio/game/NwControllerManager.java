/*
 * Bridges a controller library to the game's key input by registering an HID controller delegate
 * against the game view and forwarding the activity lifecycle to the library. Button changes
 * become Android gamepad key codes, queued on the renderer as key-down or key-up events, so the
 * game handles them like ordinary key presses. onCreate must run first, after
 * GameActivity.selfreference and its gameView exist. Connection queries and a log wrapper that
 * prefixes each message with its tag complete the class.
 */
package com.briverio.game;

import android.view.KeyEvent;

import com.namco.input.ElementState;
import com.namco.input.NWIC_Type;
import com.namco.input.NwInputControllerDelegate;
import com.namco.input.NwInputControllerLib;

public class NwControllerManager
{
	
	/**
	 * Gates the delegate's debug logs; the press and release logs in buttonChanged are written
	 * regardless.
	 */
	private final static boolean m_bDebugMode = true;
	
	static public void onCreate()
	{
		NwInputControllerLib.onCreate(GameActivity.selfreference);
		NwInputControllerLib.addInputController(NWIC_Type.NWIC_TYPE_HID,
				GameActivity.selfreference.gameView,
				m_NwController);
		// Asks the library to turn d-pad motion into key events.
		NwInputControllerLib.setDpadGeneratesKeyEventOnMotionEvent(true);
	}
	
	static public void onPause()
	{
		NwInputControllerLib.onPause();
	}
	
	static public void onResume()
	{
		NwInputControllerLib.onResume();
	}
	
	static public void onDestroy()
	{
		NwInputControllerLib.onDestroy();
	}
	
	private static NwInputControllerDelegate m_NwController = new NwInputControllerDelegate()
	{
		@Override
		public void togglePauseResume(ElementState element)
		{
				// The pause toggle is sent as a single START key-up with no matching key-down.
				GameActivity.selfreference.gameView.mRenderer.queueKeyEvent(new MyKeyEvent(KeyEvent.KEYCODE_BUTTON_START, KeyEvent.ACTION_UP));
		}
		
		@Override
		public void controllerLowPower()
		{
		}

		@Override
		public void controllerDisconnected()
		{
		}

		@Override
		public void controllerConnected()
		{
		}

		@Override
		public void buttonChanged(ElementState element)
		{
			if (m_bDebugMode) Log.d("NwControllerManager", "[NwInputControllerDelegate] buttonChanged()");

			int keycode;
			/**
			 * Maps the controller buttons to the same key codes as a keyboard or gamepad.
			 */
			switch (element.element)
			{
			case NWIC_BUTTON_0:
				keycode = KeyEvent.KEYCODE_BUTTON_A;
				break;

			case NWIC_BUTTON_1:
				keycode = KeyEvent.KEYCODE_BUTTON_B;
				break;

			case NWIC_BUTTON_2:
				keycode = KeyEvent.KEYCODE_BUTTON_X;
				break;

			case NWIC_BUTTON_3:
				keycode = KeyEvent.KEYCODE_BUTTON_Y;
				break;

			case NWIC_BUTTON_4:
				keycode = KeyEvent.KEYCODE_BUTTON_L1;
				break;

			case NWIC_BUTTON_5:
				keycode = KeyEvent.KEYCODE_BUTTON_R1;
				break;

			case NWIC_BUTTON_6:
				keycode = KeyEvent.KEYCODE_BUTTON_L2;
				break;

			case NWIC_BUTTON_7:
				keycode = KeyEvent.KEYCODE_BUTTON_R2;
				break;

			case NWIC_SELECT:
				keycode = KeyEvent.KEYCODE_BUTTON_SELECT;
				break;

			case NWIC_PAUSE:
				keycode = KeyEvent.KEYCODE_BUTTON_START;
				break;
				
			case NWIC_LEFT_THUMBSTICK_BUTTON:
				keycode = KeyEvent.KEYCODE_BUTTON_THUMBL;
				break;
				
			case NWIC_RIGHT_THUMBSTICK_BUTTON:
				keycode = KeyEvent.KEYCODE_BUTTON_THUMBR;
				break;

			case NWIC_DPAD_UP:
				keycode = KeyEvent.KEYCODE_DPAD_UP;
				break;

			case NWIC_DPAD_DOWN:
				keycode = KeyEvent.KEYCODE_DPAD_DOWN;
				break;

			case NWIC_DPAD_LEFT:
				keycode = KeyEvent.KEYCODE_DPAD_LEFT;
				break;

			case NWIC_DPAD_RIGHT:
				keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
				break;

			// Elements with no mapping return here, so nothing is queued for them.
			default:
				return;
			}

			// For example, pressing NWIC_BUTTON_0 queues KEYCODE_BUTTON_A with ACTION_DOWN, and
			// releasing it queues ACTION_UP.
			if (element.isPressed)
			{
				Log.d("NwControllerManager", "[NwInputControllerDelegate] buttonChanged() PRESSED keyCode = " + keycode);
				GameActivity.selfreference.gameView.mRenderer.queueKeyEvent(new MyKeyEvent(keycode, KeyEvent.ACTION_DOWN));
			}
			else {
				Log.d("NwControllerManager", "[NwInputControllerDelegate] buttonChanged() RELEASED keyCode = " + keycode);
				GameActivity.selfreference.gameView.mRenderer.queueKeyEvent(new MyKeyEvent(keycode, KeyEvent.ACTION_UP));
			}
		}

		@Override
		public void axisChanged(ElementState element)
		{
			// Axis changes are only logged; no event reaches the renderer.
			if (m_bDebugMode) Log.d("NwControllerManager",
					"axisChanged: " + element.element + " isPressed: " + element.isPressed + " axisX = " + element.axisX + " axisY = " + element.axisY);
		}
	};

	// Gets whether the specified controller is connected
	public static boolean isControllerConnected(int id)
	{
		// Only ids 0 and 1 are queried, and a library result of -1 counts as not connected. Ids 2,
		// 3 and any others always return false.
		switch( id )
		{
		case 0:
		case 1:
		{
			if( NwInputControllerLib.getMogaControllerConnected( id ) != -1 ) 
			{
				return true;
			}
		}
			break;

		case 2:
		case 3:
			break;
			
		default: break;
		}
		
		return false;
	}

	// Gets whether any controller is connected
	public static boolean isAnyControllerConnected()
	{
		// Checks only whether a MOGA-type controller is installed in the library.
		if (NwInputControllerLib.getInstalledInputController(NWIC_Type.NWIC_TYPE_MOGA) != null) return true;

		return false;
	}

	// Gives a forced call to the C++ observer
	public static void forceSendControllerStateChanged()
	{
		// Routes to whichever delegate connection callback matches the current state; both
		// callbacks are empty in this delegate.
		if (isAnyControllerConnected())
			m_NwController.controllerConnected();
		else
			m_NwController.controllerDisconnected();
	}

	/**
	 * Class to log messages using Android logcats
	 */
	public static class Log
	{
		public static void d(String pstrDebugTag, String pstrInfo)
		{
			// Null messages are dropped; others are written as "tag/ info" under the same tag.
			if (pstrInfo != null) 
				android.util.Log.d(pstrDebugTag, pstrDebugTag + "/ " + pstrInfo);
		}

		public static void e(String pstrDebugTag, String pstrInfo)
		{
			if (pstrInfo != null) 
				android.util.Log.e(pstrDebugTag, pstrDebugTag + "/ " + pstrInfo);
		}
		
		public static void w(String pstrDebugTag, String pstrInfo)
		{
			if (pstrInfo != null) 
				android.util.Log.w(pstrDebugTag, pstrDebugTag + "/ " + pstrInfo);
		}
	}
}
