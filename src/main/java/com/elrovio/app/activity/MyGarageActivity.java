/*
 * Shows the user's cars with a collapsible explanation, and opens ChangeAndAddActivity to add or
 * edit a car. If a car was passed under AppConfig.carKey, initData shows just that car. Otherwise
 * it loads the list through requestCarList and MyGarageCarCallback, with carList shared by
 * reference with GarageAdapter. The list is reloaded when a returned result asks for it or when
 * AppConfig.garageChanged is set on resume. Adding uses flag 8 and request code 17; tapping a row
 * uses flag 7.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.GarageAdapter;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.ToggleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe （我的之爱车车库）
 * @class MyGarageActivity
 */
public class MyGarageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final String logTag = "MyGarageActivity";

    // 加载框
    LoadingDialog loadingDialog;
    
    private ListView listView;// 车辆列表
    private ImageView arrowImage;// 说明文字展开状态的箭头
    private TextView introText;// 说明的文字
    private LinearLayout introLayout;// 说明的文字布局
    TextView noCarText;
    TextView addText;
    List<UserCarBean.CarBean> carList;
    GarageAdapter adapter;
    /**
     * Car passed in by the caller; null means the full list is requested.
     */
    UserCarBean.CarBean selectedCar;
    
    /**
     * Holds ToggleHelper's returned state so each click toggles from the last result.
     */
    private boolean expanded = false;// 是否显示说明文字

    private void requestCarList() {
        // Shown before the cookie check, so the else branch has to dismiss it.
        loadingDialog.show();
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_user_car);
        com.a.a.a_2 request = new com.a.a.a_2();
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
            request.a(com.a.a.c.b.d.POST, url, params, new MyGarageCarCallback(this));
        } else {
            loadingDialog.dismiss();
            showMessage("用户状态异常,请重新登录");
        }
    }

    @Override
    public final void initViews() {
        arrowImage = (ImageView) findViewById(R.id.iv_my_integral_arr);//说明的箭头
        listView = (ListView) findViewById(R.id.lv_my_garage);
        introText = (TextView) findViewById(R.id.tv_txt_introduce);
        noCarText = (TextView) findViewById(R.id.tv_garage_no_car);
        addText = (TextView) findViewById(R.id.tv_garage_add);
        introLayout = (LinearLayout) findViewById(R.id.ll_txt_introduce);//说明的布局

    }

    @Override
    public final void initData() {
        carList = new ArrayList<UserCarBean.CarBean>();
        adapter = new GarageAdapter(this, carList);
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        //传入了车辆时只显示该车辆，否则请求车辆列表
        selectedCar = (UserCarBean.CarBean) intent.getSerializableExtra(AppConfig.carKey);
        if (selectedCar == null) {
            requestCarList();
        } else {
            // removeAll with the list itself empties it, leaving only the passed car after the
            // add.
            carList.removeAll(carList);
            carList.add(selectedCar);
            adapter.notifyDataSetChanged();
            if (carList.size() == 0) {
                noCarText.setVisibility(View.VISIBLE);
                addText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void initListener() {
        addText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_my_integral).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. A result of 17 with a true change_and_add extra
        // triggers a reload; any other result, a missing intent or a false extra does nothing.
        switch (resultCode) {
            case 17://添加或修改爱车后返回
                if (data != null) {
                    boolean changeAndAdd = data.getBooleanExtra("change_and_add", false);
                    if (changeAndAdd) {
                        requestCarList();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_my_integral://说明文字部分
            	// 设置说明文字的显示与关闭
                expanded = ToggleHelper.toggleLayout(introLayout, arrowImage, expanded);
                break;
            case R.id.tv_garage_add:
                Intent intent = new Intent(getApplicationContext(), ChangeAndAddActivity.class);
                // Flag 8 marks adding; row taps send 7.
                intent.putExtra("flag", 8);
                startActivityForResult(intent, 17);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and dialog come before super.onCreate, since initViews reads views from this
        // layout and requestCarList shows the dialog.
        setContentView(R.layout.activity_my_garage);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), ChangeAndAddActivity.class);
        // Only the car given to this screen is forwarded, and only when there is one.
        if (selectedCar != null) {
            intent.putExtra(AppConfig.carKey, selectedCar);
        }
        intent.putExtra("flag", 7);
        startActivity(intent);
    }

	@Override
	public void onResume() {
		// The flag is cleared before the request, so one change gives one reload.
		if (AppConfig.garageChanged) {
			AppConfig.garageChanged = false;
			requestCarList();
		}
		super.onResume();
	}
}
