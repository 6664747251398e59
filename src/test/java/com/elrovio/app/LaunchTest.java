/*
 * Launches the app from WelcomeActivity and checks the automatic login it performs with
 * credentials saved in DataCache. Valid saved credentials log in and fill the cookie store, while
 * none or a wrong password leave the app logged out; MainActivity follows in each case.
 */
package com.elrovio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elrovio.AppHarness;
import com.elrovio.app.activity.WelcomeActivity;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.util.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHarness {

	private Activity launch() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// WelcomeActivity finishes itself after starting the next screen, so waiting for that
		// ensures there is an intent to open.
		waitFor(welcome::isFinishing);
		return next(welcome);
	}

	@Test
	public void savedUserIsLoggedInAndMainFollows() {
		// These saved user name and password values are what the launch logs in with.
		DataCache.saveString(RuntimeEnvironment.getApplication(), UserConstants.KEY_USER_NAME, "13800000000");
		DataCache.saveString(RuntimeEnvironment.getApplication(), UserConstants.KEY_USER_PASSWORD, "123456");
		Activity main = launch();
		assertEquals(MainActivity.class, main.getClass());
		waitFor(() -> AppConfig.isLogin);
		assertFalse(AppConfig.cookieStore.getCookies().isEmpty());
	}

	@Test
	public void withoutSavedUserNoLoginAndMainStillFollows() {
		Activity main = launch();
		assertEquals(MainActivity.class, main.getClass());
		settle(300);
		assertFalse(AppConfig.isLogin);
		assertNull(AppConfig.cookieStore);
	}

	@Test
	public void refusedLoginLeavesTheAppLoggedOut() {
		DataCache.saveString(RuntimeEnvironment.getApplication(), UserConstants.KEY_USER_NAME, "13800000000");
		DataCache.saveString(RuntimeEnvironment.getApplication(), UserConstants.KEY_USER_PASSWORD, "wrong");
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		// settle gives the refused login 500 ms to be answered and handled before the login state
		// is checked.
		settle(500);
		assertFalse(AppConfig.isLogin);
		assertNull(AppConfig.cookieStore);
	}
}
