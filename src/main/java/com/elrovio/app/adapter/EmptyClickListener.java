package com.elrovio.app.adapter;

import android.view.View;

final class EmptyClickListener
      implements View.OnClickListener
{
	
	final CarBrandAdapter2 adapter;
	
	EmptyClickListener(CarBrandAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Clicking has no effect; adapter is stored but not read.
	 */
	@Override
	public final void onClick(View view) {
	}
	
}
