/*
 * Holds the area name label and check mark of one area grid cell.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AreaViewHolder {

	TextView nameView;
	ImageView checkView;

}
