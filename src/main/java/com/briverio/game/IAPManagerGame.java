package com.briverio.game;

import com.briverio.game.natives.Utils;

import standin.Store;

/**
 * The Samsung and GameStick stores. Answers go to GameRenderer.cbMarketPtr.
 */
public class IAPManagerGame
{
	/** Set once the start-up restore has been handed on. */
	public static boolean m_bRestoreCalled = false;

	/**
	 * Restores what the store owns. Development mode changes nothing: the store's own answers stand.
	 */
	public static void Init(boolean development)
	{
		RestorePurchases();
	}

	public static void RequestProduct(String sku)
	{
		Utils.PurchaseResponse(GameRenderer.cbMarketPtr, sku,
				Store.buy(sku) ? NDKJavaLink.CBPURCHASE_PURCHASED : NDKJavaLink.CBPURCHASE_USERCANCELLED, 1);
	}

	public static void RestorePurchases()
	{
		for (String sku : Store.owned())
			Utils.PurchaseResponse(GameRenderer.cbMarketPtr, sku, NDKJavaLink.CBPURCHASE_PURCHASED, 1);
	}
}
