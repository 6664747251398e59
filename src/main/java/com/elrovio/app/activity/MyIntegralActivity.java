/*
 * Lets the user choose how many extra slots to buy with points, shows what that count would cost,
 * and posts the count to the exchange URL. initData shows the balance from AppConfig.integral and
 * sends an account request. The add and cut icons go through updateIntegral, which rewrites the
 * count, the cost and whether the submit button is enabled. Both requests are sent only when
 * AppConfig.cookieStore is set, and their responses go to MyIntegralAccountCallback and
 * MyIntegralExchangeCallback.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.f;
import com.a.a.c.b.d;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.ToggleHelper;

/**
 * 对换积分
 * 
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener
{
	// 显示内容是否展开
	private boolean expanded = false;
	private ImageView arrowImage;
	private TextView introduceText;
	private LinearLayout introduceLayout;
	
	/**
	 * updateIntegral writes the same count to number and integralNumber, and the matching point
	 * cost to integral.
	 */
	private TextView number;
	private TextView integral;
	private TextView integralNumber;
	private Button submitButton;
	TextView integralDetail;
	LoadingDialog progressDialog;

	@Override
	public final void initViews()
	{
		arrowImage = (ImageView) findViewById(R.id.iv_my_integral_arr);
		introduceText = (TextView) findViewById(R.id.tv_txt_introduce);
		introduceLayout = (LinearLayout)findViewById(R.id.ll_txt_introduce);
		number = (TextView)findViewById(R.id.tv_number);
		integral = (TextView)findViewById(R.id.tv_integral);
		integralNumber = (TextView)findViewById(R.id.tv_integral_number);
		integralDetail = (TextView) findViewById(R.id.tv_integral_detail);
		submitButton = (Button) findViewById(R.id.btn_integral);
		
	}

	@Override
	public final void initData()
	{

		// 展开or隐藏
		expanded = ToggleHelper.toggleLayout(introduceLayout, arrowImage,
				expanded);
		
		// 现有积分
		integralDetail.setText(""+AppConfig.integral);
		
		// 网络请求(用户信息)
		String url = AppUtils.getAppdalUrl(getApplicationContext(),
				R.string.url_user_account);
		// With no cookie store the account request is skipped without any message, unlike the
		// exchange button, which shows a toast.
		a_2 httpRequest = new a_2();
		
		if(AppConfig.cookieStore != null){
			httpRequest.a(AppConfig.cookieStore);
			f params = AppUtils.buildVersionParams(getApplicationContext());
			progressDialog.show();
			httpRequest.a(d.POST, url, params, new MyIntegralAccountCallback(this));	
		}

	}

	@Override
	public final void initListener()
	{
		submitButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_my_integral).setOnClickListener(this);
		findViewById(R.id.iv_integral_cut).setOnClickListener(this);
		findViewById(R.id.iv_integral_add).setOnClickListener(this);
	}

	/**
	 * The layout and progressDialog are set up before super.onCreate. initViews looks these views
	 * up and initData calls progressDialog.show(), so both must already exist whenever those
	 * methods run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_my_integral);
		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.rl_my_integral:	// 隐藏，显示layout
			// 动画效果展开OR伸缩
			expanded = ToggleHelper.toggleLayout(introduceLayout, arrowImage,
					expanded);
			break;
			
		case R.id.iv_integral_add:
			updateIntegral(true);
			break;
			
		case R.id.iv_integral_cut:
			updateIntegral(false);
			break;
			
		// 兑换
		case R.id.btn_integral:
			
			// 网络请求
			String url = AppUtils.getAppdalUrl(getApplicationContext(),
					R.string.url_Change_places);
			
			a_2 httpRequest = new a_2();
			
			if(AppConfig.cookieStore != null){
				httpRequest.a(AppConfig.cookieStore);

				f params = AppUtils.buildVersionParams(getApplicationContext());
				// The count is read back from the displayed text, and updateIntegral enables this
				// button only while that count is above zero.
				params.b("numberAddFriend", integralNumber.getText().toString().trim());

				progressDialog.show();
				httpRequest.a(d.POST, url, params, new MyIntegralExchangeCallback(this));
			} else {
				showToast("用户状态异常,请重新登录");
			}
			
			break;
		}
	}
	
	/**
	 * Returns the point cost of one slot at a level: 20 up to 15 (zero and negative levels
	 * included), 50 for 16 to 20, 100 for 21 to 25, 150 for 26 to 30 and 200 from 31 up.
	 */
	private static int getPointsForLevel(int level) {
        int points = 20;

        if (level > 15)
        {
            if (level <= 20 && level >= 16)
            {
                points = 50;
            }
            else if (level <= 25 && level >= 21)
            {
                points = 100;
            }
            else if (level <= 30 && level >= 26)
            {
                points = 150;
            }
            else if (level >= 31)
            {
                points = 200;
            }
        }

        return points;
    }
	
	 /**
	  * Steps the count by one, never below zero, and sums getPointsForLevel over the levels that
	  * follow AppConfig.profitFriendTotal. The current text must parse as an int, or
	  * Integer.parseInt throws NumberFormatException.
	  */
	 private void updateIntegral(boolean add) {
		 
		 	int count = 0;
		 	
		 	 if(integralNumber!= null){
				count = Integer.parseInt(integralNumber.getText().toString().trim());
			  }
 
	   		 if(add){
	   			integralNumber.setText(String.valueOf(count + 1));
	   			number.setText(String.valueOf(count + 1));
	   			// Adding sums levels profitFriendTotal + 1 through profitFriendTotal + count + 1.
	   			// With profitFriendTotal 14 and count 1, the new count is 2 and the cost is 20 +
	   			// 50 = 70.
	   			int points = 0;
				for (int j = 1; j <= count + 1; j++) {
					// 累加每个名额所需积分
					points += getPointsForLevel(AppConfig.profitFriendTotal + j);

				}
	
				integral.setText(String.valueOf(points));
			} else {
				if(count > 0){
					// Removing sums count - 1 slots, so stepping down from 1 runs no loop and
					// shows a cost of 0.
					int points = 0;
					for (int i = 1; i <= count - 1; i++) {
						// 累加每个名额所需积分
						points += getPointsForLevel(AppConfig.profitFriendTotal + i);

					}
				
					integral.setText(String.valueOf(points));
					
					integralNumber.setText(String.valueOf(count - 1));
					number.setText(String.valueOf(count - 1));
				} else {
					
					// At zero the count is kept and the loop does not run, so the cost shown is 0.
					int points = 0;
					for (int i = 1; i <= count; i++) {
						// 累加每个名额所需积分
						points += getPointsForLevel(AppConfig.profitFriendTotal + i);

					}
				
					integral.setText(String.valueOf(points));
					
					integralNumber.setText(String.valueOf(count));
					number.setText(String.valueOf(count));
				}
			}
	   		 // The button is enabled only while the displayed count is positive.
	   		 if(Integer.parseInt(integralNumber.getText().toString().trim()) > 0){
	   			submitButton.setEnabled(true);
		  	 }else{
		  		submitButton.setEnabled(false);
		  	 }
	   	 }

	
}
