package com.briverio.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.briverio.game.natives.Utils;

import standin.Store;

/**
 * Google's market. Each answer is kept in a local purchase record (sku to answer code), from which
 * restoreLocalTransaction answers the engine on the GL thread.
 */
public class BillingAction
{
	public boolean billingSupported;

	private final SharedPreferences record;

	public BillingAction(Context context)
	{
		record = context.getSharedPreferences("google_purchases", Context.MODE_PRIVATE);
		billingSupported = Store.billingSupported;
	}

	/**
	 * The market answers on the UI thread. A purchase made from the menu is answered on the GL
	 * thread: the next frame calls restoreLocalTransaction.
	 */
	public void MakeRequestPurchase(final String sku, String payload, final int pointer)
	{
		GameActivity.mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				int answer = Store.buy(sku) ? NDKJavaLink.CBPURCHASE_PURCHASED : NDKJavaLink.CBPURCHASE_USERCANCELLED;
				record.edit().putInt(sku, answer).commit();

				if (GameRenderer.s_iPurchaseFromMenu == GameRenderer.GOOGLE_PURCHASE_MENU)
				{
					GameRenderer.s_iPurchaseFromMenu = GameRenderer.GOOGLE_PURCHASE_RESPONSE;
					GameRenderer.s_sProductIdLocalRestore = sku;
					GameRenderer.restoreLocalsNeeded = true;
				}
				else
				{
					Utils.PurchaseResponse(pointer, sku, answer, 1);
				}
			}
		});
	}

	/**
	 * Records every product the market says is owned, and reports each to cbMarketPtr when asked.
	 */
	public void restoreDatabase(boolean report)
	{
		SharedPreferences.Editor owned = record.edit();
		for (String sku : Store.owned())
		{
			owned.putInt(sku, NDKJavaLink.CBPURCHASE_PURCHASED);
			if (report)
				Utils.PurchaseResponse(GameRenderer.cbMarketPtr, sku, NDKJavaLink.CBPURCHASE_PURCHASED, 1);
		}
		owned.commit();
	}

	public void restoreLocalTransaction(String sku)
	{
		Utils.PurchaseResponse(GameRenderer.cbMarketPtr, sku,
				record.getInt(sku, NDKJavaLink.CBPURCHASE_NOT_BOUGHT), 1);
	}
}
