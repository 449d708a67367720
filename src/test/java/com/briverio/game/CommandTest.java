/*
 * Sends numbered commands through NDKJavaLink.SendCommand in a GOOGLE build and checks what each
 * one visibly does. The commands cover OpenFeint calls, network status, links, keep-screen-on, the
 * banner and ad screens, the more-games list, the end of loading and an unknown number. Effects
 * posted to the UI thread are checked after idle(), and effects left for the renderer are checked
 * after frames().
 */
package com.briverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.briverio.game.natives.Utils;
import com.briverio.mnglist.MNGListActivity;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.OpenFeintInternal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import standin.AdNetwork;

/** Jobs 9 and 10: the engine's commands, and the more-games list. */
public class CommandTest extends GameTestBase
{
	@Before
	public void start()
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
	}

	@Test
	public void openFeintCommandsReachTheService()
	{
		// Command 2 with 1 unlocks the named achievement; the later check expects one entry, so
		// the call with 0 adds nothing.
		command(2, "first_win", null, 1);
		command(2, "first_win", null, 0);
		command(3, "distance", null, 50);
		assertEquals(50, Leaderboard.best.get("distance").score);
		assertNull(Leaderboard.best.get("distance").displayText);
		// When the second string is given, command 3 takes the first string as the display text
		// and the second as the leaderboard name.
		command(3, "51 m", "distance", 51);
		assertEquals("51 m", Leaderboard.best.get("distance").displayText);
		command(4, null, null, 0);
		assertEquals("dashboard", Dashboard.openedPage);
		command(5, null, null, 0);
		assertEquals("leaderboards", Dashboard.openedPage);
		command(6, null, null, 0);
		assertEquals("achievements", Dashboard.openedPage);
		// Command 7 answers 0 until OpenFeintInternal reports a logged-in user, and 1 after that.
		assertEquals(0, command(7, null, null, 0));
		OpenFeintInternal.userLoggedIn = true;
		assertEquals(1, command(7, null, null, 0));
		assertEquals(Arrays.asList("first_win"), Arrays.asList(Achievement.unlocked.toArray()));

		// With DISABLE_OPEN_FEINT set, the unlock count stays at 1 and the dashboard page stays on
		// the last one opened.
		AppConfig.DISABLE_OPEN_FEINT = true;
		command(2, "second_win", null, 1);
		command(4, null, null, 0);
		assertEquals(1, Achievement.unlocked.size());
		assertEquals("achievements", Dashboard.openedPage);
	}

	@Test
	public void networkStatusIsWifiThenMobileThenNone()
	{
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// Command 8 answers 2 while wifi is on, 1 with wifi off and a known mobile network type,
		// and 0 when there is neither.
		assertEquals(2, command(8, null, null, 0));
		wifi.setWifiEnabled(false);
		assertEquals(1, command(8, null, null, 0));
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		assertEquals(0, command(8, null, null, 0));
	}

	@Test
	public void linkScreenAndAdCommandsReachTheUi()
	{
		command(9, "https://www.example.com/", null, 0);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://www.example.com/", link.getDataString());

		// A nonzero value keeps the screen on and 0 clears it; the change is posted, so idle()
		// must run before the check.
		command(17, null, null, 5);
		idle();
		assertTrue(activity.gameView.getKeepScreenOn());
		command(17, null, null, 0);
		idle();
		assertFalse(activity.gameView.getKeepScreenOn());

		command(13, null, null, 0);
		idle();
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The banner is added after the game view, so it is the content frame's second child.
		View banner = content.getChildAt(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		command(14, null, null, 0);
		idle();
		assertEquals(View.GONE, banner.getVisibility());

		command(18, "level_end", null, 0);
		command(21, "main_menu", null, 0);
		idle();
		// Each ad screen is recorded as its kind followed by the placement string, in the order
		// shown.
		assertEquals(Arrays.asList("interstitial level_end", "moregames main_menu"), AdNetwork.screens);
	}

	@Test
	public void moreGamesListOpensOnTheNextFrameAndARowOpensItsLink()
	{
		// The test expects the list activity to start only after one frame and an idle().
		command(16, null, null, 0);
		frames(1);
		idle();
		Intent start = shadowOf(activity).getNextStartedActivity();
		assertEquals(MNGListActivity.class.getName(), start.getComponent().getClassName());

		MNGListActivity list = Robolectric.buildActivity(MNGListActivity.class, start).setup().get();
		ListView rows = list.getListView();
		// Three rows are read from games.txt; clicking the second row opens its link as an
		// ACTION_VIEW intent.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Briverio Puzzle Tower", rows.getAdapter().getItem(1));
		rows.performItemClick(null, 1, 1);
		Intent link = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.briverio.puzzletower", link.getDataString());
	}

	@Test
	public void loadingEndedSilencesTheViewOnTheNextFrame()
	{
		// firstLoadingEnded is set at once, but sound effects are expected to stay on until the
		// next frame.
		command(19, null, null, 0);
		assertTrue(GameActivity.firstLoadingEnded);
		assertTrue(activity.gameView.isSoundEffectsEnabled());
		frames(1);
		assertFalse(activity.gameView.isSoundEffectsEnabled());
	}

	@Test
	public void unknownCommandAnswersMinusOneAndDoesNothing()
	{
		// The list is cleared first so the check sees only what command 99 does: it answers -1 and
		// records no engine call.
		Utils.calls.clear();
		assertEquals(-1, command(99, "x", "y", 1));
		assertTrue(Utils.calls.isEmpty());
	}
}
