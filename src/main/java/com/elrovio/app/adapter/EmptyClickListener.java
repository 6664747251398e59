package com.elrovio.app.adapter;

import android.view.View;

final class EmptyClickListener
      implements View.OnClickListener
{
	
	final CarBrandAdapter2 panel;
	
	EmptyClickListener(CarBrandAdapter2 panel) {
		this.panel = panel;
	}
	
	/**
	 * Clicking has no effect; panel is stored but not read.
	 */
	@Override
	public final void onClick(View view) {
	}
	
}
