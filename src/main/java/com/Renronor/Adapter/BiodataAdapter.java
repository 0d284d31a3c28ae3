/*
 * Feeds a list of Syncviewlist entries to a list view, one row per entry showing its title, and
 * shows a short toast when it is built with an empty list.
 */
package com.Renronor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.Renronor.Beans.Syncviewlist;
import com.BralaVio.R;

import java.util.ArrayList;

public class BiodataAdapter extends BaseAdapter {
	ArrayList<Syncviewlist> listunsyncdb;
	Context dContext;
	
	public BiodataAdapter(Context mContext,
			ArrayList<Syncviewlist> lstSyuncvalues) {
		dContext=mContext;
		listunsyncdb=lstSyuncvalues;
		// size() is never negative, so this fires only for an empty list, after which getCount
		// reports zero rows.
		if(listunsyncdb.size() <= 0)
		{
			Toast.makeText(mContext, "No session recorded", Toast.LENGTH_SHORT).show();
		}
	}

	public int getCount() {
		return listunsyncdb.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int pos, View v, ViewGroup parent) {
		LayoutInflater infInflater = (LayoutInflater) dContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a fresh row on every call instead of reusing v; passing false for attach lets
		// parent supply layout params without the row being added to it.
		v=infInflater.inflate(R.layout.cimba_biodata_value, parent, false);
		TextView tv_start_time = (TextView) v.findViewById(R.id.txt_starttm);
		if(listunsyncdb.size() <= 0)
		{
			tv_start_time.setText("No records found");
		}
		tv_start_time.setText(listunsyncdb.get(pos).getTitlestsp());
		return v;
	}

}
