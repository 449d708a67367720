package com.briverio.game;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdNetwork;

/**
 * The game: it holds the GL view, the store object of the build and the ad banner. The engine
 * reaches it from the GL thread through selfreference, so UI work is handed to the UI thread.
 */
public class GameActivity extends Activity
{
	public static GameActivity selfreference;
	public static String writeFolderPath;
	public static String apkFilePath;

	/** Set once the game has been paused; the launcher then skips licensing. */
	public static boolean IS_PAUSED = false;
	/** True from pause to resume: the renderer draws nothing. */
	public static boolean m_bPauseDraw = false;
	public static int framesAfterInterr = 0;
	public static boolean firstLoadingEnded = false;
	public static boolean isXperiaPlay = Build.MODEL.startsWith("R800");
	public static Handler mainHandler;

	public GameView gameView;
	public BillingAction billingAction;
	public AmazonIAP m_pAmazonIAPInstance;
	boolean processTouchpadAsPointer = false;
	private View banner;

	/** The MOGA pad's sticks: x0/y0 left, x1/y1 right. */
	public static class PMControllerState
	{
		public static float x0_analog;
		public static float y0_analog;
		public static float x1_analog;
		public static float y1_analog;
	}

	/** The Samsung pad's right stick. */
	public static class SamsungController
	{
		public static float xR_analog;
		public static float yR_analog;
		static boolean rightJoystickDataValid = false;

		public static boolean isRightJoystickDataValid()
		{
			return rightJoystickDataValid;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityUtils.init(this);

		selfreference = this;
		mainHandler = new Handler();
		writeFolderPath = getFilesDir().getAbsolutePath();
		apkFilePath = getApplicationInfo().sourceDir;

		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE)
			billingAction = new BillingAction(this);
		else if (AppConfig.buildType == AppConfig.BUILD_TYPE_AMAZON_IAP)
			m_pAmazonIAPInstance = new AmazonIAP();

		gameView = new GameView(this);
		setContentView(gameView);

		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			NwControllerManager.onCreate();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		IS_PAUSED = true;
		m_bPauseDraw = true;
		gameView.onPause();
		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			NwControllerManager.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_bPauseDraw = false;
		framesAfterInterr = 0;
		gameView.onResume();
		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			NwControllerManager.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			NwControllerManager.onDestroy();
		super.onDestroy();
	}

	public static boolean isKindle()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isNook()
	{
		return "BarnesAndNoble".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean hasSamsungController()
	{
		return AppConfig.buildType == AppConfig.BUILD_TYPE_SAMSUNG;
	}

	/** From Android 3.0 on, the market's answers are handed to the GL thread. */
	public static boolean hasGoogleMarketDatabaseThreadIssues()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** Once loaded, the game view plays no click sounds. */
	public void setSilent()
	{
		gameView.setSoundEffectsEnabled(false);
	}

	public void setProcessTouchpadAsPointer(boolean asPointer)
	{
		processTouchpadAsPointer = asPointer;
	}

	public void quitApp()
	{
		finish();
	}

	/** The ad banner, laid over the bottom of the game. */
	public void ShowNAB()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (banner == null)
				{
					banner = AdNetwork.banner(GameActivity.this);
					addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
				}
				banner.setVisibility(View.VISIBLE);
			}
		});
	}

	public void HideNAB()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (banner != null)
					banner.setVisibility(View.GONE);
			}
		});
	}

	public void LaunchAdHubInterstitial(String placement)
	{
		showAdScreen("interstitial", placement);
	}

	public void LaunchAdHubMoreGames(String placement)
	{
		showAdScreen("moregames", placement);
	}

	private void showAdScreen(final String screen, final String placement)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AdNetwork.show(GameActivity.this, screen, placement);
			}
		});
	}
}
