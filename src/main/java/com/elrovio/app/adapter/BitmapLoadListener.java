/*
 * Image-loading callback tied to a CarBrandAdapter2. Its only active step runs on completion and
 * places the loaded bitmap into the adapter's holder. The start, failure and cancellation
 * callbacks do nothing.
 */
package com.elrovio.app.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BitmapLoadListener
      implements ImageLoadingListener
{
	
	/**
	 * The holder is read when loading completes, so the bitmap lands in whichever holder the
	 * adapter points to at that moment.
	 */
	final CarBrandAdapter2 adapter;
	
	BitmapLoadListener(CarBrandAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Always writes into adapter.holder.imageView, not into the view passed in.
		adapter.holder.imageView.setImageBitmap(bitmap);
	}
	
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
	
}
