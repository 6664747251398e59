/*
 * Shows the signed-in user's profile and opens UserDataChangeActivity to edit it. requestUserInfo
 * posts the version parameters with MyDataInfoCallback, or shows a re-login message when no cookie
 * store exists. It runs once from initData. It runs again in onResume whenever
 * AppConfig.userInfoChanged is set, and onResume then clears that flag.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.UserInfoBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;

/**
 * @describe （我的之个人资料）
 * @class MyDataActivity
 */
public class MyDataActivity extends BaseActivity implements View.OnClickListener {

    // 加载框
    LoadingDialog loadingDialog;
    
    TextView nameText;
    TextView phoneText;
    TextView sexText;
    TextView provinceText;
    TextView addressText;
    
    /**
     * Passed unchanged to the edit screen, so that screen gets null unless this has been set
     * before the tap.
     */
    UserInfoBean.UserInfo userInfo;
    
    /**
     * 请求个人信息接口
     */
    private void requestUserInfo() {
    	// 获取请求地址
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_get_user_info);
        
        // 网络请求
        com.a.a.a_2 request = new com.a.a.a_2();
        if (AppConfig.cookieStore != null) {
        	// 将登录凭证设置到网络请求中
            request.a(AppConfig.cookieStore);
            // 设置版本参数
            com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
            
            // 显示加载框
            loadingDialog.show();
            
            request.a(com.a.a.c.b.d.POST, url, params, new MyDataInfoCallback(this));
        } else {
            // Without a cookie store no dialog is shown and nothing is sent.
            showMessage("用户状态异常,请重新登录");
        }
    }

	@Override
	public final void initViews() {
		 nameText = (TextView) findViewById(R.id.tv_my_data_name);// 昵称
	     phoneText = (TextView) findViewById(R.id.tv_my_data_phone);// 联系电话
	     sexText = (TextView) findViewById(R.id.tv_my_data_sex);// 性别
	     provinceText = (TextView) findViewById(R.id.tv_province);// 省份
	     addressText = (TextView) findViewById(R.id.tv_address);// 地址
	}

	@Override
	public final void initData() {
		// 请求网络，加载个人信息
		requestUserInfo();
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_change_user_data).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_change_user_data:
            	// 更改个人信息
                Intent intent = new Intent(getApplicationContext(), UserDataChangeActivity.class);
                // userInfo goes out as it stands; request code 19 identifies this launch.
                intent.putExtra(AppConfig.userInfoKey, userInfo);
                startActivityForResult(intent, 19);
                break;
            default:
            	break;
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and dialog come before super.onCreate, since initViews reads views from this
        // layout and requestUserInfo shows the dialog.
        setContentView(R.layout.activity_my_data);
        loadingDialog = LoadingDialog.create(this);//创建加载框
        loadingDialog.setCanceledOnTouchOutside(false);//点击加载框外部不可取消
        super.onCreate(savedInstanceState);
    }

    @Override
	public void onResume() {
    	// 如果个人信息改变，重新请求网络，加载信息
		if (AppConfig.userInfoChanged) {
			// Reloading and then clearing the flag means one change causes one reload, not one
			// reload per resume.
			requestUserInfo();
			AppConfig.userInfoChanged = false;
		}
		super.onResume();
	}
}
