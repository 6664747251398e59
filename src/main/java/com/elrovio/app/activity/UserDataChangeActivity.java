/*
 * Edits the user's profile (name, sex, region and address) and submits it with the session
 * cookies. Region data is read from local storage or, when that is empty, requested through
 * ApplayActivity.loadAreas with uiHandler. parseCityJson turns it into provinceCityMap. The region
 * picker cascades from province to city to area: updateCityWheel rebuilds cityAreaMap and then
 * calls updateAreaWheel, which rebuilds areaIdMap. provinceId, cityId and areaId start from the
 * passed UserInfo, are replaced when the picker is confirmed, and are sent on submit. The submit
 * button stays enabled only while the trimmed name is non-empty.
 */
package com.elrovio.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.LocalBean;
import com.elrovio.app.bean.LocalBean.City;
import com.elrovio.app.bean.LocalBean.City.Area;
import com.elrovio.app.bean.UserInfoBean;
import com.elrovio.app.bean.UserInfoBean.UserInfo;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.AppConstants;
import com.elrovio.app.view.LoadingDialog;
import com.elrovio.app.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class UserDataChangeActivity extends BaseActivity implements
		OnClickListener
{
	private final String TAG = UserDataChangeActivity.class.getSimpleName();
	/**
	 * The optionType value for the sex picker; on_finish writes the wheel result into sexText only
	 * for this type.
	 */
	private final int defaultType = 0;

	/**************************** Dialog ************************/
	private List<String> sexOptions;
	private List<String> currentOptions;

	// 读取本地地区数据,没有时重新请求
	static void loadAreaData(UserDataChangeActivity activity)
	{
		// An empty stored text starts a load that reports through uiHandler; otherwise the stored
		// JSON is parsed at once.
		String json = AppConstants.readAreaText(activity.getApplicationContext());
		Log.i("temp", "re=" + json);
		if (TextUtils.isEmpty(json))
		{
			ApplayActivity.loadAreas(activity.getApplicationContext(),
					activity.uiHandler);
		} else
		{
			activity.parseCityJson(json);
		}
	}

	/**
	 * Each element of the top-level array is parsed by Gson into a LocalBean, and its name is
	 * stored against its sub-list of cities. An element that fails to parse is skipped. If the
	 * whole array fails to parse, the map is left unchanged. A duplicate province name overwrites
	 * the earlier entry. Since the map is a HashMap, the wheels list names in hash order, not file
	 * order.
	 */
	final void parseCityJson(String json)
	{
		if (TextUtils.isEmpty(json))
			return;
		JSONArray jsonArray = null;
		try
		{
			jsonArray = new JSONArray(json);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString()))
		{
			Gson gson = new Gson();

			for (int i = 0; i < jsonArray.length(); i++)
			{
				LocalBean localBean = new LocalBean();
				try
				{
					String jsonTxt = jsonArray.get(i).toString();
					localBean = gson.fromJson(jsonTxt, LocalBean.class);
					List<City> cities = localBean.getSub();
					String localBeanName = localBean.getName();
					provinceCityMap.put(localBeanName, cities);
				} catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	final void updateSubmitState()
	{
		// Blank input such as "  " trims to length 0 and disables submit.
		if (nameEdit.getText().toString().trim().length() > 0)
		{
			submitButton.setEnabled(true);
		} else
		{
			submitButton.setEnabled(false);
		}
	}

	final void updateCityWheel()
	{
		// The selected province must be a key in provinceCityMap, because its city list is
		// iterated straight away.
		String provinceName = provinceWheel.getSelectedItem();
		List<City> citys = provinceCityMap.get(provinceName);
		cityAreaMap.clear();
		for (int i = 0; i < citys.size(); i++)
		{
			cityAreaMap.put(citys.get(i).getName(), citys.get(i).getSub());
		}
		String[] cityArray = cityAreaMap.keySet()
				.toArray(new String[] {});
		List<String> items = Arrays.asList(cityArray);
		cityWheel.setItems(items);
		// The city selection prefers the user's own city, then 深圳, then the first item.
		if (userInfo != null && items.contains(userInfo.getCityName()))
		{
			int index = items.indexOf(userInfo.getCityName());
			cityWheel.scrollToItem(index);
		} else
		{
			if (items.contains("深圳"))
			{
				int index = items.indexOf("深圳");
				cityWheel.scrollToItem(index);
			} else
			{
				cityWheel.scrollToItem(0);
			}
		}
		// Always cascades, so the area wheel is rebuilt for whichever city ended up selected.
		updateAreaWheel();
	}

	final void updateAreaWheel()
	{
		// Also fills areaIdMap (area name to id), which on_line_finish uses to look up areaId.
		String key = cityWheel.getSelectedItem();
		List<Area> areas = cityAreaMap.get(key);
		areaIdMap.clear();
		for (int i = 0; i < areas.size(); i++)
		{
			areaIdMap.put(areas.get(i).getName(), areas.get(i).getId());
		}
		String[] areasKey = areaIdMap.keySet().toArray(new String[] {});
		List<String> items = Arrays.asList(areasKey);
		areaWheel.setItems(items);
		// Falls back to the first area when the user's area is not in this city.
		if (userInfo != null && items.contains(userInfo.getAreaName()))
		{
			int index = items.indexOf(userInfo.getAreaName());
			areaWheel.scrollToItem(index);
		} else
		{
			areaWheel.scrollToItem(0);
		}
	}

	/**************************** data ************************/
	private UserInfoBean.UserInfo userInfo;
	/**
	 * provinceId, cityId and areaId stay null when no UserInfo was passed and the picker was never
	 * confirmed.
	 */
	private String provinceId;
	private String cityId;
	private String areaId;
	private final String provinceKey = "province_key";
	/**
	 * Its emptiness decides whether the area picker can open at all.
	 */
	protected Map<String, List<City>> provinceCityMap = new HashMap<String, List<City>>();
	protected Map<String, List<Area>> cityAreaMap = new HashMap<String, List<Area>>();
	protected Map<String, String> areaIdMap = new HashMap<String, String>();
	/**
	 * Passed to ApplayActivity.loadAreas when the area text has to be fetched.
	 */
	Handler uiHandler = new UserDataChangeHandler(this);
	com.elrovio.app.dialog.LoadingDialog loadingDialog;

	/**************************** activity ************************/
	private EditText nameEdit;
	private TextView sexText;
	private EditText addressEdit;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;
	private TextView areaText;
	private Button submitButton;

	@Override
	public final void initViews()
	{
		areaText = (TextView) findViewById(com.elrovio.R.id.tv_area);
		nameEdit = (EditText) findViewById(com.elrovio.R.id.et_data_name);
		submitButton = (Button) findViewById(com.elrovio.R.id.btn_change_user_data);
		sexText = (TextView) findViewById(com.elrovio.R.id.tv_my_data_sex);
		addressEdit = (EditText) findViewById(com.elrovio.R.id.et_data_address);
	}

	@Override
	public final void initData()
	{
		sexOptions = new ArrayList<String>();
		sexOptions.add("男");
		sexOptions.add("女");

		userInfo = (UserInfo) getIntent().getSerializableExtra(
				AppConfig.userInfoKey);
		// With no UserInfo extra, the fields keep their layout defaults and the name starts empty,
		// so submit starts disabled.
		if (userInfo != null)
		{
			provinceId = userInfo.getProvinceDictId();
			cityId = userInfo.getCityDictId();
			areaId = userInfo.getAreaDictId();
			nameEdit.setText(userInfo.getFullname());
			sexText.setText(userInfo.getSex());
			// Null parts become empty and the trim removes spaces at the ends. For example,
			// province 广东, city 深圳 and a null area give "广东 深圳 ", which shows as "广东 深圳".
			areaText.setText((((userInfo.getProvinceName() != null) ? userInfo
					.getProvinceName() : "")
					+ " "
					+ ((userInfo.getCityName() != null) ? userInfo
							.getCityName() : "")
					+ " "
					+ ((userInfo.getAreaName() != null) ? userInfo
							.getAreaName() : "")).trim());
			addressEdit.setText(userInfo.getAddress());
		}
		// Run after the name is filled so the button matches the prefilled value.
		updateSubmitState();
		new UserDataChangeThread(this).start();
	}

	@Override
	public final void initListener()
	{
		nameEdit.addTextChangedListener(new UserDataChangeTextWatcher(this));
		findViewById(com.elrovio.R.id.back).setOnClickListener(this);
		findViewById(com.elrovio.R.id.ll_hint_soft_input).setOnClickListener(
				this);
		sexText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(com.elrovio.R.layout.activity_my_data_change);
		loadingDialog = com.elrovio.app.dialog.LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case com.elrovio.R.id.back:
			finish();
			break;
		// 隐藏键盘
		case com.elrovio.R.id.ll_hint_soft_input:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard for the window the tapped view belongs to.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		// 地区时间选择
		case com.elrovio.R.id.tv_area:
			// Until the area data has come there is nothing to pick. The area picker is built once
			// and reused on later clicks, which keeps the earlier wheel selection.
			if (provinceCityMap.isEmpty())
			{
				break;
			}
			if (pickerView != null && pickerDialog != null)
			{
				pickerDialog.show();
				break;
			}
			pickerView = View.inflate(getApplicationContext(),
					com.elrovio.R.layout.layout_on_line_time, null);
			pickerView.findViewById(com.elrovio.R.id.on_line_cancel)
					.setOnClickListener(this);
			pickerView.findViewById(com.elrovio.R.id.on_line_finish)
					.setOnClickListener(this);
			provinceWheel = (WheelView) pickerView
					.findViewById(com.elrovio.R.id.wv_date);
			cityWheel = (WheelView) pickerView
					.findViewById(com.elrovio.R.id.wv_hour);
			areaWheel = (WheelView) pickerView
					.findViewById(com.elrovio.R.id.wv_minute);
			// Only the province and city wheels get select listeners; the area wheel has none.
			provinceWheel.setSelectListener(new UserDataChangeFailListener(this));
			cityWheel.setSelectListener(new UserDataChangeSuccessListener(this));
			// The picker view is shown in a view.LoadingDialog pinned to the bottom of the window.
			pickerDialog = new com.elrovio.app.view.LoadingDialog(
					this, pickerView);
			pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
			pickerDialog.show();
			// Offsets are set on all three wheels before any items are loaded.
			provinceWheel.setDefaultOffset();
			cityWheel.setDefaultOffset();
			areaWheel.setDefaultOffset();
			if (provinceCityMap != null)
			{
				for (int i = 0; i < provinceCityMap.size(); i++)
				{
				}
				String[] provinceArray = provinceCityMap.keySet().toArray(
						new String[] {});
				List<String> items = Arrays.asList(provinceArray);
				provinceWheel.setItems(items);
				// The province selection prefers the user's own province, then 广东, then the first
				// item; updateCityWheel then cascades to the city and area wheels.
				if (userInfo != null
						&& items.contains(userInfo.getProvinceName()))
				{
					int index = items.indexOf(userInfo.getProvinceName());
					provinceWheel.scrollToItem(index);
				} else
				{
					if (items.contains("广东"))
					{
						int index = items.indexOf("广东");
						provinceWheel.scrollToItem(index);
					} else
					{
						provinceWheel.scrollToItem(0);
					}
				}
				updateCityWheel();
			}
			break;
		// 改变性别
		case com.elrovio.R.id.tv_my_data_sex:
			// Unlike the area picker, the sex picker is inflated again on each click, so its wheel
			// always starts from the current text.
			currentOptions = sexOptions;
			optionType = defaultType;
			currentSex = sexText.getText().toString().trim();
			changeDataView = View.inflate(getApplicationContext(),
					com.elrovio.R.layout.layout_change_user_data, null);
			changeDataView.findViewById(com.elrovio.R.id.on_cancel)
					.setOnClickListener(this);
			changeDataView.findViewById(com.elrovio.R.id.on_finish)
					.setOnClickListener(this);
			changeDataWheel = (WheelView) changeDataView
					.findViewById(com.elrovio.R.id.wv_change_data);
			changeDataDialog = new com.elrovio.app.view.LoadingDialog(
					this, changeDataView);
			changeDataDialog.getWindow().setGravity(Gravity.BOTTOM);
			changeDataDialog.show();
			// Index 0 is used when the current text is empty or not one of the options.
			int seletionIndex = 0;
			if (!TextUtils.isEmpty(currentSex) && currentOptions.contains(currentSex))
			{
				seletionIndex = currentOptions.indexOf(currentSex);
			}
			Log.i("temp", "str=" + currentSex + "seletionIndex=" + seletionIndex);
			changeDataWheel.setDefaultOffset();
			changeDataWheel.setItems(currentOptions);
			changeDataWheel.scrollToItem(seletionIndex);
			break;
		// 提交修改的个人信息
		case com.elrovio.R.id.btn_change_user_data:
			String url = AppUtils.getAppdalUrl(getApplicationContext(),
					com.elrovio.R.string.url_change_user_data);
			// Needs the cookie store. The trimmed name, sex and address are sent with the three
			// region ids, and UserDataChangeSubmitCallback takes the response.
			com.a.a.a_2 httpRequest = new com.a.a.a_2();
			if (AppConfig.cookieStore != null)
			{
				httpRequest.a(AppConfig.cookieStore);
				com.a.a.c.f params = AppUtils
						.buildVersionParams(getApplicationContext());
				params.b("userMain.fullname", nameEdit.getText()
						.toString().trim());
				params.b("userMain.sex", sexText.getText().toString()
						.trim());
				params.b("userMain.provinceConfigAreaDict.areaId",
						provinceId);
				params.b("userMain.cityConfigAreaDict.areaId", cityId);
				params.b("userMain.areaConfigAreaDict.areaId", areaId);
				params.b("userMain.address", addressEdit.getText()
						.toString().trim());
				loadingDialog.show();
				httpRequest.a(com.a.a.c.b.d.POST, url, params,
						new UserDataChangeSubmitCallback(this));
			} else
			{
				showToast("用户状态异常,请重新登录");
			}
			break;
		case com.elrovio.R.id.on_cancel:
			if (changeDataDialog != null)
			{
				changeDataDialog.dismiss();
			}
			break;
		case com.elrovio.R.id.on_finish:
			if (changeDataDialog != null)
			{
				changeDataDialog.dismiss();
			}
			switch (optionType)
			{
			// Only the sex picker uses optionType, so this is the only case.
			case defaultType:
				sexText.setText(changeDataWheel.getSelectedItem());
				break;
			}
			break;
		// 隐藏对话框
		case com.elrovio.R.id.on_line_cancel:
			pickerDialog.dismiss();
			break;
		// 设定结果
		case com.elrovio.R.id.on_line_finish:
			pickerDialog.dismiss();
			areaText.setText(provinceWheel.getSelectedItem() + " "
					+ cityWheel.getSelectedItem() + " "
					+ areaWheel.getSelectedItem());
			// provinceId is the pid of the first city in the chosen province's list, and cityId is
			// the pid of the first area in the chosen city's list. For example, if the chosen
			// province's first city has pid P, provinceId becomes P. Both steps need those lists
			// to be non-empty.
			provinceId = provinceCityMap.get(
					provinceWheel.getSelectedItem()).get(0).getPid();
			cityId = cityAreaMap.get(cityWheel.getSelectedItem()).get(0)
					.getPid();
			// The area id comes from the map rebuilt by updateAreaWheel for the current city.
			areaId = areaIdMap.get(areaWheel.getSelectedItem());
			break;
		}
	}

	/**************************** Dialog ************************/
	private View pickerView;
	/**
	 * pickerView and pickerDialog are created on the first area click and reused later;
	 * changeDataDialog is created again on each sex click.
	 */
	private LoadingDialog pickerDialog;
	private View changeDataView;
	private LoadingDialog changeDataDialog;
	private WheelView changeDataWheel;
	private String currentSex;
	/**
	 * Set to defaultType when the sex picker opens, so on_finish knows which field to write.
	 */
	private int optionType;
}
