/*
 * Keeps the subscribe button of OnLineReserveActivity enabled only while problemEdit holds
 * non-blank text.
 */
package com.elrovio.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class OnLineReserveTextWatcher implements TextWatcher {

    final OnLineReserveActivity activity;

    OnLineReserveTextWatcher(OnLineReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from problemEdit rather than from s and then trimmed, so a field of
        // only spaces, e.g. "   ", counts as empty and disables the button.
        if (activity.problemEdit.getText().toString().trim().length() <= 0) {
            activity.subscribeButton.setEnabled(false);
        } else {
            activity.subscribeButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
