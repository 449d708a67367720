package com.amazon.inapp.purchasing;

/**
 * Stand-in for the observer of Amazon's purchasing SDK: the answers of PurchasingManager.
 */
public interface PurchasingObserver
{
	void onGetUserIdResponse(String userId);

	void onPurchaseResponse(String sku, boolean purchased);
}
