/*
 * One screen serves four phone-and-code flows, chosen by the "type" extra: 1 register, 2 find
 * password, 3 quick login, 34 reset password. initData shows or hides the password and agreement
 * rows for the chosen flow. afterTextChanged enables the confirm button once the fields that flow
 * needs are filled. The get-code button posts to a pre-code URL and starts a 60-second countdown
 * through a Timer and handler. sendCodeRequest then sends the phone number with a given cookie
 * store. Confirm runs submitRequest, and handleSubmitResult handles the reply per type. On login
 * success it saves the session cookies, stores the phone number and closes the screen.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.ActivityStackManager;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;

import java.util.Timer;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private TextView registerLink;
	private ImageView backButton;
	private TextView titleView;
	Timer timer;
	/**
	 * Seconds left on the get-code countdown; set to 60 on each get-code tap.
	 */
	int time;
	LoadingDialog loadingDialog;
	private TextView pwdLoginLink;
	Button confirmButton;
	/**
	 * Read from the intent in onCreate; a value outside 1, 2, 3 and 34 (the default 0) leaves the
	 * layout as it is, and confirm sends nothing.
	 */
	int type = 0;
	private final int registerType = 0;

	private final int resetType = 1;

	/** 为true时点击显示密码 */
	private boolean passwordVisible = true;

	/** 注册协议选择框 */
	private CheckBox agreeCheckBox;

	/** 输入的手机号 */
	EditText phoneInput;

	/** 输入的密码 */
	EditText passwordInput;

	/** 验证码 */
	private EditText codeInput;

	/** 用户注册协议链接 */
	private TextView agreementText;

	/** 协议布局对象 */
	private RelativeLayout agreementLayout;

	/** 密码布局对象 */
	private RelativeLayout passwordLayout;

	/** 密码显示开关 */
	private ImageView pwdToggle;

	/** 清空密码按钮 */
	private ImageView clearPwdButton;
	/**获取验证码按钮**/
	TextView getCodeButton;

	/**根容器**/
	private LinearLayout rootLayout;
	private final String tag="RegisterActivity";
	/**保存的状态**/
	private Bundle savedState;
	@Override
	public final void initViews() {
		
		backButton = (ImageView) findViewById(R.id.back);
		registerLink = (TextView) findViewById(R.id.tv_register);
		titleView = (TextView) findViewById(R.id.tv_register_title);
		pwdLoginLink = (TextView) findViewById(R.id.tv_pwd_login);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		agreementText = (TextView) findViewById(R.id.agreement_tv);
		pwdToggle = (ImageView) findViewById(R.id.iv_pwd_look);
		clearPwdButton = (ImageView) findViewById(R.id.iv_clear_pwd);
		phoneInput = (EditText) findViewById(R.id.et_get_code_phone);
		codeInput = (EditText) findViewById(R.id.et_code);
		passwordInput = (EditText) findViewById(R.id.et_set_pwd);
		confirmButton = (Button) findViewById(R.id.btn_confim);
		rootLayout = (LinearLayout) findViewById(R.id.ll_layout);
		agreementLayout = (RelativeLayout) findViewById(R.id.rl_agreement);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_pwd);
		getCodeButton= (TextView) findViewById(R.id.btn_get_code);
	}

	@Override
	public final void initData() {
		
		// Registration hides the password row because submitRequest sends only the phone and code
		// for it; both password flows keep that row visible.
		switch (type) {
		case 1:
			// 注册
			confirmButton.setText(R.string.btn_register);
			passwordLayout.setVisibility(View.GONE);
			break;
		case 2:
			// 忘记密码
			agreementLayout.setVisibility(View.GONE);// 不显示协议选择
			confirmButton.setText(R.string.btn_forget);
			titleView.setText(R.string.change_pwd_title);
			break;
		case 3:
			// 快速登录
			registerLink.setVisibility(View.VISIBLE); // 显示注册
			confirmButton.setText(R.string.login);
			titleView.setText(R.string.speed_login_title);
			passwordLayout.setVisibility(View.GONE);
			agreementLayout.setVisibility(View.GONE);// 不显示协议选择
			pwdLoginLink.setVisibility(View.VISIBLE);
			break;
			//重置密码
		case 34:
			agreementLayout.setVisibility(View.GONE);// 不显示协议选择
			confirmButton.setText("重置密码");
			titleView.setText("重置密码");
			break;
		default:
			break;
		}
	}

	Handler handler;
	
	public RegisterActivity() {
		super();
		// The handler is made before the countdown task because the task is given this handler.
		handler=new RegisterCountdownHandler(this);
		countdownTask= new RegisterCountdownTask(this,handler);
	}

	/**
	 * 处理注册、找回密码、快速登录、重置密码的返回结果
	 */
	static void handleSubmitResult(RegisterActivity activity, String result) {
		// For every type but 1 the dialog is closed at once; type 1 closes it inside its own
		// branches so it stays up while success handling runs.
		if (!TextUtils.isEmpty(result)) {
			if (activity.type != 1) {
				activity.loadingDialog.dismiss();
			}
			StateBean bean = new Gson().fromJson(result, StateBean.class);
			if (bean != null) {
				switch (activity.type) {
				case 1:
					if (bean.getState() == 1) {
						activity.loadingDialog.dismiss();
						AppConfig.isLogin = true;
						// The cookies come from the client that sent the submit request
						// (httpHelper), so the saved session is the one the server just
						// authenticated.
						LoginActivity.saveCookieStore(AppConfig.cookieStore = ((DefaultHttpClient) activity.httpHelper.a())
								.getCookieStore(), activity.getApplicationContext());
						String url_str = AppUtils.getAppdalUrl(
								activity.getApplicationContext(), R.string.url_get_user_info);
						com.a.a.a_2 http = new com.a.a.a_2();
						if (AppConfig.cookieStore != null) {
							http.a(AppConfig.cookieStore);
							com.a.a.c.f _params = AppUtils.buildVersionParams(activity
									.getApplicationContext());
							// The user-info request is sent only when a cookie store is present,
							// and it reuses that store.
							http.a(com.a.a.c.b.d.POST, url_str, _params,
									new LoginPromoterCallback(activity));
						}
						String phone = activity.phoneInput.getText().toString().trim();
						activity.passwordInput.getText().toString().trim();
						AppConfig.phoneNumber = phone;
						DataCache.saveString(activity.getApplicationContext(),
								UserConstants.KEY_USER_NAME, phone);
						Intent intent = new Intent(activity.getApplicationContext(),
								ChangeAndAddActivity.class);
						intent.putExtra("flag", 8);
						activity.startActivity(intent);
						activity.finish();
						// Closes the login screen and every RegisterActivity on the stack,
						// including one that opened this screen through the register link. This
						// relies on BaseActivity.onCreate pushing every screen.
						ActivityStackManager.getInstance().popActivity(LoginActivity.class);
						ActivityStackManager.getInstance().popActivity(RegisterActivity.class);
						return;
					}
					activity.loadingDialog.dismiss();
					activity.showToast("注册失败:" + bean.getInfo());
					return;
				case 2:
					if (bean.getState() == 1) {
						activity.showToast("找回密码成功");
						activity.finish();
						return;
					}
					activity.showToast("密码找回失败:" + bean.getInfo());
					return;
				case 3:
					if (bean.getState() == 1) {
						AppConfig.isLogin = true;
						LoginActivity.saveCookieStore(AppConfig.cookieStore = ((DefaultHttpClient) activity.httpHelper.a())
								.getCookieStore(), activity.getApplicationContext());
						// Quick login fetches user info through LoginActivity with a fresh
						// Handler, then closes the login screen and this one.
						LoginActivity.getUserInfo(activity.getApplicationContext(), new Handler());
						DataCache.saveString(activity.getApplicationContext(),
								UserConstants.KEY_USER_NAME,
								activity.phoneInput.getText().toString().trim());
						ActivityStackManager.getInstance().popActivity(LoginActivity.class);
						activity.finish();
						return;
					}
					activity.loadingDialog.dismiss();
					activity.showToast("快捷登录失败:" + bean.getInfo());
					return;
				case 34:
					if (bean.getState() == 1) {
						activity.showToast("重置密码成功");
						activity.finish();
						return;
					}
					activity.showToast("重置密码失败:" + bean.getInfo());
					return;
				default:
					return;
				}
			}
		}
		// Reached when the reply is empty, does not parse, or has an unlisted type; the dialog is
		// closed so it does not stay open.
		activity.loadingDialog.dismiss();
	}

	/**
	 * 带上Cookie请求发送验证码
	 */
	static void sendCodeRequest(RegisterActivity activity, CookieStore store, String url_str) {
		com.a.a.a_2 http = new com.a.a.a_2();
		com.a.a.c.f _params = AppUtils.buildVersionParams(activity
				.getApplicationContext());
		// The store is attached before posting so the send-code request carries that store's
		// cookies.
		http.a(store);
		_params.b("mobileNumber", activity.phoneInput.getText().toString().trim());
		http.a(com.a.a.c.b.d.POST, url_str, _params, new RegisterSendCodeCallback(activity));
	}

	@Override
	public final void initListener() {
		
		backButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		pwdToggle.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		pwdLoginLink.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
		passwordInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
		phoneInput.addTextChangedListener(this);
		codeInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);
		phoneInput.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_confim:
			// Nothing is submitted unless the agreement box is checked.
			if (agreeCheckBox.isChecked()) {
				switch (type) {
				case 1:
					submitRequest(AppUtils.getAppdalUrl(
							this.getApplicationContext(), R.string.url_register), 1);
					break;
				case 2:
				// Reset password posts to the find-password URL with desc 2, while
				// handleSubmitResult still branches on type 34.
				case 34:
					submitRequest(AppUtils.getAppdalUrl(
							this.getApplicationContext(), R.string.url_get_find_pwd), 2);
					break;
				case 3:
					submitRequest(AppUtils.getAppdalUrl(
							this.getApplicationContext(), R.string.url_fast_login), 3);
					break;
				default:
					break;
				}
			}
			break;
		case R.id.tv_register:
			Intent intent = new Intent(this.getApplicationContext(),
					RegisterActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.tv_pwd_login:
			Intent pwdIntent = new Intent(this.getApplicationContext(),
					LoginActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.iv_pwd_look:
			// passwordVisible starts true, so the first tap reveals the password and the next one
			// masks it again.
			if (passwordVisible) {
				// 显示密码
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				pwdToggle.setImageResource(R.drawable.pwd_visible);
			} else {
				// 隐藏密码
				passwordInput.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				pwdToggle.setImageResource(R.drawable.pwd_dismiss);
			}

			passwordVisible = !passwordVisible;
			passwordInput.postInvalidate();

			// 将光标移动至EditText结尾
			CharSequence text = passwordInput.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;

		case R.id.ll_layout:
			// A tap on the root layout hides the soft keyboard.
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
			
		case R.id.iv_clear_pwd:
			passwordInput.setText("");
			
			break;

		case R.id.btn_get_code:
			// An empty phone and an invalid phone get different toasts, and neither one starts the
			// countdown.
			if (phoneInput.getText().toString().trim().length() > 0) {
				if(!AppUtils.isMobileNumber(phoneInput.getText().toString().trim())){
					 showToast("请输入正确的手机号码");
					return;
				}
				final String url_str = AppUtils.getAppdalUrl(
						this.getApplicationContext(), R.string.url_before_code);
				com.a.a.a_2 http = new com.a.a.a_2();
				Log.i(tag, "url=" + url_str);
				// 上下文参数
				com.a.a.c.f _params = AppUtils.buildVersionParams(this
						.getApplicationContext());
				http.a(com.a.a.c.b.d.POST, url_str, _params, new RegisterCookieCallback(this,http));
				// The button shows "重新发送(60)" and stays disabled while RegisterCountdownTask runs
				// every 1000 ms, starting 1000 ms after the tap.
				time = 60;
				timer = new Timer();
				// A new task is made on each tap because a TimerTask can be scheduled only once.
				timer.schedule(new RegisterCountdownTask(this,handler), 1000, 1000);
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(Color.parseColor("#ffffff"));
				getCodeButton.setText("重新发送(" + time + ")");
				getCodeButton.setBackgroundResource(R.drawable.btn_surface_get_code_d);
			} else {
				showToast("请输入手机号");
			}
			break;
		default:
			break;
		}
	}
	
	com.a.a.a_2 httpHelper;
	private void submitRequest(String url_str,final int desc) {
		
		// An invalid phone stops the submit before the dialog is shown or the button is disabled.
		if(!AppUtils.isMobileNumber(phoneInput.getText().toString().trim())){
			showToast("请输入正确的手机号码");
			return;
		}
		// Only the password flows check length; for example, "12345" is rejected and "123456"
		// passes.
		if((desc==2||desc==34)&&passwordInput.getText().toString().trim().length()<6){
			showToast("密码输入过于简单");
			return;
		}
		if(loadingDialog!=null){
			loadingDialog.show();
		}
		// The button stays disabled after a submit until an edit re-runs afterTextChanged and its
		// rules pass.
		confirmButton.setEnabled(false);
		// The client is kept in a field so handleSubmitResult can read its cookie store after the
		// reply.
		httpHelper= new com.a.a.a_2();
		// 上下文参数
		com.a.a.c.f _params = AppUtils.buildVersionParams(this
				.getApplicationContext());
		switch (desc) {
		case 1:
			_params.b("mobileNumber", phoneInput.getText().toString().trim());
			_params.b("verificationCode", codeInput.getText().toString()
					.trim());
			break;
		// Cases 2 and 34 fall through into case 3, so they send password, mobileNumber and
		// verificationCode, while 1 and 3 send only the last two.
		case 2:
		case 34:
			_params.b("password", passwordInput.getText().toString().trim());
		case 3:
			_params.b("mobileNumber", phoneInput.getText().toString().trim());
			_params.b("verificationCode", codeInput.getText().toString()
					.trim());
			break;
		default:
			break;
		}

		
		httpHelper.a(com.a.a.c.b.d.POST, url_str, _params, new RegisterQuickLoginCallback(this));
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	
	/**
	 * The text is trimmed, so a field that holds only spaces counts as empty; a null field also
	 * counts as empty.
	 */
	private static boolean isNotEmpty(EditText input) {
		return input != null&&input.getText().toString().trim().length()>0
				&& input.getText().toString().trim().length() > 0;
	}
	public void afterTextChanged(Editable s) {
			// Register needs code and phone; the password flows also need the password and the
			// agreement box; quick login needs code, phone and the agreement box.
			switch (type) {
			case 1:
				if(isNotEmpty(codeInput) && isNotEmpty(phoneInput)){
					confirmButton.setEnabled(true);
				}else{
					confirmButton.setEnabled(false);
				}
				break;
			case 2:
			case 34:
				if(isNotEmpty(codeInput) && isNotEmpty(phoneInput)&&isNotEmpty(passwordInput)&&agreeCheckBox.isChecked()){
					confirmButton.setEnabled(true);
				}else{
					confirmButton.setEnabled(false);
				}
				break;
			case 3:
				if(isNotEmpty(codeInput) && isNotEmpty(phoneInput)&&agreeCheckBox.isChecked()){
					confirmButton.setEnabled(true);
				}else{
					confirmButton.setEnabled(false);
				}
				break;
			default:
				break;
			}
		// The clear button is shown only when the password has non-blank text.
		if(passwordInput.getText().toString().trim().length()>0){
			clearPwdButton.setVisibility(View.VISIBLE);
		}else{
			clearPwdButton.setVisibility(View.GONE);
		}
		
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
 
	
	RegisterCountdownTask countdownTask;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.savedState=savedInstanceState;
		setContentView(R.layout.activity_register);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		// type is read before super.onCreate so it is set before initData's switch reads it.
		type = getIntent().getIntExtra("type", 0);
	
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		v.getId();
	}
}
