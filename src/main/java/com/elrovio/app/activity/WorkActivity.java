/*
 * Shows a paged, pull-to-refresh work list in one of two modes chosen by the intent extra type.
 * Mode 32, 最新任务, filters by area and car brand; mode 33, 商家工位, filters by area and by day.
 * initData requests the area names, and the brand names in mode 32, then builds the adapter and
 * loads page 1. The area and brand tabs open a shared dropdown popup, and pullDown and pullUp
 * reload page 1 or fetch the next page. Filters are read back from the tab TextViews' text when
 * each request is built, so the placeholder texts 区域 and 品牌 mean no filter.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.PopupListAdapter;
import com.elrovio.app.adapter.WorkAdapter;
import com.elrovio.app.bean.CarBrandBean;
import com.elrovio.app.bean.FindWorkBean;
import com.elrovio.app.bean.NewWorkBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DensityUtil;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台--最新任务/商家工位列表
 */
public class WorkActivity extends BaseActivity implements View.OnClickListener,
        PullCallback {

    /**
     * Used as the log tag in parseAreaNames.
     */
    private final String TAG = "MainRepairWashActivity";

    PullToRefreshListView pullList;
    LoadingDialog loadingDialog;
    private TextView titleText;
    TextView localText, brandText;
    private ImageView localArrow, brandArrow;

    View overlayView;

    // 区域
    String areaNames[];
    // 品牌
    String brandNames[];

    WorkAdapter adapter;
    private RelativeLayout brandLayout;
    int type;
    /**
     * Resolved on the first loadData for the current type and reused for every later page.
     */
    String url;

    /**
     * currentTab starts at 0, which matches neither tab id, so the first selectTab only restyles
     * the newly chosen tab.
     */
    private final int LOCAL_TAB = 1, BRAND_TAB = 3;
    /**
     * page starts at 1, loadData resets it to 1 or increments it, and localSelected and
     * brandSelected are handed to PopupListAdapter as the highlighted row.
     */
    int currentTab = 0, localSelected = 0, brandSelected = 0, page = 1;

    /** 点击弹出选项 */
    private ListView dropdownList;
    /** 单选点击弹出选项适配器 */
    private PopupListAdapter dropdownAdapter;
    /** 弹出选项 */
    String[] dropdownItems;
    /** 点击弹出选项窗口 */
    PopupWindow dropdownPopup;

    /** 最新任务 */
    List<NewWorkBean.Work> newWorks;
    /** 商家工位 */
    List<FindWorkBean.FindWork> findWorks;

    /**
     * 选择切换
     */
    private void selectTab(int index) {
        // Choosing the tab that is already current does nothing here, and the dropdown still
        // opens.
        if (currentTab != index) {
            updateTab(currentTab, false);
            updateTab(index, true);
        }
    }

    /**
     * 更新选择视图
     */
    private void updateTab(int index, Boolean selected) {
        switch (index) {
        case LOCAL_TAB:
            setTabStyle(localText, localArrow, index, selected);
            break;
        case BRAND_TAB:
            setTabStyle(brandText, brandArrow, index, selected);
            break;
        }

    }

    /**
     * 显示选择窗口
     * 
     * @param anchorView
     */
    private void showDropdown(View anchorView, int selected) {
        // With no items no popup opens; for example, the area tab does nothing until
        // parseAreaNames has filled areaNames.
        if (dropdownItems == null || dropdownItems.length <= 0) {
            return;
        }
        // The popup and its ListView are built once and reused; only the adapter is rebuilt on
        // each call, with the current items and selection.
        if (dropdownPopup == null) {
            LinearLayout view = new LinearLayout(this.getApplicationContext());
            view.setBackgroundColor(Color.TRANSPARENT);
            dropdownList = new ListView(this.getApplicationContext());
            dropdownList.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                            this.getApplicationContext(), 282f)));
            dropdownList.setBackgroundColor(Color.TRANSPARENT);
            dropdownList.setDividerHeight(0);
            dropdownList
                    .setOnItemClickListener(new WorkTypeItemClickListener(this));
            view.addView(dropdownList);

            dropdownPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dropdownPopup.setFocusable(true);
            dropdownPopup.setOutsideTouchable(true);
            dropdownPopup.setBackgroundDrawable(new BitmapDrawable());
            dropdownPopup.setOnDismissListener(new WorkPopupDismissListener(
                    this));
        }

        dropdownAdapter = new PopupListAdapter(getApplicationContext(),
                dropdownItems, selected);
        dropdownList.setAdapter(dropdownAdapter);
        dropdownPopup.showAsDropDown(anchorView);
        // Dims the overlay while the popup is shown; initData starts the overlay at alpha 0.
        overlayView.getBackground().setAlpha(100);
    }

    /**
     * 修改标签样式
     * 
     * @param textView
     * @param arrowView
     * @param index
     * @param selected
     */
    private void setTabStyle(TextView textView, ImageView arrowView, int index,
            Boolean selected) {
        if (selected) {
            // Only the selected call sets currentTab, so in selectTab the deselect call leaves it
            // to be overwritten by the select call that follows.
            currentTab = index;
            textView.setTextColor(getResources().getColor(R.color.btn_color));
            arrowView.setImageResource(R.drawable.small_trigon_red);
        } else {
            textView.setTextColor(getResources().getColor(
                    R.color.main_home_tab_text_color_n));
            arrowView.setImageResource(R.drawable.small_trigon);
        }
    }

    /**
     * 解析区域列表，首项为“区域”
     */
    static void parseAreaNames(WorkActivity activity, String json) {
        // For example, a JSON array of two objects gives areaNames of length 3: 区域 followed by the
        // two names. If the text is not a JSON array, areaNames keeps its old value. If an element
        // lacks a name, the loop stops there and the remaining slots stay null.
        try {
            JSONArray array = new JSONArray(json);
            activity.areaNames = new String[array.length() + 1];
            activity.areaNames[0] = "区域";
            for (int i = 0; i < array.length(); i++) {
                activity.areaNames[i + 1] = ((JSONObject) array.get(i))
                        .getString("name");
            }
        } catch (JSONException e) {
            Log.i(activity.TAG, "转json数组失败");
        }
    }

    /**
     * 网络加载列表
     * 
     * @param needUpdate
     *            下拉刷新，不显示加载框
     * @param isLoadMore
     *            加载更多
     */
    private void loadData(boolean needUpdate, boolean isLoadMore) {
        // The dialog is shown only for a plain load, not for pull-to-refresh or load-more.
        if (!needUpdate && !isLoadMore && loadingDialog != null) {
            loadingDialog.show();
        }
        // Trace: the first load uses page 1, two pullUp calls request pages 2 and 3, and a
        // pullDown goes back to 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        com.a.a.c.f params = AppUtils.buildVersionParams(this
                .getApplicationContext());
        switch (type) {
        // 最新任务
        case 32:
            if (null == url)
                url = AppUtils.getAppdalUrl(this.getApplicationContext(),
                        R.string.url_new_work);
            // When the brand tab still reads 品牌, carBrand is sent as null, meaning no brand
            // filter.
            params.b("carBrand",
                    (brandText.getText().toString().trim().equals("品牌")) ? null
                            : brandText.getText().toString().trim());
            break;
        // 商家工位
        case 33:
            if (null == url)
                url = AppUtils.getAppdalUrl(this.getApplicationContext(),
                        R.string.url_find_work);
            // Sends 1 only when the tab reads 今天; any other day text sends 2.
            params.b("statusDay", (brandText.getText().toString().trim()
                    .equals("今天")) ? "1" : "2");
            break;
        }
        // When the area tab still reads 区域, area is sent as null.
        params.b("area", (localText.getText().toString().trim()
                .equals("区域")) ? null : localText.getText().toString().trim());
        params.b("targetPage", page + "");
        com.a.a.a_2 httpRequest = new com.a.a.a_2();
        // The cookie store is attached only when AppConfig.cookieStore has been set.
        if (null != AppConfig.cookieStore)
            httpRequest.a(AppConfig.cookieStore);
        // WorkListCallback receives the same needUpdate and isLoadMore flags to handle the result.
        httpRequest.a(com.a.a.c.b.d.POST, url, params, new WorkListCallback(this,
                needUpdate, isLoadMore));
    }

    /**
     * 解析品牌列表，首项为“品牌”
     */
    static void parseBrandNames(WorkActivity activity, String json) {
        // Only a state 1 response replaces brandNames; for example, three brands give 品牌 followed
        // by the three names.
        CarBrandBean bean = new Gson().fromJson(json, CarBrandBean.class);
        if (bean != null && bean.getState() == 1) {
            activity.brandNames = new String[bean.getContent().size() + 1];
            activity.brandNames[0] = "品牌";
            for (int i = 0; i < bean.getContent().size(); i++) {
                activity.brandNames[i + 1] = bean.getContent().get(i).getName();
            }
        }
    }

    /**
     * Gives other classes in the package a way to trigger a plain reload of page 1, with the
     * loading dialog.
     */
    static void refreshList(WorkActivity activity) {
        activity.loadData(false, false);
    }

    /** 查找控件 */
    @Override
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.tv_work);
        localArrow = (ImageView) findViewById(R.id.iv_local);
        localText = (TextView) findViewById(R.id.tv_local);
        brandArrow = (ImageView) findViewById(R.id.iv_brand);
        brandText = (TextView) findViewById(R.id.tv_brand);
        brandLayout = (RelativeLayout) findViewById(R.id.rl_brand);
    }

    @Override
    public final void initData() {
        // 获取位置
        final String url = AppUtils.getAppdalUrl(getApplicationContext(),
                R.string.get_local);
        com.a.a.c.f params = AppUtils.buildVersionParams(this
                .getApplicationContext());
        // The area request always sends the fixed id 77, and its url is passed on to
        // WorkCacheCallback.
        params.b("id", "77");
        new com.a.a.a_2().a(com.a.a.c.b.d.POST, url, params,
                new WorkCacheCallback(this, url));

        newWorks = new ArrayList<NewWorkBean.Work>();
        findWorks = new ArrayList<FindWorkBean.FindWork>();
        // Defaults to mode 32 when the intent carries no type.
        type = this.getIntent().getIntExtra("type", 32);
        pullList = (PullToRefreshListView) findViewById(R.id.lv_find_main);
        pullList.setMode(3);
        pullList.setPullListener(this);
        switch (type) {
        case 32:
            titleText.setText("最新任务");
            // 获取品牌
            String brandUrl = AppUtils.getAppdalUrl(this.getApplicationContext(),
                    R.string.get_car_brand);
            com.a.a.c.f brandParams = AppUtils.buildVersionParams(this
                    .getApplicationContext());
            new com.a.a.a_2().a(com.a.a.c.b.d.POST, brandUrl,
                    brandParams, new WorkDetailCacheCallback(this, brandUrl));
            adapter = new WorkAdapter(this, newWorks, type);
            break;
        case 33:
            titleText.setText("商家工位");
            // In mode 33 the brand tab holds the work_date choices instead of brands, and it
            // starts on the first one.
            brandNames = getResources().getStringArray(R.array.work_date);
            brandText.setText(brandNames[0]);
            adapter = new WorkAdapter(this, findWorks, type);
            break;
        }
        ((ListView) pullList.getRefreshableView()).setAdapter(adapter);
        overlayView = findViewById(R.id.v_find);
        overlayView.getBackground().setAlpha(0);
        findViewById(R.id.rl_local).setOnClickListener(this);
        // The first load runs only after the adapter is attached, so WorkListCallback has a list
        // to fill.
        loadData(false, false);
    }

    @Override
    public final void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        brandLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // A result for request 25 that reports COLLECT true is passed on to this screen's caller
        // as result code 24 with the same extra.
        case 25:
            if (null != data) {
                Boolean isCollect = data.getBooleanExtra(
                        AppConfig.COLLECT, false);
                if (isCollect) {
                    Intent i = new Intent();
                    i.putExtra(AppConfig.COLLECT, true);
                    setResult(24, i);
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            this.finish();
            break;
        case R.id.rl_brand:
            selectTab(BRAND_TAB);
            // dropdownItems is swapped to the tapped tab's list before showDropdown reads it.
            dropdownItems = brandNames;
            showDropdown(v, brandSelected);
            break;
        case R.id.rl_local:
            selectTab(LOCAL_TAB);
            dropdownItems = areaNames;
            showDropdown(v, localSelected);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void pullDown() {
        // Refreshes page 1 without the loading dialog; pullUp fetches the next page.
        loadData(true, false);
    }

    @Override
    public void pullUp() {
        loadData(false, true);
    }
}
