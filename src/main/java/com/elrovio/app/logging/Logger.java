package com.elrovio.app.logging;

/**
 * Minimal tagged logging contract with debug and info levels.
 */
public interface Logger {

	int debug(String tag, String msg);

	int info(String tag, String msg);

}
