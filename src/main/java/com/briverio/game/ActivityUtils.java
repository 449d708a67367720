package com.briverio.game;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtils
{
	/**
	 * Full screen without a title; must run before any content is set.
	 */
	public static void init(Activity activity)
	{
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
