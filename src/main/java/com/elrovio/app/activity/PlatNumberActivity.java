/*
 * Lets the user pick car brands and returns the picked names to the caller as one space-joined
 * string. initData sends a POST for the brand list. handleCarBrandResult parses the reply into
 * brands and into sortModels (name plus first-letter key) and then signals the handler with
 * message 1. Other code can then request a brand's models through loadCarModels, and
 * handleCarModelResult puts the reply into modelListView when that list exists. The save button
 * returns selectedNames with result code 9, and the "type" extra hides that button for read-only
 * use.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.CarBrandAdapter;
import com.elrovio.app.adapter.CarBrandAdapter2;
import com.elrovio.app.bean.CarBrandBean;
import com.elrovio.app.bean.SortModel;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.net.NetworkChecker;
import com.elrovio.app.util.CharacterParser;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.SortModelComparator;
import com.elrovio.app.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车牌号
 * 
 */
public class PlatNumberActivity extends BaseActivity implements
		View.OnClickListener {
	View platNumberView;
	private TextView saveView;

	CarBrandBean modelBean;
	List<SortModel> sortModels;
	List<CarBrandBean.CarBran> brands;
	PopupWindow popupWindow;
	String selectedBrand;

	/**
	 * Holds the call object returned by loadCarModels for the most recent model request.
	 */
	com.a.a.c.c request;
	private CharacterParser characterParser;
	SortModelComparator pinyinComparator;
	private TextView dialogText;
	ListView countryListView;
	private SideBar sideBar;
	LoadingDialog loadingDialog;
	Handler handler;
	View popupView;
	ListView modelListView;
	CarBrandAdapter modelAdapter;
	CarBrandAdapter2 sortAdapter;
	/**为true时隐藏保存按钮**/
	boolean isReadOnly;

	private final int requestCode = 1;
 /**
  * Created empty in initData, so saving before anything is added returns an empty string.
  */
 List<String> selectedNames;
	public PlatNumberActivity() {
		super();
		// Built when the activity is instantiated, so the handler already exists when
		// handleCarBrandResult sends message 1.
		handler = new PlatNumberHandler(this);
	}

	@Override
	public final void initViews() {
		platNumberView = findViewById(R.id.v_plat_number);
		saveView = (TextView) findViewById(R.id.tv_save);
	}

	@Override
	public final void initData() {
		selectedNames= new ArrayList<String>();
	 // A missing "type" extra reads as false, which keeps the save button visible.
	 isReadOnly = getIntent().getBooleanExtra("type", false);
	 if(isReadOnly){
		 saveView.setVisibility(View.GONE);
	 }else{
		 saveView.setVisibility(View.VISIBLE);
	 }
		// A missing network only shows a warning; the loading dialog and the brand request below
		// still go ahead.
		if (!NetworkChecker.isNetworkAvailable(getApplicationContext())) {
			showToast("网络无法连接,请检查网络设置");
		}
		loadingDialog.show();
		final String url_str = AppUtils.getAppdalUrl(
				this.getApplicationContext(), R.string.get_car_brand);
		com.a.a.a_2 http = new com.a.a.a_2();
		Log.i("PlatNumberActivity", "url=" + url_str);

		// 上下文参数
		com.a.a.c.f _params = AppUtils.buildVersionParams(this
				.getApplicationContext());

		// The brand list is requested with only the version parameters; the sidebar and list
		// listeners are wired while it is in flight.
		http.a(com.a.a.c.b.d.POST, url_str, _params, new PlatNumberDismissCallback(this));

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new SortModelComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		countryListView = (ListView) findViewById(R.id.country_lvcountry);
		// The sidebar shows the touched letter in dialogText while it is pressed.
		sideBar.setHintView(dialogText);
		sideBar.setOnLetterChangedListener(new PlatNumberSectionListener(this));

		countryListView
				.setOnItemClickListener(new PlatNumberItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the dialog are set up first because initViews looks up views in this
		// layout and initData shows this dialog.
		setContentView(R.layout.activity_plat_number);
		loadingDialog = LoadingDialog.create(this);
		super.onCreate(savedInstanceState);
	}
	/**
	 * 汉字转换成拼音，生成按首字母排序用的数据
	 */
	private List<SortModel> toSortModels(Object[] data) {
		// data[i] must match brands.get(i) by index for the photo path; handleCarBrandResult fills
		// both lists in the same loop, so the order holds.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		// 记录所有的汉字拼音首字母
		for (int i = 0; i < data.length; i++) {
			SortModel sortModel = new SortModel();
			String name = (String) data[i];
			sortModel.setName(name);
			sortModel.setUrl(brands.get(i).getPhotoPath());
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(name);
			// The sort key is the upper-cased first pinyin letter, e.g. a name whose pinyin starts
			// with "aodi" gets "A".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 请求指定品牌下的车型
	 */
	static void loadCarModels(PlatNumberActivity activity, String brand) {
		// The POST carries the version parameters plus "brand".
		String url_str = AppUtils.getAppdalUrl(
				activity.getApplicationContext(), R.string.get_car_model);
		com.a.a.a_2 http = new com.a.a.a_2();
		com.a.a.c.f _params = AppUtils.buildVersionParams(activity
				.getApplicationContext());
		_params.b("brand", brand);
		Log.i("PlatNumberActivity", "url=" + url_str);
		activity.request = http.a(com.a.a.c.b.d.POST, url_str, _params,
				new PlatNumberResultCallback(activity));
	}

	/**
	 * 解析车型数据并显示到列表
	 */
	static void handleCarModelResult(PlatNumberActivity activity, String json) {
		// The parsed bean is kept in modelBean even when its state is not 1; a null parse does
		// nothing.
		activity.modelBean = new Gson().fromJson(json, CarBrandBean.class);
		if (activity.modelBean != null) {
			if (activity.modelBean.getState() == 1) {
				// With no model list on screen, a successful reply only updates modelBean, and no
				// adapter is built.
				if (activity.modelListView != null) {
					activity.modelAdapter = new CarBrandAdapter(
							activity.getApplicationContext(), activity.modelBean);
					activity.modelListView.setAdapter(activity.modelAdapter);
				}
			} else {
				activity.showToast("错误信息:" + activity.modelBean.getInfo());
			}
		}
	}

	/**
	 * 解析品牌数据，生成排序数据后通知刷新
	 */
	static void handleCarBrandResult(PlatNumberActivity activity, String json) {
		// Anything other than state 1, including a null parse, leaves brands and sortModels
		// unchanged and sends no message.
		CarBrandBean bean = new Gson().fromJson(json, CarBrandBean.class);
		if (bean != null && bean.getState() == 1) {
			List<String> names = new ArrayList<String>();
			activity.brands = new ArrayList<CarBrandBean.CarBran>();
			for (int i = 0; i < bean.getContent().size(); i++) {
				names.add(bean.getContent().get(i).getName());
				activity.brands.add(bean.getContent().get(i));
			}
			// brands is replaced, not appended to, so a second reply does not mix with the first.
			activity.sortModels = activity.toSortModels(names.toArray());
			// Views are not touched here; message 1 hands the refresh to the handler.
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void initListener() {
		saveView.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.back:
			// Back closes without setResult, so the caller gets no "platnumber" extra.
			finish();
			break;
		case R.id.tv_save:
			String result="";
			 intent= new Intent();
			 
			 // Names are joined by single spaces with no trailing space, e.g. ["A","B"] gives "A
			 // B". An empty list gives "".
			 for(int i=0;i<selectedNames.size();i++){
				 if(i==selectedNames.size()-1){
					 result+=selectedNames.get(i); 
				 }else{
					 result+=selectedNames.get(i)+" "; 
				 }
			 }
			intent.putExtra("platnumber", result);
			// Callers read the joined names from result code 9 under the "platnumber" extra.
			setResult(9, intent);
			finish();
			break;
		 
		default:
			break;
		}
	}

}
