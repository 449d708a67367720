package com.briverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briverio.game.natives.Utils;

import org.junit.Test;

import java.util.Arrays;

import standin.Store;

/** Jobs 7 and 8: purchases and restores of each store build. */
public class PurchaseTest extends GameTestBase
{
	/** Command 1, then frames until the engine is answered on that pointer or time runs out. */
	void purchase(String sku, int pointer) throws InterruptedException
	{
		// Command 1 must be accepted with 0 before any answer is waited for.
		assertEquals(0, command(1, sku, null, pointer));
		// The trailing comma keeps pointer 1 from matching "PurchaseResponse[11,". After 200
		// rounds the loop ends without failing, and the caller's assertion reports the missing
		// answer.
		for (int i = 0; i < 200 && !Utils.calls.toString().contains("PurchaseResponse[" + pointer + ","); i++)
		{
			frames(1);
			idle();
			Thread.sleep(5);
		}
	}

	/** A paid product and an unpaid one, each answered once to its own pointer. */
	void assertPurchases(int buildType) throws InterruptedException
	{
		startGame(buildType);
		// Only gold is paid, so gold is answered with 2 and the unpaid gems with 0.
		Store.paid.add("gold");
		purchase("gold", 11);
		purchase("gems", 12);
		// Extra frames let a duplicate answer show up, and the assertion then expects exactly one
		// answer per pointer.
		frames(2);
		idle();
		assertEquals(Arrays.asList("PurchaseResponse[11, gold, 2, 1]", "PurchaseResponse[12, gems, 0, 1]"),
				calls("PurchaseResponse"));
	}

	@Test
	public void googlePurchasesAreAnsweredOnTheGlThread() throws InterruptedException
	{
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		command(1, "gems", null, 12);
		frames(1);
		idle();
		// After one frame the answer is still pending, with the flag set, and it arrives only on
		// the following frame.
		assertTrue(GameRenderer.restoreLocalsNeeded);
		assertTrue(calls("PurchaseResponse").isEmpty());
		frames(1);
		assertEquals(Arrays.asList("PurchaseResponse[12, gems, 0, 1]"), calls("PurchaseResponse"));

		// Clearing the record means assertPurchases sees only its own answers.
		Utils.calls.clear();
		assertPurchases(AppConfig.BUILD_TYPE_GOOGLE);
	}

	@Test
	public void amazonPurchases() throws InterruptedException
	{
		assertPurchases(AppConfig.BUILD_TYPE_AMAZON_IAP);
		assertEquals(Store.USER_ID, activity.m_pAmazonIAPInstance.userId);
	}

	@Test
	public void samsungPurchases() throws InterruptedException
	{
		assertPurchases(AppConfig.BUILD_TYPE_SAMSUNG);
	}

	@Test
	public void gameStickPurchases() throws InterruptedException
	{
		assertPurchases(AppConfig.BUILD_TYPE_GAMESTICK);
	}

	@Test
	public void tMobilePurchasesUseTheCarriersIdsAndAreAnsweredAgainAtStart() throws InterruptedException
	{
		// Only the carrier id TM-GOLD is paid, so gold succeeds only if the purchase is charged
		// under the carrier's id, while the answer still names gold.
		Store.carrierProducts.put("gold", "TM-GOLD");
		Store.paid.add("TM-GOLD");
		startGame(AppConfig.BUILD_TYPE_TMOBILE3PG);
		// Purchases wait until the carrier's product list has been filled.
		for (int i = 0; i < 200 && ROG_OTP.products.isEmpty(); i++)
			Thread.sleep(5);
		purchase("gold", 11);
		purchase("gems", 12);
		assertEquals(Arrays.asList("PurchaseResponse[11, gold, 2, 1]", "PurchaseResponse[12, gems, 0, 1]"),
				calls("PurchaseResponse"));

		Utils.calls.clear();
		// Resetting called_init makes the second start run its init again. The replayed answer
		// carries pointer 12, from the last purchase, rather than gold's own 11.
		GameRenderer.called_init = false;
		startGame(AppConfig.BUILD_TYPE_TMOBILE3PG);
		assertEquals(Arrays.asList("PurchaseResponse[12, gold, 2, 1]"), calls("PurchaseResponse"));
	}

	@Test
	public void tMobilePurchaseFailsUntilValidatedByCommand15() throws InterruptedException
	{
		// While the subscriber is invalid the purchase fails with 1; after command 15 validates,
		// unpaid gems is answered with 0.
		Store.subscriberValid = false;
		startGame(AppConfig.BUILD_TYPE_TMOBILE3PG);
		purchase("gems", 11);
		Store.subscriberValid = true;
		command(15, null, null, 0);
		for (int i = 0; i < 200 && !ROG_OTP.validated; i++)
			Thread.sleep(5);
		purchase("gems", 12);
		assertEquals(Arrays.asList("PurchaseResponse[11, gems, 1, 1]", "PurchaseResponse[12, gems, 0, 1]"),
				calls("PurchaseResponse"));
	}

	@Test
	public void restoreReportsOwnedProductsToItsPointer()
	{
		Store.owned.add("gold");
		for (int build : new int[] { AppConfig.BUILD_TYPE_GOOGLE, AppConfig.BUILD_TYPE_SAMSUNG, AppConfig.BUILD_TYPE_GAMESTICK })
		{
			startGame(build);
			idle();
			// Clearing after idle drops any answers from start, so only command 20's answer to
			// pointer 33 is counted.
			Utils.calls.clear();
			command(20, null, null, 33);
			assertEquals(Arrays.asList("PurchaseResponse[33, gold, 2, 1]"), calls("PurchaseResponse"));
		}
	}

	@Test
	public void googleRestoreDoesNothingWithoutBillingSupport()
	{
		// With billing unsupported, even an owned product is not reported.
		Store.billingSupported = false;
		Store.owned.add("gold");
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		command(20, null, null, 33);
		assertTrue(calls("PurchaseResponse").isEmpty());
	}

	@Test
	public void storesRestoreOnceAtStart()
	{
		Store.owned.add("gold");
		startGame(AppConfig.BUILD_TYPE_GAMESTICK);
		frames(3);
		idle();
		// GameStick restores at start and answers on pointer 0.
		assertEquals(Arrays.asList("PurchaseResponse[0, gold, 2, 1]"), calls("PurchaseResponse"));

		Utils.calls.clear();
		// Samsung gives nothing at start and restores only after command 19.
		IAPManagerGame.m_bRestoreCalled = false;
		startGame(AppConfig.BUILD_TYPE_SAMSUNG);
		idle();
		assertTrue(calls("PurchaseResponse").isEmpty());
		command(19, null, null, 0);
		frames(3);
		idle();
		assertEquals(Arrays.asList("PurchaseResponse[0, gold, 2, 1]"), calls("PurchaseResponse"));

		// Google restores at init only when a local restore is pending for a product id.
		GameRenderer.restoreLocalsNeeded = true;
		GameRenderer.s_sProductIdLocalRestore = "gold";
		Utils.calls.clear();
		GameRenderer.called_init = false;
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		assertEquals(Arrays.asList("PurchaseResponse[0, gold, 2, 1]"), calls("PurchaseResponse"));
	}

	@Test
	public void nookAndDisabledMarketBuyNothing() throws InterruptedException
	{
		Store.paid.add("gold");
		AppConfig.DISABLE_MARKET = true;
		startGame(AppConfig.BUILD_TYPE_GOOGLE);
		purchase("gold", 11);
		AppConfig.DISABLE_MARKET = false;
		startGame(AppConfig.BUILD_TYPE_NOOK);
		purchase("gold", 12);
		assertTrue(calls("PurchaseResponse").isEmpty());
		// Even though gold is paid, neither build answers or charges anything.
		assertTrue(Store.owned.isEmpty());
	}

	@Test
	public void purchaseWithoutTheGameAnswersFailedToItsOwnPointer()
	{
		// Without startGame the answer goes to the pointer given with the command, 7, not to
		// cbMarketPtr's 5.
		GameRenderer.cbMarketPtr = 5;
		command(1, "gold", null, 7);
		assertEquals(Arrays.asList("PurchaseResponse[7, gold, 1, 1]"), calls("PurchaseResponse"));
	}
}
