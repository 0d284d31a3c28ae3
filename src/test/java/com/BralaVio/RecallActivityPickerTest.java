/*
 * Drives the date-time picker dialog that RecallActivity opens from its start and stop fields,
 * then checks what the form keeps and saves. pick opens the dialog from a field, sets a date and
 * hour, presses Save and returns the milliseconds the form is expected to store. The order of
 * picks matters, because the form checks each new time against the other field. timePicker walks
 * the dialog's view tree to reach its TimePicker.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import uit.toannguyen.datetimepicker.DateTimePickerDialog;

/** Start and stop picked in the recall screen are saved; a stop before the start is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecallActivityPickerTest {

	/**
	 * Depth-first search that returns the first TimePicker it meets, or null when the tree holds
	 * none.
	 */
	private static TimePicker timePicker(View v) {
		if (v instanceof TimePicker)
			return (TimePicker) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TimePicker t = timePicker(((ViewGroup) v).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** Opens the picker from the field, picks yesterday at hour:00 and presses Save; returns the picked millis. */
	private static long pick(RecallActivity a, int field, int hour) {
		a.findViewById(field).performClick();
		DateTimePickerDialog d = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar for yesterday at hour:00:00.000, so the expected millis match the picker's
		// whole-minute choice exactly.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		// Setting the fields again clears minutes and seconds; milliseconds need their own set.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Months are zero-based in both Calendar and DatePicker, so the values pass straight
		// through.
		d.getDpReminder().updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		TimePicker tp = timePicker(d.getWindow().getDecorView());
		tp.setHour(hour);
		tp.setMinute(0);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the test's own computed millis, which the save assertions compare with the
		// stored strings.
		return c.getTimeInMillis();
	}

	@Test
	public void pickedWindowIsSavedAndStopBeforeStartRefused() {
		RecallActivity a = Robolectric.buildActivity(RecallActivity.class).setup().get();
		TextView stop = (TextView) a.findViewById(R.id.form_stoptime);
		long start = pick(a, R.id.form_starttime, 10);

		// A 9:00 stop before the 10:00 start leaves the stop field empty and shows a refusal
		// dialog.
		pick(a, R.id.form_stoptime, 9);
		assertEquals("", stop.getText().toString());
		assertEquals("Stop time should be greater than start time",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		long end = pick(a, R.id.form_stoptime, 11);
		assertTrue(stop.getText().length() > 0);
		a.findViewById(R.id.form_alwys_submit).performClick();
		assertTrue(a.isFinishing());

		// Submit creates a session and makes it current; its stored start and stop equal the
		// picked millis.
		String id = ((BioApplicationGlobal) a.getApplication()).getCurrentSessionID();
		assertEquals(String.valueOf(start), DatabaseHelper.getdataonsessionstsp(a, id).getStarttime_lst());
		assertEquals(String.valueOf(end), DatabaseHelper.getdataonsessionstsp(a, id).getEndtime_lst());
	}

	@Test
	public void aStartPickedAfterTheStopEmptiesTheStopSoSubmitIsRefused() {
		RecallActivity a = Robolectric.buildActivity(RecallActivity.class).setup().get();
		TextView stop = (TextView) a.findViewById(R.id.form_stoptime);
		pick(a, R.id.form_starttime, 10);
		pick(a, R.id.form_stoptime, 11);
		pick(a, R.id.form_starttime, 12);
		// a start later than the stop is not kept beside it
		assertEquals("", stop.getText().toString());
		a.findViewById(R.id.form_alwys_submit).performClick();
		// Submit then marks the stop field with the required-field error instead of finishing.
		assertEquals("Stop time is required!", stop.getError().toString());
		assertFalse(a.isFinishing());
	}
}
