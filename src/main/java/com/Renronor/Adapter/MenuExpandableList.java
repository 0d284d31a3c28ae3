/*
 * Backs the drawer's expandable list. Group rows show an icon from MainActivity2.groupImages and
 * the header title, and each group's single child is a panel inflated from one of four layouts.
 * The Account panel signs in on a SignInTask through webservicesync and stores the server and
 * token in BioHarnessPreferences. The Sensor panel shows what BioApplicationGlobal holds about the
 * sensor and can forget it. The Preferences panel writes its switches to the same preferences and
 * calls into MainActivity2 so the main screen follows them. All panels share one editor and commit
 * each change at once.
 */
package com.Renronor.Adapter;

import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.BralaVio.CimbaBioDataView;
import com.BralaVio.MainActivity2;
import com.BralaVio.R;
import com.BralaVio.SyncDataIntentService;
import com.Renronor.Bluetooth.DialogBluetooth2;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.Renronor.Utilities.CIMBAUtilities;
import com.Renronor.Utilities.webservicesync;

import zephyr.android.BioHarnessBT.BTClient;

/**
 * The menu drawer: one row a group (Account, Sensor, Bio Data, Preferences, Help) and one panel
 * under each group but Help, whose tap MainActivity2 handles itself.
 */
public class MenuExpandableList extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader;
	/**
	 * Maps a header title to that group's one child string.
	 */
	private HashMap<String, String> _listDataChild;
	/**
	 * Opened once per adapter. Every listener writes through edtr and commits straight away.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;

	public MenuExpandableList(Context context, List<String> listDataHeader,
			HashMap<String, String> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		prefs = context.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		edtr = prefs.edit();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// childPosition is ignored, since each group has at most one child.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/** Account, Sensor, Bio Data and Preferences each have a panel of their own kind. */
	@Override
	public int getChildTypeCount() {
		return 4;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Groups 0 to 3 map to types 0 to 3. The cap sends any later position to 3, so panels[] is
		// never indexed past its four layouts; group 4 gives 3.
		return Math.min(groupPosition, 3);
	}

	/**
	 * The list hands back the panel it showed for the same group when it binds the child again
	 * (on an expand, a collapse or a new size), so what is typed in the Account panel stays.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is non-null only when the list returns a panel it inflated earlier for this
		// type.
		boolean reused = convertView != null;
		if (!reused) {
			// Order matches getChildType: Account, Sensor, Bio Data, Preferences.
			int[] panels = { R.layout.expanded_menu_account, R.layout.expanded_menu_sensor,
					R.layout.expanded_menu_bio_data, R.layout.expanded_menu_preferences };
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(panels[getChildType(groupPosition, childPosition)], null);
		}
		switch (groupPosition) {
		case 0:
			// accountPanel resets the server field from prefs. Running it again on a reused panel
			// would erase an address still being typed.
			if (!reused) {
				accountPanel(convertView);
			}
			break;
		case 1:
			// Rebuilt on every bind, so notifyDataSetChanged shows the current connection state.
			sensorPanel(convertView);
			break;
		case 2:
			convertView.findViewById(R.id.bio_data_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_context.startActivity(new Intent(_context, CimbaBioDataView.class));
				}
			});
			break;
		default:
			// Rebound on every bind, so the controls show the saved values.
			preferencesPanel(convertView);
			break;
		}
		return convertView;
	}

	/** Server address, user name and password; Sign in stores "ServerURL" and "TOKEN". */
	private void accountPanel(View v) {
		final EditText serverUrl = (EditText) v.findViewById(R.id.account_server_url_edittext);
		final EditText username = (EditText) v.findViewById(R.id.account_username_edittext);
		final EditText password = (EditText) v.findViewById(R.id.account_password_edittext);
		Button signIn = (Button) v.findViewById(R.id.account_sign_in_button);
		Button signOut = (Button) v.findViewById(R.id.account_sign_out_button);
		// Only the server address is filled in. The user name and password fields start empty on
		// each inflation.
		serverUrl.setText(prefs.getString("ServerURL", ""));

		signIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = serverUrl.getText().toString().trim();
				String user = username.getText().toString().trim();
				// The password is not trimmed, so leading or trailing spaces count.
				String pass = password.getText().toString();
				// The check runs on trimmed text, so a server or user name of only spaces counts
				// as empty and no task starts.
				if (url.equals("") || user.equals("") || pass.equals("")) {
					Toast.makeText(_context, "Please enter server address, user name and password", Toast.LENGTH_SHORT).show();
					return;
				}
				CIMBAUtilities.hideSoftKeyboard(_context);
				new SignInTask().execute(url, user, pass);
			}
		});
		signOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only TOKEN is cleared. ServerURL is kept and refills the field next time.
				edtr.putString("TOKEN", "");
				edtr.commit();
				Toast.makeText(_context, "Signed out", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Runs webservicesync's sign-in off the main thread behind the please-wait dialog. */
	class SignInTask extends AsyncTask<String, Void, String> {
		/**
		 * The address the sign-in was made with, kept for onPostExecute, so the stored URL matches
		 * the token even if the field changes meanwhile.
		 */
		String url;

		@Override
		protected void onPreExecute() {
			// Shown before the worker starts. It cannot be cancelled, so it stays until
			// dissmisDialog in onPostExecute.
			CIMBAUtilities.CreateDialog1(1, _context).show();
		}

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			// Runs on the worker thread and blocks until the server answers or a timeout ends the
			// wait.
			return new webservicesync(_context).signIn(params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(String token) {
			CIMBAUtilities.dissmisDialog(_context);
			// null covers both a refused sign-in and a failed request, since signIn returns null
			// for both.
			if (token == null) {
				Toast.makeText(_context, "Sign in failed. Please check your details.", Toast.LENGTH_LONG).show();
				return;
			}
			// The server and token are stored together and only on success, so a failed attempt
			// keeps the earlier pair.
			edtr.putString("ServerURL", url);
			edtr.putString("TOKEN", token);
			edtr.commit();
			Toast.makeText(_context, "Signed in", Toast.LENGTH_SHORT).show();
			// A sync that waited for the sign-in runs now, with the SyncTask stored before.
			if (MainActivity2.syncyes) {
				// Cleared before the service starts, so a second sign-in does not start another
				// sync.
				MainActivity2.syncyes = false;
				_context.startService(new Intent(_context, SyncDataIntentService.class));
			}
		}
	}

	/** The paired sensor as BioApplicationGlobal holds it; New sensor and Forget. */
	private void sensorPanel(View v) {
		// Status is "Connected" only when SensorPositin equals "ON" in any case; null or "OFF"
		// show "Not connected". A null name, address or battery shows as empty, and a battery of
		// "85" shows "Battery: 85%".
		final BioApplicationGlobal global = (BioApplicationGlobal) _context.getApplicationContext();
		((TextView) v.findViewById(R.id.sensor_sensor_name_textview2)).setText("Name: " + shown(global.getPairedSensor()));
		((TextView) v.findViewById(R.id.sensor_mac_address_textview2)).setText("Address: " + shown(global.getMacAddress()));
		((TextView) v.findViewById(R.id.sensor_sensor_status_textview2)).setText("Status: "
				+ ("ON".equalsIgnoreCase(global.getSensorPositin()) ? "Connected" : "Not connected"));
		((TextView) v.findViewById(R.id.sensor_battery_level_textview2)).setText("Battery: "
				+ (shown(global.getBatteryLevel()).equals("") ? "" : global.getBatteryLevel() + "%"));

		v.findViewById(R.id.sensor_new_sensor_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_context.startActivity(new Intent(_context, DialogBluetooth2.class));
			}
		});
		v.findViewById(R.id.sensor_this_sensor_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before closing, so MainActivity2's receiver starts no reconnect for this
				// disconnect.
				global.setForget_clicked(true);
				// The address is read before anything is cleared, for clearpairlist.
				String address = global.getMacAddress();
				BTClient btclose = global.getBtclose();
				if (btclose != null) {
					// btclose is null when no BioHarness client was stored, and then nothing is
					// closed.
					btclose.Close();
				}
				MainActivity2.getInstanceActivity2().clearpairlist(address);
				MainActivity2.connected = false;
				// handleRecord runs with connected already false. notifyDataSetChanged then
				// rebinds the Sensor panel.
				MainActivity2.handleRecord();
				notifyDataSetChanged();
			}
		});
	}

	private static String shown(String value) {
		// Keeps labels from printing "null".
		return value == null ? "" : value;
	}

	/** Display heart rate, auto sync, stress and custom colours, saved in BioHarnessPreferences. */
	private void preferencesPanel(View v) {
		Switch displayhr = (Switch) v.findViewById(R.id.preferences_displayhr_switch);
		Switch autosync = (Switch) v.findViewById(R.id.preferences_autosync_switch);
		CheckBox stress = (CheckBox) v.findViewById(R.id.preferences_stress_checkbox);
		CheckBox customColor = (CheckBox) v.findViewById(R.id.preferences_custom_color_checkbox);
		Button customColourButton = (Button) v.findViewById(R.id.custom_colour_button);

		// With nothing saved, heart rate display and auto sync start on and stress and custom
		// colours start off. The four colour values fall back to 40, 70, 85 and 100.
		displayhr.setChecked(prefs.getBoolean("HeartRateCheck", true));
		autosync.setChecked(prefs.getBoolean("Autosync", true));
		stress.setChecked(prefs.getBoolean("CheckStress", false));
		customColor.setChecked(prefs.getBoolean("CheckCstColor", false));
		((TextView) v.findViewById(R.id.preferences_custom_colour_grey)).setText("" + prefs.getInt("user_grey", 40));
		((TextView) v.findViewById(R.id.preferences_custom_colour_blue)).setText("" + prefs.getInt("user_blue", 70));
		((TextView) v.findViewById(R.id.preferences_custom_colour_green)).setText("" + prefs.getInt("user_green", 85));
		((TextView) v.findViewById(R.id.preferences_custom_colour_yellow)).setText("" + prefs.getInt("user_yellow", 100));

		displayhr.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtr.putBoolean("HeartRateCheck", isChecked);
				edtr.commit();
				// Each listener commits before calling into MainActivity2, so the stored value is
				// already current when the main screen acts.
				MainActivity2.getInstanceActivity2().change();
			}
		});
		autosync.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtr.putBoolean("Autosync", isChecked);
				edtr.commit();
				// The call happens only when auto sync is switched on with an empty TOKEN. The
				// setting is saved as on either way.
				if (isChecked && prefs.getString("TOKEN", "").equalsIgnoreCase("")) {
					MainActivity2.collapsePreffOpenLogin();
				}
			}
		});
		stress.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtr.putBoolean("CheckStress", isChecked);
				edtr.commit();
				// Unchecking always calls progressGone. Checking calls stressColorZone only while
				// a sensor is connected.
				if (!isChecked) {
					MainActivity2.getInstanceActivity2().progressGone();
				} else if (MainActivity2.connected) {
					MainActivity2.getInstanceActivity2().stressColorZone();
				}
			}
		});
		customColor.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				edtr.putBoolean("CheckCstColor", isChecked);
				edtr.commit();
			}
		});
		customColourButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_context.startActivity(new Intent(_context, CustomColourScroller.class));
			}
		});
	}

	/** Help has no panel. */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups 0 to 3 have one child, and position 4 has none.
		return groupPosition == 4 ? 0 : 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycled rows are refilled on every call with an icon from groupImages at this position,
		// the title, and a down or right arrow. groupImages needs an entry for every header.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.collapsed_menu_list_view, null);
		}
		((ImageView) convertView.findViewById(R.id.collapsed_menu_category_imageview))
				.setImageResource(MainActivity2.groupImages.get(groupPosition));
		((TextView) convertView.findViewById(R.id.collapsed_menu_category_description))
				.setText((String) getGroup(groupPosition));
		((ImageView) convertView.findViewById(R.id.collapsed_menu_category_expander))
				.setImageResource(isExpanded ? R.drawable.menu_downarrow : R.drawable.menu_rightarrow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
