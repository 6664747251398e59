/*
 * Holds the logo, name, plate, owner and time views of one car friend row.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CarFriendViewHolder {

	ImageView logoView;
	TextView nameView;
	TextView numberView;
	TextView ownerView;
	TextView timeView;

}
