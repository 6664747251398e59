/*
 * Drives the shop search screen against the local server replacement. FindActivity is opened on a
 * chosen service, and the list is read back by rendering each adapter row into its visible text.
 * The area, type, brand and service filters are worked by tapping items in their popups. Paging is
 * started by invoking the pull view's private refresh method directly: mode 2 loads the next page
 * and mode 1 starts over, and the header or footer label shows how a load ended. Failures are
 * staged by stopping the server or by answering every request with a body that has no list.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.FindActivity;
import com.elrovio.app.activity.MainRepairWashActivity;
import com.elrovio.app.activity.StoreDetailActivity;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;
import com.elrovio.app.view.PullToRefreshListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: finding shops in FindActivity / the Find tab with its four filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class FindShopTest extends AppHarness {

	@Before
	public void resetStatics() {
		// The city is a static field, so it is cleared before each test; otherwise a value left by
		// an earlier test in the same run could carry over into this one.
		HomeFragment.city = null;
	}

	private FindActivity openFind(int selected) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class);
		// The "selected" extra picks the service the screen starts on: 1 starts on the car wash
		// service, and 0 starts on the repair list with five shops.
		intent.putExtra("selected", selected);
		FindActivity find = open(intent);
		// Returns only after the first page has been drawn, so every test starts from a loaded
		// list.
		waitFor(() -> !shops(find).isEmpty());
		return find;
	}

	private static ListView list(Activity a) {
		// The view found by id is the pull-to-refresh wrapper; the rows live in the ListView it
		// wraps.
		return (ListView) ((PullToRefreshListView) a.findViewById(R.id.lv_find)).getRefreshableView();
	}

	private static List<String> rowTexts(Activity a) {
		ListView lv = list(a);
		ListAdapter ad = lv.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so its text reflects
			// the adapter's current data even when the list has not been laid out.
			rows.add(visibleText(ad.getView(i, null, lv)));
		}
		return rows;
	}

	/** The first line (shop name) of each row that is a shop. */
	private static List<String> shops(Activity a) {
		List<String> names = new ArrayList<>();
		for (String row : rowTexts(a)) {
			// A shop row has text after its first line. The no-data row is a single line: "暂无数据\n"
			// has its newline at length - 1 and is skipped. An empty string gives -1 < -1, so it
			// is skipped too.
			if (row.indexOf('\n') < row.length() - 1) {
				names.add(row.substring(0, row.indexOf('\n')));
			}
		}
		return names;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the filter's popup and taps the item; waits for the reloaded list. */
	private static void pick(Activity a, int tab, String item) {
		a.findViewById(tab).performClick();
		// The tap is expected to show its popup at once; Robolectric records the most recently
		// shown popup window for the application.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("popup shown", popup != null && popup.isShowing());
		// The popup's content is a group whose first child is the item list.
		ListView items = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		int position = -1;
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// The loop keeps the last item whose trimmed text equals the label, and the test fails
			// if none matches.
			if (visibleText(items.getAdapter().getView(i, null, items)).trim().equals(item)) {
				position = i;
			}
		}
		assertTrue("no item " + item, position >= 0);
		// Clicking an item must also dismiss the popup; the reload it causes is awaited by the
		// caller with waitFor.
		items.performItemClick(null, position, 0);
		assertFalse(popup.isShowing());
	}

	private static void pull(Activity a, int mode) throws Exception {
		// startRefresh is private, so reflection starts a refresh as if the user had pulled; it
		// runs on the wrapper found by R.id.lv_find.
		Method start = com.elrovio.app.pulltorefresh.PullToRefreshBase.class.getDeclaredMethod("startRefresh", int.class);
		start.setAccessible(true);
		start.invoke(a.findViewById(R.id.lv_find), mode);
	}

	private static String header(Activity a) {
		// The pull view's first child is its header label, which shows how a pull-down ended, e.g.
		// "刷新失败" when the server is down.
		return visibleText(((ViewGroup) a.findViewById(R.id.lv_find)).getChildAt(0)).trim();
	}

	private static String footer(Activity a) {
		// the pull view's footer label, the last child of the pull view
		ViewGroup pullView = (ViewGroup) a.findViewById(R.id.lv_find);
		return visibleText(pullView.getChildAt(pullView.getChildCount() - 1)).trim();
	}

	@Test
	public void findActivityShowsTheChosenServiceAndOpensAShop() {
		FindActivity find = openFind(1);
		assertEquals("我要洗车", text(find, R.id.tv_five_sever));
		assertEquals(View.VISIBLE, find.findViewById(R.id.iv_find_back).getVisibility());
		assertEquals(View.VISIBLE, find.findViewById(R.id.rl_type).getVisibility());
		// The wash service shows a type filter but no brand filter.
		assertEquals(View.GONE, find.findViewById(R.id.rl_brand).getVisibility());
		assertEquals(4, shops(find).size());
		assertEquals("福田综合洗车中心", shops(find).get(0));
		// Tapping the first row opens StoreDetailActivity for that shop, and the main repair
		// setting is hidden when the detail is reached this way.
		list(find).performItemClick(null, 0, 0);
		StoreDetailActivity detail = next(find);
		assertEquals("福田综合洗车中心", text(detail, R.id.store_name));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_set_main_repair).getVisibility());
		// The back arrow finishes the screen.
		find.findViewById(R.id.iv_find_back).performClick();
		assertTrue(find.isFinishing());
	}

	@Test
	public void eachFilterNarrowsTheListByWhatItSends() {
		FindActivity find = openFind(0);
		// With no filters, the repair list's first page holds these five shops in this order.
		assertEquals(Arrays.asList("福田奥迪品牌专修", "福田大众品牌专修", "罗湖比亚迪综合维修站", "罗湖奔驰豪华车维修",
				"南山车博士综合维修"), shops(find));
		// Choosing an area replaces the list, leaving only the two shops in that area.
		pick(find, R.id.rl_local, "南山区");
		waitFor(() -> shops(find).size() == 2);
		assertEquals(Arrays.asList("南山车博士综合维修", "深圳宝马尊享维修中心"), shops(find));
		pick(find, R.id.rl_type, "超豪华维修");
		waitFor(() -> shops(find).size() == 1);
		assertEquals("深圳宝马尊享维修中心", shops(find).get(0));
		// The type and brand filters apply together. The wait compares whole lists, because a
		// count alone would not show which shop is left.
		pick(find, R.id.rl_type, "综合维修");
		pick(find, R.id.rl_brand, "丰田");
		waitFor(() -> shops(find).equals(Arrays.asList("南山车博士综合维修")));
		pick(find, R.id.rl_brand, "奔驰");
		// A combination that matches no shop leaves only the single no-data row.
		waitFor(() -> shops(find).isEmpty());
		assertEquals(Arrays.asList("暂无数据\n"), rowTexts(find));
		// the 暂无数据 row has no shop to open
		list(find).performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(find).getNextStartedActivity());
		// Picking the popup's first item, the area placeholder, drops the area filter, so only the
		// type narrows the list.
		pick(find, R.id.rl_local, "区域");
		pick(find, R.id.rl_type, "豪华车维修");
		waitFor(() -> shops(find).equals(Arrays.asList("罗湖奔驰豪华车维修")));
		// buying a car has no shop types and no brands, and no shops
		pick(find, R.id.rl_five_sever, "我要买车");
		assertEquals(View.GONE, find.findViewById(R.id.rl_type).getVisibility());
		assertEquals(View.GONE, find.findViewById(R.id.rl_brand).getVisibility());
		waitFor(() -> shops(find).isEmpty());
		// the brand and the type went with their tabs, so they no longer narrow the wash shops
		assertEquals("品牌", text(find, R.id.tv_brand));
		assertEquals("分类", text(find, R.id.tv_type));
		pick(find, R.id.rl_five_sever, "我要洗车");
		waitFor(() -> shops(find).size() == 4);
		// the wash type in the place of the repair type chosen before still narrows the list
		pick(find, R.id.rl_type, "快修保养");
		waitFor(() -> shops(find).equals(Arrays.asList("罗湖快修保养店")));
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheEndAndPullingDownStartsAgain() throws Exception {
		FindActivity find = openFind(0);
		// The first page holds five shops. A pull-up (mode 2) appends a second page of two, and
		// the set of names confirms that no shop was appended twice.
		assertEquals(5, shops(find).size());
		pull(find, 2);
		waitFor(() -> shops(find).size() == 7);
		assertEquals("加载成功", footer(find));
		assertEquals(7, new java.util.HashSet<>(shops(find)).size());
		pull(find, 2);
		// A further pull-up finds no more pages: the footer says so and the list keeps its seven
		// rows.
		waitFor(() -> "没有更多了".equals(footer(find)));
		assertEquals(7, shops(find).size());
		// A pull-down (mode 1) starts again from the first page, replacing the seven rows with the
		// first five.
		pull(find, 1);
		waitFor(() -> shops(find).size() == 5);
		assertEquals("福田奥迪品牌专修", shops(find).get(0));
		// an answer without a list empties it
		answerEveryRequestWith("{\"state\":1}");
		pull(find, 1);
		waitFor(() -> shops(find).isEmpty());
	}

	@Test
	public void areasAndBrandsComeFromTheFirstAnswerWhenTheServerFails() throws Exception {
		// The first visit fetches the areas and brands, and DataCache keeps each answer under its
		// request URL. The wait makes sure both are stored before the server stops.
		openFind(0);
		android.content.Context app = RuntimeEnvironment.getApplication();
		waitFor(() -> DataCache.getString(app, AppUtils.getAppdalUrl(app, R.string.get_local)) != null
				&& DataCache.getString(app, AppUtils.getAppdalUrl(app, R.string.get_car_brand)) != null);
		server.stop();
		// With the server stopped, the new screen gets no shops. Its area and brand popups are
		// still filled from the cached answers, each with its placeholder as the first item.
		FindActivity find = open(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
		settle(500);
		assertTrue(shops(find).isEmpty());
		find.findViewById(R.id.rl_local).performClick();
		assertTrue(popupItems().contains("南山区"));
		assertEquals("区域", popupItems().get(0));
		// Dismissing the popup lets the next getLatestPopupWindow return the brand popup instead.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		find.findViewById(R.id.rl_brand).performClick();
		assertEquals("品牌", popupItems().get(0));
		assertTrue(popupItems().contains("宝马"));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		pull(find, 1);
		// A pull-down with the server gone ends with the failure text in the header.
		waitFor(() -> "刷新失败".equals(header(find)));
		// the main repair shop list falls back to the same answers
		MainRepairWashActivity pick = open(new Intent(RuntimeEnvironment.getApplication(), MainRepairWashActivity.class));
		settle(500);
		pick.findViewById(R.id.rl_local).performClick();
		assertTrue(popupItems().contains("福田区"));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		pick.findViewById(R.id.rl_brand).performClick();
		assertTrue(popupItems().contains("奔驰"));
	}

	@Test
	public void withoutServerOrCacheTheAreaTabOpensNothing() {
		// The harness cleared DataCache's preferences before this test and no server answers. With
		// no area data at all, tapping the area tab shows no popup.
		server.stop();
		FindActivity find = open(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
		settle(500);
		find.findViewById(R.id.rl_local).performClick();
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	/**
	 * Returns the trimmed labels of the latest popup's items in order, after checking that the
	 * popup is showing.
	 */
	private static List<String> popupItems() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			out.add(visibleText(items.getAdapter().getView(i, null, items)).trim());
		}
		return out;
	}
}
