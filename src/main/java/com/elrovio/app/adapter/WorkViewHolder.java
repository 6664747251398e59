/*
 * Holds one work row's title, phone icon, date, type, pay and photo views, which
 * WorkAdapter.getView fills in.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WorkViewHolder {
	TextView titleView;
	ImageView phoneView;
	TextView dateView;
	TextView typeView;
	TextView payView;
	ImageView photoView;
	
	final WorkAdapter adapter;
	
	WorkViewHolder(WorkAdapter workAdapter) {
		this.adapter = workAdapter;
	}
	
}
