/*
 * Shows a list of device name strings in list rows, one row per entry, and reuses recycled row
 * views.
 */
package com.Renronor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BralaVio.R;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<String>deviceList;
	
	public DeviceAdapter(Context context,ArrayList<String>deviceList){
		
		this.context=context;
		this.deviceList=deviceList;
	}
	
	public int getCount(){
		
		return  deviceList.size();
	}
	
	public Object getItem(int position){
		
		return null;
	}
	
	public long getItemId(int position){
		
		return 0;
	}
	
	public View getView(int pos,View conView,ViewGroup parent){
		
		// A row is inflated only when no recycled view is offered; a reused row keeps its earlier
		// layout, and only its name text is replaced.
		if(conView==null)
		{
			System.out.println("---Inside convert View Adapter----");
			
			LayoutInflater inflater=LayoutInflater.from(context);
			conView=inflater.inflate(R.layout.list_device,null);
		}
		
		TextView tv1=(TextView)conView.findViewById(R.id.device_name);
		TextView tv2=(TextView)conView.findViewById(R.id.device_address);
		// Only the name view is filled, with the string at pos, which overwrites whatever name a
		// recycled row showed before.
		tv1.setText(deviceList.get(pos));
		
	   return conView;
	}
	

}
