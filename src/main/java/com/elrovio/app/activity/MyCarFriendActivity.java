/*
 * Lists the user's car friends or, when started with type 21, the people they promoted, with
 * pull-down refresh and pull-up paging. initData reads the "type" extra into pageType. In
 * requestList that value picks the title, the explanation text and the list url, and it is also
 * passed to CarFriendAdapter and to InviteActivity. requestList keeps the page counter and hands
 * MyCarFriendListCallback the flags saying which pull triggered the request. A separate account
 * request is posted once at start with its own callback.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.CarFriendAdapter;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.ToggleHelper;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe （我的车友）
 * @class MyCarFriendActivity
 */
public class MyCarFriendActivity extends BaseActivity implements View.OnClickListener, PullCallback {

    // 加载框
    LoadingDialog loadingDialog;
    
    PullToRefreshListView refreshList;
    private ListView listView;// 车友列表
    private ImageView arrowImage;// 说明文字展开状态的箭头
    private TextView titleText;// 我的车友/推广
    private TextView introText;// 说明的文字
    private TextView expandText;// 推广的文字
    private LinearLayout introLayout;// 说明的文字布局
    
    List<UserCarBean.CarBean> carList;
    CarFriendAdapter adapter;
    
    private boolean expanded = false;// 是否显示说明文字
    /**
     * 20 selects the car friend list and 21 the promotion list; any other value sets no url or
     * titles in requestList.
     */
    private int pageType = 20;// 页面类型（默认车友）
    /**
     * Current page, sent as targetPage; reset to 1 by a refresh and advanced by each pull-up.
     */
    int page = 1;

    /**
     * 请求列表
     */
    private void requestList(boolean isPullDown, boolean isPullUp) {
        com.a.a.a_2 request = new com.a.a.a_2();
        com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
        String url = "";
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            // The dialog appears only for the first load, not for either kind of pull.
            if ((!isPullDown) && (!isPullUp) && (loadingDialog != null)) {
                loadingDialog.show();
            }
            // Example: after two pull-ups page is 3, so another pull-up sends 4, while a pull-down
            // sends 1. The counter moves only when a cookie store exists, since this code sits
            // inside that check.
            if (isPullUp) {
                page++;
            } else {
                page = 1;
            }
            // Title and texts are rewritten from pageType on every request, so they always match
            // the list being loaded.
            switch (pageType) {
                case 20:
                	titleText.setText("我的车友");
                    url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_car_friend_list);
                    introText.setText(R.string.more_car_friend);
                    break;
                case 21:
                	titleText.setText("我是推广员");
                	expandText.setText("真没想到这里就是我的钱包");
                    introText.setText(R.string.more_expand);
                    url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_promote);
                    break;
                default:
                    break;
            }
            params.b("targetPage", String.valueOf(page));
            // The callback receives isPullUp before isPullDown, the reverse of this method's
            // parameter order.
            request.a(com.a.a.c.b.d.POST, url, params, new MyCarFriendListCallback(this, isPullUp, isPullDown));
        }
    }

    @Override
    public final void initViews() {
        arrowImage = (ImageView) findViewById(R.id.iv_my_integral_arr);//介绍说明的箭头
        titleText = (TextView) findViewById(R.id.tv_car_friend_title);//我的车友/推广
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_my_car_friend);//进行下拉刷新和上滑加载的listview
        refreshList.setMode(3);
        refreshList.setPullListener(this);
        listView = (ListView) refreshList.getRefreshableView();//adapter设置的listview
        introText = (TextView) findViewById(R.id.tv_txt_introduce);//介绍说明的文字
        expandText = (TextView) findViewById(R.id.tv_car_friend_expand);//推广的文字
        introLayout = (LinearLayout) findViewById(R.id.ll_txt_introduce);//介绍说明的文字布局
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_my_integral).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // Toggles the panel once at start and keeps the returned state for later clicks.
        expanded = ToggleHelper.toggleLayout(introLayout, arrowImage, expanded);
        //我的车友/推广
        Intent intent = getIntent();
        // Read before the adapter is built and before the first request, since both depend on it.
        pageType = intent.getIntExtra("type", 20);
        //车友list
        carList = new ArrayList<UserCarBean.CarBean>();
        adapter = new CarFriendAdapter(this, carList, pageType);
        listView.setAdapter(adapter);
        //车友/推荐列表
        requestList(false, false);

        //用户账户
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_user_account);
        com.a.a.a_2 request = new com.a.a.a_2();
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
            // Account request with its own callback; it shows no loading dialog.
            request.a(com.a.a.c.b.d.POST, url, params, new MyCarFriendAccountCallback(this));
        }
    }

    @Override
    public final void initListener() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_my_integral:
                expanded = ToggleHelper.toggleLayout(introLayout, arrowImage, expanded);
                break;
            case R.id.btn_invite://邀请好友
                intent = new Intent(this, InviteActivity.class);
                // Only types 20 and 21 put a type extra; for any other type InviteActivity starts
                // without one.
                switch (pageType) {
                    case 20:
                        intent.putExtra(AppConfig.typeKey, 20);
                        break;
                    case 21:
                        intent.putExtra(AppConfig.typeKey, 21);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and dialog are set before super.onCreate because initViews finds views in this
        // layout and requestList may show the dialog.
        setContentView(R.layout.activity_my_car_friend);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

	@Override
	public void pullDown() {
        // Refresh: the page goes back to 1.
        requestList(true, false);
	}

	@Override
	public void pullUp() {
        // Loads the next page.
        requestList(false, true);
	}

}
