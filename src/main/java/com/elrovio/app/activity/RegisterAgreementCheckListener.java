/*
 * Re-runs RegisterActivity's input check on each checked-state change by calling
 * afterTextChanged(null), so toggling the box and editing text share one validation path.
 */
package com.elrovio.app.activity;

import android.widget.CompoundButton;

/**
	 * 
	 *         <p>
	 *         Description:勾选状态改变时重新检查输入
	 */
	final class RegisterAgreementCheckListener implements
			CompoundButton.OnCheckedChangeListener {
		final RegisterActivity activity;
		RegisterAgreementCheckListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			activity.afterTextChanged(null);
		}
}
