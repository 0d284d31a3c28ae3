/*
 * Collects a title, speech code, description and a start/stop time range for a recalled session,
 * then writes them through DatabaseHelper on submit. onCreate pre-fills a timestamp title and a
 * range from ten minutes ago to now. Each bound is kept twice: as display text in a TextView, and
 * as an epoch-millisecond string in unixStratTime or unixStopTime. Tapping a time field calls
 * showReminderPicker, which records the bound being edited in selectedSchedule. The picker's Save
 * button reaches dialog_onclick, which updates that bound and, for the start, the start* fields
 * that set the stop picker's minimum.
 */
package com.BralaVio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uit.toannguyen.datetimepicker.DateTimePickerDialog;
import uit.toannguyen.helpers.Helper;

/* Form for saving a recalled session: title, speech code, description and start/stop times */


@SuppressLint("NewApi")
public class RecallActivity extends Activity implements OnClickListener
{
	EditText titel_recall,speechcode_recall,titeldesc_recall;
	TextView titelstart_recall,titelstop_recall;
	Button submit,cancel;
	/**
	 * year, month and day are passed to the DatePickerDialog built in onCreateDialog; onDateSet
	 * writes them together with the *set copies.
	 */
	private int year,yearset;
	private int month,monthset;
	private int day,dayset;
	/**
	 * The id that onCreateDialog answers with a DatePickerDialog; any other id gets null.
	 */
	static final int DATE_DIALOG_ID = 999;
	Context mContext_recall;
	/**
	 * Either "arrive_at_origin" (start) or "depart_from_origin" (stop); showReminderPicker sets it
	 * before the picker shows, and dialog_onclick reads it on Save to route the picked date.
	 */
	private String selectedSchedule;
	Date date_;
	/**
	 * Epoch milliseconds as decimal strings; dialog_onclick parses them with Long.parseLong to
	 * compare the bounds, and submit passes them unchanged to DatabaseHelper.
	 */
	String unixStratTime,unixStopTime;
	/**
	 * Calendar parts of the start picked in the dialog, with a 1-based month and a 24-hour hour;
	 * they stay 0 until a start is saved there, and showReminderPicker builds the stop picker's
	 * minimum from them.
	 */
	int startmonth,startyear,startday,starthour,startmin,startsecond;
	boolean start,stop=false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		setContentView(R.layout.recall);	

		mContext_recall=this;
		titel_recall=(EditText)findViewById(R.id.form_alwys_Titel);
		speechcode_recall=(EditText)findViewById(R.id.form_alwys_speech);
		titeldesc_recall=(EditText)findViewById(R.id.form_alwys_discrip);
		titelstart_recall=(TextView)findViewById(R.id.form_starttime);
		titelstop_recall=(TextView)findViewById(R.id.form_stoptime);
		submit=(Button)findViewById(R.id.form_alwys_submit);
		cancel=(Button)findViewById(R.id.form_alwys_Cancel);

		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);

		titelstart_recall.setOnClickListener(arrivedate_listener);
		titelstop_recall.setOnClickListener(departdate_listener);

		// Default title is built from the current moment. The pattern has no zero padding and uses
		// a 24-hour hour. Submit adds the "bio_" prefix.
		String titledate = new SimpleDateFormat("dMMMy_Hms").format(new Date());
		titel_recall.setText(titledate);//Setting cuurent date as sessiom title
		// default start is 10 minutes ago, default stop is now
		
		long currentTime=System.currentTimeMillis();

		// 600000 ms is 10 minutes, and both bounds come from the same currentTime, so the default
		// range is exactly 600000 ms; "hh:mm aaa" shows a 12-hour clock with an AM/PM marker.
		String startdate = new SimpleDateFormat("d MMM y hh:mm aaa").format(new Date(currentTime-600000));
		titelstart_recall.setText(""+startdate);
		// The stored start keeps full millisecond precision, while the label shows only whole
		// minutes.
		unixStratTime=String.valueOf(currentTime-600000);

		String stopdate = new SimpleDateFormat("d MMM y hh:mm aaa").format(new Date(currentTime));
		titelstop_recall.setText(""+stopdate);
		unixStopTime=String.valueOf(currentTime);
	}


	@Override
	@SuppressLint("NewApi")
	public void onClick(View v)
	{
		// Only the submit and cancel buttons are registered with this listener; any other id does
		// nothing.
		switch (v.getId())
		{

		case R.id.form_alwys_submit://Saving values for session
		{
			// Both static recording flags are cleared before validation, so they are cleared even
			// when a field turns out to be empty.
			MainActivity2.recordingStartNow=false;
			MainActivityForBLE.recordingStartNowForBLe=false;
			// Fields are checked in order: title, start, stop. Only the first empty one gets an
			// error and a shake, and the errors on the other two are cleared. dialog_onclick
			// empties the start or stop label when the bounds conflict, so these checks also block
			// a conflicting range.
			if(titel_recall.getText().toString().equalsIgnoreCase(""))
			{
				titel_recall.setError( "Title is required!" );
				titel_recall.requestFocus();

				Animation yShake;
				yShake = AnimationUtils.loadAnimation(this,R.anim.yshake);
				titel_recall.startAnimation(yShake);
				titelstart_recall.setError(null);
				titelstop_recall.setError(null);
			}
			else if(titelstart_recall.getText().toString().equalsIgnoreCase(""))
			{
				titelstart_recall.setError( "Start time is required!" );
				titelstart_recall.requestFocus();
				Animation yShake;
				yShake = AnimationUtils.loadAnimation(this,R.anim.yshake);
				titelstart_recall.startAnimation(yShake);
				titel_recall.setError(null);
				titelstop_recall.setError(null);
			}
			else if(titelstop_recall.getText().toString().equalsIgnoreCase(""))
			{
				titelstop_recall.setError( "Stop time is required!" );
				titelstop_recall.requestFocus();
				Animation yShake;
				yShake = AnimationUtils.loadAnimation(this,R.anim.yshake);
				titelstop_recall.startAnimation(yShake);
				titel_recall.setError(null);
				titelstart_recall.setError(null);
			}
			else
			{
				((BioApplicationGlobal)getApplicationContext()).setFormsubmit(true);

				// Title, speech code and description are trimmed; a title field of " run1 " is
				// stored as "bio_run1".
				String Title="bio_"+titel_recall.getText().toString().trim();
				String  SpeechCode=speechcode_recall.getText().toString().trim();
				String  Description=titeldesc_recall.getText().toString().trim();

				// insertstarttime must run first because the session id is fetched by the same
				// start-time string; every later update is keyed by that id, and the id is also
				// stored in the application object as the current session.
				DatabaseHelper.insertstarttime(mContext_recall,unixStratTime);
				String sesionidstsp = DatabaseHelper.getsession(mContext_recall,unixStratTime);
				((BioApplicationGlobal)mContext_recall.getApplicationContext()).setCurrentSessionID(sesionidstsp);
				//Updating stop time with session ID
				DatabaseHelper.updateStoptime(mContext_recall,sesionidstsp,unixStopTime); 
				//updating sesnIDmesurment table with session ID
				DatabaseHelper.updateSessionidMesurment(mContext_recall,sesionidstsp,unixStratTime,unixStopTime);
				DatabaseHelper.updateformdetail(RecallActivity.this,sesionidstsp,Title,SpeechCode,Description);
				DatabaseHelper.updateSesnIdMarkerTable(mContext_recall,sesionidstsp,unixStratTime,unixStopTime);
				
				// finish() runs only after all five database calls return.
				finish();
			}
			break;
		}	

		case R.id.form_alwys_Cancel:
		{
			// Cancel writes nothing to the database, but it leaves the two static recording flags
			// as they were.
			finish(); 
			break; 
		}

		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) 
	{
		DatePickerDialog dialog= null;
		switch (id) 
		{
		case DATE_DIALOG_ID:
			dialog=new DatePickerDialog(this, datePickerListener,month, day, year);
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() 
	{
		public void onDateSet(DatePicker view, int selectedMonth,	int selectedDay, int selectedYear) 
		{
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			yearset=selectedYear;
			monthset=selectedMonth;
			dayset=selectedDay;

			if(dateBool==true)
			{
				titelstart_recall.setText((month + 1) + "-" + day + "-"+ year + " ");//set start date
			}
			else//set stop date
			{
				titelstop_recall.setText((month + 1) + "-" + day + "-"+ year + " ");
			}
		}
	};

	private boolean dateBool=false;
	/**
	 * Opens the picker for the start bound.
	 */
	public OnClickListener arrivedate_listener = new OnClickListener()
	{
		public void onClick(View v)
		{ 
			dateBool=false;
			showReminderPicker("arrive_at_origin");

		};	
	};


	public OnClickListener departdate_listener = new OnClickListener()
	{
		public void onClick(View v)
		{
			// Opens the stop picker only when the start label has text; otherwise it shows a
			// non-cancelable alert whose OK button just dismisses it.
			dateBool=false;

			if(titelstart_recall.getText().toString().equalsIgnoreCase(""))
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext_recall);
				Dialog dialog_ = new Dialog(mContext_recall);
				dialog_.getWindow();
				dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder.setMessage("Please fill start time field first!");
				alertDialogBuilder.setIcon(R.drawable.app_icon).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{

					}  
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();	
			}
			else
			{
				showReminderPicker("depart_from_origin");
			}
		}
	};	

	DialogInterface.OnClickListener dialog_onclick=new DialogInterface.OnClickListener() 
	{
		@SuppressLint({ "ValidFragment", "NewApi" })
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Any exception thrown in this block, such as a NumberFormatException from the parses,
			// is caught and ignored, so changes already applied before it remain.
			try 
			{

				// The class comparison is exact, so only a dialog whose runtime class is
				// DateTimePickerDialog is handled. The negative button matches no case and does
				// nothing.
				if(dialog.getClass()==DateTimePickerDialog.class)
				{
					switch(which)
					{
					case DialogInterface.BUTTON_POSITIVE:
						DateTimePickerDialog rDl=(DateTimePickerDialog)dialog;
						Date date= rDl.getDate();

						// The split assumes the text has the pattern's layout. Three
						// space-separated parts become the date, the 24-hour time and the marker.
						// The date splits on "-" into year, 1-based month and day, and the time
						// splits on ":" into hour, minute and second.
						String date_pic = Helper.dateToString(date, "yyyy-MM-dd HH:mm:ss a");
						String parts1[] = date_pic.split(" ");
						String date1 = parts1[0];
						String time1 = parts1[1];
						String amPm = parts1[2];

						String splitDate1[] = date1.split("-");
						String y1 = splitDate1[0];
						String m1 = splitDate1[1];
						String d1 = splitDate1[2];

						String splitTime1[] = time1.split(":");
						String hr1 = splitTime1[0];
						String min1 = splitTime1[1];
						String sec1 = splitTime1[2];

						if(selectedSchedule.equalsIgnoreCase("arrive_at_origin"))
						{
							// The start is stored and shown before it is compared with the stop,
							// so a start later than the stop is still kept.
							unixStratTime=String.valueOf(date.getTime());
							titelstart_recall.setText(""+new SimpleDateFormat("d MMM y hh:mm aaa").format(date));
							// A start at or after the stop empties the stop field, so submit asks for a
							// stop again.
							if(date.getTime()>=Long.parseLong(unixStopTime))
							{
								titelstop_recall.setText("");
								Toast.makeText(mContext_recall, "Stop time should be greater than start time", Toast.LENGTH_SHORT).show();
							}
						
							// These parts are what showReminderPicker later uses as the lower
							// limit of the stop picker.
							int mon=Integer.parseInt(m1);
							startmonth=mon;

							int day=Integer.parseInt(d1);
							startday=day;

							int year=Integer.parseInt(y1);
							startyear=year;

							int hour=Integer.parseInt(hr1);
							starthour=hour;


							int min=Integer.parseInt(min1);
							startmin=min;

							int sec=Integer.parseInt(sec1);
							startsecond=sec;
						}
						else if(selectedSchedule.equalsIgnoreCase("depart_from_origin"))
						{

							int mon=Integer.parseInt(m1);
							int day=Integer.parseInt(d1);
							int year=Integer.parseInt(y1);
							int hour=Integer.parseInt(hr1);
							int min=Integer.parseInt(min1);

							// The stop string is overwritten before the check, so after a
							// rejection the stored stop is the picked value while the label is
							// empty. Submit then stops at the empty stop label.
							unixStopTime=String.valueOf(date.getTime());

							// Equal times are rejected: start 1000 and stop 1000 give diff 0,
							// which takes the error branch.
							long diff=Long.parseLong(unixStopTime)-(Long.parseLong(unixStratTime));
							Log.v("diff in time", ""+diff);

							if(diff<=0)
							{

								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext_recall);
								Dialog dialog_ = new Dialog(mContext_recall);
								dialog_.getWindow();
								dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);
								alertDialogBuilder.setMessage("Stop time should be greater than start time");
								alertDialogBuilder.setIcon(R.drawable.app_icon).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
										// In this path selectedSchedule holds the stop bound, so
										// pressing OK empties the stop label.
										if(selectedSchedule.equalsIgnoreCase("arrive_at_origin"))
										{
											titelstart_recall.setText("");

										}
										else if(selectedSchedule.equalsIgnoreCase("depart_from_origin"))
										{
											titelstop_recall.setText("");
										}

									}  
								});
								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
								// The stop label is emptied at once, before the user presses OK.
								titelstop_recall.setText("");
							}
							else
							{
								titelstop_recall.setText(""+ new SimpleDateFormat("d MMM y hh:mm aaa").format(date));
							}
						}

						
					}
				}
			}catch(Exception e) {};

		}
	};

	@SuppressLint("NewApi")
	public  void showReminderPicker(String selected_Schedule) //shows the date-time picker for the start or stop time
	{
		// This must be set before show(), because dialog_onclick reads it when Save is pressed.
		selectedSchedule=selected_Schedule;
		DateTimePickerDialog rDl = new DateTimePickerDialog(mContext_recall);
		// Range limits are applied only above API 10, since DatePicker's setMinDate and setMaxDate
		// are not available below API 11.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			
			if (selected_Schedule.equalsIgnoreCase("arrive_at_origin"))
			{
				rDl.setTitle("Start Time");
				Calendar mcal = Calendar.getInstance();	
				// The calendar is reset to its own current fields, so the maximum is the present
				// moment and a start cannot be in the future.
				mcal.set(mcal.get(Calendar.YEAR),mcal.get(Calendar.MONTH),mcal.get(Calendar.DATE),mcal.get(Calendar.HOUR_OF_DAY),mcal.get(Calendar.MINUTE),mcal.get(Calendar.SECOND));
				long timem = mcal.getTimeInMillis();
				rDl.getDpReminder().setMaxDate(timem);
				
				Calendar c1 = Calendar.getInstance();				
				// Calendar is lenient, so day minus 30 rolls back across month boundaries (day 5
				// becomes day -25, which is 30 days earlier). Seconds are not set by this overload
				// and keep their current value.
				c1.set(c1.get(Calendar.YEAR),c1.get(Calendar.MONTH),c1.get(Calendar.DATE)-30,c1.get(Calendar.HOUR_OF_DAY),c1.get(Calendar.MINUTE));
				long time1 = c1.getTimeInMillis();
				rDl.getDpReminder().setMinDate(time1);
			}
			else
			{
				rDl.setTitle("Stop Time");
				Calendar ncal = Calendar.getInstance();	
				// A stop can be no later than now.
				ncal.set(ncal.get(Calendar.YEAR),ncal.get(Calendar.MONTH),ncal.get(Calendar.DATE),ncal.get(Calendar.HOUR_OF_DAY),ncal.get(Calendar.MINUTE));
				long timen = ncal.getTimeInMillis();
				rDl.getDpReminder().setMaxDate(timen);

				Calendar ocal = Calendar.getInstance();
				// startmonth-1 converts back to Calendar's 0-based month. Subtracting one second
				// lets the start's own second be chosen; second 0 becomes -1, which leniency
				// borrows from the minute.
				ocal.set(startyear,startmonth-1,startday,starthour,startmin,(startsecond-1));
				long time11 = ocal.getTimeInMillis();

				// When the start is later than the current time, no minimum is set and only a
				// toast is shown.
				if(timen<time11)
				{
					Toast.makeText(mContext_recall, "time missmatch", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					rDl.getDpReminder().setMinDate(time11);
				}
			}			

		}

		// Both buttons go to dialog_onclick, which acts only on BUTTON_POSITIVE.
		rDl.setButton(DialogInterface.BUTTON_POSITIVE,"Save",this.dialog_onclick);
		rDl.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel",this.dialog_onclick);
		rDl.show();

	}



	/**
	 * Use the components of the time to calculate a unix timestamp.
	 * The seconds and milliseconds will be set to zero.
	 * 
	 * @param year The calendar year
	 * @param month The month, starting at 1 for January
	 * @param day In month
	 * @param hour The hour (12-hour clock)
	 * @param minute The minute
	 * @return Return unix timestamp
	**/
	long componentTimeToTimestamp(int year, int month, int day, int hour, int minute) 
	{
		// Calendar.HOUR is the 12-hour field, so the AM/PM half comes from the current time: hour
		// 3 set during the afternoon gives 15:00. Month 1 becomes Calendar's 0.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month -1);
		c.set(Calendar.DATE, day);
		c.set(Calendar.HOUR, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long unixTimes = c.getTimeInMillis();
		return unixTimes;
	}  
}
