/*
 * Drives a native game engine from the GL render thread. The first drawn frame sets up the native
 * side: libraries, screen size, app and document folders, and per-store freemium and billing
 * setup. Each later frame forwards controller sticks and queued touch and key events to InputMgr,
 * runs Game.Update and Game.Render, then sends any pending purchase. Other threads add input
 * through synchronized queues, which onDrawFrame drains. Static fields hold pending purchase and
 * launch requests; MakePurchase sets them and onDrawFrame consumes and clears them.
 */
package com.briverio.game;

import android.content.res.AssetManager;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.namco.input.ElementState;
import com.namco.input.NWIC_Element;
import com.namco.input.NWIC_Type;
import com.namco.input.NwInputControllerLib;
import com.briverio.game.natives.FileMgr;
import com.briverio.game.natives.Game;
import com.briverio.game.natives.InputMgr;
import com.briverio.game.natives.Utils;
import com.briverio.mnglist.MNGListActivity;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{	

	private static final String TAG = "REVORENDERER";
	
	/**
	 * Set true once init runs; onSurfaceCreated reloads textures only when this is true.
	 */
	public static boolean lib_loaded = false;
	/**
	 * Static, so native init runs once even if a new renderer is built; initDone is per instance
	 * and only stops this instance from calling init again.
	 */
	public static boolean called_init = false;
	
	public static int cbMarketPtr = 0;
	/**
	 * Non-null means a purchase is pending; onDrawFrame sends it after rendering and resets it to
	 * null, so each request is sent once.
	 */
	public static String billingProductId = null;
	public static String billingDevPayload = null;
	public static final int GOOGLE_PURCHASE_NONE = 0;//iPurchaseFromMenu
	public static final int GOOGLE_PURCHASE_MENU = 1;
	public static final int GOOGLE_PURCHASE_RESPONSE = 2;
	public static int s_iPurchaseFromMenu = GOOGLE_PURCHASE_NONE;
	/**
	 * When true, the next drawn frame restores the local transaction for s_sProductIdLocalRestore
	 * and then clears this flag.
	 */
	public static boolean restoreLocalsNeeded = false;
	public static String s_sProductIdLocalRestore;
	
	public static boolean m_bLaunchMNGActivity = false;

	/**
	 * Both queues are guarded by this object's monitor: queueTouchEvent and queueKeyEvent add at
	 * the tail, getTouchEvent and getKeyEvent take from the head.
	 */
	private ArrayList<MyTouchEvent> myTouchEventQueue = new ArrayList<MyTouchEvent>();
	private ArrayList<MyKeyEvent> myKeyEventQueue = new ArrayList<MyKeyEvent>();

	private int scrWidth;
	private int scrHeight;

	private AssetManager assetManager;

	private boolean initDone;

	GameActivity activity;

	GameView mView;

	public GameRenderer(AssetManager am,GameView view)
	{
		this.assetManager=am;
		this.mView=view;

		initDone = false;
	}

	public void setMainObject(GameActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Needs scrWidth and scrHeight already set by onSurfaceChanged, because it passes them to
	 * Utils.SetResolution.
	 */
	public void init(AssetManager am)
	{
		lib_loaded = true;
		
		if(called_init == false)
		{			
			Utils.Register();
			Utils.InitAll();
			Utils.SetResolution(this.scrWidth, this.scrHeight);

			// Both folders are created before FileMgr receives them; mkdirs also creates parents,
			// so after the first call pathDoc already exists.
			String pathApp = GameActivity.writeFolderPath + "/assets";
			String pathDoc = GameActivity.writeFolderPath;
			
			File f = new File(pathApp);  
			if (!f.exists() ){
				f.mkdirs();
			}
			
			f = new File(pathDoc);  
			if (!f.exists() ){
				f.mkdirs();
			}			

			FileMgr.SetAppDir(pathApp);
			FileMgr.SetDocDir(pathDoc);			
			FileMgr.SetApkPath(GameActivity.apkFilePath);
			
			// Game.Init runs only after FileMgr knows its folders and the APK path.
			Game.Init();
			
			// SetFreemium gets 0 on a Kindle in Amazon builds, on a Nook in Nook builds, and in
			// all GameStick builds; every other branch shown passes 1.
			if(AppConfig.buildType == AppConfig.BUILD_TYPE_AMAZON_IAP) //AMAZON
			{
				if ( GameActivity.isKindle() )
					Utils.SetFreemium( 0 );
				else
					Utils.SetFreemium( 1 );				
				
				PurchasingManager.initiateGetUserIdRequest();				 
			}
			else if(AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE)
			{
				Utils.SetFreemium( 1 );
				if (GameActivity.selfreference.billingAction.billingSupported)
					GameActivity.selfreference.billingAction.restoreDatabase(false);
			}
			else if(AppConfig.buildType == AppConfig.BUILD_TYPE_NOOK)
			{
				if ( GameActivity.isNook() )
					Utils.SetFreemium( 0 );
				else
					Utils.SetFreemium( 1 );
			}
			else if(AppConfig.buildType == AppConfig.BUILD_TYPE_TMOBILE3PG)
			{
				Utils.SetFreemium( 1 );
				ROG_OTP.loadPurchData();
				MakeTMobValidatePrice();
			}
			else if(AppConfig.buildType == AppConfig.BUILD_TYPE_SAMSUNG)
			{
				Utils.SetFreemium( 1 );
			}
			else if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			{
				Utils.SetFreemium(0);
			}
			
			// Zeroed baselines mean the first frame sends a stick event only if that stick is
			// already deflected.
			if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
			{
				//Store initial state of joystick axes
				leftStickStateOld=new ElementState();
				leftStickStateOld.element=NWIC_Element.NWIC_RIGHT_THUMBSTICK_AXIS;
				leftStickStateOld.isAxisElement=true;
				leftStickStateOld.axisX=0.0f;
				leftStickStateOld.axisY=0.0f;
				leftStickStateOld.timestamp=System.currentTimeMillis();
				leftStickStateOld.isValid=true;

				rightStickStateOld=new ElementState();
				rightStickStateOld.element=NWIC_Element.NWIC_RIGHT_THUMBSTICK_AXIS;
				rightStickStateOld.isAxisElement=true;
				rightStickStateOld.axisX=0.0f;
				rightStickStateOld.axisY=0.0f;
				rightStickStateOld.timestamp=System.currentTimeMillis();
				rightStickStateOld.isValid=true;
			}
		}
		
		called_init=true;
		
		initDone = true;
	}
	
	/**
	 * Built at construction; in GameStick builds init replaces them with zeroed states.
	 */
	ElementState leftStickStateOld = new ElementState();
	ElementState rightStickStateOld = new ElementState();
	boolean mogaLeftOld, mogaRightOld;

	@Override
	public boolean onDrawFrame(GL10 gl)
	{
		if ( GameActivity.m_bPauseDraw )
			return true;
		
		// After an interruption, frames are skipped until the counter reaches 7: a counter reset
		// to 0 skips seven frames, and the eighth frame proceeds.
		if ( GameActivity.framesAfterInterr < 7 )
		{
			GameActivity.framesAfterInterr++;
			return true;
		}
		
		// Init runs lazily here, on the GL thread, at the first frame that is not skipped.
		if (!initDone)
			init(assetManager);
		
		if ( restoreLocalsNeeded == true )
		{
			activity.billingAction.restoreLocalTransaction(s_sProductIdLocalRestore);
			restoreLocalsNeeded = false;
		}
		
		if (GameActivity.firstLoadingEnded == true)
		{
			GameActivity.selfreference.setSilent();
		}
		
		// The restore starts once: m_bRestoreCalled is set before the post, so later frames skip
		// this block. IAPManagerGame.Init runs on the main handler's thread, not on the GL thread.
		if( (AppConfig.buildType == AppConfig.BUILD_TYPE_SAMSUNG && !IAPManagerGame.m_bRestoreCalled && GameActivity.firstLoadingEnded)
				|| (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK&&!IAPManagerGame.m_bRestoreCalled))
		{
			IAPManagerGame.m_bRestoreCalled =true;
			System.out.println("################# PURCHASE restore database");
			
			 GameActivity.mainHandler.post(new Runnable() {		        	
		            @Override
		            public void run()
		            {
		            	IAPManagerGame.Init(AppConfig.IAP_DEVELOPMENT);
		            }
		 	 });
            
		}
		
		//samsung joystick
		if ( GameActivity.hasSamsungController() && GameActivity.SamsungController.isRightJoystickDataValid() )
		{
			// The Samsung controller's right stick is sent as joystick 0.
			InputMgr.AddJoystickEvent( 0, GameActivity.SamsungController.xR_analog,GameActivity.SamsungController.yR_analog );
		}
		
		//GOOGLE PLAY MOGA JOYSTICK
		if ( AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE )
		{
			if ( AppConfig.DISABLE_MOGA == false )
			{
				// A deflected stick is sent, plus once when it returns to centre, so the game sees the release.
				boolean mogaLeft = GameActivity.PMControllerState.x0_analog != 0 || GameActivity.PMControllerState.y0_analog != 0;
				// Example: left stick at (0.5, 0) sends an event; next frame at (0, 0) sends once
				// more because mogaLeftOld is true; later frames at rest send nothing.
				boolean mogaRight = GameActivity.PMControllerState.x1_analog != 0 || GameActivity.PMControllerState.y1_analog != 0;
				if ( mogaLeft || mogaLeftOld )
					InputMgr.AddJoystickEvent( 0,GameActivity.PMControllerState.x0_analog,GameActivity.PMControllerState.y0_analog );
				
				if ( mogaRight || mogaRightOld )
					InputMgr.AddJoystickEvent( 1,GameActivity.PMControllerState.x1_analog,GameActivity.PMControllerState.y1_analog );			
				mogaLeftOld = mogaLeft;
				mogaRightOld = mogaRight;
			}		
		}
		
		//GAMESTICK JOYSTICK		
		if (AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
		{						
				ElementState leftStickState,rightStickState;
				leftStickState=NwInputControllerLib.getStateOfController(NWIC_Type.NWIC_TYPE_HID,NWIC_Element.NWIC_LEFT_THUMBSTICK_AXIS);
				rightStickState=NwInputControllerLib.getStateOfController(NWIC_Type.NWIC_TYPE_HID,NWIC_Element.NWIC_RIGHT_THUMBSTICK_AXIS);

					// Sends when the stick is deflected, or when an axis has just returned to zero
					// from a non-zero value. Example: old (0.3, 0), now (0, 0) sends (0, 0) once.
					if(leftStickState.axisX!=0.0f || leftStickState.axisY!=0.0f ||((leftStickState.axisX==0.0f)&&(leftStickStateOld.axisX!=0.0f))||(leftStickState.axisY==0.0f)&&(leftStickStateOld.axisY!=0.0f))
					{
						InputMgr.AddJoystickEvent(0, leftStickState.axisX,leftStickState.axisY);
					}
					
					if(rightStickState.axisX!=0.0f || rightStickState.axisY!=0.0f ||((rightStickState.axisX==0.0f)&&(rightStickStateOld.axisX!=0.0f))||(rightStickState.axisY==0.0f)&&(rightStickStateOld.axisY!=0.0f))
					{
						InputMgr.AddJoystickEvent(1, rightStickState.axisX,rightStickState.axisY);
					}
				
					// This frame's readings become the baseline for the next frame's
					// return-to-centre check.
					leftStickStateOld=leftStickState;
					rightStickStateOld=rightStickState;
									
		}

		// Events are drained in arrival order. Each get takes the lock on its own, so an event
		// queued during the drain is still sent this frame.
		while (true)
		{
			MyTouchEvent e1 = getTouchEvent();// taken from Android side
			if (e1 == null)
				break;
			InputMgr.AddTouchEvent(e1.x, e1.y, e1.type, e1.id);// sent to native code
		}

		while (true)
		{
			MyKeyEvent e2 = getKeyEvent();
			if (e2 == null)
				break;
			InputMgr.AddKeyEvent(e2.keyCode, e2.type);
		}

		// Purchases are sent after Update, so a MakePurchase made during this update is sent in
		// the same frame.
		Game.Update();
		Game.Render();	
		
		if (AppConfig.buildType == AppConfig.BUILD_TYPE_AMAZON_IAP) 
		{
			if (billingProductId != null){				
				// Amazon requests do not use the payload, but both fields are cleared.
				activity.m_pAmazonIAPInstance.MakeRequestPurchase(billingProductId, cbMarketPtr);
				billingProductId = null;
				billingDevPayload = null;
			}
		}
		else if (AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE) 
		{
			if (billingProductId != null) {
				activity.billingAction.MakeRequestPurchase(billingProductId,
						billingDevPayload, cbMarketPtr);
				billingProductId = null;
				billingDevPayload = null;
			}			
		}
		else if (AppConfig.buildType == AppConfig.BUILD_TYPE_TMOBILE3PG)
		{
			if (billingProductId != null)
			{
				// The T-Mobile purchase runs on its own thread, not on the GL thread.
				PurchaseThread pThread = new PurchaseThread();				
				pThread.iapID = billingProductId;
				pThread.start();
							
				billingProductId = null;
				billingDevPayload = null;
			}			
		}		
		else if ( AppConfig.buildType == AppConfig.BUILD_TYPE_SAMSUNG || AppConfig.buildType == AppConfig.BUILD_TYPE_GAMESTICK)
		{
			if(billingProductId!=null)
			{
				// Only the product id is cleared here; billingDevPayload keeps its value.
				IAPManagerGame.RequestProduct(billingProductId);
				billingProductId = null;
			}
		}	
		
		if ( m_bLaunchMNGActivity )
		{
			// The flag is cleared before the launch, so each request starts the activity once.
			m_bLaunchMNGActivity = false;
			
			MNGListActivity.startMNGListActivity(GameActivity.selfreference, gl, this.scrWidth, this.scrHeight);
		}

		return true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{	
		// Width is made the larger side, so a portrait 600x1024 report becomes 1024x600.
		if( width < height )
		{
			int tmp = width;
			width = height;
			height = tmp;			
		}

		scrWidth = width;
		scrHeight = height;		
		
		// Some reported sizes are raised to a fixed value: height 562 or 580 becomes 600, 762
		// becomes 800, 986 becomes 1024; width 562 becomes 600 and 762 becomes 800. Example:
		// 1024x562 gives 1024x600.
		if ( height == 562 )
			scrHeight = 600;
		else if ( height == 762 )
			scrHeight = 800;
		else if ( height == 986 )
			scrHeight = 1024;
		else if ( height == 580 )
			scrHeight = 600;		
		
		if ( width == 562 )
			scrWidth = 600;
		else if ( width == 762 )
			scrWidth = 800;		
				
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		System.out.println("On surface created called!");
		if ( GameActivity.isXperiaPlay )
		{
			Log.d(TAG, "setProcessTouchpadAsPointer -- only for xperia play");
			activity.setProcessTouchpadAsPointer(true);
		}
		
		// On first creation the library is not loaded yet, so nothing reloads; when the surface is
		// created again after init, textures are reloaded into the new context.
		if ( lib_loaded )
		{
			Game.ReloadTextures();
		}	
	}

	public int getScreenWidth()
	{
		return scrWidth;
	}

	public int getScreenHeight()
	{
		return scrHeight;
	}

	public boolean mustSwap()
	{
		return true;
	}

	public void queueTouchEvent(MyTouchEvent e)
	{
		synchronized (this)
		{
			myTouchEventQueue.add(e);
		}
	}

	public void queueKeyEvent(MyKeyEvent e)
	{
		synchronized (this)
		{
			myKeyEventQueue.add(e);
		}
	}

	/**
	 * Returns null when the queue is empty; remove(0) shifts the remaining elements down.
	 */
	public MyTouchEvent getTouchEvent()
	{
		MyTouchEvent ev = null;

		synchronized (this)
		{
			if (myTouchEventQueue.size() > 0)
			{
				ev = myTouchEventQueue.remove(0);
			}
		}
		return ev;
	}

	public MyKeyEvent getKeyEvent()
	{
		MyKeyEvent ev = null;

		synchronized (this)
		{
			if (myKeyEventQueue.size() > 0)
			{				
				ev = myKeyEventQueue.remove(0);
			}
		}
		return ev;
	}

	/**
	 * Only records the request; onDrawFrame sends it. A second call before the next frame
	 * overwrites the first. Nothing is recorded when DISABLE_MARKET is set.
	 */
	public void MakePurchase(String sku, String developerPayload, int marketPtr)
	{
		if(!AppConfig.DISABLE_MARKET)
		{			
			System.out.println("[BILLING] >>>>> GameActivity::MakePurchase() : sku = "
					+ sku
					+ ", developerPayload = "
					+ developerPayload
					+ ", marketPtr = "
					+ marketPtr);
			
			cbMarketPtr = marketPtr;
			billingProductId = sku;
			billingDevPayload = developerPayload;
			
			if ( AppConfig.buildType == AppConfig.BUILD_TYPE_GOOGLE )
			{
				if ( GameActivity.hasGoogleMarketDatabaseThreadIssues() )
				{
					s_iPurchaseFromMenu = GOOGLE_PURCHASE_MENU;
				}
			}			
		}
	}
	
	public static void appDestroy()
	{
		System.out.println("GameRenderer: appDestroy()");
		GameActivity.selfreference.quitApp();
	}
	
	/**
	 * Only in T-Mobile builds: runs validate, then pricing, in that order on a new thread.
	 */
	public void MakeTMobValidatePrice()
	{
		if ( AppConfig.buildType == AppConfig.BUILD_TYPE_TMOBILE3PG )
		{
			{
				Thread otpThread = new Thread() {
	    		
		            @Override
		            public void run() {
		            	ROG_OTP.validate();
		            	ROG_OTP.pricing();
		            }};

		            otpThread.start();				
			}
		}
	}
    
    /**
     * Maps iapID to the store's product id with getTMOBPID, then buys that id.
     */
    static class PurchaseThread extends Thread
    {
    	String iapID = "";
    	public void run()
    	{
    		String id = ROG_OTP.getTMOBPID(iapID);
    		ROG_OTP.purchase(id);
    	}
    }
}
