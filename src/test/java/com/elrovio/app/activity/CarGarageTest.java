/*
 * Robolectric tests of the garage list, the add or change car screen, and the car detail screen,
 * each checked against what the server stores. Before each test the static garage and car-detail
 * change flags are cleared. Helpers turn a WheelView and release it as a finger would, and create
 * a user through direct HTTP calls. post sends form requests with the app's cookie store and fails
 * unless the reply has state 1; cars parses the user's car list from it. Screen results are passed
 * back by hand with receiveResult or onActivityResult, so each hop between screens is checked on
 * its own.
 */
package com.elrovio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.WheelView;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 17, 18 and 20: my garage, adding or changing a car, car details. */
@RunWith(RobolectricTestRunner.class)
public class CarGarageTest extends AppHarness {

	@Before
	public void resetFlags() {
		// The flags are static and would otherwise carry one test's change into the next.
		AppConfig.garageChanged = false;
		AppConfig.carDetailChanged = false;
	}

	@Test
	public void carAddedWithPhotoIsWhatTheGarageShows() throws Exception {
		String mobile = "13900000077";
		newUser(mobile);
		// without a session the garage says so and leaves no loading dialog up
		open(new Intent(app(), MyGarageActivity.class));
		assertEquals("用户状态异常,请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The garage refused before loading, so no loading dialog is left showing.
		assertFalse(dialog().isShowing());
		login(mobile);
		MyGarageActivity garage = open(new Intent(app(), MyGarageActivity.class));
		waitFor(() -> garage.addText.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, garage.noCarText.getVisibility());

		garage.addText.performClick();
		ShadowActivity.IntentForResult opened = shadowOf(garage).getNextStartedActivityForResult();
		// The garage opens the add screen with request code 17, and the add screen runs in mode 8.
		assertEquals(17, opened.requestCode);
		ChangeAndAddActivity add = open(opened.intent);
		assertEquals(8, add.mode);
		assertEquals("添加车辆", text(add, R.id.tv_car_title));
		add.findViewById(R.id.tv_number_plate).performClick();
		turn((WheelView) dialog().findViewById(R.id.wv_letter), 18);// S
		dialog().findViewById(R.id.finish).performClick();
		type(add, R.id.et_number, "T7788");
		type(add, R.id.et_car_frame, "FRAME77");
		// the date picker opens on today, which 完成 takes without a turn of the wheels
		add.tvBuyTime.performClick();
		dialog().findViewById(R.id.on_line_finish).performClick();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Taking the picker without turning the wheels gives today's date in yyyy-MM-dd form.
		assertEquals(today, add.tvBuyTime.getText().toString());
		add.tvBrand.performClick();
		// The brand comes back as the result of the intent the brand tap started, with code 9 and
		// a "platnumber" extra.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 9, new Intent().putExtra("platnumber", "大众 朗逸"));
		// a photo from the gallery, cropped
		add.findViewById(R.id.iv_add_car_pic).performClick();
		dialog().findViewById(R.id.tv_photo_album).performClick();
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		// Choosing an image from the album makes the screen start a crop on it. The crop's result
		// carries the bitmap in "data", and the identity check shows the screen keeps that same
		// object.
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(add).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(add.carPicBitmap == photo);

		add.findViewById(R.id.btn_change_and_add_exit).performClick();
		waitFor(add::isFinishing);
		// Saving a new car ends with result code 17, which is handed back to the garage with the
		// request's own intent.
		assertEquals(17, shadowOf(add).getResultCode());
		shadowOf(garage).receiveResult(opened.intent, 17, shadowOf(add).getResultIntent());
		waitFor(() -> garage.carList.size() == 1);
		assertEquals(View.GONE, garage.addText.getVisibility());
		String shown = visibleText(list(garage));
		assertTrue(shown, shown.contains("粤ST7788") && shown.contains("大众朗逸"));
		// The photo path points into the server's upload folder, so the picture was uploaded with
		// the car.
		assertTrue(garage.carList.get(0).getPhotoPathCar().contains("/files/up/"));
		String stored = post("url_user_car");
		// The frame number and buy date are read back from the server, not from the screen.
		assertTrue(stored, stored.contains("\"framenum\":\"FRAME77\"") && stored.contains("\"buyDate\":\"" + today + "\""));
	}

	@Test
	public void anEditFromTheGarageChangesTheCar() throws Exception {
		login("13800000000");
		// the Mine tab passes the user's car
		MyGarageActivity garage = open(new Intent(app(), MyGarageActivity.class).putExtra(AppConfig.carKey, cars().get(0)));
		assertTrue(visibleText(list(garage)).contains("粤B12345"));
		list(garage).performItemClick(list(garage).getChildAt(0), 0, 0);
		ChangeAndAddActivity edit = next(garage);
		// A tap on a list item opens the change mode 7, where the plate cannot be edited.
		assertEquals(7, edit.mode);
		assertEquals("修改车辆信息", text(edit, R.id.tv_car_title));
		assertEquals("宝马 3系", edit.tvBrand.getText().toString());
		assertFalse(edit.etNumber.isEnabled());
		// the brand cannot be changed when editing
		edit.tvBrand.performClick();
		// In change mode the brand tap starts no screen.
		assertTrue(shadowOf(edit).getNextStartedActivity() == null);

		type(edit, R.id.et_engine_number, "ENG-NEW");
		edit.tvBuyTime.performClick();
		turn(edit.wheelYear, 26);// 2016
		turn(edit.wheelMonth, 1);// February
		turn(edit.wheelDay, 28);
		dialog().findViewById(R.id.on_line_finish).performClick();
		// Day index 28 is day 29, since index 0 is "01"; February 2016 has 29 days, so the date is
		// valid.
		assertEquals("2016-02-29", edit.tvBuyTime.getText().toString());
		// a new driving licence photo from the camera (its start is left out: the platform's media
		// scan of the file:// output needs a media provider), cropped
		edit.findViewById(R.id.iv_add_driving_license).performClick();
		// onActivityResult is called directly with the camera request code 1001. A cancel starts
		// no crop, while OK crops the temp.jpg file the camera was to write.
		edit.onActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertEquals(null, shadowOf(edit).getNextStartedActivity());   // no photo taken, nothing to crop
		edit.onActivityResult(1001, Activity.RESULT_OK, null);
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertTrue(crop.getData().toString(), crop.getData().toString().endsWith("/temp.jpg"));
		// A crop result without "data" leaves the bitmap unset.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("other", 1));   // no bitmap: nothing changes
		assertEquals(null, edit.drivingLicenseBitmap);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888)));
		edit.findViewById(R.id.btn_change_and_add_exit).performClick();
		waitFor(edit::isFinishing);
		// Saving an existing car ends with result code 16.
		assertEquals(16, shadowOf(edit).getResultCode());

		// back in the garage, which reloads once
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(garage);
		// The garage reloads when it resumes and clears garageChanged; the wait then finds the new
		// date from the server.
		assertFalse(AppConfig.garageChanged);
		waitFor(() -> "2016-02-29".equals(garage.carList.get(0).getBuyDate()));
		assertTrue(garage.carList.get(0).getPhotoPathDriving().contains("/files/up/"));
		String stored = post("url_user_car");
		// The engine number changed while the frame number kept the server's value.
		assertTrue(stored, stored.contains("\"enginenum\":\"ENG-NEW\"") && stored.contains("\"framenum\":\"LBV3A2109DMA00101\""));
	}

	@Test
	public void carDetailsShowTheCarAndReloadAfterTheMainShopChanged() throws Exception {
		login("13800000000");
		UserCarBean.CarBean car = cars().get(0);
		CarDetailActivity detail = open(new Intent(app(), CarDetailActivity.class).putExtra(AppConfig.carKey, car));
		String shown = visibleText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("粤B12345") && shown.contains("宝马3系") && shown.contains("2019-05-20")
				&& shown.contains("深圳宝马尊享维修中心"));

		detail.findViewById(R.id.tv_change_car_detail).performClick();
		Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		ChangeAndAddActivity edit = open(editIntent);
		assertEquals("2019-05-20", edit.tvBuyTime.getText().toString());
		edit.tvRepair.performClick();
		Intent shops = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The repair-shop field opens the shop list with wash_repair set.
		assertEquals(MainRepairWashActivity.class.getName(), shops.getComponent().getClassName());
		assertTrue(shops.getBooleanExtra("wash_repair", false));
		// there, the user makes another shop the car's main repair shop
		post("url_set_main_repair", "shopId", "S104", "carId", car.getCarId());
		shadowOf(edit).receiveResult(shops, 24, new Intent().putExtra(AppConfig.EXTRA_SHOP_CHANGED, true));
		String newShop = cars().get(0).getFamilyShopName();
		waitFor(() -> newShop.equals(edit.tvRepair.getText().toString()));
		// The edit screen sets result 16 after the shop change, so going back without saving still
		// makes the detail screen reload.
		assertEquals(16, shadowOf(edit).getResultCode());

		edit.findViewById(R.id.back).performClick();
		shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> newShop.equals(text(detail, R.id.tv_main_repair)));
	}

	@Test
	public void theReloadedDetailsStayOnTheCarShownNotTheFirst() throws Exception {
		login("13800000004");   // two cars
		UserCarBean.CarBean second = cars().get(1);
		CarDetailActivity detail = open(new Intent(app(), CarDetailActivity.class).putExtra(AppConfig.carKey, second));
		post("url_set_main_repair", "shopId", "S104", "carId", second.getCarId());
		String newShop = cars().get(1).getFamilyShopName();
		detail.findViewById(R.id.tv_change_car_detail).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(edit, 16, new Intent().putExtra("change_and_add", true));
		waitFor(() -> newShop.equals(text(detail, R.id.tv_main_repair)));
		// After the reload the detail screen still shows the second car's plate, made of province,
		// city and code.
		assertEquals(second.getPlateProvince() + second.getPlateCity() + second.getPlateCode(), text(detail, R.id.tv_car_detail_number));
	}

	@Test
	public void dayWheelFollowsTheMonthAndLeapYears() {
		login("13800000000");
		ChangeAndAddActivity add = open(new Intent(app(), ChangeAndAddActivity.class).putExtra("flag", 8));
		add.tvBuyTime.performClick();
		turn(add.wheelYear, 26);// 2016
		turn(add.wheelDay, 30);// day 31 of the current month, if it has one
		turn(add.wheelMonth, 1);// February 2016
		// Turning the month wheel recounts the days: February 2016 gives 29. A day picked beyond
		// the new end moves back inside the list.
		assertEquals(29, add.days.length);
		assertEquals("29", add.days[28]);
		assertEquals(27, add.wheelDay.selectedItem);
		// A year change alone does not recount the days; the month turn that follows gives 28 for
		// February 2015.
		turn(add.wheelYear, 25);// 2015: the day count waits for the month wheel
		turn(add.wheelMonth, 1);
		assertEquals(28, add.days.length);
		turn(add.wheelMonth, 3);// April
		assertEquals(30, add.days.length);
		turn(add.wheelMonth, 11);// December
		assertEquals(31, add.days.length);
		assertEquals("01", add.days[0]);

		// an empty plate code or brand is refused when adding
		add.findViewById(R.id.btn_change_and_add_exit).performClick();
		assertEquals("车牌号码不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_number, "X1");
		add.findViewById(R.id.btn_change_and_add_exit).performClick();
		assertEquals("车辆品牌不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static android.widget.ListView list(MyGarageActivity garage) {
		return (android.widget.ListView) garage.findViewById(R.id.lv_my_garage);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Turns a wheel to the row and lets go, as a finger would. */
	private static void turn(WheelView wheel, int index) {
		// Idling first lets an earlier scroll or layout settle before the row height is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The row height is the first child's height divided by its child count when it is a
		// group. For example, a 400-pixel column of 10 rows gives 40, so index 26 scrolls to 1040.
		int rowHeight = wheel.getChildAt(0).getHeight() / (wheel.getChildAt(0) instanceof android.view.ViewGroup
				? ((android.view.ViewGroup) wheel.getChildAt(0)).getChildCount() : 1);
		wheel.scrollTo(0, index * rowHeight);
		long now = SystemClock.uptimeMillis();
		// The ACTION_UP lets the wheel snap to the nearest row as on release. The idle that
		// follows gives the snap time, and the check then confirms the wheel landed on the asked
		// row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(index, wheel.getSelectedIndex());
	}

	/** A user without a car: signs up and sets a password, as the register screen does. */
	private void newUser(String mobile) throws Exception {
		// Signing up and then resetting the password gives a car-less user who can log in with
		// "123456". Each step reads the SMS code the server just made for the mobile.
		post("url_get_regist_code", "mobileNumber", mobile);
		post("url_register", "mobileNumber", mobile, "verificationCode", server.smsCode(mobile));
		post("url_get_forget_code", "mobileNumber", mobile);
		post("url_get_find_pwd", "mobileNumber", mobile, "password", "123456", "verificationCode", server.smsCode(mobile));
	}

	private List<UserCarBean.CarBean> cars() throws Exception {
		// The server's car list is the reference the screens are compared with.
		return new Gson().fromJson(post("url_user_car"), UserCarBean.class).getContent();
	}

	/** A request with the app's session, if there is one. */
	private static String post(String endpoint, String... params) throws Exception {
		// The endpoint name is looked up as a string resource id and turned into the full URL by
		// AppUtils.getAppdalUrl.
		HttpPost post = new HttpPost(AppUtils.getAppdalUrl(app(), app().getResources().getIdentifier(endpoint, "string", app().getPackageName())));
		List<NameValuePair> pairs = new ArrayList<>();
		// Parameters are read as name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		BasicHttpContext context = new BasicHttpContext();
		if (AppConfig.cookieStore != null) {
			// Reusing the app's cookie store makes the request run in the logged-in user's
			// session; without one it is sent with no session.
			context.setAttribute(ClientContext.COOKIE_STORE, AppConfig.cookieStore);
		}
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			String reply = EntityUtils.toString(client.execute(post, context).getEntity(), "UTF-8");
			// Any reply without state 1 fails the test, with the reply as the message.
			assertTrue(reply, reply.contains("\"state\":1"));
			return reply;
		} finally {
			// The client's connections are shut down even when the request or the check fails.
			client.getConnectionManager().shutdown();
		}
	}
}
