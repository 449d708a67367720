/*
 * Connects the purchasing manager to the engine: MakeRequestPurchase stores the engine pointer
 * under the sku and starts the purchase, and onPurchaseResponse takes that pointer back out and
 * reports purchased or cancelled to it. The constructor registers the observer, so an instance
 * must exist before any request.
 */
package com.briverio.game;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.PurchasingObserver;
import com.briverio.game.natives.Utils;

import java.util.HashMap;

/**
 * Amazon's store: the observer of PurchasingManager. Each answer goes to the pointer of its
 * request.
 */
public class AmazonIAP implements PurchasingObserver
{
	String userId;

	private final HashMap<String, Integer> pointers = new HashMap<String, Integer>();

	public AmazonIAP()
	{
		PurchasingManager.registerObserver(this);
	}

	public void MakeRequestPurchase(String sku, int pointer)
	{
		synchronized (pointers)
		{
			// A second request for the same sku before its answer replaces the first pointer, so
			// only the latest request is answered.
			pointers.put(sku, pointer);
		}
		PurchasingManager.initiatePurchaseRequest(sku);
	}

	@Override
	public void onGetUserIdResponse(String userId)
	{
		this.userId = userId;
	}

	@Override
	public void onPurchaseResponse(String sku, boolean purchased)
	{
		Integer pointer;
		synchronized (pointers)
		{
			pointer = pointers.remove(sku);
		}
		Utils.PurchaseResponse(pointer, sku,
				purchased ? NDKJavaLink.CBPURCHASE_PURCHASED : NDKJavaLink.CBPURCHASE_USERCANCELLED, 1);
	}
}
