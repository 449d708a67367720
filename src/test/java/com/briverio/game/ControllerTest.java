/*
 * Feeds key and joystick input into the game view for one build at a time, runs frames, and checks
 * the engine calls recorded in Utils.calls. Key events arrive as a code plus 0 for a press or 1
 * for a release. Joystick events arrive as a stick index plus two axis values, and touchpad input
 * arrives as touches.
 */
package com.briverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.briverio.game.natives.Utils;

import org.junit.Test;

import java.util.Arrays;

/** Job 6: game controllers of each build, through the game view and the frame loop. */
public class ControllerTest extends GameTestBase
{
	/**
	 * Axes come in the order x, y, z, rz: x and y drive the left stick, and z and rz drive the
	 * right stick.
	 */
	void stick(float... axes)
	{
		activity.gameView.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.ACTION_MOVE, axes));
	}

	void key(int action, int keyCode)
	{
		activity.gameView.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void gameStickButtonsBecomeKeysAndSticksSendOneReleaseEvent()
	{
		startGame(AppConfig.BUILD_TYPE_GAMESTICK);
		Utils.calls.clear();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE);
		// All six queued keys reach the engine in order on one frame; the BUTTON_MODE press
		// arrives as START's code with the release value 1.
		frames(1);
		assertEquals(Arrays.asList("AddKeyEvent[96, 0]", "AddKeyEvent[96, 1]", "AddKeyEvent[108, 0]",
				"AddKeyEvent[21, 0]", "AddKeyEvent[100, 0]", "AddKeyEvent[108, 1]"), calls("AddKeyEvent"));

		Utils.calls.clear();
		stick(0.5f, -0.5f, 0f, 0f);
		frames(2);
		stick(0f, 0f, 0f, 0f);
		frames(2);
		// A held stick is sent on every frame, so two frames give two events, while a centred
		// stick is sent only once however many frames follow.
		assertEquals(Arrays.asList("AddJoystickEvent[0, 0.5, -0.5]", "AddJoystickEvent[0, 0.5, -0.5]",
				"AddJoystickEvent[0, 0.0, 0.0]"), calls("AddJoystickEvent"));

		assertFalse(NwControllerManager.isControllerConnected(0));
		assertFalse(NwControllerManager.isAnyControllerConnected());
	}

	@Test
	public void mogaSticksSendJoystickEventsAndOneReleaseUnlessDisabled()
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		stick(0.25f, 0.5f, -0.75f, 1f);
		frames(1);
		stick(0f, 0f, 0f, 0f);
		frames(2);
		// Each stick has its own index, left 0 and right 1, and each is released once.
		assertEquals(Arrays.asList("AddJoystickEvent[0, 0.25, 0.5]", "AddJoystickEvent[1, -0.75, 1.0]",
				"AddJoystickEvent[0, 0.0, 0.0]", "AddJoystickEvent[1, 0.0, 0.0]"), calls("AddJoystickEvent"));

		AppConfig.DISABLE_MOGA = true;
		Utils.calls.clear();
		stick(0.25f, 0.5f, -0.75f, 1f);
		frames(1);
		assertTrue(calls("AddJoystickEvent").isEmpty());
	}

	@Test
	public void samsungRightStickSendsOnceValid()
	{
		startGame(AppConfig.BUILD_TYPE_SAMSUNG);
		assertTrue(calls("AddJoystickEvent").isEmpty());
		// In the SAMSUNG build only z and rz are sent, as index 0; nothing is sent before the
		// first motion.
		stick(0f, 0f, 0.5f, -1f);
		frames(1);
		assertEquals(Arrays.asList("AddJoystickEvent[0, 0.5, -1.0]"), calls("AddJoystickEvent"));
	}

	@Test
	public void xperiaPlayTouchpadActsAsPointer()
	{
		GameActivity.isXperiaPlay = true;
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		activity.gameView.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_TOUCHPAD, MotionEvent.ACTION_DOWN, new float[] { 5, 6 }));
		frames(1);
		assertEquals(Arrays.asList("AddTouchEvent[5.0, 6.0, 0, 0]"), calls("AddTouchEvent"));
	}
}
