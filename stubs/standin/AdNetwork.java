package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad network: a placeholder banner view, and a record of the screens asked for
 * ("interstitial PLACEMENT", "moregames PLACEMENT").
 */
public class AdNetwork
{
	public static final List<String> screens = Collections.synchronizedList(new ArrayList<String>());

	public static View banner(Context context)
	{
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		return banner;
	}

	public static void show(Activity activity, String screen, String placement)
	{
		screens.add(screen + " " + placement);
	}
}
