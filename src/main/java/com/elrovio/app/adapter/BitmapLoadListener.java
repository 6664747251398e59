package com.elrovio.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BitmapLoadListener
      implements ImageLoadingListener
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
	public final void onLoadingFailed(String carModelId, View img2View, FailReason failReason) {
	}
	
	@Override
	public final void onLoadingStarted(String carModelId, View img2View) {
	}
	
}
