/*
 * Dispatches numbered commands to Java-side services: billing and restore, OpenFeint achievements
 * and leaderboards, network status, links, ads, screen wake and startup flags. SendCommand is the
 * single entry point, and each command reads only the arguments it needs from a fixed set of three
 * strings, three ints and three floats. No case shown reads the floats. Most actions go through
 * the static GameActivity.selfreference, so it must be set before any command arrives. Query
 * commands return their answer, and action commands return -1.
 */
package com.briverio.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.internal.OpenFeintInternal;
import com.briverio.game.natives.Utils;

import java.util.HashMap;
import java.util.Map;

public class NDKJavaLink
{

	/**
	 * Command ids; callers must pass exactly these integer values, so renumbering one breaks every
	 * caller that uses it.
	 */
	static final int CMD_INAPPPURCHASE				= 1;
	
	static final int CMD_OF_ACHIEVUNLOCK			= 2;
	static final int CMD_OF_LEADERBOARDPUBLISH		= 3;
	static final int CMD_OF_SHOWDASH				= 4;
	static final int CMD_OF_SHOWLEADERBOARDS		= 5;
	static final int CMD_OF_SHOWACHIEVEMENTS		= 6;
	static final int CMD_OF_LOGGEDIN				= 7;
	static final int CMD_NETWORKSTATUS				= 8;	
	static final int CMD_OPENLINK					= 9;
	static final int CMD_FLURRY_EVENT				= 10;
	
	static final int CMD_SHOW_OFGF					= 11;
	static final int CMD_HIDE_OFGF					= 12;
	
	static final int CMD_SHOW_NAB					= 13;
	static final int CMD_HIDE_NAB					= 14;
	
	static final int CMD_TMOB_IAP_VALIDATE			= 15;
	
	static final int CMD_SHOW_MNG					= 16;
	
	static final int CMD_SET_KEEPSCREENON			= 17;
	
	static final int CMD_LAUNCH_INTERSTITIAL		= 18;
	
	static final int CMD_LOADING_ENDED				= 19;
	
	static final int CMD_INAPPPURCHASE_RESTORE		= 20;	
	static final int CMD_LAUNCH_MORE_GAMES_INTERSTITIAL = 21;
	
	
	/**
	 * A result comes from the case that handles the id. For example, command 7 with a logged-in
	 * user returns 1, and command 8 with Wi-Fi enabled returns 2. Ids with no case, such as 10 to
	 * 12, do nothing and return -1.
	 */
	public static int SendCommand(int command,String strData1,String strData2,String strData3,int data1,int data2,int data3,float fX,float fY,float fZ)
	{
		boolean showPopup 				= false;
		switch(command)
		{
			case CMD_INAPPPURCHASE:
				{
					// data1 is the market pointer that purchase results are later reported
					// against, and strData1 is the SKU.
					return MakeInAppPurchase(data1,strData1);
				}				
			case CMD_OF_ACHIEVUNLOCK:
				{
					// Only data1 == 1 asks for the unlock popup; any other value leaves it off.
					if(data1 == 1)
					{
						showPopup = true;
					}
					OFUnlockAchievement(strData1, showPopup);
				}
				break;
			case CMD_OF_LEADERBOARDPUBLISH:
				{
					// A non-null strData2 selects the overload that uses strData1 as display text
					// and strData2 as leaderboard id. Otherwise strData1 alone is the leaderboard
					// id. In both cases data1 is the score.
					if(strData2 != null)
					{
						OFReportScore(data1,strData1, strData2);
					}
					else
					{
						OFReportScore(data1,strData1);
					}
				}
				break;
			case CMD_OF_SHOWDASH:
				{
					ShowOFDashBoard();
				}
				break;
			case CMD_OF_SHOWLEADERBOARDS:
				{
					ShowOFLeaderboard();
				}
				break;
			case CMD_OF_SHOWACHIEVEMENTS:
				{
					ShowOFAchievements();
				}
				break;
			case CMD_OF_LOGGEDIN:
				{
					if(OFLoggedInStatus() == true)
					{
						return 1;
					}
					else
					{
						return 0;
					}					
				}
			case CMD_NETWORKSTATUS:
				{					
					return GetNetworkStatus();					
				}
			case CMD_OPENLINK:
				{
					// strData1 must parse as a URI; the VIEW intent lets the system pick the app
					// that handles it.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strData1));
					GameActivity.selfreference.startActivity(intent);
				}break;
			case CMD_SET_KEEPSCREENON:
				{
					// Only 0 turns keep-screen-on off; any nonzero data1 turns it on.
					if(data1 == 0)
					{
						System.out.println("###########################################################");
						System.out.println("###########    setKeepScreenOn(false)    ##################");
						System.out.println("###########################################################");
						
						GameActivity.selfreference.gameView.ViewSetKeepScreenOn(false);
					}
					else
					{
						System.out.println("###########################################################");
						System.out.println("###########    setKeepScreenOn(true)    ##################");
						System.out.println("###########################################################");
						
						GameActivity.selfreference.gameView.ViewSetKeepScreenOn(true);
					}
					
				}
				break;
			case CMD_SHOW_NAB:
				{				
					GameActivity.selfreference.ShowNAB();
				}
				break;
			case CMD_HIDE_NAB:
				{				
					GameActivity.selfreference.HideNAB();
				}
				break;
			case CMD_LAUNCH_INTERSTITIAL:
				{
					GameActivity.selfreference.LaunchAdHubInterstitial(strData1);
				}break;
			case CMD_LAUNCH_MORE_GAMES_INTERSTITIAL:
				{
					GameActivity.selfreference.LaunchAdHubMoreGames(strData1);
				}
				break;
			case CMD_TMOB_IAP_VALIDATE:
				{
					GameActivity.selfreference.gameView.mRenderer.MakeTMobValidatePrice();
				}break;
			case CMD_SHOW_MNG:
				{
					// Sets a static flag on GameRenderer rather than starting anything here.
					GameRenderer.m_bLaunchMNGActivity = true;
				}
				break;
			case CMD_LOADING_ENDED:
				{
					// The flag only goes from false to true; nothing in this method clears it.
					if(GameActivity.firstLoadingEnded == false)
					{
						GameActivity.firstLoadingEnded = true;
					}
				}
				break;
			case CMD_INAPPPURCHASE_RESTORE:
				{
					System.out.println("asofron restoreeeeee 1 ");
					// The restore path depends on the store build. Google builds restore only when
					// billing is supported, while Samsung and GameStick builds always restore, and
					// other build types do nothing. Both active paths store data1 in cbMarketPtr
					// before starting, so restore results can be routed back to that pointer.
					if(AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE)
					{	
						
						if(GameActivity.selfreference.billingAction.billingSupported)
						{
							System.out.println("asofron restoreeeeee 2");
						
							GameRenderer.cbMarketPtr = data1;
							GameActivity.selfreference.billingAction.restoreDatabase(true);
						}
					}
					else if(AppConfig.buildType == AppConfig.BUILD_TYPE_SAMSUNG || AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
					{
						GameRenderer.cbMarketPtr = data1;
						IAPManagerGame.RestorePurchases();
					}
				}break;
				
			default:
				break;
		}
		
		// Reached by every action command and by unknown ids.
		return -1;
	}
	
	
	/**
	 * Purchase result codes passed to Utils.PurchaseResponse; in this class only CBPURCHASE_FAILED
	 * is sent. They are public static but not final.
	 */
	public static int CBPURCHASE_USERCANCELLED  		= 0;
	public static int CBPURCHASE_FAILED      		 	= 1;
	public static int CBPURCHASE_PURCHASED       		= 2;
	public static int CBPURCHASE_REFUNDED				= 3;
	public static int CBPURCHASE_NOT_BOUGHT		   	= 4;
	
	
	/**
	 * Pair n is added only when arg_count exceeds n and its name is non-null. For example,
	 * arg_count 2 with arg_name1 null yields just the arg_name0 entry. A repeated name keeps the
	 * later value.
	 */
	public static void FlurryLogEvent(String event_name, int arg_count,
		String arg_name0, String arg_name1, String arg_name2, String arg_name3,
		String arg_val0, String arg_val1, String arg_val2, String arg_val3)
	{
		Map<String, String> event_args = new HashMap<String, String>();
		
		if(arg_count > 0 && arg_name0 != null)
		{
			event_args.put(arg_name0, arg_val0);
		}
		
		if(arg_count > 1 && arg_name1 != null)
		{
			event_args.put(arg_name1, arg_val1);
		}
		
		if(arg_count > 2 && arg_name2 != null)
		{
			event_args.put(arg_name2, arg_val2);
		}
		
		if(arg_count > 3 && arg_name3 != null)
		{
			event_args.put(arg_name3, arg_val3);
		}
	}
	
	/**
	 * Unless the market is disabled, hands the purchase to the renderer with a fixed "DEVPAYLOAD"
	 * payload. The outcome arrives later through callbacks keyed by marketptr, and the return
	 * value is 0 in every case.
	 */
	public static int MakeInAppPurchase(int marketptr ,String strSku)
	{	
		if(!AppConfig.DISABLE_MARKET)
		{
			System.out.println("[BILLING] >>>>> NDKJavaLink.Java::MakeInAppPurchase(): marketptr = "+marketptr+", sku = "+strSku);
			
			try
			{
				GameActivity.selfreference.gameView.mRenderer.MakePurchase(strSku, "DEVPAYLOAD", marketptr);
			}
			catch(Exception e)
			{
				// Any exception is reported to this call's pointer as CBPURCHASE_FAILED so the
				// purchase does not stay pending.
				Utils.PurchaseResponse(marketptr,strSku, CBPURCHASE_FAILED, 1);
			}
		}
		
		return 0;
	}
	
	public static void ShowOFDashBoard()
	{
		// Each OpenFeint entry point here is a no-op when DISABLE_OPEN_FEINT is set.
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Dashboard.open();
		}
	}
	
	public static void ShowOFAchievements()
	{
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Dashboard.openAchievements();
		}
	}
	
	public static void ShowOFLeaderboard()
	{
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Dashboard.openLeaderboards();
		}
	}
	
	public static void OFReportScore(int score, String leaderboard_id)
	{						
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Score s 				= new Score(score, null);
			Leaderboard l 			= new Leaderboard(leaderboard_id);
			
			// Submission is asynchronous and both callbacks are empty, so the caller never learns
			// whether the score was accepted.
			s.submitTo(l, new Score.SubmitToCB()
			{
				@Override
		        public void onSuccess(boolean newHighScore)
				{

				}
							
	            @Override
		        public void onFailure(String exceptionMessage)
				{

				}					        
		    });
		}
	}
	
	/**
	 * Same as the two-argument form, but attaches str_display as the score's display text.
	 */
	public static void OFReportScore(int score, String str_display, String leaderboard_id)
	{
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Score s = new Score(score, str_display);
			Leaderboard l = new Leaderboard(leaderboard_id);

			s.submitTo(l, new Score.SubmitToCB() 
			{
		        @Override
		        public void onSuccess(boolean newHighScore)
				{

				}
							
	            @Override
		        public void onFailure(String exceptionMessage)
				{
											
				}					        
		    });
		}
	}	
	
	public static void OFUnlockAchievement(String ach_id, boolean show_of_anim)
	{		
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			Achievement a = new Achievement(ach_id);
			// The unlock runs asynchronously and both callbacks ignore the outcome.
			a.unlock(new Achievement.UnlockCB() 
			{
		        @Override
		        public void onSuccess(boolean newUnlock) 
				{

				}

				@Override
				public void onFailure(String exceptionMessage) 
				{

				}
			});
		}
	}
	
	public static boolean OFLoggedInStatus()
	{
		if(!AppConfig.DISABLE_OPEN_FEINT)
		{
			// Queries OpenFeint's login state; with OpenFeint disabled the answer is always false.
			return OpenFeintInternal.getInstance().isUserLoggedIn();
		}
		
		return false;
	}
	
	/**
	 * Returns 2 when the Wi-Fi radio is enabled, even if it is not connected. Otherwise it returns
	 * 1 when telephony reports a network type above 0 (0 is unknown), else 0.
	 * GameView.game_context must be set before this is called.
	 */
	public static int GetNetworkStatus()
	{
		int ret_network_status = 0;
		
		WifiManager wm = (WifiManager) GameView.game_context.getSystemService(Context.WIFI_SERVICE);
		if(wm.isWifiEnabled())
		{
			ret_network_status = 2;
		}
		else
		{
			TelephonyManager telMan = (TelephonyManager) GameView.game_context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telMan.getNetworkType() > 0)
			{
				ret_network_status = 1;
			}
		}
		
		return ret_network_status;
	}
}
