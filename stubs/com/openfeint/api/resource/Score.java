package com.openfeint.api.resource;

/**
 * Stand-in for OpenFeint's scores: a higher score than the leaderboard's best replaces it.
 */
public class Score
{
	public final long score;
	public final String displayText;

	public Score(long score, String displayText)
	{
		this.score = score;
		this.displayText = displayText;
	}

	/**
	 * Unlike OpenFeint, whose submit goes to its server, this stub answers at once from memory and
	 * never calls onFailure.
	 */
	public void submitTo(Leaderboard leaderboard, SubmitToCB cb)
	{
		Score old = Leaderboard.best.get(leaderboard.id);
		boolean newHighScore = old == null || score > old.score;
		if (newHighScore)
			Leaderboard.best.put(leaderboard.id, this);
		cb.onSuccess(newHighScore);
	}

	public static abstract class SubmitToCB
	{
		public abstract void onSuccess(boolean newHighScore);

		public abstract void onFailure(String exceptionMessage);
	}
}
