// Stand-in for the uit.toannguyen date-time picker library: an AlertDialog holding a DatePicker and a TimePicker.
package uit.toannguyen.datetimepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends AlertDialog {

	private final DatePicker dpReminder;
	private final TimePicker tpReminder;

	public DateTimePickerDialog(Context context) {
		super(context);
		dpReminder = new DatePicker(context);
		tpReminder = new TimePicker(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(dpReminder);
		layout.addView(tpReminder);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(layout);
		setView(scroll);
	}

	public DatePicker getDpReminder() {
		return dpReminder;
	}

	/** The picked day and time, to the minute. */
	public Date getDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(dpReminder.getYear(), dpReminder.getMonth(), dpReminder.getDayOfMonth(),
				tpReminder.getCurrentHour(), tpReminder.getCurrentMinute(), 0);
		return c.getTime();
	}
}
