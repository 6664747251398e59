/*
 * Routes messages 10010 and 10086 to MyAttestationActivity.showApplyStatus for the held activity
 * and ignores every other message code.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 认证Handler
 *
 */
final class AttestationHandler extends Handler {

	final MyAttestationActivity activity;

	AttestationHandler(MyAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10010:
			MyAttestationActivity.showApplyStatus(activity);
			return;
		case 10086:
			MyAttestationActivity.showApplyStatus(activity);
			return;
		default:
			return;
		}
	}
}
