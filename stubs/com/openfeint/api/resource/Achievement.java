package com.openfeint.api.resource;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for OpenFeint's achievements (a closed service): unlocked ids are kept here.
 */
public class Achievement
{
	public static final Set<String> unlocked = Collections.synchronizedSet(new HashSet<String>());

	private final String id;

	public Achievement(String id)
	{
		this.id = id;
	}

	/** Answers true for the first unlock of this achievement, false for a repeat. */
	public void unlock(UnlockCB cb)
	{
		cb.onSuccess(unlocked.add(id));
	}

	public static abstract class UnlockCB
	{
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}
}
