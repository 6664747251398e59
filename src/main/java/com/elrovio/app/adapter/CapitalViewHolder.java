/*
 * Caches the logo, shop name, balance and profit views of one account row.
 */
package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CapitalViewHolder {

	ImageView logoView;
	TextView shopNameView;
	TextView balanceView;
	TextView redPacketsView;

}
