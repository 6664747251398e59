/*
 * Re-evaluates the submit state after every edit by calling updateSubmitState from
 * afterTextChanged, so it runs once the change is applied; the other two TextWatcher methods do
 * nothing.
 */
package com.elrovio.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class UserDataChangeTextWatcher implements TextWatcher {
			final UserDataChangeActivity activity;
			UserDataChangeTextWatcher(UserDataChangeActivity activity) {
				this.activity = activity;
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				activity.updateSubmitState();
			}
}
