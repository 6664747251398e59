/*
 * Drives the profile, certification-centre and role-application screens end to end under
 * Robolectric. Each test logs in, then checks what each screen shows once the server has answered.
 * Helpers fill forms the way a user would: typing, tapping wheels and dialogs, and answering the
 * album and crop requests with results. The field centre keeps the controller of the last
 * certification screen opened by attestation(), so a test can pause and resume it after an
 * application finishes and see it query again. Static flags read by the app are cleared in loginAs
 * before each login, so every test starts from the same state.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.ApplayActivity;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.activity.MyAttestationActivity;
import com.elrovio.app.activity.MyDataActivity;
import com.elrovio.app.activity.PlatNumberActivity;
import com.elrovio.app.activity.RepairManActivity;
import com.elrovio.app.activity.UserDataChangeActivity;
import com.elrovio.app.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28-30: my profile, the certification centre, applying as salesman or repairman. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCertificationTest extends AppHarness {

	/**
	 * These three are static, so they are cleared before logging in; otherwise a value set by an
	 * earlier test would carry into this one.
	 */
	private void loginAs(String mobile) {
		LoginActivity.userStatus = 0;
		AppConfig.statusChanged = false;
		AppConfig.userInfoChanged = false;
		login(mobile);
	}

	/** The text of the view, or "" when the user can't see it. */
	private static String text(Activity a, int id) {
		// isShown is false when the view or any ancestor isn't visible, so an assertion on a
		// hidden view compares against "" and not against stale text.
		TextView view = a.findViewById(id);
		return view.isShown() ? view.getText().toString() : "";
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The last certification screen opened, to bring it back after an application. */
	private ActivityController<MyAttestationActivity> centre;

	/** The shown certification screen, once its status query has answered. */
	private MyAttestationActivity attestation() {
		// setup() takes the screen through create, start and resume, and the controller is kept in
		// centre so a later pause and resume can make it ask again.
		centre = Robolectric.buildActivity(MyAttestationActivity.class, intent(MyAttestationActivity.class)).setup();
		MyAttestationActivity a = centre.get();
		// The dialog is captured right after setup, so the wait watches that very dialog and not a
		// later one; this relies on the screen having shown a dialog during setup.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return a;
	}

	/** The application form filled as a user would: name, ID, bank, card number and the area wheels. */
	private ApplayActivity applay(boolean salesman, String name, String idCard) {
		MyAttestationActivity from = attestation();
		// The tapped view picks the role: the salesman entry and the repairman entry open the same
		// form.
		from.findViewById(salesman ? R.id.iv_not_salesman : R.id.tv_not_panel_beaters).performClick();
		ApplayActivity a = next(from);
		settle(200);
		((EditText) a.findViewById(R.id.et_salesman_name)).setText(name);
		((EditText) a.findViewById(R.id.et_id_card)).setText(idCard);
		((EditText) a.findViewById(R.id.et_open_bank)).setText("招商银行");
		EditText bank = a.findViewById(R.id.et_bank_number);
		// The card number goes in one character at a time, so the field's listener runs on each
		// keystroke as it would with typing; the 19 digits end up as "6222 0200 1234 5678 901".
		for (char c : "6222020012345678901".toCharArray()) {
			bank.append(String.valueOf(c));
		}
		// The area wheels are confirmed without scrolling, so the form gets their default
		// province, city and district.
		a.findViewById(R.id.tv_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.on_line_finish).performClick();
		return a;
	}

	@Test
	public void profileIsShownEditedAndSaved() throws Exception {
		loginAs("13800000000");
		ActivityController<MyDataActivity> shown = Robolectric.buildActivity(MyDataActivity.class, intent(MyDataActivity.class)).setup();
		MyDataActivity data = shown.get();
		// The profile arrives asynchronously, so the test waits for a non-empty name before
		// checking any field.
		waitFor(() -> text(data, R.id.tv_my_data_name).length() > 0);
		assertEquals("张三", text(data, R.id.tv_my_data_name));
		assertEquals("13800000000", text(data, R.id.tv_my_data_phone));
		assertEquals("广东 深圳 南山区", text(data, R.id.tv_province));

		data.findViewById(R.id.tv_change_user_data).performClick();
		UserDataChangeActivity change = next(data);
		assertEquals("张三", text(change, R.id.et_data_name));
		// a tap on the area before its data has come opens nothing
		java.lang.reflect.Field provinces = UserDataChangeActivity.class.getDeclaredField("provinceCityMap");
		provinces.setAccessible(true);
		java.util.Map<?, ?> loaded = (java.util.Map<?, ?>) provinces.get(change);
		// Waiting first makes sure the screen's own load has filled the map before the empty map
		// replaces it, and that same map object is put back afterwards.
		waitFor(() -> !loaded.isEmpty());
		provinces.set(change, new java.util.HashMap<>());
		Dialog before = ShadowDialog.getLatestDialog();
		change.findViewById(R.id.tv_area).performClick();
		assertTrue(before == ShadowDialog.getLatestDialog());
		provinces.set(change, loaded);
		((EditText) change.findViewById(R.id.et_data_name)).setText("张小三");
		change.findViewById(R.id.tv_my_data_sex).performClick();
		// Confirming the sex dialog without scrolling keeps its default choice, which the next
		// line expects to be 男.
		ShadowDialog.getLatestDialog().findViewById(R.id.on_finish).performClick();
		assertEquals("男", text(change, R.id.tv_my_data_sex));
		change.findViewById(R.id.tv_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.on_line_finish).performClick();
		assertEquals("广东 深圳 南山区", text(change, R.id.tv_area));
		((EditText) change.findViewById(R.id.et_data_address)).setText("科技园北区2栋");
		change.findViewById(R.id.btn_change_user_data).performClick();
		// A successful save closes the change screen, so isFinishing shows that the server has
		// answered.
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		shown.pause().resume();   // back on the profile, which reloads it
		waitFor(() -> text(data, R.id.tv_my_data_name).equals("张小三"));
		assertEquals("科技园北区2栋", text(data, R.id.tv_address));
		assertEquals("广东 深圳 南山区", text(data, R.id.tv_province));

		// a profile answer without its entry leaves the screen as it was
		answerEveryRequestWith("{\"state\":1}");
		// The flag is raised as an edit would raise it, and the resume then meets the bare answer
		// set just above.
		AppConfig.userInfoChanged = true;
		shown.pause().resume();
		// settle gives the bare answer time to arrive; the name from the earlier save must still
		// be shown.
		settle(500);
		assertEquals("张小三", text(data, R.id.tv_my_data_name));
	}

	@Test
	public void emptyNameKeepsSaveDisabled() {
		loginAs("13800000000");
		MyDataActivity data = open(intent(MyDataActivity.class));
		waitFor(() -> text(data, R.id.tv_my_data_name).length() > 0);
		data.findViewById(R.id.tv_change_user_data).performClick();
		UserDataChangeActivity change = next(data);
		Button save = change.findViewById(R.id.btn_change_user_data);
		// The form opens with the current name filled in, so saving starts enabled.
		assertTrue(save.isEnabled());
		((EditText) change.findViewById(R.id.et_data_name)).setText("   ");
		// A name of only spaces counts as empty and turns the button off as the text changes,
		// without any tap.
		assertFalse(save.isEnabled());
	}

	@Test
	public void certificationCentreShowsBothRolesForACertifiedRepairman() {
		loginAs("13800000000");
		MyAttestationActivity a = attestation();
		// The account 13800000000 is certified in both roles, so both status views read 已认证.
		assertEquals("已认证", text(a, R.id.tv_is_panel_beaters));
		assertEquals("已认证", text(a, R.id.iv_is_salesman));
	}

	@Test
	public void salesmanApplicationIsUnderReviewThenCertified() {
		loginAs("13800000001");
		ApplayActivity a = applay(true, "李四", "11010519491231002X");
		assertEquals("业务员招募", text(a, R.id.tv_applay_title));
		// The 19 typed digits come back grouped in fours, with a last group of three: 23
		// characters in all.
		assertEquals("6222 0200 1234 5678 901", text(a, R.id.et_bank_number));
		// a space typed before the last digit is taken out again
		EditText bank = a.findViewById(R.id.et_bank_number);
		// Index 22 of the 23-character text sits just before the final 1; inserting a space there
		// must leave the text unchanged.
		bank.setSelection(22);
		bank.getText().insert(22, " ");
		assertEquals("6222 0200 1234 5678 901", text(a, R.id.et_bank_number));
		assertTrue(text(a, R.id.tv_area).startsWith("广东 深圳 "));   // the wheels' defaults
		pickPhoto(a, R.id.iv_attestation_pic);
		a.findViewById(R.id.btn_applay_data).performClick();
		waitFor(a::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.applicationPhoto("13800000001").endsWith(".jpg"));   // the cropped photo, as a JPEG

		centre.pause().resume();   // back on the certification centre, which asks again
		MyAttestationActivity back = centre.get();
		// After the application the salesman status reads 审核中, and while it does the repairman
		// entry is hidden.
		waitFor(() -> text(back, R.id.iv_is_salesman).equals("审核中"));
		assertFalse(back.findViewById(R.id.tv_not_panel_beaters).isShown());
		assertFalse(AppConfig.statusChanged);

		// Once the server approves, a newly opened centre shows the salesman role certified and
		// the repairman entry visible again.
		server.approve("13800000001");
		MyAttestationActivity after = attestation();
		assertEquals("已认证", text(after, R.id.iv_is_salesman));
		assertTrue(after.findViewById(R.id.tv_not_panel_beaters).isShown());
	}

	@Test
	public void repairmanApplicationGoesOnToTheResumeWhichIsSaved() {
		loginAs("13800000002");
		ApplayActivity a = applay(false, "王芳", "11010519491231002X");
		// For a repairman the form's button reads 下一步 and leads on to the resume screen.
		assertEquals("下一步", text(a, R.id.btn_applay_data));
		a.findViewById(R.id.btn_applay_data).performClick();
		waitFor(a::isFinishing);
		RepairManActivity repair = next(a);
		assertEquals(View.VISIBLE, repair.findViewById(R.id.btn_repair_data).getVisibility());

		repair.findViewById(R.id.tv_work_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.on_line_finish).performClick();
		// The work-time wheel confirmed unchanged gives 5年.
		assertEquals("5年", text(repair, R.id.tv_work_time));
		repair.findViewById(R.id.tv_repair_local).performClick();
		Dialog local = ShadowDialog.getLatestDialog();
		GridView grid = local.findViewById(R.id.gv_area);
		assertEquals(4, grid.getAdapter().getCount());   // the areas of 深圳, the city chosen in the form
		pickArea(grid, "南山区");
		pickArea(grid, "福田区");
		local.findViewById(R.id.on_local_finish).performClick();
		repair.findViewById(R.id.tv_repair_brand).performClick();
		// The brand picker is started for a result, and the test answers it with the platnumber
		// extra rather than driving PlatNumberActivity.
		Intent brands = shadowOf(repair).getNextStartedActivityForResult().intent;
		assertEquals(PlatNumberActivity.class.getName(), brands.getComponent().getClassName());
		shadowOf(repair).receiveResult(brands, Activity.RESULT_OK, new Intent().putExtra("platnumber", "宝马 奔驰"));
		((EditText) repair.findViewById(R.id.et_self_introduce)).setText("十年钣金经验");

		repair.findViewById(R.id.btn_repair_data).performClick();
		// Submitting without a certificate photo is refused with this toast, and the photo is then
		// picked into the second slot.
		assertEquals("请选择职业证书!", ShadowToast.getTextOfLatestToast());
		pickPhoto(repair, R.id.iv_pic_two);
		repair.findViewById(R.id.btn_repair_data).performClick();
		waitFor(repair::isFinishing);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

		centre.pause().resume();
		// The resumed centre asks again and shows the repairman role as 审核中.
		waitFor(() -> text(centre.get(), R.id.tv_is_panel_beaters).equals("审核中"));
	}

	private static void pickArea(GridView grid, String name) {
		// getView with a null convertView builds a new cell for each position, and its label is
		// tapped directly, so the click handling must sit on that label.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView label = cell.findViewById(R.id.tv_area);
			if (label.getText().toString().equals(name)) {
				label.performClick();
				return;
			}
		}
		// No district matched: the test fails with the name it looked for.
		throw new AssertionError(name);
	}

	/** Taps the slot, picks from the album, and answers the crop request with a bitmap. */
	static void pickPhoto(Activity screen, int slot) {
		screen.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
		// The album request must be answered before the crop request is started, so the two
		// results are delivered in this order.
		Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answer carries a 30×50 ARGB bitmap under the data extra.
		Bitmap photo = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	@Test
	public void applicationIsRefusedWithAnEmptyFieldOrAWrongIdCard() {
		loginAs("13800000003");
		ApplayActivity a = applay(true, "", "11010519491231002X");
		// An empty name keeps the submit button off, and filling it in turns it on.
		assertFalse(a.findViewById(R.id.btn_applay_data).isEnabled());
		((EditText) a.findViewById(R.id.et_salesman_name)).setText("赵六");
		assertTrue(a.findViewById(R.id.btn_applay_data).isEnabled());
		((EditText) a.findViewById(R.id.et_id_card)).setText("110105194912310021");
		a.findViewById(R.id.btn_applay_data).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		settle(200);
		// The wrong ID is caught at the tap with a toast; the screen stays open and statusChanged
		// stays false.
		assertFalse(a.isFinishing());
		assertFalse(AppConfig.statusChanged);
	}
}
