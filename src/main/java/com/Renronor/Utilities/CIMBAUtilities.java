/*
 * Keeps one static ProgressDialog: CreateDialog1 replaces it and dissmisDialog closes whichever
 * was made last. Also hides the soft keyboard and reports whether a network is connected.
 */
package com.Renronor.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers shared by the screens: keyboard, the "please wait" dialog and the network check.
 */
public class CIMBAUtilities {

	/**
	 * Holds only the latest dialog. A second CreateDialog1 before dismissal leaves the first with
	 * no reference here.
	 */
	private static ProgressDialog progressDialog;

	public static void hideSoftKeyboard(Context context) {
		// The cast requires an Activity. With no focused view there is no keyboard to hide.
		View view = ((Activity) context).getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Makes the "please wait" dialog that the caller shows; dissmisDialog closes it. */
	public static ProgressDialog CreateDialog1(int id, Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		// Back cannot close it, so dissmisDialog is the only way out.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/** Closes the dialog of CreateDialog1; may be called from any thread. */
	public static void dissmisDialog(Context context) {
		// Posting to the main looper lets worker threads call this. The null and isShowing check
		// runs when the post executes.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network returns null, and a network that exists but is not connected also
		// gives false.
		return netInfo != null && netInfo.isConnected();
	}
}
