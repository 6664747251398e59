package com.elrovio.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class ImagePageChangeListener implements OnPageChangeListener {
	final ImagePagerActivity activity;
	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void onPageSelected(int arg0) {
		// arg0 is zero-based, so the first of 5 pages shows "1/5". imageNames needs an entry for
		// every page.
		CharSequence text = (arg0 + 1) + "/" + activity.viewPager.getAdapter().getCount();
		activity.indicatorView.setText(text);
		activity.placeView.setText((CharSequence) activity.imageNames.get(arg0));
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
