package com.openfeint.internal;

/**
 * Stand-in for OpenFeint's session: a player is logged in only when a test says so.
 */
public class OpenFeintInternal
{
	private static final OpenFeintInternal instance = new OpenFeintInternal();
	public static boolean userLoggedIn;

	public static OpenFeintInternal getInstance()
	{
		return instance;
	}

	public boolean isUserLoggedIn()
	{
		return userLoggedIn;
	}
}
