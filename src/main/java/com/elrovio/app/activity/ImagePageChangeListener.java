package com.elrovio.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class ImagePageChangeListener implements OnPageChangeListener {
	final ImagePagerActivity activity;
	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so the first of 5 pages shows "1/5". imageNames needs an entry for
		// every page.
		activity.indicatorView.setText((position + 1) + "/" + activity.viewPager.getAdapter().getCount());
		activity.placeView.setText(activity.imageNames.get(position));
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
