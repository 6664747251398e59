/*
 * Adds a new FindFragment into the fl_find container during initData. This runs after
 * setContentView has made the container available. initViews and initListener are left empty.
 */
package com.elrovio.app.activity;

import android.os.Bundle;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.fragment.FindFragment;

/**
 * 找店(单独页面)：FindFragment读取extra "selected"作为默认服务类别
 */
public class FindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {

	}

	@Override
	public final void initData() {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_find, new FindFragment()).commit();
	}

	@Override
	public final void initListener() {

	}
}
