/*
 * Hosts the three bottom tabs. initData builds the home, find-shop and my fragments in the order
 * of the RadioGroup buttons and gives them, with the group, to a FragmentTabSwitcher. initListener
 * then attaches an ExtraCheckListener built on this activity. Back press is a two-step exit
 * guarded by the static pendingFlag, which outlives this instance.
 */
package com.elrovio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.elrovio.R;
import com.elrovio.app.adapter.FragmentTabSwitcher;
import com.elrovio.app.fragment.FindFragment;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 主界面：首页、找店、我的三个Tab
 */
public class MainActivity extends BaseActivity {

	/**
	 * 再按一次退出的标志，由ResetFlagTask在2秒后清除
	 */
	static boolean pendingFlag = false;

	public FragmentTabSwitcher navigator;

	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_main);
	}

	@Override
	public final void initData() {
		// RadioGroup的第i个按钮对应第i个fragment
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new FindFragment());
		fragments.add(new MyFragment());
		navigator = new FragmentTabSwitcher(this, fragments, radioGroup);
	}

	@Override
	public final void initListener() {
		navigator.setListener(new ExtraCheckListener(this));
	}

	@Override
	public void onBackPressed() {
		// A second press while the flag is still set closes every stacked screen and this one. The
		// first press only sets the flag and shows the hint.
		if (pendingFlag) {
			// 退出程序
			pendingFlag = false;
			ActivityStackManager.getInstance().popAllActivities();
			finish();
		} else {
			pendingFlag = true;
			showToast("再按一次退出程序");
			// Timer(true) runs on a daemon thread, so the scheduled reset cannot keep the process
			// from exiting.
			new Timer(true).schedule(new ResetFlagTask(this), 2000);
		}
	}
}
