package com.briverio.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import standin.LicenceServer;

/**
 * The licence check: the game starts only when the licence server allows this copy; otherwise the
 * player is told and nothing starts.
 */
public class DRMLicensing extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (LicenceServer.allows(getPackageName()))
		{
			startActivity(new Intent(this, GameActivity.class));
		}
		else
		{
			Toast.makeText(this, "This copy of the game is not licensed.", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
