package com.elrovio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;
import com.sun.net.httpserver.HttpServer;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.config.AppConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the server replacement for each test, clears the app's login state, and waits for replies. */
public abstract class AppHarness {
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		AppConfig.isLogin = false;
		AppConfig.cookieStore = null;
		AppConfig.phoneNumber = null;
		// the preferences that DataCache keeps belong to the last test's application
		java.lang.reflect.Field prefs = com.elrovio.app.util.DataCache.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		server = new AppServer();
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
		if (oddServer != null) {
			oddServer.stop(0);
		}
	}

	private HttpServer oddServer;

	/** Stands in for a server gone wrong: every request gets a 200 with this body, until serveAgain. */
	protected void answerEveryRequestWith(String body) throws IOException {
		server.stop();
		oddServer = HttpServer.create(new InetSocketAddress(AppServer.DEFAULT_PORT), 0);
		oddServer.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		oddServer.start();
	}

	/** Brings the server replacement back, with the data it had. */
	protected void serveAgain() throws IOException {
		oddServer.stop(0);
		oddServer = null;
		server.start();
	}

	/** Runs the main looper until the condition holds (replies come from background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending replies and posted messages run for a while. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Logs the user in (password 123456) through the app's password login screen. */
	public static void login(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> AppConfig.isLogin);
	}

	/** Builds and shows the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that the given one started last, shown. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return open(intent);
	}

	/** The texts that a person sees on the view, in layout order, one per line. */
	public static String visibleText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append(text.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
