package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import standin.Store;

/**
 * Stand-in for Amazon's purchasing SDK: a purchase is charged at the store stand-in and answered
 * to the registered observer on the main thread; the user id is the stand-in's one user.
 */
public class PurchasingManager
{
	private static PurchasingObserver observer;

	public static void registerObserver(PurchasingObserver purchasingObserver)
	{
		observer = purchasingObserver;
	}

	public static void initiateGetUserIdRequest()
	{
		answer(new Runnable()
		{
			@Override
			public void run()
			{
				observer.onGetUserIdResponse(Store.USER_ID);
			}
		});
	}

	public static void initiatePurchaseRequest(final String sku)
	{
		answer(new Runnable()
		{
			@Override
			public void run()
			{
				observer.onPurchaseResponse(sku, Store.buy(sku));
			}
		});
	}

	private static void answer(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
