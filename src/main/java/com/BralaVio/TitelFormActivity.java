/*
 * Collects a title, speech code and description for the current recording session, then either
 * saves them or discards the session. Opening the screen fills the title with bio_ plus the
 * session start time from the application object, greys the three fields and tints whichever one
 * has focus. Submitting clears the recording flags on both main activities, requires a title,
 * marks the form submitted and writes the fields through DatabaseHelper. Cancel and back both
 * delete the session row and reset its ID before closing.
 */
package com.BralaVio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

public class TitelFormActivity extends Activity implements
		View.OnClickListener {

	Button submit, cancel;
	EditText titel, speechcode, titeldesc;
	String Session_StartTime;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titel_form);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mContext = this;
		titel = (EditText) findViewById(R.id.form_Titel);
		speechcode = (EditText) findViewById(R.id.form_speech);
		titeldesc = (EditText) findViewById(R.id.form_discrip);
		submit = (Button) findViewById(R.id.form_submit);
		cancel = (Button) findViewById(R.id.form_cancel);
		titel.setBackgroundColor(Color.rgb(189, 189, 189));
		speechcode.setBackgroundColor(Color.rgb(189, 189, 189));
		titeldesc.setBackgroundColor(Color.rgb(189, 189, 189));

		// Read once here and reused both for the prefilled title and as the default when the title
		// is blank after trimming.
		Session_StartTime =((BioApplicationGlobal) getApplicationContext())
				.getCurrentsession_starttime();

		Log.v("Custom Date Set to titel", "bio_" + Session_StartTime);

		titel.setText("bio_" + Session_StartTime);

		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// Each field shows a pale yellow while focused and returns to the grey set above when
		// focus leaves.
		titel.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					v.setBackgroundColor(Color.rgb(234, 231, 183));
				} else {

					v.setBackgroundColor(Color.rgb(189, 189, 189));
				}
			}
		});
		titeldesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					v.setBackgroundColor(Color.rgb(234, 231, 183));
				} else {

					v.setBackgroundColor(Color.rgb(189, 189, 189));
				}
			}
		});

		speechcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					v.setBackgroundColor(Color.rgb(234, 231, 183));
				} else {

					v.setBackgroundColor(Color.rgb(189, 189, 189));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.form_submit:
			// Stop Recording if form submitted
			MainActivity2.recordingStartNow = false;
			MainActivityForBLE.recordingStartNowForBLe = false;

			// The recording flags are cleared before validation, so a rejected submit still stops
			// recording. The check is on untrimmed text: a title of three spaces passes here, is
			// trimmed to an empty string below and replaced by the default.
			if (titel.getText().toString().equalsIgnoreCase("")) {

				titel.setError("Title is required!");
				titel.requestFocus();
				Animation yShake = AnimationUtils.loadAnimation(this,
						R.anim.yshake);   
				titel.startAnimation(yShake);
				// Leaves the switch with the activity still open, so the user can correct the
				// title.
				break;
			}
			{

				((BioApplicationGlobal) getApplicationContext())
						.setFormsubmit(true);

				String Title = titel.getText().toString().trim();
				if(Title.equalsIgnoreCase("")){
					Title="bio_" + Session_StartTime;
				}

				String SpeechCode = speechcode.getText().toString().trim();
				String Description = titeldesc.getText().toString().trim();

				String Currentsession = ((BioApplicationGlobal) getApplicationContext())
						.getCurrentSessionID();

				// Saved against the session ID held by the application object, and finish runs
				// only after this call returns.
				DatabaseHelper.updateformdetail(this, Currentsession, Title,
						SpeechCode, Description);

				finish();

			}
			break;

		case R.id.form_cancel:

			// Cancel discards the session: its row is deleted and updateSesnIdOnCancel is called
			// with the same ID, matching onBackPressed.
			DatabaseHelper
					.deleteonsessionstsp(mContext,
							((BioApplicationGlobal) mContext
									.getApplicationContext())
									.getCurrentSessionID());
			DatabaseHelper
					.updateSesnIdOnCancel(
							mContext,
							((BioApplicationGlobal) mContext
									.getApplicationContext())
									.getCurrentSessionID());

			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back press does exactly what cancel does, so leaving the form without submitting never
		// keeps the session.
		DatabaseHelper
				.deleteonsessionstsp(mContext,
						((BioApplicationGlobal) mContext
								.getApplicationContext())
								.getCurrentSessionID());
		DatabaseHelper
				.updateSesnIdOnCancel(
						mContext,
						((BioApplicationGlobal) mContext
								.getApplicationContext())
								.getCurrentSessionID());

		finish();
	}
	

}
