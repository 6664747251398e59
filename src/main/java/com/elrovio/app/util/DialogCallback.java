/*
 * Receives the integer code of the dialog button that was clicked.
 */
package com.elrovio.app.util;

public interface DialogCallback {
	
	void onPressButton(int buttonCode);
	
}
