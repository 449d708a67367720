package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the stores' and the carrier's billing servers (Google, Amazon, Samsung, GameStick,
 * T-Mobile). Nothing is paid or owned unless a test's own call puts it in paid or owned: a
 * purchase of anything else is cancelled by the player.
 */
public class Store
{
	public static final String USER_ID = "standin-user";

	public static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
	public static final Set<String> owned = Collections.synchronizedSet(new HashSet<String>());

	/** Whether Google's market supports billing on this device. */
	public static boolean billingSupported = true;
	/** Whether the carrier lets this subscriber buy. */
	public static boolean subscriberValid = true;
	/** The carrier's product list: the game's product id to the carrier's. */
	public static final Map<String, String> carrierProducts = new ConcurrentHashMap<String, String>();

	/** Charges a product: true only when it was paid, and then it is owned. */
	public static boolean buy(String sku)
	{
		if (!paid.contains(sku))
			return false;
		owned.add(sku);
		return true;
	}

	public static List<String> owned()
	{
		synchronized (owned)
		{
			return new ArrayList<String>(owned);
		}
	}
}
