/*
 * Lets the user choose between the classic Bluetooth main screen ("basic") and the BLE main screen
 * ("advance"). Each button stores its choice string in the application-wide BioApplicationGlobal
 * before starting that screen.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.Renronor.Utilities.BioApplicationGlobal;

public class SuperMainActivity extends Activity 
{
	Button basic,advance;
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.supermain);
		
		basic=(Button)findViewById(R.id.basic);
		advance=(Button)findViewById(R.id.advance);
		mContext=this;
		
		
		basic.setOnClickListener(new OnClickListener() 
	      {
	         public void onClick(View v)
	          {

	        	 Intent mIntent = new Intent(SuperMainActivity.this,MainActivity2.class);
	        	 ((BioApplicationGlobal)mContext.getApplicationContext()).setFrom_basic_advance("basic");
	        	 // This activity is not finished, so pressing back from either main screen returns
	        	 // here.
	        	 startActivity(mIntent);
	        	 
	         }
	      });
		advance.setOnClickListener(new OnClickListener() 
	      {
	         public void onClick(View v)
	          {

	        	 Intent mIntent = new Intent(SuperMainActivity.this,MainActivityForBLE.class);
	        	 ((BioApplicationGlobal)mContext.getApplicationContext()).setFrom_basic_advance("advance");
	        	 startActivity(mIntent);
	        	 
	         }
	      });
		
	}

}
