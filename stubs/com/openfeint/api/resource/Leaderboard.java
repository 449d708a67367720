package com.openfeint.api.resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OpenFeint's leaderboards: each one's best score is kept here.
 */
public class Leaderboard
{
	public static final Map<String, Score> best = new ConcurrentHashMap<String, Score>();

	final String id;

	public Leaderboard(String id)
	{
		this.id = id;
	}
}
