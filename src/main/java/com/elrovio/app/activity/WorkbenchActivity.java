/*
 * A menu screen that links to three places. The resume row opens RepairManActivity with myresume
 * set to true, whatever the login state. The new tasks and shop workstation rows open WorkActivity
 * with type 32 or 33, but only when AppConfig.isLogin is true; otherwise they start the quick
 * login through MyFragment.startSpeedLogin. Back finishes the screen.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.MyFragment;

/** 我的工作台--我的简历/最新任务/商家工位 */
public class WorkbenchActivity extends BaseActivity implements View.OnClickListener {
	/** 我的简历 */
	private RelativeLayout resumeLayout;

	@Override
	public final void initViews() {
		resumeLayout = (RelativeLayout) findViewById(R.id.rl_my_resume_onclick);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initListener() {
		resumeLayout.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_new_work_onclick).setOnClickListener(this);
		findViewById(R.id.rl_find_work_onclick).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Assigned only in the branches that start an activity; the back branch and the
		// not-logged-in branches leave it null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.rl_my_resume_onclick:
			// 我的简历
			intent = new Intent(this.getApplicationContext(),
					RepairManActivity.class);
			intent.putExtra("myresume", true);
			startActivity(intent);
			break;
		case R.id.rl_new_work_onclick:
			// 没有登录跳转至登录界面
			if(AppConfig.isLogin){
				// 最新任务
				intent = new Intent(this.getApplicationContext(),
						WorkActivity.class);
				// Type 32 selects WorkActivity's area and brand mode; type 33 below selects its
				// area and day mode.
				intent.putExtra("type", 32);
				startActivity(intent);
				
			}else{
				// The login is started from the application context, so this screen stays open
				// underneath it.
				MyFragment.startSpeedLogin(getApplicationContext());
			}
			break;
		case R.id.rl_find_work_onclick:
			if(AppConfig.isLogin){
				// 商家工位
				intent = new Intent(this.getApplicationContext(),
						WorkActivity.class);
				intent.putExtra("type", 33);
				startActivity(intent);
			}else{
				MyFragment.startSpeedLogin(getApplicationContext());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_workbench);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
