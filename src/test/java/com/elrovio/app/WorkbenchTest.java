/*
 * Robolectric tests drive the workbench screen and the work list it opens: the repairman's resume,
 * the latest repair tasks and the shop workstations. Helpers find the ListView inside the
 * pull-to-refresh wrapper and read its rows as "title | type" lines. They also choose an entry
 * from a filter tab's popup and start a pull-up page load by reflection. Each test logs in through
 * the harness, clicks a workbench row, waits for the loading dialog or the row count to change,
 * then compares counts and texts.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.activity.RegisterActivity;
import com.elrovio.app.activity.RepairManActivity;
import com.elrovio.app.activity.WorkActivity;
import com.elrovio.app.activity.WorkbenchActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31-34 from the workbench: the repairman's resume, latest repair tasks, shop workstations. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest extends AppHarness {

	/**
	 * Every call builds and opens a new WorkbenchActivity, so tests share no workbench screen.
	 */
	private static WorkbenchActivity workbench() {
		return open(new Intent(RuntimeEnvironment.getApplication(), WorkbenchActivity.class));
	}

	/** The work list opened from the workbench row, once its first page is shown. */
	private WorkActivity work(int row) {
		WorkbenchActivity bench = workbench();
		bench.findViewById(row).performClick();
		WorkActivity work = next(bench);
		// The dialog is captured right after the start, so the wait keeps watching this first-page
		// loading dialog even if another dialog later becomes the latest one.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return work;
	}

	private static ListView list(Activity work) {
		// The layout holds the PullToRefreshBase wrapper, not the list itself; getRefreshableView
		// gives the inner ListView whose adapter holds the rows.
		return ((PullToRefreshBase<ListView>) work.findViewById(R.id.lv_find_main)).getRefreshableView();
	}

	/** The rows the list shows, one "title | type line" each. */
	private static String rows(Activity work) {
		// Each row is built fresh from the adapter instead of read from on-screen children, so
		// rows scrolled out of view still count. Rows without a work_name view add no line.
		// Callers count lines with split("\n"), which drops the trailing empty string: "A | x\nB |
		// y\n" gives 2. An empty result still gives 1.
		ListView list = list(work);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.work_name);
			if (title != null) {
				out.append(title.getText()).append(" | ")
						.append(((TextView) row.findViewById(R.id.work_type)).getText()).append('\n');
			}
		}
		return out.toString();
	}

	private static void pick(Activity work, int tab, String item) {
		// The tab click is expected to show a popup whose content's first child is the options
		// ListView. Each option's visible text is trimmed before matching. With no match the
		// AssertionError carries the missing item's text.
		work.findViewById(tab).performClick();
		ListView items = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View cell = items.getAdapter().getView(i, null, items);
			if (visibleText(cell).trim().equals(item)) {
				items.performItemClick(cell, i, 0);
				return;
			}
		}
		throw new AssertionError(item);
	}

	private static void pullUp(Activity work) throws Exception {
		// startRefresh is not public, so it is called by reflection on the wrapper with the
		// pull-up mode; this loads the next page without faking a drag gesture.
		Method start = PullToRefreshBase.class.getDeclaredMethod("startRefresh", int.class);
		start.setAccessible(true);
		start.invoke(work.findViewById(R.id.lv_find_main), PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
	}

	private static String footer(Activity work) {
		ViewGroup pull = work.findViewById(R.id.lv_find_main);
		// The wrapper's last child is read as the footer, whose status text tells whether a page
		// load ended and whether more pages remain.
		return visibleText(pull.getChildAt(pull.getChildCount() - 1)).trim();
	}

	@Test
	public void workbenchOpensTheListsOnlyWhenLoggedIn() {
		WorkbenchActivity bench = workbench();
		// Before login, a login-only entry sends the user to RegisterActivity instead of the list.
		bench.findViewById(R.id.rl_new_work_onclick).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(bench).getNextStartedActivity().getComponent().getClassName());

		login("13800000000");
		bench.findViewById(R.id.rl_find_work_onclick).performClick();
		Intent stations = shadowOf(bench).getNextStartedActivity();
		assertEquals(WorkActivity.class.getName(), stations.getComponent().getClassName());
		// getIntExtra defaults to 0, so a missing "type" extra fails here instead of passing.
		assertEquals(33, stations.getIntExtra("type", 0));
		bench.findViewById(R.id.rl_my_resume_onclick).performClick();
		assertTrue(shadowOf(bench).getNextStartedActivity().getBooleanExtra("myresume", false));
	}

	@Test
	public void resumeIsLoadedFromTheServerAndSavedAgain() throws Exception {
		login("13800000000");
		WorkbenchActivity bench = workbench();
		bench.findViewById(R.id.rl_my_resume_onclick).performClick();
		RepairManActivity resume = next(bench);
		TextView intro = resume.findViewById(R.id.et_self_introduce);
		// A non-empty introduction shows that the server's resume has been applied to the form.
		waitFor(() -> intro.getText().length() > 0);
		assertEquals(View.GONE, resume.findViewById(R.id.btn_repair_data).getVisibility());
		assertEquals("5年", ((TextView) resume.findViewById(R.id.tv_work_time)).getText().toString());
		assertEquals("南山区,福田区", ((TextView) resume.findViewById(R.id.tv_repair_local)).getText().toString());
		assertEquals("宝马,奔驰", ((TextView) resume.findViewById(R.id.tv_repair_brand)).getText().toString());

		// the work city's areas come from get_local with the resume's city
		// (until they have come a tap only shows "获取工作区域失败", and the user taps again)
		waitFor(() -> {
			// The click is repeated on every poll, because a tap made before the areas arrive only
			// shows a failure toast and no dialog.
			resume.findViewById(R.id.tv_repair_local).performClick();
			return ShadowDialog.getLatestDialog().isShowing();
		});
		Dialog local = ShadowDialog.getLatestDialog();
		// The grid's adapter is expected to hold four areas for the resume's city.
		assertEquals(4, ((GridView) local.findViewById(R.id.gv_area)).getAdapter().getCount());
		local.findViewById(R.id.on_local_cancel).performClick();

		// With an empty introduction the save is refused locally with a toast, and no request is
		// sent.
		intro.setText("");
		resume.findViewById(R.id.tv_save).performClick();
		assertEquals("请添加自我介绍!", ShadowToast.getTextOfLatestToast());
		intro.setText("擅长电路检修");
		((TextView) resume.findViewById(R.id.tv_work_time)).setText("10年");
		// an error page in answer is a failed save, and the screen stays
		answerEveryRequestWith("<html>busy</html>");
		resume.findViewById(R.id.tv_save).performClick();
		waitFor(() -> "提交失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!resume.isFinishing());
		// After serveAgain the same tap is expected to save and close the screen.
		serveAgain();
		resume.findViewById(R.id.tv_save).performClick();   // no new photo is needed to edit
		waitFor(resume::isFinishing);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

		// Reopening the resume loads it from the server again, so the new introduction and work
		// time prove the save was stored; the areas were not edited and stay as before.
		bench.findViewById(R.id.rl_my_resume_onclick).performClick();
		RepairManActivity again = next(bench);
		TextView saved = again.findViewById(R.id.et_self_introduce);
		waitFor(() -> saved.getText().length() > 0);
		assertEquals("擅长电路检修", saved.getText().toString());
		assertEquals("10年", ((TextView) again.findViewById(R.id.tv_work_time)).getText().toString());
		assertEquals("南山区,福田区", ((TextView) again.findViewById(R.id.tv_repair_local)).getText().toString());
	}

	@Test
	public void latestTasksAreFilteredByAreaAndBrandAndPaged() throws Exception {
		login("13800000000");
		WorkActivity work = work(R.id.rl_new_work_onclick);
		assertEquals("最新任务", ((TextView) work.findViewById(R.id.tv_work)).getText().toString());
		// The first page shows 5 rows. One pull-up adds 2 (7 in all). A second pull-up reports no
		// more and the count stays at 7.
		assertEquals(5, rows(work).split("\n").length);
		pullUp(work);
		waitFor(() -> footer(work).equals("加载成功"));
		assertEquals(7, rows(work).split("\n").length);
		pullUp(work);
		waitFor(() -> footer(work).equals("没有更多了"));
		assertEquals(7, rows(work).split("\n").length);

		pick(work, R.id.rl_brand, "丰田");
		// A filter change reloads the list asynchronously, so the test waits for the count instead
		// of asserting at once.
		waitFor(() -> rows(work).split("\n").length == 2);
		// The row text is passed as the message, so a failure shows what the list held.
		assertTrue(rows(work), rows(work).contains("刹车片更换 | 南山区 丰田") && rows(work).contains("底盘异响排查 | 宝安区 丰田"));
		pick(work, R.id.rl_local, "南山区");
		waitFor(() -> rows(work).split("\n").length == 1);
		assertTrue(rows(work), rows(work).startsWith("刹车片更换 | 南山区 丰田"));
	}

	@Test
	public void shopWorkstationsAreFilteredByDateAndTheShopIsCalled() {
		login("13800000000");
		WorkActivity work = work(R.id.rl_find_work_onclick);
		assertEquals("商家工位", ((TextView) work.findViewById(R.id.tv_work)).getText().toString());
		assertEquals("今天", ((TextView) work.findViewById(R.id.tv_brand)).getText().toString());
		// The date tab starts on today; picking tomorrow and then an area narrows the list from 4
		// rows to 3 to 2.
		assertEquals(4, rows(work).split("\n").length);   // the stations free today
		pick(work, R.id.rl_brand, "明天");
		waitFor(() -> rows(work).split("\n").length == 3);
		assertEquals("明天", ((TextView) work.findViewById(R.id.tv_brand)).getText().toString());
		pick(work, R.id.rl_local, "罗湖区");
		waitFor(() -> rows(work).split("\n").length == 2);
		assertTrue(rows(work), rows(work).contains("罗湖区 工位:"));

		ListView list = list(work);
		// A row built from the adapter still carries its phone icon's click handler, which shows a
		// confirm dialog.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.iv_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The number shown in the dialog is the one the CALL intent must dial, as "tel:" followed
		// by it.
		String hotline = ((TextView) dialog.getWindow().findViewById(R.id.infos)).getText().toString();
		dialog.getWindow().findViewById(R.id.tv_add_card_ok).performClick();
		Intent call = shadowOf(work).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:" + hotline, call.getDataString());
	}
}
