/*
 * Base class for the Robolectric tests. resetStatics puts the shared statics back before each
 * test. startGame builds the activity for one build type and drives the renderer by hand. The
 * helpers send commands, idle the main looper, filter recorded engine calls and build motion
 * events. activity and renderer stay null until a subclass calls startGame.
 */
package com.briverio.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.briverio.game.natives.Utils;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.OpenFeintInternal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AdNetwork;
import standin.Store;

/**
 * Starts the game as the program joins it, and plays the GL thread: the tests call the renderer's
 * surface and frame callbacks themselves. Statics outlive a test, so they are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	GameActivity activity;
	GameRenderer renderer;

	@Before
	public void resetStatics()
	{
		AppConfig.buildType = AppConfig.BUILD_TYPE_GOOGLE;
		AppConfig.DISABLE_MARKET = AppConfig.DISABLE_MOGA = AppConfig.DISABLE_OPEN_FEINT = false;
		GameRenderer.called_init = GameRenderer.lib_loaded = GameRenderer.m_bLaunchMNGActivity = false;
		GameRenderer.restoreLocalsNeeded = false;
		GameRenderer.billingProductId = null;
		GameRenderer.cbMarketPtr = 0;
		GameActivity.selfreference = null;
		// isXperiaPlay is read from the device model when the class loads and one test sets it, so
		// it is put back here.
		GameActivity.IS_PAUSED = GameActivity.firstLoadingEnded = GameActivity.isXperiaPlay = false;
		GameActivity.SamsungController.rightJoystickDataValid = false;
		GameActivity.PMControllerState.x0_analog = GameActivity.PMControllerState.y0_analog = 0f;
		GameActivity.PMControllerState.x1_analog = GameActivity.PMControllerState.y1_analog = 0f;
		IAPManagerGame.m_bRestoreCalled = ROG_OTP.validated = false;
		ROG_OTP.products = new HashMap<String, String>();
		Store.paid.clear();
		Store.owned.clear();
		Store.carrierProducts.clear();
		// The store starts out supporting billing with a valid subscriber, so purchases can
		// succeed unless a test changes this.
		Store.billingSupported = Store.subscriberValid = true;
		Utils.calls.clear();
		Achievement.unlocked.clear();
		Leaderboard.best.clear();
		Dashboard.openedPage = null;
		OpenFeintInternal.userLoggedIn = false;
		AdNetwork.screens.clear();
	}

	/** Starts the game of a build and draws up to its first real frame, which runs init(). */
	void startGame(int buildType)
	{
		AppConfig.buildType = buildType;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		renderer = activity.gameView.mRenderer;
		// gl and config are null because the renderer is called directly, standing in for the GL
		// thread, with a 600 by 1024 surface.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 600, 1024);
		// Eight frames get past the frame that runs init(), and idle() then runs what those frames
		// posted to the main looper.
		frames(8);
		idle();
	}

	void frames(int count)
	{
		for (int i = 0; i < count; i++)
			renderer.onDrawFrame(null);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int command(int command, String strData1, String strData2, int data1)
	{
		// Only the command, the two strings and the first int vary here; every other argument is
		// null or zero.
		return NDKJavaLink.SendCommand(command, strData1, strData2, null, data1, 0, 0, 0f, 0f, 0f);
	}

	/** The engine's calls of one name, e.g. "AddKeyEvent[96, 0]". */
	static List<String> calls(String name)
	{
		List<String> found = new ArrayList<String>();
		// The name is matched together with "[", so asking for AddKey would not also pick up
		// AddKeyEvent calls.
		synchronized (Utils.calls)
		{
			for (String call : Utils.calls)
				if (call.startsWith(name + "["))
					found.add(call);
		}
		return found;
	}

	/** A motion event; each pointer is {x, y} or, for a joystick, {x, y, z, rz}. */
	static MotionEvent motion(int source, int action, float[]... pointers)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
		for (int i = 0; i < pointers.length; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run from 0 in array order, so a single pointer has id 0, as the touch
			// test expects.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[i][0];
			coords[i].y = pointers[i][1];
			if (pointers[i].length > 2)
			{
				coords[i].setAxisValue(MotionEvent.AXIS_Z, pointers[i][2]);
				coords[i].setAxisValue(MotionEvent.AXIS_RZ, pointers[i][3]);
			}
		}
		// The source value decides which branch of GameView.onGenericMotionEvent handles the
		// event.
		return MotionEvent.obtain(0, 0, action, pointers.length, properties, coords, 0, 0, 1, 1, 0, 0, source, 0);
	}
}
