package com.briverio.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

/**
 * Launch entry point. It starts either the licensing check or the game, then always finishes
 * itself.
 */
public class StartupActivity extends Activity
{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.i("StartupActivity", "oncreate()");

        ActivityUtils.init(this);
        
        //If it's not launched yet lets launch it
        if (needStartApp())
        {
        	// When IS_PAUSED is set, licensing is skipped and the game activity starts directly.
        	if(!GameActivity.IS_PAUSED)
        	{
        		// not paused yet, call DRM Licensing activity
        		Intent intent = new Intent(this, DRMLicensing.class);
        		startActivity(intent);
        	}
        	else
        	{
        		//Simply launch the main activity
        		Intent intent = new Intent(this, GameActivity.class);
        		startActivity(intent);
        	}
        }
        
        // Runs on every path, so this activity never stays in the back stack.
        finish();
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(null);
	}
    
    /**
     * Check if the activity has to be started
     */
    private boolean needStartApp() 
    {
        boolean res = true;
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        // Asks for at most 1024 (0x400) tasks. If no task is returned, res stays true and the app
        // starts.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(0x00000400);
        if (!taskInfo.isEmpty()) 
        {
            // Our application's package
            String pkgName = getPackageName();
            int size = taskInfo.size();
            for (int i = 0; i < size; i++) 
            {
                ActivityManager.RunningTaskInfo info = taskInfo.get(i);
                if (pkgName.equals(info.baseActivity.getPackageName())) 
                {
                    // Only ONE activity (this one) means a fresh launch; with more the app runs already - do not start it again
                    res = info.numActivities == 1;
                    break;
                }
            }
        }
        
        return res;
    }

}
