/*
 * Opens MainActivity fresh for each test and checks three things: its tab switching, the double
 * back press that exits, and the home tab's shop list with its link to the shop detail screen.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.AppHarness;
import com.elrovio.R;
import com.elrovio.app.activity.AboutAcitivity;
import com.elrovio.app.activity.StoreDetailActivity;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.fragment.FindFragment;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHarness {

	private MainActivity main;

	@Before
	public void openMain() {
		// Both fields are static and would otherwise carry a back-press window or a chosen city
		// over from an earlier test.
		MainActivity.pendingFlag = false;
		HomeFragment.city = null;
		main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private ViewGroup homeList() {
		return (ViewGroup) main.findViewById(R.id.ll_home_store);
	}

	@Test
	public void tabsSwitchInTheMainFrame() {
		// The home fragment is kept, so switching back shows the same instance rather than a new
		// one; each shown tab's view sits inside the main frame.
		Fragment home = main.navigator.getCurrentTab();
		assertTrue(home instanceof HomeFragment);
		main.findViewById(R.id.rb_find).performClick();
		settle(100);
		assertTrue(main.navigator.getCurrentTab() instanceof FindFragment);
		assertTrue(main.navigator.getCurrentTab().isVisible());
		assertFalse(home.isVisible());
		main.findViewById(R.id.rb_my).performClick();
		settle(100);
		assertTrue(main.navigator.getCurrentTab() instanceof MyFragment);
		assertSame(main.findViewById(R.id.fl_main), main.navigator.getCurrentTab().getView().getParent());
		main.findViewById(R.id.rb_home).performClick();
		settle(100);
		assertSame(home, main.navigator.getCurrentTab());
		assertTrue(home.isVisible());
	}

	@Test
	public void backTwiceWithinTheWindowClosesTheApp() {
		// An activity opened on top checks that the exit also finishes the app's other activities,
		// not only MainActivity.
		Activity about = open(new Intent(main, AboutAcitivity.class));
		// The first back press only shows the exit hint and opens the window in which a second
		// press closes the app.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
	}

	@Test
	public void backTwiceOutsideTheWindowDoesNotClose() {
		main.onBackPressed();
		// Waiting until the flag clears by itself lets the window run out, so the second press
		// counts as a first one again.
		waitFor(() -> !MainActivity.pendingFlag);
		main.onBackPressed();
		assertFalse(main.isFinishing());
	}

	@Test
	public void homeListsTheCityShopsAndOpensOne() {
		waitFor(() -> homeList().getChildCount() > 0);
		assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_home_city)).getText().toString());
		assertEquals(5, homeList().getChildCount());
		String name = ((TextView) homeList().getChildAt(1).findViewById(R.id.store_name)).getText().toString();
		assertTrue(visibleText(homeList()).startsWith("福田奥迪品牌专修\n"));
		homeList().getChildAt(1).performClick();
		// peek leaves the intent in place, so next(main) below can still take and open it.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the clicked shop itself, as a serialized StoreBean.Store under
		// "shop".
		assertEquals(name, ((StoreBean.Store) intent.getSerializableExtra("shop")).getShopName());
		StoreDetailActivity detail = next(main);
		assertTrue(visibleText(detail.getWindow().getDecorView()).contains(name));
	}
}
