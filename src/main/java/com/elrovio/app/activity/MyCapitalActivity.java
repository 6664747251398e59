/*
 * Shows the user's fund accounts in a list and a collapsible explanation panel. initData builds
 * two lists that CapitalListAdapter shares by reference, then posts two requests, each only while
 * AppConfig.cookieStore is set. handleAccountResponse and handleAccountInfoResponse refill those
 * same lists from parsed JSON and tell the adapter to redraw. The back button finishes the screen
 * and the header row toggles the explanation panel. onCreate must set the layout and create
 * loadingDialog before initViews and initData use them.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.CapitalListAdapter;
import com.elrovio.app.bean.MainWashRepairBean;
import com.elrovio.app.bean.UserAccountBean;
import com.elrovio.app.bean.UserAccountBeanForInfo;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.ToggleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe （我的资金）
 * @class MyCapitalActivity
 */
public class MyCapitalActivity extends BaseActivity implements View.OnClickListener {

    private ListView capitalList;
    CapitalListAdapter adapter;
    TextView balanceText;//账户余额
    TextView redPacketsText;//红包

    /**
     * Filled only by handleAccountInfoResponse, and never holds more than one entry because it is
     * emptied before its single add.
     */
    List<MainWashRepairBean> washRepairList;
    List<UserAccountBean.UserAccount> accountList;


    private TextView introText;// 说明的文字
    private ImageView arrowImage;// 说明文字展开状态的箭头
    private LinearLayout introLayout;// 说明文字的布局
    
    /**
     * Holds the state returned by ToggleHelper.toggleLayout, so each toggle starts from the last
     * result.
     */
    private boolean introExpanded = false;// 是否显示说明文字
    LoadingDialog loadingDialog;

    /**
     * 解析带附加信息的账户数据并刷新列表
     */
    static void handleAccountInfoResponse(MyCapitalActivity activity, com.a.a.c.h<String> response, Gson gson) {
        // Parses the JSON string carried by the response; nothing changes unless state is 1 and
        // content is non-null.
        UserAccountBeanForInfo info = gson.fromJson(response.a, UserAccountBeanForInfo.class);
        if (info.getState() == 1 && info.getContent() != null) {
            // Replaces the contents in place instead of assigning a new list, because the adapter
            // keeps a reference to this same list.
            activity.accountList.clear();
            activity.accountList.addAll(info.getContent());
            if (info.getInfo() != null) {
                // Removing the list from itself empties it, so afterwards the list holds just the
                // new info entry.
                activity.washRepairList.removeAll(activity.washRepairList);
                activity.washRepairList.add(info.getInfo());
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析账户数据并刷新列表
     */
    static void handleAccountResponse(MyCapitalActivity activity, com.a.a.c.h<String> response, Gson gson) {
        // Same parsing as handleAccountInfoResponse but without the extra info entry, so
        // washRepairList keeps whatever it held.
        UserAccountBean bean = gson.fromJson(response.a, UserAccountBean.class);
        if (bean.getState() == 1 && bean.getContent() != null) {
            activity.accountList.clear();
            activity.accountList.addAll(bean.getContent());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initViews() {
        capitalList = (ListView) findViewById(R.id.lv_my_capital);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        redPacketsText = (TextView) findViewById(R.id.tv_red_packets);
        introText = (TextView) findViewById(R.id.tv_txt_introduce);
        introLayout = (LinearLayout) findViewById(R.id.ll_txt_introduce);
        arrowImage = (ImageView) findViewById(R.id.iv_my_more_capital_arr);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_my_more_capital).setOnClickListener(this);
    }

    @Override
    public final void initData() {
    	// Toggles the panel once at start and stores the returned state for later clicks.
    	introExpanded = ToggleHelper.toggleLayout(introLayout, arrowImage, introExpanded);
        accountList = new ArrayList<UserAccountBean.UserAccount>();
        washRepairList = new ArrayList<MainWashRepairBean>();
        // The adapter gets the two lists themselves, so the response handlers only need to mutate
        // them and notify.
        adapter = new CapitalListAdapter(getApplicationContext(), accountList, washRepairList);
        capitalList.setAdapter(adapter);
        //用户账户
        String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_user_account);
        com.a.a.a_2 request = new com.a.a.a_2();
        // Without a cookie store neither request is sent and the list stays empty.
        if (AppConfig.cookieStore != null) {
            request.a(AppConfig.cookieStore);
            com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
            // The dialog is shown for the first request only; the second one goes out without it.
            loadingDialog.show();
            request.a(com.a.a.c.b.d.POST, url, params, new AccountCallback(this));
        }

        //商家账户
        String url2 = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_shop_account);
        com.a.a.a_2 request2 = new com.a.a.a_2();
        if (AppConfig.cookieStore != null) {
            request2.a(AppConfig.cookieStore);
            com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
            // The shop account request runs independently of the first, so the two replies can
            // arrive in either order.
            request2.a(com.a.a.c.b.d.POST, url2, params, new ShopCheckCallback(this));
        }
    }

    @Override
    public final void initListener() {
        capitalList.setOnItemClickListener(new CapitalItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_my_more_capital:
                introExpanded = ToggleHelper.toggleLayout(introLayout, arrowImage, introExpanded);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the dialog come before super.onCreate because initViews finds views in
        // this layout and initData shows the dialog.
        setContentView(R.layout.activity_my_capital);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }
}
