/*
 * Caches the views of one card row, including the card body whose background marks its status and
 * the two layouts that receive sawtooth edge images.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.app.view.CircleImageView;

final class CardViewHolder {

	CircleImageView logoView;
	TextView storeNameView;
	TextView detailView;
	TextView validTimeView;
	ImageView usedStampView;
	LinearLayout leftSawtoothLayout;
	LinearLayout rightSawtoothLayout;
	RelativeLayout cardLayout;
	
}
