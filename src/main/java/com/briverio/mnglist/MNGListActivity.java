package com.briverio.mnglist;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The publisher's other games, listed from games.txt (a title, a tab and a link a line); a tapped
 * row opens its link.
 */
public class MNGListActivity extends ListActivity
{
	private final ArrayList<String> links = new ArrayList<String>();

	/**
	 * Called from the GL thread; the activity is started from the UI thread.
	 */
	public static void startMNGListActivity(final Activity activity, GL10 gl, int width, int height)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.startActivity(new Intent(activity, MNGListActivity.class));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ArrayList<String> titles = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				MNGListActivity.class.getResourceAsStream("games.txt"), "UTF-8")))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				int tab = line.indexOf('\t');
				if (tab > 0)
				{
					titles.add(line.substring(0, tab));
					links.add(line.substring(tab + 1));
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
	}
}
