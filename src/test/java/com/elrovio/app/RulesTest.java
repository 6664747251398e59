/*
 * Checks two pure helpers, the ID-card check and money formatting, and the Find tab's
 * pull-to-refresh list. The list tests open the main screen, switch to the Find tab and wait for a
 * first page of five rows. They then drive refresh and load-more with synthetic touch gestures and
 * read the header and footer labels. A stopped server and a missing network cover the failure
 * labels.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.IdCardUtils;
import com.elrovio.app.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHarness {

	@Test
	public void idCardCheckOfTheApplicationForm() {
		assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
		// A lower-case x as the check character is accepted as well as X.
		assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
		assertTrue(IdCardUtils.isValidIdCard("440305199001011248"));
		// wrong check digit
		assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
		assertFalse(IdCardUtils.isValidIdCard("440305199001011249"));
		// wrong length, letters, unknown province, impossible date
		assertFalse(IdCardUtils.isValidIdCard("4403051990010112"));
		assertFalse(IdCardUtils.isValidIdCard(null));
		assertFalse(IdCardUtils.isValidIdCard("4403051990X1011231"));
		// Province code 99 is unknown; the next three break the date with month 13, year 1899 and
		// day 32.
		assertFalse(IdCardUtils.isValidIdCard("990305199001011231"));
		assertFalse(IdCardUtils.isValidIdCard("440305199013011231"));
		assertFalse(IdCardUtils.isValidIdCard("440305189901011231"));
		assertFalse(IdCardUtils.isValidIdCard("440305199001321231"));
		// the old 15-digit form has no check digit
		assertTrue(IdCardUtils.isValidIdCard("440305900101123"));
	}

	@Test
	public void moneyOfTheFundsScreenHasTwoDecimalsAndGroups() {
		// Empty and null both give 0.00.
		assertEquals("0.00", AppUtils.formatMoney(""));
		assertEquals("0.00", AppUtils.formatMoney(null));
		assertEquals("120.50", AppUtils.formatMoney("120.5"));
		assertEquals("35.00", AppUtils.formatMoney("35"));
		// Extra decimals are cut to two (.891 becomes .89), and the integer part is grouped by
		// thousands.
		assertEquals("1,234,567.89", AppUtils.formatMoney("1234567.891"));
		assertEquals("0.07", AppUtils.formatMoney("0.07"));
	}

	/** The Find tab's list, filled by its first request. */
	private PullToRefreshListView findList() {
		// city is static and is cleared, so no city left by another test is set when the tab
		// opens.
		HomeFragment.city = null;
		MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.rb_find).performClick();
		// The Find list exists only once the tab's content is built, so the test waits for it
		// before the cast.
		waitFor(() -> main.findViewById(R.id.lv_find) != null);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_find);
		waitFor(() -> rows(list) == 5);
		return list;
	}

	private static int rows(PullToRefreshListView list) {
		return ((ListView) list.getRefreshableView()).getAdapter().getCount();
	}

	/**
	 * The header is read as the first child and the footer as the third, so these helpers depend
	 * on that child order.
	 */
	private static String header(PullToRefreshListView list) {
		return ((TextView) list.getChildAt(0)).getText().toString();
	}

	private static String footer(PullToRefreshListView list) {
		return ((TextView) list.getChildAt(2)).getText().toString();
	}

	/** Drags the finger down (refresh) or up (load more) far enough and lets go. */
	private static void pull(PullToRefreshListView list, boolean down) {
		ListView inner = (ListView) list.getRefreshableView();
		// The inner list is scrolled to its top for a refresh or to its bottom for a load-more, so
		// the gesture starts at the edge the list reacts to.
		inner.setSelection(down ? 0 : inner.getCount() - 1);
		settle(50);
		long t = SystemClock.uptimeMillis();
		// A refresh drags from y 50 down to 450 in ten 40-pixel steps 10 ms apart; a load-more
		// drags from 600 up to 200.
		float y = down ? 50 : 600;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			y += down ? 40 : -40;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y, 0));
	}

	@Test
	public void findListLoadsMorePagesUntilThereAreNoMore() {
		PullToRefreshListView list = findList();
		pull(list, false);
		assertTrue(list.isRefreshing());
		assertEquals("正在加载…", footer(list));
		waitFor(() -> !list.isRefreshing());
		// Load-more adds two rows to the five of the first page, 7 in all.
		assertEquals(7, rows(list));
		assertEquals("加载成功", footer(list));
		pull(list, false);
		waitFor(() -> !list.isRefreshing());
		// A further load adds none, and the footer says there are no more.
		assertEquals(7, rows(list));
		assertEquals("没有更多了", footer(list));
		pull(list, true);
		assertEquals("正在刷新…", header(list));
		waitFor(() -> !list.isRefreshing());
		// A refresh goes back to the first page of five rows.
		assertEquals(5, rows(list));
		assertEquals("刷新成功", header(list));
	}

	@Test
	public void findListReportsFailureAndNoNetwork() {
		PullToRefreshListView list = findList();
		// With the server stopped, refresh and load-more both end with failure labels and keep the
		// five rows.
		server.stop();
		pull(list, true);
		waitFor(() -> !list.isRefreshing());
		assertEquals("刷新失败", header(list));
		pull(list, false);
		waitFor(() -> !list.isRefreshing());
		assertEquals("加载失败", footer(list));
		assertEquals(5, rows(list));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the refresh doesn't start at all, so isRefreshing is false at
		// once and the header reads 无网络.
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(list, true);
		assertFalse(list.isRefreshing());
		assertEquals("无网络", header(list));
	}
}
