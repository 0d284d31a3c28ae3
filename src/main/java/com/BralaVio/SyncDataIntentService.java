/*
 * Uploads locally stored session recordings to a server from a background worker thread and
 * reports each outcome with a toast. onHandleIntent checks connectivity, then picks one of three
 * paths from the SyncTask preference. autosync walks every unsynced session, while Manulsync and
 * SyncLater each send one session whose ID comes from the application object. Each path loads
 * measurement rows and marker rows from DatabaseHelper, hands them to webservicesync, then
 * compares the static Response string against known quoted replies. onCreate must run first
 * because it sets up the preferences and the main-thread Handler that every toast is posted
 * through.
 */
package com.BralaVio;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.Renronor.Beans.Syncviewlist;
import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.Renronor.Utilities.CIMBAUtilities;
import com.Renronor.Utilities.webservicesync;

import java.util.ArrayList;
import java.util.List;

public class SyncDataIntentService extends IntentService {

	/**
	 * Measurement rows and marker rows for the session being sent; they are reassigned per
	 * session, so they only hold the latest one.
	 */
	List<Syuncvalues> datatosync, datatosyncMarker;
	List<Syncviewlist> Unsyncsession_list;
	/**
	 * Read right after each webservicesync call; being static, one value is shared by every
	 * instance and keeps its last value until it is assigned again.
	 */
	public static String Response;
	/**
	 * Shared loop index for autosync; Manulsync only logs it.
	 */
	int i = 0;
	String Name = "";
	SharedPreferences prefs;
	/**
	 * The service itself, used for database calls, toasts and reaching the application object.
	 */
	Context ctx = this;
	Context ctxs;
	int sizeofdatanew;
	String startserial, endserial;
	SharedPreferences.Editor edtr;
	int limit = 2000, offset = 0;
	webservicesync tempobj;
	int sizeofsynceddata;
	long sizeofdatatosync;
	private Handler mhandler;
	public String currentsession;

	public SyncDataIntentService() {
		super("SyncDataIntentService");

	}

	@Override
	protected void onHandleIntent(Intent arg0) {
		// Runs on the worker thread. SyncTask must be "auto", "Manual" or "SyncLater", in any case.
		// Any other value, or a missing key read as "", does nothing.
		if (CIMBAUtilities.isOnline(ctx)) {
			Log.i("--Intent--Service--", "Intent Service started");
			if (prefs.getString("SyncTask", "").equalsIgnoreCase("auto")) {
				autosync();
			} else if (prefs.getString("SyncTask", "").equalsIgnoreCase("Manual")) {
				// Manual and SyncLater read different session IDs from the application object;
				// autosync needs none because it queries all unsynced sessions itself.
				Manulsync(((BioApplicationGlobal) ctx.getApplicationContext()).getCurrentSessionID());
			} else if (prefs.getString("SyncTask", "").equalsIgnoreCase("SyncLater")) {
				SyncLater(((BioApplicationGlobal) ctx.getApplicationContext()).getSyncLater_sessionId());
			}
		} else {
			// Offline: the dialog is dismissed and the toast is shown on the main thread through
			// mhandler, since this method runs on the worker thread.
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					CIMBAUtilities.dissmisDialog(ctx);
					Toast.makeText(ctx, "No internet available Data will not sync!", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public void onCreate() {

		super.onCreate();
		ctxs = getApplicationContext();
		// Created here, on the main thread, so the Handler is bound to the main looper and posted
		// runnables run there rather than on the worker thread of onHandleIntent.
		mhandler = new Handler();
		// Loaded before any intent is handled; onHandleIntent reads SyncTask from it.
		prefs = getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		edtr = prefs.edit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);

	}

	/************** Method for Automatic Sync ***********************************************************/
    @SuppressWarnings("deprecation")
	private void autosync() {
		// Each session from getallListstsp is sent with its own upload call, and a failed reply
		// for one session only raises a toast before the loop moves on to the next. No dialog is
		// dismissed anywhere in this method.
		Unsyncsession_list = new ArrayList<Syncviewlist>();
		Unsyncsession_list = DatabaseHelper.getallListstsp(ctx);
		int unsynsessionssize = Unsyncsession_list.size();
		// The session ID is stored on the application object first because the queries and the
		// delete and update calls below read it back from there. Example: with three sessions
		// where the second has no rows, sessions one and three are uploaded and the second is
		// deleted.
		for (i = 0; i < unsynsessionssize; i++) {
			((BioApplicationGlobal) ctx.getApplicationContext()).setSession_IDDB(Unsyncsession_list.get(i)
					.getSession_id_lst());
			datatosync = new ArrayList<Syuncvalues>();
			datatosync = DatabaseHelper.getdatasynconsessionid(ctx,
					((BioApplicationGlobal) ctx.getApplicationContext()).getSession_IDDB());
			datatosyncMarker = new ArrayList<Syuncvalues>();
			datatosyncMarker = DatabaseHelper.getallListFromMarkerTable(ctx,
					((BioApplicationGlobal) ctx.getApplicationContext()).getSession_IDDB());

			// A session with no measurement rows is removed through both delete calls instead of
			// being uploaded.
			if (datatosync.size() <= 0) {
				DatabaseHelper.deleteonsessionstsp(ctx,
						((BioApplicationGlobal) ctx.getApplicationContext()).getSession_IDDB());
				DatabaseHelper.deleteonsession(ctx,
						((BioApplicationGlobal) ctx.getApplicationContext()).getSession_IDDB());
			} else {
				tempobj = new webservicesync(ctx);
				// The current Syncviewlist entry is passed as the session metadata, and Response
				// is compared as soon as this call returns.
				tempobj.bioJsonArray_autosync(SyncDataIntentService.this, datatosync, datatosyncMarker,
						Unsyncsession_list.get(i));

				// The reply is trimmed and matched case-insensitively, so an empty reply and the
				// literal text null both count as no response. The replies below include their
				// JSON double quotes, so the match needs the quoted form of data_inserted, not the
				// bare word.
				if (Response.toString().trim().equalsIgnoreCase("null")
						|| Response.toString().trim().equalsIgnoreCase("")) {
					// Toasts must be shown from the main thread
					mhandler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(ctx, "Response is null", Toast.LENGTH_LONG).show();

						}
					});

				} else if (Response.toString().trim().equalsIgnoreCase("\"data_inserted\"")) {

			
					// Only this reply marks the session synced; every other reply leaves its
					// status unchanged.
					DatabaseHelper.updateStatusOfstst(ctx,
							((BioApplicationGlobal) ctx.getApplicationContext()).getSession_IDDB());

				} else if (Response.toString().trim().equalsIgnoreCase("\"Invalid_User_Token\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							// The toast asks for a new login; no session data or login state is
							// changed here.
							Toast.makeText(ctx, "You have signed in from another device. Please relogin.", Toast.LENGTH_LONG)
									.show();

						}
					});

				} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_generate_session\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(ctx, "Unable_to_generate_session", Toast.LENGTH_LONG).show();

						}
					});

				} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_find_biodata\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(ctx, "Unable_to_find_biodata", Toast.LENGTH_LONG).show();

						}
					});

				} else if (Response.toString().trim().equalsIgnoreCase("\"data_not_inserted\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(ctx, "Data_not_inserted", Toast.LENGTH_LONG).show();

						}
					});

				} else if (Response.toString().trim().equalsIgnoreCase("\"Invalid timestamp\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							// Invalid timestamp is reported as a device clock problem, and the
							// session stays unsynced.
							Toast.makeText(ctx, "Sync Failed! Please check your device time.", Toast.LENGTH_LONG)
									.show();

						}
					});
				} else if (Response.toString().trim().equalsIgnoreCase("\"An error occured.\"")) {

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							// An error occured. is shown with the same text as data_not_inserted.
							Toast.makeText(ctx, "Data_not_inserted", Toast.LENGTH_LONG).show();

						}
					});

				} 
				

			}
		}

	}

	/**************************** Method for Manual Sync ******************************************** */
    @SuppressWarnings("deprecation")
	private void Manulsync(String currentsessionm) {
		// Sends only the given session, and its metadata comes from getdataonsessionstsp rather
		// than from a list entry as in autosync. currentsession is kept in a field because the
		// posted success runnable reads it later.
		currentsession = currentsessionm;
		datatosync = DatabaseHelper.getdatasynconsessionid(ctx, currentsession);

		sizeofdatatosync = DatabaseHelper.getallList(SyncDataIntentService.this).size();
		datatosyncMarker = new ArrayList<Syuncvalues>();
		datatosyncMarker = DatabaseHelper.getallListFromMarkerTable(ctx, currentsession);

		webservicesync tempobj = new webservicesync(SyncDataIntentService.this);
		tempobj.bioJsonArray_autosync(SyncDataIntentService.this, datatosync, datatosyncMarker,
				DatabaseHelper.getdataonsessionstsp(ctx, currentsession));
		Log.e("No of times in for loop of service", "" + i);

		// Each branch closes the dialog from this worker thread before posting its toast. A reply
		// matching no listed one, such as "An error occured.", closes it as "Data not inserted".
		// Unlike autosync, "Invalid signature" is handled here.
		if(Response.toString().trim().equalsIgnoreCase("\"Invalid signature\"")){
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Invalid signature",
							Toast.LENGTH_LONG).show();

				}
			});

		}else if (Response.toString().trim().equalsIgnoreCase("null")
				|| Response.toString().trim().equalsIgnoreCase("")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Response is null",
							Toast.LENGTH_LONG).show();

				}
			});

		} else if (Response.toString().trim().equalsIgnoreCase("\"data_inserted\"")) {
			
			CIMBAUtilities.dissmisDialog(ctx);
			
			   mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						Toast.makeText(SyncDataIntentService.this, "Data Synced!", Toast.LENGTH_LONG).show();
						
						// Runs on the main thread after the toast, whenever the posted runnable
						// executes, and reads currentsession at that moment.
						DatabaseHelper.updateStatusOfstst(SyncDataIntentService.this, currentsession);
					}
				});
			

		} else if (Response.toString().trim().equalsIgnoreCase("\"Invalid_User_Token\"")) {
             
			CIMBAUtilities.dissmisDialog(ctx);
			
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "You have signed in from another device. Please relogin.", Toast.LENGTH_LONG)
							.show();

				}
			});

		} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_generate_session\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Unable to generate session",
							Toast.LENGTH_LONG).show();

				}
			});

			

		} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_find_biodata\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Unable to find biodata",
							Toast.LENGTH_LONG).show();

				}
			});

		

		} else if (Response.toString().trim().equalsIgnoreCase("\"data_not_inserted\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Data not inserted",
							Toast.LENGTH_LONG).show();

				}
			});

			

		} else if(Response.toString().trim().equalsIgnoreCase("\"Invalid timestamp\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Sync Failed! Please check your device time.",
							Toast.LENGTH_LONG).show();

				}
			});
		} else {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Data not inserted",
							Toast.LENGTH_LONG).show();

				}
			});
		}

	}
	/********** Method for Sync Later *********************************/
	@SuppressWarnings("deprecation")
	private void SyncLater(String currentsessionm) {

		// Performs the same upload as Manulsync for the session chosen as sync-later, but checks
		// fewer replies. There is no null or Invalid signature branch and no fallback, so an
		// unmatched reply dismisses nothing and shows no toast.
		currentsession = currentsessionm;
		datatosync = DatabaseHelper.getdatasynconsessionid(ctx, currentsession);
		// The start time is only logged; a session with no measurement rows logs "".
		String starttime = datatosync.isEmpty() ? "" : datatosync.get(0).getSession_StartTime();

		Log.i("manual starttime", starttime);

		// Counted over all measurement rows, not only this session's, and used only for the log
		// below.
		sizeofdatatosync = DatabaseHelper.getallList(SyncDataIntentService.this).size();

		Log.v("--- Inside service size of data in messurment--", "---" + sizeofdatatosync);
		datatosyncMarker = new ArrayList<Syuncvalues>();
		datatosyncMarker = DatabaseHelper.getallListFromMarkerTable(ctx, currentsession);

		webservicesync tempobj = new webservicesync(SyncDataIntentService.this);
		tempobj.bioJsonArray_autosync(SyncDataIntentService.this, datatosync, datatosyncMarker,
				DatabaseHelper.getdataonsessionstsp(ctx, currentsession));

		if (Response.toString().trim().equalsIgnoreCase("\"data_inserted\"")) {
			
			   CIMBAUtilities.dissmisDialog(ctx);
				mhandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						Log.i("--Auto Sync ON--", "Intent Service started");

						Toast.makeText(SyncDataIntentService.this, "Data synced!", Toast.LENGTH_LONG)
								.show();
						// The status is updated on the main thread, as in Manulsync.
						DatabaseHelper.updateStatusOfstst(SyncDataIntentService.this, currentsession);
					}
				});

			
			

		} else if (Response.toString().trim().equalsIgnoreCase("\"Invalid_User_Token\"")) {
             
			CIMBAUtilities.dissmisDialog(ctx);
			
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "You have signed in from another device. Please relogin.", Toast.LENGTH_LONG)
							.show();

				}
			});

		} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_generate_session\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Unable_to_generate_session",
							Toast.LENGTH_LONG).show();

				}
			});

			

		} else if (Response.toString().trim().equalsIgnoreCase("\"Unable_to_find_biodata\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Unable_to_find_biodata",
							Toast.LENGTH_LONG).show();

				}
			});

		

		} else if (Response.toString().trim().equalsIgnoreCase("\"data_not_inserted\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Data_not_inserted",
							Toast.LENGTH_LONG).show();

				}
			});

			

		} else if(Response.toString().trim().equalsIgnoreCase("\"Invalid timestamp\"")) {
			CIMBAUtilities.dissmisDialog(ctx);
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SyncDataIntentService.this, "Sync Failed! Please check your device time.",
							Toast.LENGTH_LONG).show();

				}
			});
		}

	}

}
