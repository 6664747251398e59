/*
 * Caches a car-brand row's name view inside the row's tag.
 */
package com.elrovio.app.adapter;

import android.widget.TextView;

final class CarBrandViewHolder {
	TextView nameView;
	final CarBrandAdapter adapter;
	CarBrandViewHolder(CarBrandAdapter carBrandAdapter) {
		this.adapter = carBrandAdapter;
	}
}
