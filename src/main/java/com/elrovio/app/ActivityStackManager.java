/*
 * Keeps one process-wide stack of activities so they can be finished by class or all at once.
 * pushActivity appends to the top. popActivity scans from bottom to top, then finishes and removes
 * every entry whose runtime class equals the given class. popAllActivities finishes and removes
 * the top entry, again and again, until the stack is empty.
 */
package com.elrovio.app;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public final class ActivityStackManager {

	private final String logTag = "MyActivityManager";
	private volatile Stack<Activity> activities;
	
	private volatile static ActivityStackManager instance;
	
	private ActivityStackManager() {
		activities = new Stack<Activity>();
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same object and therefore the
	 * same stack.
	 */
	public static ActivityStackManager getInstance() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}
	
	public final void pushActivity(Activity activity) {
		Log.i(logTag, "pushActivity: " + activity.getLocalClassName());
		activities.add(activity);
	}
	
	public final void popActivity(Class activityClass) {
		// A null class does nothing.
		if (activityClass != null) {
			
			for (int i = 0; i < activities.size(); i++) {
				// 从bottom to top
				Activity activity = activities.get(i);
				Log.i(logTag, "popActivity" + i + "=" + activity.getClass());
				// The class must match exactly, so subclasses of activityClass are left on the
				// stack.
				if ((activity != null) && (activity.getClass().equals(activityClass))) {
					activity.finish();
					activities.remove(i);
					// Removing an entry shifts the later ones down by one, so stepping back makes
					// the next pass test the entry that moved into slot i. For example, matches at
					// slots 1 and 2 are both removed.
					i--;
				}
			}
			
		}
	}
	
	public final void popAllActivities() {
		// The loop ends once the stack is empty or its top entry is null. Each pass finishes the
		// current top element and removes it, so the next pass sees the one below.
		for (Activity activity = null; (!activities.empty()) ? ((activity = activities.lastElement()) != null) : false; ) {
			activity.finish();
			if (activity != null) {
				Log.i(logTag, "popActivity: " + activity.getLocalClassName());
				activities.remove(activity);
			}
			for (int i = 0; i < activities.size(); i++) {
				// 从bottom to top
				activities.get(i);
				Log.i(logTag, "popActivity(activity)" + i + "=" + activity.getClass());
			}
		}
		int remain = activities.size();
		Log.i(logTag, "activity num is : " + remain);
	}

}
