/*
 * Books an appointment with a shop on one of the seven days after today, along with a question.
 * initData builds the date choices once: it formats each of those days as yyyy-MM-dd, splits the
 * day numbers between tomorrow's month and the following month, and fills yearArray and monthArray
 * with one or two entries. Tapping the date builds a bottom picker with year, month and day wheels
 * on first use and reuses it afterwards; confirming writes the joined selection into timeText.
 * Submitting posts shopId, the text of timeText and the question, and the response goes to
 * OnLineReserveCallback.
 */
package com.elrovio.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.f;
import com.a.a.c.b.d;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 在线预约
 * 
 */
public class OnLineReserveActivity extends BaseActivity implements
		View.OnClickListener
{

	private final String TAG = OnLineReserveActivity.class.getSimpleName();
	private long startTime;
	/**
	 * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000, used to step from startTime to
	 * each bookable day.
	 */
	private long oneDayMillis;
	private SimpleDateFormat dateFormat;
	/**
	 * Day-of-month strings in the booking window. dayListSameMonth holds those in tomorrow's month
	 * and dayListNextMonth holds the rest, which is empty when the window stays inside one month.
	 */
	List<String> dayListSameMonth;
	List<String> dayListNextMonth;
	public String[] yearArray;
	public String[] monthArray;
	/**
	 * Days shown on dayWheel; fillDayArray replaces the array with the contents of one of the two
	 * lists.
	 */
	String[] dayArray;
	private TextView timeText;
	EditText problemEdit;
	Button subscribeButton;
	WheelView dayWheel;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private View pickerView;
	private com.elrovio.app.view.LoadingDialog pickerDialog;
	private String shopId;
	LoadingDialog progressDialog;
	boolean firstMonthShown = true;

	// 根据所选月份(0:第一个月,1:下一个月)填充日期数组
	static void fillDayArray(OnLineReserveActivity activity, int monthIndex)
	{
		// monthIndex 0 copies the same-month days and 1 copies the next-month days; any other
		// value leaves dayArray unchanged.
		switch (monthIndex)
		{
		case 0:
			activity.dayArray = new String[activity.dayListSameMonth.size()];
			for (int i = 0; i < activity.dayArray.length; i++)
			{
				activity.dayArray[i] = activity.dayListSameMonth.get(i);
			}
			break;
		case 1:
			activity.dayArray = new String[activity.dayListNextMonth.size()];
			for (int i = 0; i < activity.dayArray.length; i++)
			{
				activity.dayArray[i] = activity.dayListNextMonth.get(i);
			}
			break;
		}
	}

	// 重置滚轮并设置新数据
	static void resetWheel(WheelView wheel, String[] items)
	{
		// The wheel goes back to its first item and default offset before the new items are set,
		// the same order used when the picker is first built.
		wheel.scrollToItem(0);
		wheel.setDefaultOffset();
		wheel.setItems(Arrays.asList(items));
	}

	@Override
	public final void initViews()
	{
		timeText = (TextView) findViewById(R.id.tv_on_line_time);
		problemEdit = (EditText) findViewById(R.id.et_problem);
		subscribeButton = (Button) findViewById(R.id.btn_subscribe);
	}

	@Override
	public final void initData()
	{
		// 生成进度条
		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		// 获取商家id
		shopId = getIntent().getStringExtra("shopId");

		// 预约时间
		oneDayMillis = 24 * 60 * 60 * 1000L;
		// startTime is read once, so the window is fixed when the screen opens. Pass i of the loop
		// uses startTime + (i + 1) days, which covers tomorrow through seven days ahead.
		startTime = System.currentTimeMillis();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		dayListSameMonth = new ArrayList<String>();
		dayListNextMonth = new ArrayList<String>();

		// 只能预定7天
		String[] firstDateString = dateFormat.format(new Date(startTime
				+ oneDayMillis)).split("-");
		// Each pass compares the month field of its date with tomorrow's. If tomorrow is the 29th
		// of a 31-day month, days 29, 30 and 31 go to dayListSameMonth and 01 to 04 go to
		// dayListNextMonth.
		for (int i = 0; i < 7; i++)
		{
			String[] dateString = dateFormat.format(
					new Date(startTime + oneDayMillis * (i + 1))).split("-");

			// 判断是否在同一月
			if (firstDateString[1].equals(dateString[1]))
			{
				dayListSameMonth.add(dateString[2]);
			} else
			{
				dayListNextMonth.add(dateString[2]);
			}

			// 判断是否同一年
			if (i == 6)
			{
				// Years and months are set on the last pass by comparing the seventh day with
				// tomorrow. Seven consecutive days cross at most one month boundary, so each array
				// gets one or two entries, and yearArray gets two only when the window runs past
				// the end of December.
				if (firstDateString[0].equals(dateString[0]))
				{
					yearArray = new String[]
					{ firstDateString[0] };
				} else
				{
					yearArray = new String[]
					{ firstDateString[0], dateString[0] };
				}

				// 同一月
				if (firstDateString[1].equals(dateString[1]))
				{
					monthArray = new String[]
					{ firstDateString[1] };
				} else
				{
					monthArray = new String[]
					{ firstDateString[1], dateString[1] };
				}
			}
		}
		// dayListSameMonth always holds at least tomorrow, because the first pass compares
		// tomorrow with itself, so dayArray[0] exists.
		dayArray = new String[dayListSameMonth.size()];
		for (int i = 0; i < dayArray.length; i++)
		{
			dayArray[i] = dayListSameMonth.get(i);
		}

		// Defaults the appointment to tomorrow; this text is what the submit button sends.
		timeText.setText(yearArray[0] + "-" + monthArray[0] + "-"
				+ dayArray[0]);

	}

	@Override
	public final void initListener()
	{
		findViewById(R.id.back).setOnClickListener(this); // 返回
		findViewById(R.id.rl_parent).setOnClickListener(this); // 隐藏软键盘
		subscribeButton.setOnClickListener(this); // 提交按钮
		timeText.setOnClickListener(this);
		problemEdit.addTextChangedListener(new OnLineReserveTextWatcher(this)); // 问题输入监听
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_on_line);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 返回
		case R.id.back:
			finish();
			break;

		// 隐藏软键盘
		case R.id.rl_parent:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		// 选择日期
		case R.id.tv_on_line_time:
			// The picker is built on the first tap and reused afterwards, so later taps reopen it
			// with its last selections.
			if (pickerView != null && (pickerDialog != null))
			{
				pickerDialog.show();
			} else
			{
				// 选择时间dialog
				pickerView = View.inflate(getApplicationContext(),
						R.layout.layout_on_line_time, null);
				pickerView.findViewById(R.id.on_line_cancel)
						.setOnClickListener(this);
				pickerView.findViewById(R.id.on_line_finish)
						.setOnClickListener(this);
				yearWheel = (WheelView) pickerView.findViewById(R.id.wv_date);
				monthWheel = (WheelView) pickerView.findViewById(R.id.wv_hour);
				dayWheel = (WheelView) pickerView
						.findViewById(R.id.wv_minute);
				monthWheel.setSelectListener(new OnLineReserveTabListener(this));
				pickerDialog = new com.elrovio.app.view.LoadingDialog(this, pickerView);
				// The picker dialog is anchored to the bottom of the screen.
				pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
				pickerDialog.show();

				yearWheel.scrollToItem(0);
				monthWheel.scrollToItem(0);
				dayWheel.scrollToItem(0);
				yearWheel.setDefaultOffset();
				monthWheel.setDefaultOffset();
				dayWheel.setDefaultOffset();
				// yearWheel holds the years, monthWheel the months and dayWheel the days, the
				// same order they are joined in on_line_finish.
				yearWheel.setItems(Arrays.asList(yearArray));
				monthWheel.setItems(Arrays.asList(monthArray));
				dayWheel.setItems(Arrays.asList(dayArray));

			}
			break;

		// 提交预约
		case R.id.btn_subscribe:
			// 网络请求
			String url = AppUtils.getAppdalUrl(getApplicationContext(),
					R.string.url_on_line);
			
			a_2 httpRequest = new a_2();
			
			// Without a cookie store nothing is sent, and a toast asks the user to log in again.
			if(AppConfig.cookieStore != null){
				httpRequest.a(AppConfig.cookieStore);

				progressDialog.show();//显示进度条
				
				// 参数
				f params = AppUtils
						.buildVersionParams(getApplicationContext());
				params.b("shopId", shopId);
				// appointedDate is the displayed yyyy-MM-dd text: either the default or the last
				// confirmed picker choice.
				params.b("orderAppointment.appointedDate", timeText.getText()
						.toString().trim());
				params.b("orderAppointment.question", problemEdit.getText()
						.toString().trim());

				httpRequest.a(d.POST, url, params,
						new OnLineReserveCallback(this));
			} else {
				showToast("用户状态异常,请重新登录");
			}
			
			
			break;

		// 取消日期选择
		case R.id.on_line_cancel:

			if (pickerDialog != null)
				pickerDialog.dismiss();

			break;

		// 确定日期选择
		case R.id.on_line_finish:
			if (pickerDialog != null)
				pickerDialog.dismiss();
			// The three selections are joined with hyphens in year-month-day order; cancelling
			// instead leaves timeText unchanged.
			timeText.setText(yearWheel.getSelectedItem() + "-"
					+ monthWheel.getSelectedItem() + "-"
					+ dayWheel.getSelectedItem());
			break;

		}
	}

}
