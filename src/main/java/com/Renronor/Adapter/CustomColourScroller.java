/*
 * Lets the user set four zone values (grey, blue, green, yellow) on a four-thumb range bar and
 * saves them in the BioHarnessPreferences store. onCreate puts any saved positive values over the
 * defaults and shows each in a styled tile. It seeds the bar's thumbs from those values and
 * mirrors every drag into the tile text. The set button parses the tile texts back into integers
 * and commits them with the CheckCstColor flag before closing. Leaving by the back key or by
 * destroy clears a connection-broken flag when the global mode is "advance".
 */
package com.Renronor.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Renronor.Utilities.BioApplicationGlobal;
import com.BralaVio.MainActivityForBLE;
import com.BralaVio.R;
import com.BralaVio.RangeSeekBar;

import zephyr.android.BioHarnessBT.BTComms;

public class CustomColourScroller extends Activity{

	String text = "";
	TextView tblue, tgray, tyellow, tgreen;
	Button txt_set;
	Context context = this;
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;
	LinearLayout linrlayout;
	RelativeLayout rellayout;
	/**
	 * These are the defaults for the four thumbs, used when no positive value is stored under the
	 * matching user_ key; in order they are grey 60, blue 120, green 180 and yellow 200.
	 */
	private int greyhr_value = 60;
	private int bluehr_value = 120;
	private int greenhr_value = 180;
	private int yellohr_value = 200;
	Button close_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custome_colorzone);

		prefs = context.getSharedPreferences(
				"BioHarnessPreferences", Context.MODE_PRIVATE);
		edtr=prefs.edit();
		txt_set = (Button) findViewById(R.id.tv_set);
		
		rellayout = (RelativeLayout) findViewById(R.id.rl);
		linrlayout = (LinearLayout) findViewById(R.id.ll);

		tgray = new TextView(context);
		tgray.setBackgroundResource(R.drawable.grey_tile);
		
		close_button = (Button) findViewById(R.id.close_btn);
		// The close button is made visible and wired only up to API 10; on newer versions it keeps
		// whatever visibility the layout gives it.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			close_button.setVisibility(View.VISIBLE);
			close_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		
		// A missing key and a stored 0 both read as 0 and keep the default: user_grey=75 makes the
		// grey tile show 75, while 0 leaves it at 60.
		if(prefs.getInt("user_grey", 0) >0 ){
			
			greyhr_value = prefs.getInt("user_grey", 0);
		}
		tgray.setText(""+greyhr_value);
		styleText(tgray);

		tblue = new TextView(context);
		tblue.setBackgroundResource(R.drawable.blue_tile);
		
		if(prefs.getInt("user_blue", 0) >0 ){
			
			bluehr_value = prefs.getInt("user_blue", 0);
		}
		tblue.setText(""+bluehr_value);
		styleText(tblue);

		tgreen = new TextView(context);
		tgreen.setBackgroundResource(R.drawable.green_tile);

		if(prefs.getInt("user_green", 0) >0 ){
			
			greenhr_value = prefs.getInt("user_green", 0);
		}
		tgreen.setText(""+greenhr_value);
		styleText(tgreen);

		tyellow = new TextView(context);
		tyellow.setBackgroundResource(R.drawable.yellow_tile);

		if(prefs.getInt("user_yellow", 0) >0 ){
			
			yellohr_value = prefs.getInt("user_yellow", 0);
		}

		tyellow.setText(""+yellohr_value);
		styleText(tyellow);

		// Create our seekbar
		final RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(40, 252, getBaseContext());
		// The bar runs from 40 to 252; the four zone values go into its public fields here, before
		// layout, so the global-layout callback below can place the thumbs from them.
		seekBar.yellowVal = yellohr_value;
		seekBar.greyVal = greyhr_value;
		seekBar.greenVal = greenhr_value;
		seekBar.blueVal = bluehr_value;

		// seekbar to change textview text on change
		seekBar.setNotifyWhileDragging(true);
		// Each change rewrites all four tiles, so the tile texts hold the latest thumb values,
		// which are what the set button later saves.
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer greyValue, Integer greenValue,Integer blueValue,Integer yellowValue) {
				tgray.setText(""+greyValue);
				tgreen.setText(""+greenValue);
				tblue.setText(""+blueValue);
				tyellow.setText(""+yellowValue);
			}
		});
		
		//code to set thumb position
		@SuppressWarnings("deprecation")
		final ViewTreeObserver vto = seekBar.getViewTreeObserver();
		// Thumb positions depend on the bar's measured size, so they are set in the layout pass
		// and the listener then removes itself so that it runs once.
		vto.addOnGlobalLayoutListener(
		    new ViewTreeObserver.OnGlobalLayoutListener() {
		        @SuppressLint("NewApi")
				@Override
		        public void onGlobalLayout() {

		        	final LayerDrawable barDrawable = (LayerDrawable) seekBar.getBackground();
		    		seekBar.setThumbPositions(seekBar.greyVal, seekBar.blueVal, seekBar.greenVal, seekBar.yellowVal);
		    		
		            final ViewTreeObserver obs = seekBar.getViewTreeObserver();
		            // removeOnGlobalLayoutListener exists only from API 16; older versions have to
		            // use the deprecated removeGlobalOnLayoutListener name.
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
		            	  obs.removeOnGlobalLayoutListener(this);
		            	}else {
		            	  obs.removeGlobalOnLayoutListener(this); // Deprecated
		            	}

		        }
		    });
		
		linrlayout.addView(tgray);
		linrlayout.addView(tblue);
		linrlayout.addView(tgreen);
		linrlayout.addView(tyellow);
		rellayout.addView(seekBar);
		
		txt_set.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// The tile texts only ever hold numbers written with ""+int, so Integer.parseInt
				// turns them back into the four user_ keys; commit writes them synchronously
				// before finish closes the screen.
				edtr.putBoolean("CheckCstColor", true);
				edtr.putInt("user_grey", Integer.parseInt(tgray.getText().toString()));
				edtr.putInt("user_green", Integer.parseInt(tgreen.getText().toString()));
				edtr.putInt("user_blue", Integer.parseInt(tblue.getText().toString()));
				edtr.putInt("user_yellow", Integer.parseInt(tyellow.getText().toString()));
				edtr.commit();
				finish();
			}
		});
	

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The mode string is compared ignoring case, and only "advance" clears
		// MainActivityForBLE.connectionbrokenBle.
		if(((BioApplicationGlobal)context.getApplicationContext()).getFrom_basic_advance().equalsIgnoreCase("advance"))
		{
			MainActivityForBLE.connectionbrokenBle = false;
		}
		
	}

	void styleText(TextView t) {
		t.setTextSize(17);
		t.setTextColor(Color.BLACK);
		t.setGravity(Gravity.CENTER);
		t.setTypeface(null, Typeface.BOLD);

	}
	@Override
	public void onBackPressed() {
		// In "advance" mode the back key also clears BTComms.connectionbroken, which is a
		// different flag from the one onDestroy clears; both branches finish the activity.
		if(((BioApplicationGlobal)context.getApplicationContext()).getFrom_basic_advance().equalsIgnoreCase("advance"))
		{
			BTComms.connectionbroken = false;
			finish();
		}
		else
		{
		finish();
		}
	}

}
