package com.briverio.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.briverio.game.natives.Utils;

import java.util.HashMap;
import java.util.Map;

import standin.Store;

/**
 * T-Mobile's carrier billing. Bought products are saved on this device and answered again at
 * start. A purchase fails until the carrier has validated this subscriber.
 */
public class ROG_OTP
{
	static volatile boolean validated = false;
	/** The carrier's product list: the game's product id to the carrier's. */
	static volatile Map<String, String> products = new HashMap<String, String>();

	private static SharedPreferences saved()
	{
		return GameActivity.selfreference.getSharedPreferences("tmobile_purchases", Context.MODE_PRIVATE);
	}

	public static void loadPurchData()
	{
		for (String iapID : saved().getAll().keySet())
			Utils.PurchaseResponse(GameRenderer.cbMarketPtr, iapID, NDKJavaLink.CBPURCHASE_PURCHASED, 1);
	}

	public static void validate()
	{
		validated = Store.subscriberValid;
	}

	public static void pricing()
	{
		products = new HashMap<String, String>(Store.carrierProducts);
	}

	public static String getTMOBPID(String iapID)
	{
		String id = products.get(iapID);
		return id != null ? id : iapID;
	}

	/**
	 * Charges the carrier's product id and answers the engine with the game's product id.
	 */
	public static void purchase(String id)
	{
		String iapID = id;
		for (Map.Entry<String, String> product : products.entrySet())
		{
			if (product.getValue().equals(id))
				iapID = product.getKey();
		}

		int answer = NDKJavaLink.CBPURCHASE_FAILED;
		if (validated)
		{
			answer = NDKJavaLink.CBPURCHASE_USERCANCELLED;
			if (Store.buy(id))
			{
				saved().edit().putBoolean(iapID, true).commit();
				answer = NDKJavaLink.CBPURCHASE_PURCHASED;
			}
		}
		Utils.PurchaseResponse(GameRenderer.cbMarketPtr, iapID, answer, 1);
	}
}
