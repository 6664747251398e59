package com.elrovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;
import com.elrovio.app.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the server replacement and the app in its host (Robolectric) from its
 * launcher, follows each activity it starts and prints what the screen then shows.
 */
public class Start {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Launch.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// Robolectric leaves a non-daemon main thread behind: exit explicitly
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			AppServer server = new AppServer();
			server.start();
			Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			System.out.println("== " + screen.getClass().getSimpleName());
			Intent started;
			while (true) {
				Activity current = screen;
				AppHarness.settle(1500);
				started = shadowOf(current).getNextStartedActivity();
				if (started == null) {
					break;
				}
				screen = AppHarness.open(started);
				System.out.println("== " + screen.getClass().getSimpleName());
			}
			AppHarness.settle(1000);
			System.out.print(AppHarness.visibleText(screen.getWindow().getDecorView()));
			server.stop();
		}
	}
}
