package com.BralaVio;

import android.content.Context;

/**
 * Keeps the caller's context and the index given at construction.
 */
public class WebAppInterface {

	Context mContext;
	int current_Index;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Context c, int index) {
		mContext = c;
		this.current_Index = index;
	}

}
