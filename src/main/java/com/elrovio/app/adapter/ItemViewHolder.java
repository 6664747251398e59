/*
 * Holder for a list row's icon, title, subtitle, image and container views.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView iconView;
	// the title and sub title
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
	LinearLayout containerLayout;
	ItemViewHolder() {
	}
}
