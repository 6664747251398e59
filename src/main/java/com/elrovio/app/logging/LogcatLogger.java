/*
 * Logger backed by android.util.Log; each method returns whatever Log returns for that level.
 */
package com.elrovio.app.logging;

import android.util.Log;

public final class LogcatLogger implements Logger {

	@Override
	public final int debug(String tag, String msg) {

		return Log.d(tag, msg);

	}

	@Override
	public final int info(String tag, String msg) {

		return Log.i(tag, msg);

	}

}
