/*
 * Robolectric tests of the account screens: register, quick login by SMS code, password login,
 * forgot and reset password, and change password. Package-level static helpers wrap view lookups
 * and the multi-step flows: opening quick login, asking for and typing a code, and password login
 * through the quick-login screen's link. Before each test the static login fields and the
 * ActivityStackManager singleton are cleared; after each, the countdown of every screen that asked
 * for a code is cancelled. Tests check toasts, whether screens finish, AppConfig.isLogin and what
 * DataCache keeps.
 */
package com.elrovio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.ActivityStackManager;
import com.elrovio.app.MainActivity;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.MyFragment;
import com.elrovio.app.util.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11–15: register, quick login, password login, forgot/reset password, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {
	/**
	 * DEMO is the mobile the tests treat as registered, with password "123456" and a car; NEW is
	 * one that registers during the tests.
	 */
	static final String DEMO = "13800000000";
	static final String NEW = "13911112222";

	/**
	 * Every screen whose get-code button was clicked is kept here so its countdown timer can be
	 * cancelled after the test.
	 */
	private final List<RegisterActivity> codeScreens = new ArrayList<>();

	@Before
	public void resetStatics() throws Exception {
		// These statics outlive a test in the same JVM; zeroing them makes the later waits for
		// sourceType 1 and userStatus 31 see only this test's login.
		LoginActivity.sourceType = 0;
		LoginActivity.userStatus = 0;
		// The singleton's static instance field is set to null by reflection, so the activity
		// stack starts empty in each test.
		java.lang.reflect.Field instance = ActivityStackManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopCountdowns() {
		for (RegisterActivity screen : codeScreens) {
			// A countdown left running would keep ticking after its test ends.
			screen.timer.cancel();
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen the app last started from any context, shown. */
	static <T extends Activity> T started() {
		// The application's shadow is read instead of an activity's, because some entries, such as
		// startSpeedLogin with the application context, start screens from a non-activity context.
		return open(shadowOf(app()).getNextStartedActivity());
	}

	/** The quick-login screen, as every login-only entry opens it. */
	static RegisterActivity speedLogin() {
		MyFragment.startSpeedLogin(app());
		return started();
	}

	/** Types the mobile, asks for a code, waits for the SMS and types it in. */
	String getCode(RegisterActivity screen, String mobile) {
		type(screen, R.id.et_get_code_phone, mobile);
		// The toast is reset before the click so the wait below sees this request's "sent" toast,
		// not an older one.
		ShadowToast.reset();
		click(screen, R.id.btn_get_code);
		// The screen is recorded right after the click, because the click has already started its
		// countdown.
		codeScreens.add(screen);
		// Both conditions are needed: the server holding a code for the mobile and the app having
		// shown its reply.
		waitFor(() -> server.smsCode(mobile) != null && "验证码已发送".equals(toast()));
		String code = server.smsCode(mobile);
		type(screen, R.id.et_code, code);
		return code;
	}

	/** Password login from the quick-login screen's link; returns the login screen after the reply. */
	static LoginActivity passwordLogin(String mobile, String password) {
		return passwordLogin(speedLogin(), mobile, password);
	}

	static LoginActivity passwordLogin(RegisterActivity quick, String mobile, String password) {
		// The login reply is only awaited, not judged: any toast ends the wait, and callers check
		// whether it was success or failure.
		click(quick, R.id.tv_pwd_login);
		LoginActivity login = next(quick);
		type(login, R.id.et_login_phone, mobile);
		type(login, R.id.et_login_pwd, password);
		ShadowToast.reset();
		click(login, R.id.btn_login);
		waitFor(() -> toast() != null);
		return login;
	}

	/** The Mine tab's car header once its reply arrived: the session reached the server. */
	static String mineHeader() {
		// A new MainActivity is built each time; the Mine tab fills tv_name only after its request
		// returns, so the header shows that the session cookie reached the server.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.rb_my);
		waitFor(() -> text(main, R.id.tv_name).length() > 0);
		return text(main, R.id.tv_name);
	}

	@Test
	public void registerWithSmsCodeThenAddCar() {
		RegisterActivity quick = speedLogin();
		click(quick, R.id.tv_register);
		RegisterActivity register = next(quick);
		// Type 1 is the register mode, which hides the password row.
		assertEquals(1, register.type);
		assertEquals(View.GONE, register.findViewById(R.id.rl_pwd).getVisibility());
		getCode(register, NEW);
		assertTrue(register.confirmButton.isEnabled());
		click(register, R.id.btn_confim);
		waitFor(register::isFinishing);
		Intent addCar = shadowOf(register).getNextStartedActivity();
		assertEquals(ChangeAndAddActivity.class.getName(), addCar.getComponent().getClassName());
		// After registering, the app opens ChangeAndAddActivity with flag 8, the add-car mode,
		// whose title is checked next.
		assertEquals(8, addCar.getIntExtra("flag", 0));
		assertEquals("添加车辆", text(open(addCar), R.id.tv_car_title));
		assertTrue("the quick-login screen below closes too", quick.isFinishing());
		assertTrue(AppConfig.isLogin);
		assertEquals(NEW, DataCache.getString(app(), UserConstants.KEY_USER_NAME));
		// A new user has no car, so the Mine header asks for one.
		assertEquals("请添加车辆", mineHeader());
	}

	@Test
	public void quickLoginFromMineTabReturnsLoggedIn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main, R.id.rb_my);
		waitFor(() -> main.findViewById(R.id.rl_my_indent) != null);
		click(main, R.id.rl_my_indent);
		RegisterActivity quick = started();
		// An entry from the Mine tab opens the quick-login screen in type 3, which offers the
		// register link.
		assertEquals(3, quick.type);
		assertEquals(View.VISIBLE, quick.findViewById(R.id.tv_register).getVisibility());
		getCode(quick, DEMO);
		click(quick, R.id.btn_confim);
		waitFor(quick::isFinishing);
		assertTrue(AppConfig.isLogin);
		assertEquals(DEMO, DataCache.getString(app(), UserConstants.KEY_USER_NAME));
		waitFor(() -> LoginActivity.sourceType == 1 && LoginActivity.userStatus == 31);
		// Pausing and resuming the main screen makes the Mine tab reload, and its header then
		// shows the logged-in user's plate.
		controller.pause().resume();
		waitFor(() -> text(main, R.id.tv_name).length() > 0);
		assertEquals("粤B12345", text(main, R.id.tv_name));
	}

	@Test
	public void passwordLoginSavesTheUserAndLoadsTheInfo() {
		RegisterActivity quick = speedLogin();
		LoginActivity login = passwordLogin(quick, DEMO, "123456");
		assertEquals("登录成功", toast());
		assertTrue(login.isFinishing());
		assertTrue("the quick-login screen closes too", quick.isFinishing());
		assertTrue(AppConfig.isLogin);
		assertEquals(DEMO, DataCache.getString(app(), UserConstants.KEY_USER_NAME));
		// A password login also stores the password in DataCache, while the failed login below
		// stores none.
		assertEquals("123456", DataCache.getString(app(), UserConstants.KEY_USER_PASSWORD));
		waitFor(() -> LoginActivity.sourceType == 1 && LoginActivity.userStatus == 31);
		assertEquals("粤B12345", mineHeader());
	}

	@Test
	public void forgotPasswordSetsANewOne() {
		RegisterActivity quick = speedLogin();
		click(quick, R.id.tv_pwd_login);
		LoginActivity login = next(quick);
		click(login, R.id.tv_forget_pwd);
		RegisterActivity forgot = next(login);
		// The forgot-password link opens RegisterActivity in type 2.
		assertEquals(2, forgot.type);
		getCode(forgot, DEMO);
		type(forgot, R.id.et_set_pwd, "654321");
		click(forgot, R.id.btn_confim);
		waitFor(forgot::isFinishing);
		assertEquals("找回密码成功", toast());
		// Logging in with the new password proves the server kept it.
		assertTrue(passwordLogin(DEMO, "654321").isFinishing());
	}

	@Test
	public void resetPasswordFromSettings() {
		passwordLogin(DEMO, "123456");
		MySettingActivty settings = Robolectric.buildActivity(MySettingActivty.class).setup().get();
		click(settings, R.id.rl_my_setting_pwd);
		RegisterActivity reset = next(settings);
		assertEquals("重置密码", text(reset, R.id.tv_register_title));
		getCode(reset, DEMO);
		type(reset, R.id.et_set_pwd, "abc");
		click(reset, R.id.btn_confim);
		// A short password is refused locally and at once, so no wait is needed before the toast.
		assertEquals("密码输入过于简单", toast());
		type(reset, R.id.et_set_pwd, "abcdefg");
		click(reset, R.id.btn_confim);
		waitFor(reset::isFinishing);
		assertEquals("重置密码成功", toast());
		assertTrue(passwordLogin(DEMO, "abcdefg").isFinishing());
	}

	@Test
	public void changePasswordForTheLoggedInUser() {
		ChangePwdAcitivity change = Robolectric.buildActivity(ChangePwdAcitivity.class).setup().get();
		type(change, R.id.et_new_pwd, "qwerty1");
		type(change, R.id.et_confirm_pwd, "qwerty1");
		click(change, R.id.btn_change_pwd);
		// Before any login the change screen refuses with a status toast. It stays open while the
		// login happens on other screens, and its next click uses the new session.
		assertEquals("用户状态异常,请重新登录", toast());
		passwordLogin(DEMO, "123456");
		type(change, R.id.et_confirm_pwd, "qwerty2");
		click(change, R.id.btn_change_pwd);
		// A confirmation that differs is caught locally before any request.
		assertEquals("两次输入的密码不一致", toast());
		type(change, R.id.et_confirm_pwd, "qwerty1");
		click(change, R.id.btn_change_pwd);
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", toast());
		assertTrue(passwordLogin(DEMO, "qwerty1").isFinishing());
	}

	@Test
	public void codeNeedsAValidMobileAndCountsDown() {
		Intent intent = new Intent(app(), RegisterActivity.class).putExtra("type", 1);
		RegisterActivity register = open(intent);
		click(register, R.id.btn_get_code);
		assertEquals("请输入手机号", toast());
		type(register, R.id.et_get_code_phone, "1380000");
		click(register, R.id.btn_get_code);
		// A seven-digit mobile fails the format check, and the button stays enabled because no
		// countdown started.
		assertEquals("请输入正确的手机号码", toast());
		assertTrue(register.getCodeButton.isEnabled());
		// an already registered mobile gets no register code
		type(register, R.id.et_get_code_phone, DEMO);
		click(register, R.id.btn_get_code);
		codeScreens.add(register);
		// The countdown starts on the click, before the server's refusal arrives, so the button is
		// already disabled and reads 60.
		assertFalse(register.getCodeButton.isEnabled());
		assertEquals("重新发送(60)", register.getCodeButton.getText().toString());
		waitFor(() -> toast().startsWith("获取验证码失败"));
		assertEquals("获取验证码失败:该手机号已注册", toast());
		// The server sent no code for the refused mobile.
		assertNull(server.smsCode(DEMO));
		waitFor(() -> register.time == 59);
		assertEquals("重新发送(59)", register.getCodeButton.getText().toString());
		// Setting the remaining time to 1 lets the countdown end on a coming tick, so the test
		// does not sit through the whole minute.
		register.time = 1;
		waitFor(() -> register.getCodeButton.isEnabled());
		assertEquals("获取验证码", register.getCodeButton.getText().toString());
	}

	@Test
	public void registerRefusesEmptyOrWrongCodeWrongMobileAndUncheckedAgreement() {
		Intent intent = new Intent(app(), RegisterActivity.class).putExtra("type", 1);
		RegisterActivity register = open(intent);
		String code = getCode(register, NEW);
		type(register, R.id.et_code, "");
		assertFalse("no code, no submit", register.confirmButton.isEnabled());
		// The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.btn_confim);
		waitFor(() -> toast().startsWith("注册失败"));
		assertEquals("注册失败:验证码错误或已过期", toast());
		assertFalse(AppConfig.isLogin);
		assertFalse(register.isFinishing());

		type(register, R.id.et_code, code);
		// A mobile starting with 2 fails the format check before any request.
		type(register, R.id.et_get_code_phone, "23800000000");
		click(register, R.id.btn_confim);
		assertEquals("请输入正确的手机号码", toast());

		type(register, R.id.et_get_code_phone, NEW);
		((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(false);
		ShadowToast.reset();
		click(register, R.id.btn_confim);
		// After a short settle, a missing toast shows that no request was sent while the agreement
		// box was unchecked.
		settle(300);
		assertNull("nothing is sent without the agreement", toast());
		assertFalse(AppConfig.isLogin);

		((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
		// The earlier wrong-code attempt did not spend the real code, so this submit succeeds.
		click(register, R.id.btn_confim);
		waitFor(register::isFinishing);
		assertTrue(AppConfig.isLogin);
	}

	@Test
	public void wrongPasswordOrCodeLeavesTheUserLoggedOut() {
		LoginActivity login = passwordLogin(DEMO, "654321");
		assertEquals("登录失败:用户名或密码错误", toast());
		assertFalse(login.isFinishing());
		assertFalse(AppConfig.isLogin);
		// A failed login leaves no cookie store, so later requests carry no session.
		assertNull(AppConfig.cookieStore);
		assertNull(DataCache.getString(app(), UserConstants.KEY_USER_PASSWORD));
		type(login, R.id.et_login_pwd, "");
		click(login, R.id.btn_login);
		assertEquals("请输入密码", toast());
		// With both fields empty the phone message comes first, which shows the mobile is checked
		// before the password.
		type(login, R.id.et_login_phone, "");
		click(login, R.id.btn_login);
		assertEquals("请输入正确的手机号码", toast());

		RegisterActivity quick = speedLogin();
		String code = getCode(quick, DEMO);
		type(quick, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(quick, R.id.btn_confim);
		// The quick-login screen refuses a wrong code the same way and stays open.
		waitFor(() -> toast().startsWith("快捷登录失败"));
		assertEquals("快捷登录失败:验证码错误或已过期", toast());
		assertFalse(AppConfig.isLogin);
		assertFalse(quick.isFinishing());
	}
}
