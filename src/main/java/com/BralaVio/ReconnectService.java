/*
 * On the IntentService worker thread, each start intent calls reconnect on a newly created
 * MainActivity2 instance. The service then stops itself if the application-wide exit flag is set.
 */
package com.BralaVio;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.Renronor.Utilities.BioApplicationGlobal;

public class ReconnectService extends IntentService
{
	private Handler mHandler;
	private int mInterval = 4000;
	MainActivity2 MainActivity2_obj;
	Context context_service=this;

	public ReconnectService()
	{
		super("ReconnectService");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{	
		Log.v("**---Inside Reconnect Service --**", "Calling reconnect");

		MainActivity2_obj = new MainActivity2();
		MainActivity2_obj.reconnect();

		Log.i("In service--vale of exit",""+((BioApplicationGlobal)context_service.getApplicationContext()).isExitApp());

		// The exit flag is read only after reconnect() has returned.
		if(((BioApplicationGlobal)context_service.getApplicationContext()).isExitApp())
		{
			Log.i("In service","Stop Self");

			this.stopSelf();
		}
	}
}
