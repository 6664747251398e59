/*
 * Caches the single text view of one popup list row.
 */
package com.elrovio.app.adapter;

import android.widget.TextView;

final class PopupViewHolder {

	TextView textView;
	
}
