/*
 * Receives list item clicks for MyCapitalActivity and keeps a reference to that activity;
 * onItemClick takes no action with the clicked position.
 */
package com.elrovio.app.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: CapitalItemClickListener
 */
final class CapitalItemClickListener implements AdapterView.OnItemClickListener {

	final MyCapitalActivity activity;

	CapitalItemClickListener(MyCapitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
	}
}
