/*
 * Robolectric tests for the Mine tab of MainActivity and for the settings, About and in-app
 * browser screens. Each test clicks views, then checks shown text, visibility, toasts and the
 * intent the click started. Before each test, the static login fields and the ActivityStackManager
 * singleton are reset, so no login or back stack carries over between tests. Logged-in tests first
 * call AccountTest's passwordLogin with DEMO; the others run logged out, where every entry is
 * expected to lead to RegisterActivity.
 */
package com.elrovio.app.activity;

import static com.elrovio.app.activity.AccountTest.DEMO;
import static com.elrovio.app.activity.AccountTest.app;
import static com.elrovio.app.activity.AccountTest.click;
import static com.elrovio.app.activity.AccountTest.passwordLogin;
import static com.elrovio.app.activity.AccountTest.text;
import static com.elrovio.app.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.ActivityStackManager;
import com.elrovio.app.MainActivity;
import com.elrovio.app.config.AppConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16 and 35–37: the Mine tab, Settings (with logout), About and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppHarness {

	@Before
	public void resetStatics() throws Exception {
		// Static fields outlive a single test, so a login left by an earlier test would otherwise
		// change what the Mine tab shows.
		LoginActivity.sourceType = 0;
		LoginActivity.userStatus = 0;
		// The singleton sits in a private static field, so reflection is used. set(null, null)
		// needs no target object because the field is static; the next call to the manager then
		// starts with a fresh instance.
		java.lang.reflect.Field instance = ActivityStackManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static MainActivity mineTab() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// rb_my is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.rb_my);
		// The tab's content appears only after the click, so this waits until one of its rows is
		// in the view hierarchy.
		waitFor(() -> main.findViewById(R.id.rl_my_indent) != null);
		return main;
	}

	private static int shown(Activity screen, int id) {
		// An id that is not in the current layout makes findViewById return null, and this then
		// throws.
		return screen.findViewById(id).getVisibility();
	}

	private static void confirmDialog() {
		// Only the newest dialog is used, so each call must follow directly after the click that
		// opened the confirmation.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.tv_add_card_ok).performClick();
	}

	/** Each entry row of the Mine tab and the screen it opens when logged in. */
	private static Map<Integer, Class<?>> entries() {
		// LinkedHashMap keeps the rows in the order they are put, so they are clicked in that
		// order. rl_my_car_friend and rl_my_expand both map to MyCarFriendActivity.
		Map<Integer, Class<?>> rows = new LinkedHashMap<>();
		rows.put(R.id.ll_my_capital, MyCapitalActivity.class);
		rows.put(R.id.ll_my_card, MyCardActivity.class);
		rows.put(R.id.rl_my_indent, MyIndentActivity.class);
		rows.put(R.id.rl_my_Integral, MyIntegralDetailActivity.class);
		rows.put(R.id.rl_my_car_friend, MyCarFriendActivity.class);
		rows.put(R.id.rl_my_expand, MyCarFriendActivity.class);
		rows.put(R.id.rl_my_attestation, MyAttestationActivity.class);
		rows.put(R.id.rl_my_data, MyDataActivity.class);
		return rows;
	}

	private static Intent nextIntent(Activity from) {
		// Robolectric removes the intent it returns, so each call gives the next one. A click that
		// started nothing gives null, and the caller's getComponent() then throws.
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void mineTabShowsCarPointsBadgeRolesAndOpensEntries() {
		passwordLogin(DEMO, "123456");
		// Waiting for userStatus to reach 31 ensures the login has finished before the tab is
		// built.
		waitFor(() -> LoginActivity.userStatus == 31);
		MainActivity main = mineTab();
		// The header values are filled in after the tab opens, so both fields must be non-empty
		// before they are compared.
		waitFor(() -> text(main, R.id.tv_integral).length() > 0 && text(main, R.id.tv_name).length() > 0);
		assertEquals("粤B12345", text(main, R.id.tv_name));
		assertEquals("宝马3系", text(main, R.id.tv_car));
		assertEquals("260", text(main, R.id.tv_integral));
		assertEquals("2", text(main, R.id.tv_car_friend_number));
		assertEquals("3", text(main, R.id.tv_my_expand));
		assertEquals(View.VISIBLE, shown(main, R.id.tv_my_red_indent));
		assertEquals("2", text(main, R.id.tv_my_red_indent));
		assertEquals(View.GONE, shown(main, R.id.rl_center_no_login));
		assertEquals(View.VISIBLE, shown(main, R.id.rl_my_expand));
		assertEquals(View.VISIBLE, shown(main, R.id.rl_workbench));
		assertEquals(View.GONE, shown(main, R.id.rl_my_attestation));
		// Each click is checked at once against the intent it started, so a row that opens nothing
		// fails at that row.
		for (Map.Entry<Integer, Class<?>> row : entries().entrySet()) {
			click(main, row.getKey());
			assertEquals(row.getValue().getName(), nextIntent(main).getComponent().getClassName());
		}
		click(main, R.id.rl_workbench);
		assertEquals(WorkbenchActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		click(main, R.id.rl_my_change_pwd);
		assertEquals(MySettingActivty.class.getName(), nextIntent(main).getComponent().getClassName());
		click(main, R.id.rl_center_is_login);
		Intent garage = nextIntent(main);
		assertEquals(MyGarageActivity.class.getName(), garage.getComponent().getClassName());
		// The header row passes the car to the garage screen under AppConfig.carKey.
		assertTrue(garage.hasExtra(AppConfig.carKey));
	}

	@Test
	public void loggedOutMineTabAsksToLogInEverywhere() {
		MainActivity main = mineTab();
		assertEquals(View.VISIBLE, shown(main, R.id.rl_center_no_login));
		assertEquals(View.GONE, shown(main, R.id.rl_center_is_login));
		assertEquals(View.GONE, shown(main, R.id.rl_workbench));
		assertEquals(View.GONE, shown(main, R.id.tv_my_red_indent));
		Map<Integer, Class<?>> rows = entries();
		// The null value is never read; only the keys drive the loop, so the plain login button is
		// checked the same way as the rows.
		rows.put(R.id.bt_center_no_login, null);
		for (int id : rows.keySet()) {
			click(main, id);
			Intent login = nextIntent(main);
			assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
			assertEquals(3, login.getIntExtra("type", 0));
		}
	}

	@Test
	public void settingsClearCacheFeedbackAboutAndPassword() throws Exception {
		MySettingActivty settings = Robolectric.buildActivity(MySettingActivty.class).setup().get();
		// A file placed in the cache directory beforehand proves that clearing the cache deletes
		// files.
		File cached = new File(app().getCacheDir(), "page.json");
		assertTrue(cached.createNewFile());
		click(settings, R.id.rl_clear_cache);
		confirmDialog();
		assertEquals("成功清除缓存", toast());
		assertFalse(cached.exists());
		click(settings, R.id.rl_feed_back);
		assertEquals("意见反馈", toast());
		// without the stock browser the system picks one; with it, the stock browser shows the page
		click(settings, R.id.rl_about_we);
		Intent about = nextIntent(settings);
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		// No component means an implicit ACTION_VIEW intent, left to the system to resolve.
		assertNull(about.getComponent());
		android.content.pm.ResolveInfo stock = new android.content.pm.ResolveInfo();
		stock.activityInfo = new android.content.pm.ActivityInfo();
		// setClassName changes the captured intent itself. A ResolveInfo is registered for it, so
		// the package manager now reports the stock browser as present for the second click.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				about.setClassName("com.android.browser", "com.android.browser.BrowserActivity"), stock);
		click(settings, R.id.rl_about_we);
		assertEquals("com.android.browser", nextIntent(settings).getComponent().getPackageName());
		click(settings, R.id.rl_my_setting_pwd);
		// Logged out, the password row passes type 3; logged in, the next test sees 34.
		assertEquals(3, nextIntent(settings).getIntExtra("type", 0));
		click(settings, R.id.tv_exit);
		// Without a login, exit shows only a toast and opens no confirmation dialog.
		assertEquals("您还没有登录!", toast());
	}

	@Test
	public void logoutEndsTheSessionForEveryScreen() {
		passwordLogin(DEMO, "123456");
		MySettingActivty settings = Robolectric.buildActivity(MySettingActivty.class).setup().get();
		click(settings, R.id.rl_my_setting_pwd);
		assertEquals(34, nextIntent(settings).getIntExtra("type", 0));
		click(settings, R.id.tv_exit);
		confirmDialog();
		assertEquals("退出成功", toast());
		// After the confirmed logout, settings finishes, AppConfig.isLogin is false and the cookie
		// store is null.
		assertTrue(settings.isFinishing());
		assertFalse(AppConfig.isLogin);
		assertNull(AppConfig.cookieStore);
		// A fresh MainActivity built after the logout shows the logged-out header, and its rows
		// again ask for a login with type 3.
		MainActivity main = mineTab();
		assertEquals(View.VISIBLE, shown(main, R.id.rl_center_no_login));
		click(main, R.id.rl_my_data);
		assertEquals(3, nextIntent(main).getIntExtra("type", 0));
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutAcitivity about = Robolectric.buildActivity(AboutAcitivity.class).setup().get();
		assertEquals("九师兄V1.0", text(about, R.id.tv_version));
		click(about, R.id.rl_grade);
		assertEquals("评分", toast());
		click(about, R.id.rl_recommend);
		assertEquals("推荐", toast());
	}

	@Test
	public void browserLoadsTheGivenUrl() {
		// The URL points at port 18765 under /files/, the path form the test server serves files
		// from.
		String url = "http://localhost:18765/files/about.html";
		Intent intent = new Intent(app(), BrowserActivity.class).putExtra("url", url);
		BrowserActivity browser = open(intent);
		WebView web = browser.findViewById(R.id.webView1);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The loading dialog is expected to exist once the page load has begun.
		assertTrue(browser.loadingDialog != null);
	}
}
