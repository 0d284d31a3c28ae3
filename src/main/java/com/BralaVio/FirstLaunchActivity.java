/*
 * Shows a swipeable tutorial (ViewFlow with ImageAdapter and a circle indicator) under a fading
 * swipe hint. Skip and Back leave the same way. On the first launch, set by
 * Splash.first_launch_bool, the flag is cleared. Devices with Bluetooth LE get MainActivityForBLE
 * with the global mode "advance", all others get MainActivity2 with "basic". The chosen activity
 * starts with NEW_TASK and CLEAR_TOP, then this screen finishes. On later visits the screen just
 * finishes.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.Renronor.Adapter.ImageAdapter;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class FirstLaunchActivity extends Activity {

	ViewFlow viewflow;
	CircleFlowIndicator circlflow_indicator;

	Button skip;
	Context fl_context;
	public static TextView txt_swipe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_launch_tuorial);
		fl_context=FirstLaunchActivity.this;
		txt_swipe=(TextView)findViewById(R.id.txt);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		txt_swipe.startAnimation(fadeInAnimation);
		skip = (Button)findViewById(R.id.skip_btn);
		 viewflow = (ViewFlow)findViewById(R.id.viewflow);
		 circlflow_indicator = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		 // The second argument opens the tutorial at its first image.
		 viewflow.setAdapter(new ImageAdapter(this),0);
		 viewflow.setFlowIndicator(circlflow_indicator);
		
		skip.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The flag is cleared before the launch, so a repeat tap or Back cannot start a
				// second main activity.
				if(Splash.first_launch_bool)
				{
					Splash.first_launch_bool=false;
					// The BLE feature check decides both the activity and the mode string, so the
					// two always match.
					if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) 
					{ 
						Intent intentsplash = new Intent(FirstLaunchActivity.this,
				    			MainActivityForBLE.class);   				
						
						// The mode string is stored globally before startActivity.
						// MainActivity2's disconnect receiver and CimbaBioDataView branch on it through
						// getFrom_basic_advance.
						intentsplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
			    				 Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				((BioApplicationGlobal)	fl_context.getApplicationContext()).setFrom_basic_advance("advance");
	    				startActivity(intentsplash);
	    				finish();
	    			
					} else { 
						
						Intent normalBluetoothIntent = new Intent(FirstLaunchActivity.this,
								MainActivity2.class);
						normalBluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		    					Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    							
		    			((BioApplicationGlobal)	fl_context.getApplicationContext()).setFrom_basic_advance("basic");
		    			startActivity(normalBluetoothIntent);
		    			finish();
					}
					
					
					
				}
				else
				{
					finish();
				}
				
			}
		});
		
		
		
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first; the branch below then repeats the Skip logic, so Back
		// also starts the main activity on first launch.
		super.onBackPressed();
		if(Splash.first_launch_bool)
		{
			Splash.first_launch_bool=false;
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) 
			{ 
				Intent intentsplash = new Intent(FirstLaunchActivity.this,
		    			MainActivityForBLE.class);   				
				
				intentsplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
	    				 Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((BioApplicationGlobal)	fl_context.getApplicationContext()).setFrom_basic_advance("advance");
	    				startActivity(intentsplash);
	    				finish();
	    			
			} else { 
				
				Intent normalBluetoothIntent = new Intent(FirstLaunchActivity.this,
						MainActivity2.class);
				normalBluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
    					Intent.FLAG_ACTIVITY_CLEAR_TOP);
    							
    			((BioApplicationGlobal)	fl_context.getApplicationContext()).setFrom_basic_advance("basic");
    			startActivity(normalBluetoothIntent);
    			finish();
			}
		}
		else
		{
			finish();
		}
	}
}
