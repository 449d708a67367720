package com.briverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.KeyEvent;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.briverio.game.natives.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Jobs 1 to 5 and 11: launch, licence check, game start and frame loop, screen size, input, quit. */
public class StartTest extends GameTestBase
{
	@Test
	public void launcherStartsLicenceCheckOrPausedGameOrNothingWhenAlreadyRunning()
	{
		// A single task based on StartupActivity with one activity means only the launcher runs,
		// so it starts the licence check and finishes.
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		ours.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), StartupActivity.class);
		ours.numActivities = 1;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(ours));
		StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
		assertEquals(DRMLicensing.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
		assertTrue(startup.isFinishing());

		// A paused game skips the licence check and is resumed directly.
		GameActivity.IS_PAUSED = true;
		startup = Robolectric.setupActivity(StartupActivity.class);
		assertEquals(GameActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());

		// Two activities in the task mean the game is already running, so nothing is started.
		ours.numActivities = 2;
		startup = Robolectric.setupActivity(StartupActivity.class);
		assertNull(shadowOf(startup).getNextStartedActivity());
		assertTrue(startup.isFinishing());
	}

	@Test
	public void refusedLicenceTellsThePlayerAndStartsNothing()
	{
		DRMLicensing licensing = Robolectric.setupActivity(DRMLicensing.class);
		assertNull(shadowOf(licensing).getNextStartedActivity());
		assertEquals("This copy of the game is not licensed.", ShadowToast.getTextOfLatestToast());
		assertTrue(licensing.isFinishing());
	}

	@Test
	public void gameInitsOnEighthFrameThenUpdatesAndRendersUntilPaused()
	{
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		renderer = activity.gameView.mRenderer;
		renderer.onSurfaceCreated(null, null);
		// The surface is 600 wide by 1024 high, and SetResolution later receives it landscape as
		// 1024 by 600.
		renderer.onSurfaceChanged(null, 600, 1024);
		// Seven frames make no engine calls, and the eighth runs the whole init sequence and then
		// the first Update and Render.
		frames(7);
		assertTrue(Utils.calls.isEmpty());

		frames(1);
		String folder = GameActivity.writeFolderPath;
		assertEquals(Arrays.asList("Register[]", "InitAll[]", "SetResolution[1024, 600]",
				"SetAppDir[" + folder + "/assets]", "SetDocDir[" + folder + "]", "SetApkPath[" + GameActivity.apkFilePath + "]",
				"Init[]", "SetFreemium[1]", "Update[]", "Render[]"), Utils.calls);
		// Init also creates the assets folder under the write folder.
		assertTrue(new File(folder, "assets").isDirectory());

		Utils.calls.clear();
		frames(1);
		assertEquals(Arrays.asList("Update[]", "Render[]"), Utils.calls);

		controller.pause();
		// Frames while paused record nothing.
		frames(3);
		controller.resume();
		// After resume, seven frames again record nothing and the eighth adds Update and Render,
		// so the count goes from 2 to 4.
		frames(7);
		assertEquals(2, Utils.calls.size());
		frames(1);
		assertEquals(4, Utils.calls.size());
	}

	@Test
	public void nativeInitRunsOncePerProcess()
	{
		startGame(AppConfig.BUILD_TYPE_GAMESTICK);
		Utils.calls.clear();
		startGame(AppConfig.BUILD_TYPE_GAMESTICK);
		// A second start skips Register and Init and only reloads textures.
		assertEquals(Arrays.asList("ReloadTextures[]", "Update[]", "Render[]"), Utils.calls);
	}

	@Test
	public void surfaceIsStoredLandscapeWithCorrectionsAndRecreationReloadsTextures()
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		// A width of 562 and a height of 762 are stored as 800 by 600; a width of 1280 and a
		// height of 986 are stored as 1280 by 1024.
		renderer.onSurfaceChanged(null, 562, 762);
		assertEquals(800, renderer.getScreenWidth());
		assertEquals(600, renderer.getScreenHeight());
		renderer.onSurfaceChanged(null, 1280, 986);
		assertEquals(1280, renderer.getScreenWidth());
		assertEquals(1024, renderer.getScreenHeight());

		assertTrue(calls("ReloadTextures").isEmpty());
		// Only re-creating the surface reloads textures; size changes do not.
		renderer.onSurfaceCreated(null, null);
		assertEquals(1, calls("ReloadTextures").size());
	}

	@Test
	public void touchesAndKeysReachTheEngineInOrderOnTheNextFrame()
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		float[] first = { 10, 20 };
		float[] second = { 30, 40 };
		int source = InputDevice.SOURCE_TOUCHSCREEN;
		activity.gameView.dispatchTouchEvent(motion(source, MotionEvent.ACTION_DOWN, first));
		// The pointer index shift marks finger 1 as the one going down.
		activity.gameView.dispatchTouchEvent(motion(source, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second));
		activity.gameView.dispatchTouchEvent(motion(source, MotionEvent.ACTION_MOVE, first, second));
		activity.gameView.dispatchTouchEvent(motion(source, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second));
		activity.gameView.dispatchTouchEvent(motion(source, MotionEvent.ACTION_UP, first));
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Input is queued, so nothing reaches the engine before the next frame.
		assertTrue(calls("AddTouchEvent").isEmpty());

		Utils.calls.clear();
		frames(1);
		// Type 0 is down, 2 is move and 1 is up, with each finger's index as its id; a move
		// reports every finger. The Back key's code 4 follows, and all of it comes before Update.
		assertEquals(Arrays.asList("AddTouchEvent[10.0, 20.0, 0, 0]", "AddTouchEvent[30.0, 40.0, 0, 1]",
				"AddTouchEvent[10.0, 20.0, 2, 0]", "AddTouchEvent[30.0, 40.0, 2, 1]",
				"AddTouchEvent[30.0, 40.0, 1, 1]", "AddTouchEvent[10.0, 20.0, 1, 0]",
				"AddKeyEvent[4, 0]", "AddKeyEvent[4, 1]", "Update[]", "Render[]"), Utils.calls);
	}

	@Test
	public void appDestroyFinishesTheGame()
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		// appDestroy is static and finishes the running activity.
		GameRenderer.appDestroy();
		assertTrue(activity.isFinishing());
	}
}
