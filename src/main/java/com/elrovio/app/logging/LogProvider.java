/*
 * Supplies one shared Logger instance, created as a LogcatLogger when the class loads.
 */
package com.elrovio.app.logging;

public final class LogProvider {

	public static Logger getLogger() {

		return logger;

	}

	private static Logger logger;

	static {
		logger = new LogcatLogger();
	}

}
