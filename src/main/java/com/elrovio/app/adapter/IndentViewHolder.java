package com.elrovio.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one order row. cardLayout holds the product row, hidden when there is none.
 */
final class IndentViewHolder {

	TextView nameView;
	TextView stateView;
	TextView carNameView;
	TextView carNumberView;
	TextView balanceView;
	TextView redPacketsView;
	TextView totalPriceView;
	TextView numberView;
	TextView timeView;
	RelativeLayout cardLayout;
	TextView cardView;

}
