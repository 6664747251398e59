/*
 * Lists the user's orders with pull-down refresh and pull-up paging, and confirms an order when
 * its dialog button is pressed. requestList sends targetPage and passes both pull flags to
 * MyIndentListCallback, and row taps go to MyIndentItemClickListener. onPressButton, the
 * DialogCallback hook, posts selectedId to the confirm url with MyIndentConfirmCallback.
 * selectedId must therefore name the chosen order before button 10 is pressed.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.IndentAdapter;
import com.elrovio.app.bean.IndentListbean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DialogCallback;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe （我的之订单）
 * @class MyIndentActivity
 */
public class MyIndentActivity extends BaseActivity implements View.OnClickListener, DialogCallback,
                                                              PullCallback {
    private ListView listView;
    // 加载框
    LoadingDialog loadingDialog;
    
    PullToRefreshListView refreshList;
    List<IndentListbean.IndentBean> indentList;
    IndentAdapter adapter;
    /**
     * Sent as the id parameter by onPressButton when button 10 is pressed.
     */
    String selectedId = "";//要确认的订单id
    String selectedCode = "";

    /**
     * Page counter: 1 on first load or pull-down, one higher on each pull-up.
     */
    int page = 1;
    
    /**
     * 请求列表
     */
    final void requestList(boolean isPullDown, boolean isPullUp) {
        com.a.a.a_2 request = new com.a.a.a_2();
        com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_my_indent);
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            // The isShowing check keeps an already visible dialog from being shown again.
            if ((!isPullDown) && (!isPullUp) && (loadingDialog != null) && (
                    (!loadingDialog.isShowing()))) {
                loadingDialog.show();
            }
            // Example: with page at 2, a pull-up sends 3 and a pull-down sends 1; the counter
            // changes only when a cookie store exists.
            if (isPullUp) {
                page++;
            } else {
                page = 1;
            }
            params.b("targetPage", String.valueOf(page));
            request.a(com.a.a.c.b.d.POST, url, params, new MyIndentListCallback(this, isPullDown, isPullUp));
        }
    }

    @Override
    public final void initViews() {
    	refreshList = (PullToRefreshListView) findViewById(R.id.lv_my_indent);
        listView = (ListView) refreshList.getRefreshableView();
        // The item listener is set here in initViews, which is why initListener is empty.
        listView.setOnItemClickListener(new MyIndentItemClickListener(this));
        refreshList.setMode(3);
        refreshList.setPullListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        indentList = new ArrayList<IndentListbean.IndentBean>();
        adapter = new IndentAdapter(getApplicationContext(), indentList);
        listView.setAdapter(adapter);
        requestList(false, false);
    }

    @Override
    public final void initListener() {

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
        // in this layout and requestList shows the dialog.
        setContentView(R.layout.activity_my_indent);
        //初始化加载窗
        loadingDialog = LoadingDialog.create(this);
        //点击加载窗外部不可取消
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPressButton(int id) {
        switch (id) {
            // Only button id 10 sends a request; other ids are ignored, and so is a press when
            // there is no cookie store.
            case 10:
                String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_confirm);
                com.a.a.a_2 request = new com.a.a.a_2();
                if (AppConfig.cookieStore != null) {
                    request.a(AppConfig.cookieStore);
                    com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
                    params.b("id", selectedId);
                    loadingDialog.show();
                    request.a(com.a.a.c.b.d.POST, url, params, new MyIndentConfirmCallback(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
