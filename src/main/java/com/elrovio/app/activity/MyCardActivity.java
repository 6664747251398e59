/*
 * Shows the user's coupons in a pull-to-refresh list backed by cardList, which CardAdapter shares
 * by reference. requestList sets the page, posts it as targetPage, and passes both pull flags to
 * MyCardListCallback. Only the initial load shows the loading dialog, and item taps go to
 * MyCardItemClickListener.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.CardAdapter;
import com.elrovio.app.bean.CardListBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe （我的卡券）
 * @class MyCardActivity
 */
public class MyCardActivity extends BaseActivity implements View.OnClickListener, PullCallback {
    
    // 加载框
    LoadingDialog loadingDialog;
    
    PullToRefreshListView refreshList;
    private ListView listView;// 我的卡券
    List<CardListBean.CardBean> cardList;
    CardAdapter adapter;
    /**
     * 1 on first load or pull-down, one higher on each pull-up.
     */
    int page = 1;
    
    /**
     * 请求列表
     */
    private void requestList(boolean isPullDown, boolean isPullUp) {
        if ((!isPullDown) && (!isPullUp) && (loadingDialog != null)) {
            loadingDialog.show();
        }
        // The page moves before the cookie check, so it changes even when no request is sent.
        if (isPullUp) {
            page++;
        } else {
            page = 1;
        }
        //我的卡券列表
        com.a.a.a_2 request = new com.a.a.a_2();
        com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_card_list);
        params.b("targetPage", String.valueOf(page));
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            request.a(com.a.a.c.b.d.POST, url, params,
            		new MyCardListCallback(this, isPullDown, isPullUp));
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_my_card);
        listView = (ListView) refreshList.getRefreshableView();
        refreshList.setMode(3);
        refreshList.setPullListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        cardList = new ArrayList<CardListBean.CardBean>();
        adapter = new CardAdapter(getApplicationContext(), cardList);
        listView.setAdapter(adapter);
        //请求数据
        requestList(false, false);
    }

    @Override
    public final void initListener() {
        listView.setOnItemClickListener(new MyCardItemClickListener(this));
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the dialog must exist before super.onCreate, since initViews finds views
        // in this layout and initData may show the dialog.
        setContentView(R.layout.activity_my_card);
        //初始化加载窗
        loadingDialog = LoadingDialog.create(this);        
        //点击加载窗外部不可取消
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

	@Override
	public void pullDown() {
        requestList(true, false);
	}

	@Override
	public void pullUp() {
        requestList(false, true);
	}
}
