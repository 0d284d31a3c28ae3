/*
 * Shows a splash layout with the app's version name, then after 2000 ms opens the next screen. If
 * the "first_launch" preference is not yet true, that screen is FirstLaunchActivity. Otherwise it
 * is the BLE main screen when the device reports Bluetooth LE support, or the classic main screen
 * when it does not. onPause sets first_launch to true as soon as the splash leaves the foreground.
 * onDestroy removes any pending runnable, so a splash closed early starts nothing.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.Renronor.Utilities.BioApplicationGlobal;
import com.crashlytics.android.Crashlytics;

public class Splash extends Activity 
{

	// Splash screen timer
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;
	static boolean first_launch_bool = false;
	TextView tv_app_version;
	String versionName;
	Context _context;
	// Holds the delayed start of the next screen; onDestroy removes it if the splash is left first.
	private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		    super.onCreate(savedInstanceState);
		    // Crashlytics is started before any view setup.
		    Crashlytics.start(this);
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.splashscreen);
		    _context=this;
		    
		    prefs = _context.getSharedPreferences("BioHarnessPreferences", MODE_PRIVATE);
			edtr = prefs.edit();
		    getVersion();
		    tv_app_version=(TextView)findViewById(R.id.app_version);
		    tv_app_version.setText(versionName);
		
		    // A missing key reads as false, so a fresh install takes the first-launch path.
		    if(!prefs.getBoolean("first_launch", false)) 
		    {  
				Log.v("splash Resume before condition","before condition");
				
				//first launch is called
				handler.postDelayed(new Runnable() 
		    	{
		 
					 @Override
					 public void run()
					 {
						 Log.v("splash Resume first launch is called","first launch");
						 Intent inten_firstlaunch = new Intent(Splash.this,FirstLaunchActivity.class);
						 // This static flag lets other classes tell that this start came from the
						 // first-launch path.
						 first_launch_bool = true;
						 // The new-task and clear-top flags, together with finish(), keep the
						 // splash out of the back stack.
						 inten_firstlaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 startActivity(inten_firstlaunch);
						 finish();
					 }
				 }, SPLASH_DISPLAY_LENGTH);
		    }
		    else
		    {
		    	//not first launch
		    	handler.postDelayed(new Runnable() 
		    	{
		 
					 @Override
					 public void run()
					 {
						 Log.v("splash Resume not first launch is called","!!..not first launch");
						 if( getPackageManager().hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE ) )
						 {
							 Intent intentsplash = new Intent(Splash.this,MainActivityForBLE.class);
							 intentsplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 ((BioApplicationGlobal)_context.getApplicationContext()).setFrom_basic_advance("advance");
							 startActivity(intentsplash);
							 finish();
						 }
						 else
						 {
							 Intent normalBluetoothIntent = new Intent(Splash.this,MainActivity2.class);
							 normalBluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 ((BioApplicationGlobal)_context.getApplicationContext()).setFrom_basic_advance("basic");
							 startActivity(normalBluetoothIntent);
							 finish();
						 }
					 }
				 }, SPLASH_DISPLAY_LENGTH);
		    }
	}
	

	
	/**
	 * Returns versionCode as a float, or -1 if the package lookup fails. onCreate ignores the
	 * return and uses only versionName, which stays null on failure.
	 */
	private float getVersion()
	{
		int version = -1;
		    try 
	        {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);				version = pInfo.versionCode;
		    	versionName = pInfo.versionName;
			} 
	        catch (NameNotFoundException e1)
			{
				Log.e(this.getClass().getSimpleName(), "Name not found", e1);
			}

		    return version;
    }
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Passing a null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() 
	{
	    super.onPause();
	    Log.v("**--Splash pause is called--**", "Splash onPause is called");
	    
		edtr.putBoolean("first_launch", true);
		// commit() writes the preference synchronously before onPause returns.
		edtr.commit();
	}
}
