package com.openfeint.internal;

/**
 * Stand-in for OpenFeint's session: no player is ever logging in here.
 */
public class OpenFeintInternal
{
	private static final OpenFeintInternal instance = new OpenFeintInternal();

	public static OpenFeintInternal getInstance()
	{
		return instance;
	}

	public boolean currentlyLoggingIn()
	{
		return false;
	}
}
