package com.openfeint.api.ui;

/**
 * Stand-in for OpenFeint's dashboard: it records the page last asked for.
 */
public class Dashboard
{
	public static String openedPage;

	public static void open()
	{
		openedPage = "dashboard";
	}

	public static void openAchievements()
	{
		openedPage = "achievements";
	}

	public static void openLeaderboards()
	{
		openedPage = "leaderboards";
	}
}
