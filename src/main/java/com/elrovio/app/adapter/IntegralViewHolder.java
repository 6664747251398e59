/*
 * Caches the rule name, time and value views of one points row.
 */
package com.elrovio.app.adapter;

import android.widget.TextView;

final class IntegralViewHolder {

	TextView typeView;
	TextView timeView;
	TextView valueView;
	
}
