/*
 * Walks the account screens reached from MyFragment against the server replacement: orders, points
 * history and the slot exchange, funds, cards, car friends, and the promoter page with its invite
 * link. Each screen is opened with the intent MyFragment would build, and its rows are built
 * straight from the adapter and read as text. Paging goes through the screens' pullUp and pullDown
 * methods. Failures are staged by stopping and restarting the server or by answering every request
 * without a list.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.IndentFinishActivity;
import com.elrovio.app.activity.InviteActivity;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.activity.MyCapitalActivity;
import com.elrovio.app.activity.MyCarFriendActivity;
import com.elrovio.app.activity.MyCardActivity;
import com.elrovio.app.activity.MyIndentActivity;
import com.elrovio.app.activity.MyIntegralActivity;
import com.elrovio.app.activity.MyIntegralDetailActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21-27: my orders, points, funds, cards, car friends, promoter page, invite. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountsTest extends AppHarness {

	/** Opens the screen with the intent MyFragment builds for it. */
	private static <T extends Activity> T openFromMine(Class<T> type, int pageType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// A page type of 0 adds no "type" extra at all; 20 and 21 pick the car friend and promoter
		// pages of MyCarFriendActivity.
		if (pageType != 0) {
			intent.putExtra("type", pageType);
		}
		return open(intent);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static View row(ListView list, int position) {
		// Each call builds a fresh row view with no recycled view, so it shows the adapter's data
		// at the moment of the call.
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Before the first answer arrives the list may have no adapter; returning -1 then keeps a
		// wait such as count(list) == 5 polling instead of failing.
		return adapter == null ? -1 : adapter.getCount();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void waitForToast(String text) {
		// Putting the expected text first keeps a missing toast (null) from throwing while the
		// wait polls.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---------------------------------------------------------------- job 21: my orders

	@Test
	public void ordersListAndFinishedOrderDetail() {
		// The order list is fetched for the logged-in user, so the test logs in first.
		login("13800000000");
		MyIndentActivity indent = openFromMine(MyIndentActivity.class, 0);
		ListView list = list(indent, R.id.lv_my_indent);
		waitFor(() -> count(list) == 5);
		String first = visibleText(row(list, 0));
		// The first row is order 501, which awaits confirmation, with its 420.00 total.
		assertTrue(first, first.contains("南山车博士综合维修") && first.contains("待确认") && first.contains("￥420.00"));
		String third = visibleText(row(list, 2));
		assertTrue(third, third.contains("宝马小保养套餐") && third.contains("-￥20.00") && third.contains("-￥10.00"));

		list.performItemClick(row(list, 2), 2, 0);   // finished order 503
		IndentFinishActivity finish = next(indent);
		// The detail screen fills in its amount after its own request, so the test waits for it;
		// the roll label is shown for this finished order.
		waitFor(() -> text(finish, R.id.tv_much).equals("34.00 元"));
		assertEquals("订单号: 20240301503", text(finish, R.id.tv_indent_number));
		assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_give_roll).getVisibility());
	}

	@Test
	public void confirmingAnOrderOpensItsDetailAndReloadsTheList() {
		login("13800000000");
		MyIndentActivity indent = openFromMine(MyIndentActivity.class, 0);
		ListView list = list(indent, R.id.lv_my_indent);
		waitFor(() -> count(list) == 5);

		list.performItemClick(row(list, 0), 0, 0);   // order 501, waiting for confirmation
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping an order that awaits confirmation first asks in a dialog, and the dialog's OK
		// button sends the confirmation.
		assertEquals("要确认订单吗??", ((TextView) dialog.findViewById(R.id.infos)).getText().toString());
		dialog.findViewById(R.id.tv_add_card_ok).performClick();
		waitForToast("确认订单成功");
		// Once confirmed, the list screen opens the order's detail, passing the order id and the
		// order number as extras.
		Intent started = shadowOf(indent).getNextStartedActivity();
		assertEquals("501", started.getStringExtra("id"));
		assertEquals("20240301501", started.getStringExtra("indentnumber"));
		IndentFinishActivity finish = open(started);
		waitFor(() -> text(finish, R.id.tv_much).equals("21.00 元"));   // 5% of 420.00

		// The list is reloaded after the confirmation, so the first row now shows the finished
		// state.
		waitFor(() -> visibleText(row(list, 0)).contains("已完成"));
	}

	@Test
	public void ordersPageOnPullUpEndAndPullDownStartsAgain() {
		login("13800000000");
		MyIndentActivity indent = openFromMine(MyIndentActivity.class, 0);
		ListView list = list(indent, R.id.lv_my_indent);
		waitFor(() -> count(list) == 5);
		indent.pullUp();
		// Orders span two pages, five rows and then one more; a third pull-up only shows the end
		// label and adds nothing.
		waitFor(() -> count(list) == 6);
		indent.pullUp();
		waitFor(() -> visibleText(indent.findViewById(R.id.lv_my_indent)).contains("没有更多了"));
		assertEquals(6, count(list));
		// Pulling down replaces the list with the first page of five rows.
		indent.pullDown();
		waitFor(() -> count(list) == 5);
		indent.pullUp();   // page 2 again, not page 3
		waitFor(() -> count(list) == 6);
	}

	// ---------------------------------------------------------------- job 22: points

	@Test
	public void pointsHistoryAndExchangeForCarFriendSlots() throws Exception {
		login("13800000000");
		MyIntegralDetailActivity detail = openFromMine(MyIntegralDetailActivity.class, 0);
		ListView history = list(detail, R.id.lv_my_integral);
		// The history's first page has five entries, and the balance shown is 260 points.
		waitFor(() -> count(history) == 5 && text(detail, R.id.tv_integral).equals("260"));
		failedPullUp(detail::pullUp, detail, R.id.lv_my_integral);   // then page 2 is asked for again
		detail.pullUp();
		// The retried pull-up appends page 2's two entries, giving seven.
		waitFor(() -> count(history) == 7);

		detail.findViewById(R.id.tv_convert).performClick();
		// The exchange screen is started for a result, and its intent is kept so that result can
		// be handed back below.
		Intent request = shadowOf(detail).getNextStartedActivity();
		MyIntegralActivity exchange = open(request);
		waitFor(() -> text(exchange, R.id.tv_integral_detail).equals("260"));
		exchange.findViewById(R.id.iv_integral_add).performClick();
		exchange.findViewById(R.id.iv_integral_add).performClick();
		assertEquals("2", text(exchange, R.id.tv_integral_number));
		assertEquals("40", text(exchange, R.id.tv_integral));      // slots 6 and 7 at 20 each
		exchange.findViewById(R.id.btn_integral).performClick();
		waitFor(exchange::isFinishing);
		// Submitting finishes the exchange screen with result code 22 and result_integral set to
		// true.
		assertEquals(22, shadowOf(exchange).getResultCode());
		Intent result = shadowOf(exchange).getResultIntent();
		assertTrue(result.getBooleanExtra("result_integral", false));

		// The shadow hands the result to the detail screen, which then reloads: 260 - 40 = 220
		// points, with the history back on its first page of five.
		shadowOf(detail).receiveResult(request, shadowOf(exchange).getResultCode(), result);
		waitFor(() -> text(detail, R.id.tv_integral).equals("220") && count(history) == 5);
		String spent = visibleText(row(history, 0));
		assertTrue(spent, spent.contains("兑换车友名额2个") && spent.contains("-40"));
		// The user's slot total goes from 5 to 7.
		assertEquals(7, AppConfig.profitFriendTotal);

		// a page without a list empties it
		answerEveryRequestWith("{\"state\":1}");
		detail.pullDown();
		waitFor(() -> count(history) == 0);
	}

	/** A pull-up while the server is down, which fails. */
	private void failedPullUp(Runnable pullUp, Activity screen, int list) throws Exception {
		// The server keeps its data across stop and start. It is started again before returning,
		// so the caller's retry reaches it.
		server.stop();
		pullUp.run();
		// The list's footer shows the failure text once the pull-up has failed.
		waitFor(() -> visibleText(screen.findViewById(list)).contains("加载失败"));
		server.start();
	}

	@Test
	public void slotCostRisesByLevelAndTooFewPointsAreRefused() {
		login("13800000001");   // 30 points, 5 slots
		MyIntegralActivity exchange = open(new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
		waitFor(() -> text(exchange, R.id.tv_integral_detail).equals("30"));
		View add = exchange.findViewById(R.id.iv_integral_add);
		View cut = exchange.findViewById(R.id.iv_integral_cut);
		// Cutting at zero stays at zero, and the submit button stays disabled while no slot is
		// chosen.
		cut.performClick();
		assertEquals("0", text(exchange, R.id.tv_integral_number));
		assertFalse(exchange.findViewById(R.id.btn_integral).isEnabled());
		for (int i = 0; i < 11; i++) {
			add.performClick();   // levels 6..15 cost 20, level 16 costs 50
		}
		// Ten slots at 20 each make 200, and the eleventh at 50 makes 250. One cut takes the 50
		// back off, leaving 10 slots for 200.
		assertEquals("250", text(exchange, R.id.tv_integral));
		cut.performClick();
		assertEquals("200", text(exchange, R.id.tv_integral));
		assertEquals("10", text(exchange, R.id.tv_number));

		exchange.findViewById(R.id.btn_integral).performClick();
		// 200 points exceed the user's 30, so the submit is refused with a toast and the screen
		// stays open. String.valueOf turns a missing toast into "null", so startsWith never
		// throws.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("积分不足"));
		assertFalse(exchange.isFinishing());
	}

	@Test
	public void notLoggedInThePointsScreensSayTheUserStateIsWrong() {
		MyIntegralDetailActivity detail = openFromMine(MyIntegralDetailActivity.class, 0);
		// Opening the history without a login shows the user-state toast at once.
		assertEquals("用户状态异常,请重新登录", ShadowToast.getTextOfLatestToast());
		// Resetting the toast record means the next check sees only a toast raised by the exchange
		// screen.
		ShadowToast.reset();
		MyIntegralActivity exchange = open(new Intent(detail, MyIntegralActivity.class));
		exchange.findViewById(R.id.iv_integral_add).performClick();
		exchange.findViewById(R.id.btn_integral).performClick();
		assertEquals("用户状态异常,请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(exchange.isFinishing());
	}

	// ---------------------------------------------------------------- job 23: my funds

	@Test
	public void fundsShowBalanceRedPacketsAndShopAccountsWithMainShopMarks() {
		login("13800000000");
		MyCapitalActivity capital = openFromMine(MyCapitalActivity.class, 0);
		ListView list = (ListView) capital.findViewById(R.id.lv_my_capital);
		// The wait covers both the balance and the three shop accounts. A row's main shop icon may
		// appear later than the row itself, so the test waits for that separately.
		waitFor(() -> text(capital, R.id.tv_balance).equals("120.50") && count(list) == 3);
		assertEquals("35.00", text(capital, R.id.tv_red_packets));
		waitFor(() -> row(list, 0).findViewById(R.id.iv_wash_repair).getVisibility() == View.VISIBLE);
		View repair = row(list, 0), wash = row(list, 1), other = row(list, 2);
		assertEquals("深圳宝马尊享维修中心", text(repair, R.id.tv_shop_name));
		assertEquals("120.00", text(repair, R.id.tv_capital_balance));
		assertEquals("15.50", text(repair, R.id.tv_capital_red_packets));
		// The first account's shop carries the main repair icon and the second the main wash icon;
		// the third has neither, so its icon is hidden.
		assertEquals(R.drawable.main_repair, iconOf(repair));
		assertEquals(R.drawable.main_wash, iconOf(wash));
		assertEquals(View.GONE, other.findViewById(R.id.iv_wash_repair).getVisibility());
	}

	private static int iconOf(View row) {
		// Robolectric records which resource a drawable was created from, so the icon can be
		// compared with a drawable id.
		return shadowOf(((ImageView) row.findViewById(R.id.iv_wash_repair)).getDrawable()).getCreatedFromResId();
	}

	// ---------------------------------------------------------------- job 24: my cards

	@Test
	public void cardsShowValidUsedAndExpiredAndPage() throws Exception {
		login("13800000000");
		MyCardActivity cards = openFromMine(MyCardActivity.class, 0);
		ListView list = list(cards, R.id.lv_my_card);
		waitFor(() -> count(list) == 5);
		// The five rows cover the card states in order: long-term, valid until a date, used,
		// expired, and a usable card whose days have run out.
		View longTerm = row(list, 0), valid = row(list, 1), used = row(list, 2), expired = row(list, 3),
				lapsed = row(list, 4);
		assertEquals("深圳宝马尊享维修中心宝马小保养套餐", text(longTerm, R.id.tv_my_card_store_name));
		assertEquals("长期有效", text(longTerm, R.id.tv_can_use_time));
		// A dated card shows "有效期至" with a yyyy-MM-dd date and no used stamp.
		assertTrue(text(valid, R.id.tv_can_use_time).matches("有效期至\\d{4}-\\d{2}-\\d{2}"));
		assertEquals(View.GONE, valid.findViewById(R.id.iv_had_been_use).getVisibility());
		// A used card hides its validity date and shows the stamp, while an expired one shows
		// both.
		assertEquals(View.GONE, used.findViewById(R.id.tv_can_use_time).getVisibility());
		assertEquals(View.VISIBLE, used.findViewById(R.id.iv_had_been_use).getVisibility());
		assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_had_been_use).getVisibility());
		assertTrue(text(expired, R.id.tv_can_use_time).startsWith("有效期至"));
		// a usable card past its days comes back expired
		assertEquals(View.VISIBLE, lapsed.findViewById(R.id.iv_had_been_use).getVisibility());

		// Cards page the same way as orders: after a failed pull-up, the retry brings the sixth
		// card, and a further pull-up only shows the end label.
		failedPullUp(cards::pullUp, cards, R.id.lv_my_card);
		cards.pullUp();
		waitFor(() -> count(list) == 6);
		cards.pullUp();
		waitFor(() -> visibleText(cards.findViewById(R.id.lv_my_card)).contains("没有更多了"));
		assertEquals(6, count(list));

		// A pull-down answered without a list leaves the card list empty.
		answerEveryRequestWith("{\"state\":1}");
		cards.pullDown();
		waitFor(() -> count(list) == 0);
	}

	// ---------------------------------------------------------------- jobs 25-27: car friends, promoter, invite

	@Test
	public void carFriendsShowFriendsCarsAndFreeSlots() throws Exception {
		login("13800000000");
		MyCarFriendActivity friends = openFromMine(MyCarFriendActivity.class, 20);
		ListView list = list(friends, R.id.lv_my_car_friend);
		// The car friend page lists a free-slot row first, then two friends.
		waitFor(() -> count(list) == 3);
		assertEquals("我的车友", text(friends, R.id.tv_car_friend_title));
		// The free-slot row shows how many slots are still open.
		assertEquals("3位", text(row(list, 0), R.id.tv_remain));
		assertTrue(visibleText(row(list, 1)).contains("丰田卡罗拉"));   // newest first
		String friend = visibleText(row(list, 2));
		assertTrue(friend, friend.contains("大众朗逸") && friend.contains("粤B6K8Q2") && friend.contains("李四"));

		// With every answer lacking a list, the friends disappear but the free-slot row stays.
		answerEveryRequestWith("{\"state\":1}");
		friends.pullDown();
		waitFor(() -> count(list) == 1);   // the free slots alone
	}

	@Test
	public void promoterPageShowsPromotedCars() {
		login("13800000000");
		MyCarFriendActivity promoter = openFromMine(MyCarFriendActivity.class, 21);
		ListView list = list(promoter, R.id.lv_my_car_friend);
		// The promoter page has four rows on a single page, so a pull-up only adds the end label.
		waitFor(() -> count(list) == 4);
		assertEquals("我是推广员", text(promoter, R.id.tv_car_friend_title));
		assertTrue(visibleText(row(list, 1)).contains("比亚迪汉"));
		assertTrue(visibleText(row(list, 3)).contains("奔驰C级"));
		promoter.pullUp();
		waitFor(() -> visibleText(promoter.findViewById(R.id.lv_my_car_friend)).contains("没有更多了"));
		assertEquals(4, count(list));
	}

	@Test
	public void inviteButtonOpensTheInviteLinkForTheUser() {
		login("13800000000");
		MyCarFriendActivity promoter = openFromMine(MyCarFriendActivity.class, 21);
		ListView list = list(promoter, R.id.lv_my_car_friend);
		waitFor(() -> count(list) == 4);
		// The invite button in the first row starts InviteActivity with the page's type: 21 here,
		// and 20 from the car friend page below.
		row(list, 0).findViewById(R.id.btn_invite).performClick();
		Intent intent = shadowOf(promoter).getNextStartedActivity();
		assertEquals(21, intent.getIntExtra(AppConfig.typeKey, 0));
		InviteActivity invite = open(intent);
		// The invite link carries the logged-in user's mobile number.
		assertEquals("http://localhost:18765/share/invite?mobile=13800000000", text(invite, R.id.tv_invite_url));

		MyCarFriendActivity friends = openFromMine(MyCarFriendActivity.class, 20);
		ListView friendList = list(friends, R.id.lv_my_car_friend);
		waitFor(() -> count(friendList) == 3);
		row(friendList, 0).findViewById(R.id.btn_invite).performClick();
		assertEquals(20, shadowOf(friends).getNextStartedActivity().getIntExtra(AppConfig.typeKey, 0));
	}
}
