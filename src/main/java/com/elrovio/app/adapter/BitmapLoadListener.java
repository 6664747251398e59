package com.elrovio.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

final class BitmapLoadListener
      implements com.b.a.b.f.a_2
{
	
	final CarBrandAdapter2 panel;
	
	BitmapLoadListener(CarBrandAdapter2 panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onLoadingCancelled(String carModelId, View iconView) {
	}
	
	@Override
	public final void onLoadingComplete(String carModelId, View img2View, Bitmap bitmap) {
		// Always writes into panel.holder.imageView, not into the img2View passed in.
		panel.holder.imageView.setImageBitmap(bitmap);
	}
	
	@Override
	public final void onLoadingFailed(String carModelId, View img2View, com.b.a.b.a.b_2 failReason) {
	}
	
	@Override
	public final void onLoadingStarted(String carModelId, View img2View) {
	}
	
}
