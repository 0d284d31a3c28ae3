/*
 * Lists recorded sessions still waiting for upload and lets the user sync or discard each one. The
 * list comes from DatabaseHelper.getallListstsp and backs BiodataAdapter. A tap saves the row's
 * session id and position, then opens a dialog. Sync requires a saved TOKEN and a network
 * connection, then runs synclatetask. That task gathers the session's biodata, markers and session
 * record on a worker thread and passes them to webservicesync. It reads the reply from the static
 * Resposesynctask and posts UI changes back through handler. Leaving the screen clears the
 * broken-connection flags that the reconnect logic checks.
 */
package com.BralaVio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.Renronor.Adapter.BiodataAdapter;
import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.Renronor.Utilities.CIMBAUtilities;
import com.Renronor.Utilities.webservicesync;

import java.util.ArrayList;
import java.util.List;

import zephyr.android.BioHarnessBT.BTComms;

public class CimbaBioDataView extends Activity {
	
	Context mContext;
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;
	List<Syuncvalues> datatosync;
	List<Syuncvalues> datatosyncMarker;
	public String currentsession;
	String session_starttime ;
	String session_stoptime;
	String session_prv;
	String session_current;
	int j=0;
	int k=0;

	/**
	 * Built when the activity is created, so its runnables run on the main thread; SyncLater uses
	 * it to reach the UI from the worker thread.
	 */
	private final Handler handler = new Handler();
	ListView lstdata;
	Activity a;
	int limit=5000;
	int offset=0;
	/**
	 * Static reply slot checked right after bioJsonArray_autosync returns; it must be non-null by
	 * then, since SyncLater calls toString and trim on it.
	 */
	public static String Resposesynctask;
	Syncviewlist Syncviewlist_obj;
	 
	ArrayList<Syncviewlist> lstunsyncdata;
	/**
	 * The tapped session id and list position are kept in fields because the dialog callbacks and
	 * the background sync read them later; a new tap overwrites both.
	 */
	String clicked_sessionid;
	ArrayList<Syuncvalues> lstDBdataonstatus;
	BiodataAdapter lst_adapter;
	Button close_button; 
	int clicked_position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cimba_biodata_view);
		mContext=CimbaBioDataView.this;
		// This preference file holds TOKEN, which shows whether the user is signed in, and the
		// SyncTask marker written below.
		prefs = getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		edtr =prefs.edit();
		
		lstdata = (ListView)findViewById(R.id.listViewbiodata);
		lstunsyncdata =new ArrayList<Syncviewlist>();
		lstunsyncdata=DatabaseHelper.getallListstsp(mContext);
		lstdata.setDivider(null);
		lstdata.setDividerHeight(0);
	    lst_adapter =new BiodataAdapter(mContext,lstunsyncdata);
		lstdata.setDivider(null);
		lstdata.setAdapter(lst_adapter);
		close_button = (Button)findViewById(R.id.close_btn);
		
		// The Close button is shown only up to API 10; newer versions get the selector drawable
		// instead, so exactly one of the two branches applies.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			close_button.setVisibility(View.VISIBLE);
			close_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
		}
		
		
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
		lstdata.setSelector(R.drawable.selector);
		}
		lstdata.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				clicked_position=position;
				// The position indexes lstunsyncdata, the same list the adapter was built on, so
				// the row and the session id match.
				clicked_sessionid=lstunsyncdata.get(position).getSession_id_lst();
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				
				
				Dialog alertdialog = null;
				alertdialog = new Dialog(mContext);
				Window window = alertdialog.getWindow();
				alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alertDialogBuilder.setMessage("Would you want?").setCancelable(false)
						.setPositiveButton("Sync Data",new DialogInterface.OnClickListener() {
							@SuppressWarnings("static-access")
							public void onClick(DialogInterface dialog,int id) {


								((BioApplicationGlobal)mContext.getApplicationContext()).setSyncLater_sessionId(clicked_sessionid);
								// getString falls back to "" when TOKEN is absent, so a missing
								// key and an empty token both take the sign-in branch.
								if(!(prefs.getString("TOKEN", "").equalsIgnoreCase("")) )
								{
									edtr.putString("SyncTask", "SyncLater");
									edtr.commit();
									
									 ((BioApplicationGlobal)mContext.getApplicationContext()).setSyncLater_sessionId(clicked_sessionid);
									// When offline, only a toast is shown; the SyncTask marker
									// written above stays in the preferences.
									if (CIMBAUtilities.isOnline(mContext)) 
									{
									
									new synclatetask().execute();
									}
									else
									{
										Toast.makeText(mContext, "Please check internet connection.",Toast.LENGTH_LONG).show();
									}
									
								}
								
									else
								{
									
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
									Dialog alertDialog = null;
									alertDialog = new Dialog(mContext);
									Window window = alertDialog.getWindow();
									alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									alertDialogBuilder.setMessage("Please signin to sync data.");
									alertDialogBuilder.setIcon(R.drawable.app_icon)
											.setCancelable(false)
											.setPositiveButton("OK",new DialogInterface.OnClickListener() {
												// OK records SyncLater and closes this screen. It
												// also closes any open waveform and history screens
												// for the current mode, then asks that mode's main
												// activity to open the login view, with syncyes set.
												public void onClick(DialogInterface dialog,int id) {
													dialog.cancel();
													edtr.putString("SyncTask", "SyncLater");
													edtr.commit();
													finish();
													if(((BioApplicationGlobal)mContext.getApplicationContext()).getFrom_basic_advance().
														equalsIgnoreCase("advance"))
													{

													// The static open-flags are reset before finish so
													// the next check does not reach for an instance that
													// is already closing.
													if(Waveform2.wave2_bool)
													{
														Waveform2.wave2_bool=false;
														Waveform2.getinstance().finish();
													}
													if(historydata.syncbool)
													{
														historydata.syncbool=false;
														historydata.getinstanceHistory().finish();
													}
													
													MainActivityForBLE.syncyes=true;
													MainActivityForBLE.collapsebiodataOpenLogin();
													}
													else
													{

													if(Waveform.wave_bool)
													{
														Waveform.wave_bool=false;
														Waveform.getinstanceWaveform().finish();
													}
													if(historydata.syncbool)
													{
														historydata.syncbool=false;
														historydata.getinstanceHistory().finish();
													}
													MainActivity2.syncyes=true;
													MainActivity2.collapsebiodataOpenLogin();
													}
													
													
													
												}
											});

									AlertDialog alertMsg = alertDialogBuilder.create();
									alertMsg.show();
								
								}
								
							}
						})
						.setNegativeButton("Cancel",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								dialog.cancel();
							}
						})
						.setNeutralButton("Discard Data",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								
								
								
								// Discard first checks whether the session still has biodata rows.
								datatosync = DatabaseHelper.getdatasynconsessionid(
										mContext,clicked_sessionid);
								// With rows present, the list entry goes only if
								// deleteonsessionstsp returns true. With no rows, the entry is
								// removed without touching the database.
								if(datatosync.size()>0)
								{
									//delete
									DatabaseHelper.deleteonsession(
											mContext,clicked_sessionid);
									//update status
									boolean deletedstsp =DatabaseHelper.deleteonsessionstsp(
											mContext,clicked_sessionid);
									if(deletedstsp==true)
									{
										lstunsyncdata.remove(position);
										lst_adapter.notifyDataSetChanged();
									
										Toast.makeText(mContext, "Data Deleted",
												Toast.LENGTH_SHORT).show();
										// When the last session is removed, the screen closes
										// itself.
										if(lstunsyncdata.size()==0)
										{
											finish();
										}
									}
										
									
								}
																else
								{
									lstunsyncdata.remove(position);
									lst_adapter.notifyDataSetChanged();
								
									Toast.makeText(mContext, "Data Deleted",
											Toast.LENGTH_SHORT).show();
									if(lstunsyncdata.size()==0)
									{
										finish();
									}
								}
								
								
								dialog.cancel();
							}
						});

				AlertDialog alertMsg = alertDialogBuilder.create();
				alertMsg.show();
				
			}
			
		}
		
		);
		
	}
	/**
	 * Clears the broken-connection flag for the current mode. In basic mode this stops
	 * MainActivity2's disconnect receiver from starting ReconnectService on the next disconnect.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(((BioApplicationGlobal)mContext.getApplicationContext())
				.getFrom_basic_advance().equalsIgnoreCase("advance"))
		{
			MainActivityForBLE.connectionbrokenBle = false ;
		}
		else
		{
			 BTComms.connectionbroken = false ;
		}
	}
	
	@Override
	public void onBackPressed() {
	
		// Both modes clear BTComms.connectionbroken and finish. onDestroy then also clears the
		// flag for the mode in use.
		if(((BioApplicationGlobal)mContext.getApplicationContext())
				.getFrom_basic_advance().equalsIgnoreCase("advance"))
		{
			 finish();
			 BTComms.connectionbroken = false ;
			
		}
		else
		{
			
			 BTComms.connectionbroken = false ;
			finish();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		}
	/**
	 * The progress dialog opens in onPreExecute, SyncLater runs on the worker thread, and the
	 * dialog is dismissed again in onPostExecute. The result is always null.
	 */
	private class synclatetask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Show the dialog here while requesting for service and settting service parameters.
			CIMBAUtilities.CreateDialog1(1, mContext).show();
		}

		@Override
		protected String doInBackground(String... params) {
			SyncLater(((BioApplicationGlobal)mContext.getApplicationContext()).getSyncLater_sessionId());
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismiss the dialog when receiving data from service or Internet problem.
			CIMBAUtilities.dissmisDialog(mContext);
			
		}
		 
	
	// method for sync data 
	private void SyncLater(String currentsessionm) {
		  currentsession=currentsessionm;
			// data to sync
			
			datatosync = DatabaseHelper.getdatasynconsessionid(
							mContext,	currentsession);
			// The start time is only logged; a session whose rows are gone logs "" and is still sent.
			String starttime = datatosync.isEmpty() ? "" : datatosync.get(0).getSession_StartTime();
			Log.i("Later starttime", starttime);
				datatosyncMarker = new ArrayList<Syuncvalues>();
			
			// Markers are loaded for the same session id, so biodata, markers and the session
			// record all describe one session.
			datatosyncMarker = DatabaseHelper.getallListFromMarkerTable(mContext, currentsession);
			webservicesync tempobj = new webservicesync(mContext);

			// webservice integration with Session Information, MarkerTable and
			// BioData.
			tempobj.bioJsonArray_autosync(mContext, datatosync,
					datatosyncMarker, DatabaseHelper.getdataonsessionstsp(
							mContext, currentsession));

				// Replies are compared with their JSON quotes, ignoring case. For example, the raw
				// text "data_inserted" with quotes and trailing spaces matches after trim, while
				// data_inserted without quotes matches no branch. An unmatched reply shows no
				// toast and only gets the onPostExecute dismissal.
				if (Resposesynctask.toString().trim()
			.equalsIgnoreCase("\"data_inserted\"")) {
				CIMBAUtilities.dissmisDialog(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This function is run in the UI thread
						Log.i("--Auto Sync ON--", "Intent Service started");
						Toast.makeText(mContext, "Data synced!", Toast.LENGTH_LONG).show();
						// The session is marked as synced and its row removed on the main thread,
						// using clicked_position saved when the row was tapped.
						DatabaseHelper.updateStatusOfstst(mContext,currentsession);
						
						lstunsyncdata.remove(clicked_position);
						lst_adapter.notifyDataSetChanged();
						
						if(lstunsyncdata.size()==0)
						{
							finish();
						}
					}
					});
	
			}
		else if (Resposesynctask.toString().trim()
				.equalsIgnoreCase("\"Invalid_User_Token\""))
				{
				CIMBAUtilities.dissmisDialog(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This function is run in the UI thread
						Toast.makeText(mContext,"You have signed in from another device. Please relogin.",Toast.LENGTH_LONG).show();
					}
				});
	
				}
			
		else if (Resposesynctask.toString().trim()
				.equalsIgnoreCase("\"Unable_to_generate_session\"")) {
				CIMBAUtilities.dissmisDialog(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This function is run in the UI thread
						Toast.makeText(mContext, "Unable_to_generate_session",Toast.LENGTH_LONG).show();
					}
				});
			}
			else if (Resposesynctask.toString().trim()
					.equalsIgnoreCase("\"Unable_to_find_biodata\"")) {
				CIMBAUtilities.dissmisDialog(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This function is run in the UI thread
						Toast.makeText(mContext, "Unable_to_find_biodata",Toast.LENGTH_LONG).show();
					}
				});
			}
			else if (Resposesynctask.toString().trim()
					.equalsIgnoreCase("\"data_not_inserted\"")) {
				CIMBAUtilities.dissmisDialog(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This function is run in the UI thread
						Toast.makeText(mContext, "Data_not_inserted",Toast.LENGTH_LONG).show();
					}
				});
			}
				else if (Resposesynctask.toString().trim()
						.equalsIgnoreCase("\"Invalid timestamp\"")) {
					CIMBAUtilities.dissmisDialog(mContext);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// This function is run in the UI thread
							Toast.makeText(mContext, "Sync Failed! Please check your device time.",Toast.LENGTH_LONG).show();
						}
					});
				}
		}

		}

	

	
	
}
