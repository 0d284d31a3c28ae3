// Stand-in for the Crashlytics crash-report service: start() only logs that reporting began.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

	public static void start(Context context) {
		Log.i("Crashlytics", "crash reporting started for " + context.getPackageName());
	}
}
