package com.Renronor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BralaVio.FirstLaunchActivity;
import com.BralaVio.R;

/**
 * Supplies one image page per entry in ids. The array order is the page order and its length is
 * the page count, so adding a drawable there adds a page.
 */
public class ImageAdapter extends BaseAdapter 
{ 
	private LayoutInflater mInflater;
	
	// Refers to the icon for each swipe page
	private final static int[] ids = {R.drawable.bluetooth_request,R.drawable.homepage,R.drawable.menu,R.drawable.accounttab,R.drawable.newsensor,R.drawable.sensor,R.drawable.biodata,
										R.drawable.prefrencesasync,R.drawable.graphview,R.drawable.graph_nextview,R.drawable.unsavedbiodata,R.drawable.wanttosyncdata};
	// Constructor
	public ImageAdapter(Context c)
	{
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount()
	{
		// Returns the number of swipe pages
		return ids.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position of the swipe page
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the id of the swipe page
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Get the current view of each page
		if (convertView == null)
		{
			// Inflated without a parent; recycled page views are reused as they are.
			convertView = mInflater.inflate(R.layout.image_items, null);
		}
		// Get the image view, get the ids stored for the current image view
		// Set the image of the page
		((ImageView)convertView.findViewById(R.id.imgView)).setImageResource(ids[position]);
		// Generated resource ids are never 0, so the swipe hint is hidden as soon as any page is
		// bound. FirstLaunchActivity.txt_swipe must already be set when this runs.
		if(ids[position] != 0)
		{
			FirstLaunchActivity.txt_swipe.setVisibility(View.GONE);
		}
		// Return the view
		return convertView;
	}
}
