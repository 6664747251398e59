/*
 * Feeds ImagePagerActivity's pager one ImageDetailFragment per URL in imageUrls, each built on
 * demand from the URL at the requested position.
 */
package com.elrovio.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrovio.app.fragment.ImageDetailFragment;

import java.util.ArrayList;

final class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final ImagePagerActivity activity;
	public ArrayList<String> imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList imageUrls) {
		super(fm);
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so the pager has no position to ask getItem for.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Fragment getItem(int position) {
		String url = imageUrls.get(position);
		return ImageDetailFragment.newInstance(url);
	}
}
