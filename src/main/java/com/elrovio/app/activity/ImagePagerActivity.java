/*
 * Pages through shop images. initData reads the url list, the name list, a start index and the
 * shop name from the intent, and pads the names to match the urls. It then sets an
 * ImagePagerAdapter on the pager and shows the 1-based position and the current image's name.
 * initListener attaches ImagePageChangeListener only after the pager has its adapter.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;

import java.util.ArrayList;

/**
 * 店铺图片浏览, 由StoreDetailActivity传入图片地址和名称
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

	ViewPager viewPager;
	TextView indicatorView;
	TextView placeView;
	private TextView titleView;

	ArrayList<String> imageUrls;
	ArrayList<String> imageNames;
	private int imageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image_pager);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		indicatorView = (TextView) findViewById(R.id.tv_indicator);
		placeView = (TextView) findViewById(R.id.tv_place);
		titleView = (TextView) findViewById(R.id.tv_shop_name);
	}

	@Override
	public final void initData() {
		imageUrls = getIntent().getStringArrayListExtra("image_urls");
		imageNames = getIntent().getStringArrayListExtra("image_name");
		imageIndex = getIntent().getIntExtra("image_index", 0);
		// Missing extras become empty lists, so the size checks below never meet null.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		// 名称与图片一一对应, 缺少的补空
		if (imageNames == null) {
			imageNames = new ArrayList<String>();
		}
		// Names are only padded, never trimmed. Three urls and one name give [name, "", ""], so
		// imageNames.get(i) is valid for every url index.
		while (imageNames.size() < imageUrls.size()) {
			imageNames.add("");
		}

		String shopName = getIntent().getStringExtra("shop_name");
		titleView.setText(shopName == null ? "" : shopName);

		viewPager.setAdapter(new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls));

		// An out-of-range start falls back to the first image; for example, index 5 with 3 urls
		// shows "1/3". With no urls the texts stay as laid out.
		if (imageIndex < 0 || imageIndex >= imageUrls.size()) {
			imageIndex = 0;
		}
		if (imageUrls.size() > 0) {
			indicatorView.setText((imageIndex + 1) + "/" + imageUrls.size());
			placeView.setText(imageNames.get(imageIndex));
		}
		viewPager.setCurrentItem(imageIndex);
	}

	@Override
	public final void initListener() {
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
