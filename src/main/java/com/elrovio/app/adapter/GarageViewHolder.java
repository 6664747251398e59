/*
 * Caches the photo, name, plate and state views of one garage row.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GarageViewHolder {

	ImageView logoView;
	TextView nameView;
	TextView numberView;
	TextView stateView;

}
