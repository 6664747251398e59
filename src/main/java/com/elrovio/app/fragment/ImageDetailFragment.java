/*
 * Shows one image across the page. newInstance stores the url under "url" in the arguments,
 * onCreate reads it back, onCreateView finds the ImageView, and onActivityCreated passes both to
 * the shared ImageLoader with display options built from shop_default.
 */
package com.elrovio.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.util.AppUtils;

/**
 * 单张图片页
 */
public class ImageDetailFragment extends Fragment {

	private String imageUrl;
	private ImageView imageView;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		// The url goes in arguments because those survive the framework recreating the fragment
		// through the no-arg constructor, and constructor parameters would not.
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments imageUrl stays null, and the loader is given a null url.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
		imageView = (ImageView) view.findViewById(R.id.image);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so imageView is already set.
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				AppUtils.createDisplayOptions(R.drawable.shop_default, ImageDetailFragment.class), null);
	}
}
