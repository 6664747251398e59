/*
 * Exercises a shop's detail screen and the screens it leads to: the photo pager, the map with its
 * route, booking, and the choice of main repair and wash shops. Screens are reached as a user
 * would reach them, from the Find list or from an Intent with the extras the app passes. They are
 * checked through their views, dialogs, toasts and started intents. After an action, post() reads
 * the server's state back, sending its request with the app's cookie store so it sees the
 * logged-in session. Statics that the map and main-shop tests set are cleared before each test.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elrovio.app.fragment.ImageDetailFragment;
import com.elrovio.app.view.HackyViewPager;
import com.elrovio.app.view.WheelView;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import static org.junit.Assert.assertNull;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.a.d;
import com.a.a.c.f;
import com.a.a.c.h;
import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.ChangeAndAddActivity;
import com.elrovio.app.activity.FindActivity;
import com.elrovio.app.activity.ImagePagerActivity;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.activity.MainRepairWashActivity;
import com.elrovio.app.activity.MapActivity;
import com.elrovio.app.activity.OnLineReserveActivity;
import com.elrovio.app.activity.RegisterActivity;
import com.elrovio.app.activity.StoreDetailActivity;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-10: a shop's details, photos, map and route, booking, and the car's main shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest extends AppHarness {

	@Before
	public void resetStatics() {
		HomeFragment.city = null;
		HomeFragment.address_lat = null;
		HomeFragment.address_lon = null;
		AppConfig.carId = null;
	}

	// ------------------------------------------------------------------ helpers

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String text(Activity a, int id) {
		// The text is read whether or not the view is shown.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the Find screen (repair shops) and taps the shop in the given row. */
	private StoreDetailActivity detailFromFind(int row) {
		Intent intent = new Intent(app(), FindActivity.class);
		FindActivity find = open(intent);
		ListView list = (ListView) ((PullToRefreshListView) find.findViewById(R.id.lv_find)).getRefreshableView();
		// The wait for more than one entry makes sure the list is filled before the tap.
		waitFor(() -> list.getAdapter().getCount() > 1);
		// performItemClick with a null view runs the list's item listener for that position, with
		// id 0.
		list.performItemClick(null, row, 0);
		return next(find);
	}

	/** A shop as the list would pass it, from JSON. */
	private static StoreBean.Store store(String json) {
		// The fragment is wrapped in a state-1 answer with a one-item content array, so
		// {"shopId":"S1"} becomes {"state":1,"content":[{"shopId":"S1"}]}, and the single parsed
		// item is returned; fields left out stay unset.
		return new Gson().fromJson("{\"state\":1,\"content\":[" + json + "]}", StoreBean.class).getContent().get(0);
	}

	private static StoreDetailActivity detailOf(StoreBean.Store store) {
		Intent intent = new Intent(app(), StoreDetailActivity.class);
		intent.putExtra("shop", store);
		return open(intent);
	}

	/** Presses the button of the latest dialog (ok or cancel). */
	private static void press(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must still be showing, so pressing a button of a dialog that has already
		// closed fails the test.
		assertTrue(dialog.isShowing());
		dialog.getWindow().findViewById(id).performClick();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.infos)).getText().toString();
	}

	/** Posts to an endpoint with the app's HTTP client and session; returns the answer. */
	private static String post(int endpoint, String... kv) {
		// kv must hold an even number of strings, read as key, value pairs.
		AtomicReference<String> answer = new AtomicReference<>();
		a_2 http = new a_2();
		// The app's cookie store is attached, so the request carries the session that login() set
		// up.
		http.a(AppConfig.cookieStore);
		f params = AppUtils.buildVersionParams(app());
		for (int i = 0; i < kv.length; i += 2) {
			params.b(kv[i], kv[i + 1]);
		}
		// Both callbacks set the reference (a failure as the word failed), so the wait below ends
		// whether the request succeeds or fails.
		http.a(com.a.a.c.b.d.POST, AppUtils.getAppdalUrl(app(), endpoint), params, new d<String>() {
			@Override
			public void onFailure(com.a.a.b.b_2 error, String msg) {
				answer.set("failed");
			}

			@Override
			public void onSuccess(h<String> response) {
				answer.set(response.a);
			}
		});
		waitFor(() -> answer.get() != null);
		return answer.get();
	}

	private static UserCarBean.CarBean car() {
		// Returns the user's first car as the server lists it now, so a test can see a change it
		// has just made.
		return new Gson().fromJson(post(R.string.url_user_car), UserCarBean.class).getContent().get(0);
	}

	// ------------------------------------------------------------------ job 5: details

	@Test
	public void detailsFromTheListShowTheShopAndTheBriefToggles() {
		StoreDetailActivity detail = detailFromFind(0);
		assertEquals("福田奥迪品牌专修", text(detail, R.id.store_name));
		assertEquals("品牌专修", text(detail, R.id.store_type));
		assertEquals("首次到店送全车检测", text(detail, R.id.tv_coupon));
		TextView brief = (TextView) detail.findViewById(R.id.tv_about);
		assertEquals("查看全部", text(detail, R.id.tv_store_more));
		// The brief starts at two lines; the toggle switches it to 1000 and back, and its label
		// between 查看全部 and 收起.
		assertEquals(2, brief.getMaxLines());
		detail.findViewById(R.id.tv_store_more).performClick();
		assertEquals("收起", text(detail, R.id.tv_store_more));
		assertEquals(1000, brief.getMaxLines());
		detail.findViewById(R.id.tv_store_more).performClick();
		assertEquals("查看全部", text(detail, R.id.tv_store_more));
		assertEquals(2, brief.getMaxLines());
	}

	@Test
	public void detailsByIdAreFetched() throws Exception {
		Intent intent = new Intent(app(), StoreDetailActivity.class);
		// Only an id, S203, is passed here, and the screen fetches the shop itself; without
		// set_wash_repair the set-main button stays hidden.
		intent.putExtra("wash_repair", true);
		intent.putExtra("main_wash_repair", "S203");
		StoreDetailActivity detail = open(intent);
		waitFor(() -> text(detail, R.id.store_name).length() > 0);
		assertEquals("罗湖快修保养店", text(detail, R.id.store_name));
		assertEquals("罗湖区人民南路2020号", text(detail, R.id.tv_address));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_set_main_repair).getVisibility());

		// an error page instead of the shop binds nothing
		answerEveryRequestWith("<html>busy</html>");
		// A second screen opened with the same intent gets the HTML, and after settling its name
		// is still empty.
		StoreDetailActivity failed = open(intent);
		settle(500);
		assertEquals("", text(failed, R.id.store_name));
	}

	@Test
	public void bothHotlineButtonsAskThenDial() {
		StoreDetailActivity detail = detailFromFind(0);
		// Both hotline buttons dial the same number: cancel starts nothing, and ok starts
		// ACTION_CALL with a tel: URI.
		for (int button : new int[] {R.id.ll_technical_questions, R.id.ll_rescue_call}) {
			detail.findViewById(button).performClick();
			assertEquals("0755-83001102", dialogText());
			press(R.id.cancel);
			assertNull(shadowOf(detail).getNextStartedActivity());
			detail.findViewById(button).performClick();
			press(R.id.tv_add_card_ok);
			Intent call = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:0755-83001102", call.getData().toString());
		}
		// without the permission the question's 是的 opens the settings and 不了 nothing
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.elrovio").requestedPermissions = new String[0];
		detail.findViewById(R.id.ll_technical_questions).performClick();
		assertEquals("您未授权应用拨打电话,是否现在设置?", dialogText());
		press(R.id.cancel);
		assertNull(shadowOf(detail).getNextStartedActivity());
		detail.findViewById(R.id.ll_technical_questions).performClick();
		press(R.id.tv_add_card_ok);
		Intent settings = shadowOf(detail).getNextStartedActivity();
		// With the permission gone, ok opens the application details settings for this package.
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.elrovio", settings.getData().toString());
	}

	@Test
	public void withoutHotlineOrPhotosTheShopSaysSo() {
		// The shop has only an id and a name: no phone and no photos.
		StoreDetailActivity detail = detailOf(store("{\"shopId\":\"S1\",\"shopName\":\"无名店\"}"));
		detail.findViewById(R.id.ll_technical_questions).performClick();
		assertEquals("暂无电话", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.ll_rescue_call).performClick();
		// The rescue button shows a second toast, bringing the count to 2; its text isn't checked.
		assertEquals(2, ShadowToast.shownToastCount());
		detail.findViewById(R.id.store_logo).performClick();
		assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());
		// No dialog and no started activity: the missing data is reported only by toast.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ job 6: photos

	@Test
	public void photosOpenInThePagerNamedAndCounted() {
		// Two photos, the main one and the workshop, give two pages.
		StoreDetailActivity detail = detailOf(store("{\"shopId\":\"S1\",\"shopName\":\"两图店\","
				+ "\"photoPath\":\"http://localhost:18765/files/ph/1c69d4.png\","
				+ "\"photoPathWorkshop\":\"http://localhost:18765/files/ph/708090.png\"}"));
		detail.findViewById(R.id.store_logo).performClick();
		ImagePagerActivity pager = next(detail);
		ViewPager photos = (ViewPager) pager.findViewById(R.id.pager);
		assertTrue(photos instanceof HackyViewPager);
		assertEquals("两图店", text(pager, R.id.tv_shop_name));
		assertEquals("主图片", text(pager, R.id.tv_place));
		// The indicator counts from 1, so the first page reads 1/2.
		assertEquals("1/2", text(pager, R.id.tv_indicator));
		photos.setCurrentItem(1);
		assertEquals("工作车间", text(pager, R.id.tv_place));
		assertEquals("2/2", text(pager, R.id.tv_indicator));
		// each page shows its photo through the image loader
		settle(100);
		// instantiateItem returns the fragment for page 1, and its ImageView is polled until it
		// holds a bitmap whose shadow description no longer names shop_default.
		ImageView image = (ImageView) ((ImageDetailFragment) ((FragmentStatePagerAdapter) photos.getAdapter())
				.instantiateItem(photos, 1)).getView().findViewById(R.id.image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && !shadowOf(((BitmapDrawable) image.getDrawable())
				.getBitmap()).getDescription().contains("shop_default"));
	}

	// ------------------------------------------------------------------ job 7: map

	@Test
	public void theFirstFixMovesTheMapAndPlansTheRouteOnce() {
		// The orientation sensor is added before the map opens, so the screen has a compass to
		// listen to.
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(compass);
		StoreDetailActivity detail = detailFromFind(0);
		detail.findViewById(R.id.rl_address).performClick();
		MapActivity map = next(detail);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The wait for three overlays marks the end of the handling of the first location.
		waitFor(() -> baidu.getOverlays().size() == 3);
		assertEquals("深圳市", HomeFragment.city);
		// The first location also writes the static city and latitude.
		assertEquals(22.54, HomeFragment.address_lat, 1e-9);
		assertFalse(baidu.isMyLocationEnabled());
		// the route runs from the fix to the shop (22.5411, 114.0550), and the map fits it
		assertEquals(22.5411, baidu.getOverlays().get(2).getPoints().get(0).latitude, 1e-9);
		// The map centres on the midpoint of the user's position and the shop: (22.54 + 22.5411) /
		// 2 = 22.54055.
		assertEquals((22.54 + 22.5411) / 2, baidu.getMapStatus().target.latitude, 1e-6);
		// the compass turns the location arrow
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(compass).setValues(new float[] {90, 0, 0}).build());
		// A compass reading of 90 becomes the direction of the location data.
		assertEquals(90, baidu.getLocationData().direction, 0);
		// navigation shows the location layer and locates again, without planning a second route
		map.findViewById(R.id.tv_navigation_or_stop).performClick();
		assertEquals("停止", text(map, R.id.tv_navigation_or_stop));
		assertTrue(baidu.isMyLocationEnabled());
		// After settling there are still three overlays, so locating again drew no second route.
		settle(1500);
		assertEquals(3, baidu.getOverlays().size());
		map.findViewById(R.id.tv_navigation_or_stop).performClick();
		assertEquals("导航", text(map, R.id.tv_navigation_or_stop));
		assertFalse(baidu.isMyLocationEnabled());
	}

	// ------------------------------------------------------------------ job 8: booking

	@Test
	public void bookingSendsTheChosenDayAndTheProblem() {
		login("13800000000");
		StoreDetailActivity detail = detailFromFind(0);
		detail.findViewById(R.id.rl_on_line_iv_reserve).performClick();
		OnLineReserveActivity book = next(detail);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The default day is tomorrow: now plus 86,400,000 ms (one day), formatted as yyyy-MM-dd.
		assertEquals(day.format(new Date(System.currentTimeMillis() + 86400000L)), text(book, R.id.tv_on_line_time));
		// the picker offers the days of the next week; take the last of this month's
		book.findViewById(R.id.tv_on_line_time).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		WheelView days = (WheelView) picker.findViewById(R.id.wv_minute);
		// The wheel is scrolled to the row at its first child's child count minus 5, then
		// confirmed.
		int last = ((ViewGroup) days.getChildAt(0)).getChildCount() - 5;
		days.scrollToItem(last);
		picker.findViewById(R.id.on_line_finish).performClick();
		String chosen = text(book, R.id.tv_on_line_time);
		long ahead = 0;
		try {
			// The chosen day minus today at midnight, divided by one day in ms, gives whole days
			// ahead (1 for tomorrow), which must lie between 1 and 7.
			ahead = (day.parse(chosen).getTime() - day.parse(day.format(new Date())).getTime()) / 86400000L;
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
		assertTrue(chosen, ahead >= 1 && ahead <= 7);
		((EditText) book.findViewById(R.id.et_problem)).setText("刹车异响");
		book.findViewById(R.id.btn_subscribe).performClick();
		waitFor(() -> "预定成功".equals(ShadowToast.getTextOfLatestToast()));
		// The user's orders are read straight from the server, first page.
		String orders = post(R.string.url_my_indent, "targetPage", "1");
		// The order must name S102 and hold the chosen date immediately followed by the problem
		// text.
		assertTrue(orders.contains("\"shopId\":\"S102\"") && orders.contains("\"appointedDate\":\"" + chosen
				+ "\",\"question\":\"刹车异响\""));
	}

	@Test
	public void anEmptyProblemCannotBeSent() {
		login("13800000000");
		Intent intent = new Intent(app(), OnLineReserveActivity.class);
		intent.putExtra("shopId", "S102");
		OnLineReserveActivity book = open(intent);
		EditText problem = (EditText) book.findViewById(R.id.et_problem);
		// The button starts disabled with an empty problem, and text of only spaces disables it
		// again.
		assertFalse(book.findViewById(R.id.btn_subscribe).isEnabled());
		problem.setText("异响");
		assertTrue(book.findViewById(R.id.btn_subscribe).isEnabled());
		problem.setText("   ");
		assertFalse(book.findViewById(R.id.btn_subscribe).isEnabled());
	}

	@Test
	public void loggedOutBookingAndSettingGoToQuickLogin() {
		StoreDetailActivity detail = detailFromFind(0);
		detail.findViewById(R.id.rl_on_line_iv_reserve).performClick();
		// Logged out, the booking tap starts RegisterActivity with type 3; it is read from the
		// application's shadow, not the activity's.
		Intent quick = shadowOf(app()).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), quick.getComponent().getClassName());
		assertEquals(3, quick.getIntExtra("type", 0));

		Intent intent = new Intent(app(), StoreDetailActivity.class);
		intent.putExtra("wash_repair", true);
		intent.putExtra("main_wash_repair", "S104");
		intent.putExtra("set_wash_repair", 2);
		StoreDetailActivity setting = open(intent);
		waitFor(() -> text(setting, R.id.store_name).length() > 0);
		setting.findViewById(R.id.tv_set_main_repair).performClick();
		ShadowActivity.IntentForResult register = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
		assertEquals(3, register.intent.getIntExtra("type", 0));
		// Setting a main shop while logged out asks for the quick login for a result, with request
		// code 23.
		assertEquals(23, register.requestCode);
	}

	// ------------------------------------------------------------------ jobs 9-10: main shops

	@Test
	public void mainRepairFromTheDetails() throws Exception {
		login("13800000000");
		Intent intent = new Intent(app(), StoreDetailActivity.class);
		intent.putExtra("wash_repair", true);
		intent.putExtra("main_wash_repair", "S104");
		intent.putExtra("set_wash_repair", 2);
		StoreDetailActivity detail = open(intent);
		waitFor(() -> text(detail, R.id.store_name).length() > 0);
		// set_wash_repair 2 gives the repair form of the button, 设为主修.
		assertEquals("设为主修", text(detail, R.id.tv_set_main_repair));
		detail.findViewById(R.id.tv_set_main_repair).performClick();
		// The confirmation names the fetched shop and warns that its red packets are cleared.
		assertEquals("切换主维修商铺红包清空,确定把南山车博士综合维修设为主维修店吗?", dialogText());
		press(R.id.tv_add_card_ok);
		waitFor(detail::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// On success the screen finishes with result code 25 and EXTRA_SHOP_CHANGED true, and
		// carId holds C101.
		assertEquals(25, shadowOf(detail).getResultCode());
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(AppConfig.EXTRA_SHOP_CHANGED, false));
		assertEquals("C101", AppConfig.carId);
		// The server's car now names the new shop.
		assertEquals("南山车博士综合维修", car().getFamilyShopName());

		// an empty answer to the setting is a failure, and the screen stays
		StoreDetailActivity again = open(intent);
		waitFor(() -> text(again, R.id.store_name).length() > 0);
		// From here every request gets an empty body, which ends in the failure toast with nothing
		// after the colon while the screen stays open.
		answerEveryRequestWith("");
		again.findViewById(R.id.tv_set_main_repair).performClick();
		press(R.id.tv_add_card_ok);
		waitFor(() -> "设置失败:".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void mainWashFromTheCarScreenListIsSeenByTheCarScreen() {
		login("13800000000");
		Intent edit = new Intent(app(), ChangeAndAddActivity.class);
		edit.putExtra(AppConfig.carKey, car());
		// The car screen opens on the user's first car with flag 7, and its main-wash field shows
		// the current wash shop.
		edit.putExtra("flag", 7);
		ChangeAndAddActivity change = open(edit);
		assertEquals("南山豪华洗车会所", text(change, R.id.tv_add_main_wash));
		change.findViewById(R.id.tv_add_main_wash).performClick();
		// The request is only peeked, so it stays in place for next() and is reused when the
		// pick's result is delivered back.
		Intent asked = shadowOf(change).peekNextStartedActivityForResult().intent;
		MainRepairWashActivity pick = next(change);
		assertEquals("设置主洗店铺", text(pick, R.id.tv_wash_repair_title));
		// The brand filter is hidden when a wash shop is being chosen.
		assertEquals(View.GONE, pick.findViewById(R.id.rl_brand).getVisibility());
		ListView list = (ListView) ((PullToRefreshListView) pick.findViewById(R.id.lv_find_main)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The type filter 综合洗车 cuts the four shops to two.
		pickFrom(pick, R.id.rl_type, "综合洗车");
		waitFor(() -> list.getAdapter().getCount() == 2);
		// A row's visible text begins with the shop name and a line break.
		assertTrue(visibleText(list.getAdapter().getView(0, null, list)).startsWith("福田综合洗车中心\n"));
		list.performItemClick(null, 0, 0);
		assertEquals("切换主洗车商铺红包清空,确定把福田综合洗车中心设为主洗车店吗?", dialogText());
		press(R.id.tv_add_card_ok);
		waitFor(pick::isFinishing);
		assertEquals(24, shadowOf(pick).getResultCode());
		// The pick's result code 24 and its intent are handed to the car screen, which then shows
		// the new shop and sets its own result 16.
		shadowOf(change).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		waitFor(() -> text(change, R.id.tv_add_main_wash).equals("福田综合洗车中心"));
		assertEquals(16, shadowOf(change).getResultCode());
	}

	@Test
	public void mainRepairListFiltersByAreaAndBrandAndRefusesTheSameShop() {
		login("13800000000");
		MainRepairWashActivity pick = open(new Intent(app(), MainRepairWashActivity.class));
		assertEquals("设置主修店铺", text(pick, R.id.tv_wash_repair_title));
		ListView list = (ListView) ((PullToRefreshListView) pick.findViewById(R.id.lv_find_main)).getRefreshableView();
		// Five shops unfiltered, two in 南山区, and one of those a 宝马 shop.
		waitFor(() -> list.getAdapter().getCount() == 5);
		pickFrom(pick, R.id.rl_local, "南山区");
		waitFor(() -> list.getAdapter().getCount() == 2);
		pickFrom(pick, R.id.rl_brand, "宝马");
		waitFor(() -> list.getAdapter().getCount() == 1 && visibleText(list.getAdapter().getView(0, null, list))
				.startsWith("深圳宝马尊享维修中心\n"));
		list.performItemClick(null, 0, 0);
		press(R.id.tv_add_card_ok);
		// Waiting for a toast that starts with 设置 skips any earlier toast until the setting's
		// answer arrives.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("设置"));
		assertEquals("设置失败:该商铺已是您的主维修店", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		// The result stays RESULT_CANCELED, an activity's default when it sets none.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
	}

	private static void pickFrom(Activity a, int tab, String item) {
		a.findViewById(tab).performClick();
		// The tab opens a popup, taken as the application's latest popup.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		waitFor(popup::isShowing);
		// The item list is the first child of the popup's content view.
		ListView items = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Rows are matched on their trimmed visible text, and tapping one must close the
			// popup.
			if (visibleText(items.getAdapter().getView(i, null, items)).trim().equals(item)) {
				items.performItemClick(null, i, 0);
				assertFalse(popup.isShowing());
				return;
			}
		}
		// No row matched: the test fails with the item's name.
		throw new AssertionError("no item " + item);
	}
}
