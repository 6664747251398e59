package com.elrovio.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrovio.app.util.AppUtils;
import com.umeng.socialize.utils.Log;

final class PlateInputWatcher implements TextWatcher {
	final ApplayActivity activity;
	PlateInputWatcher(ApplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
		// lastLength holds the previous length. A shorter text is a deletion and skips
		// reformatting, so a space can be deleted.
		if(activity.lastLength > activity.etBankNumber.getText().toString().length()){
			activity.shouldFormat = false;
		}
		// setText below calls this watcher again. Clearing shouldFormat first sends that nested call to
		// the else branch, so it does not reformat a second time.
		if(activity.shouldFormat){
			activity.shouldFormat = false;
			Log.i("ApplayActivity", "start="+activity.etBankNumber.getSelectionStart()+"end="+activity.etBankNumber.getSelectionEnd());
			int endIndex = -1;
			// A cursor at the end stays at the end, as does one past the end of the shorter
			// formatted text. Otherwise its index is kept, stepped past a space that formatting put
			// there.
			if(activity.etBankNumber.getSelectionStart()==activity.etBankNumber.getText().toString().length()){
				endIndex=-1;
			}else{
				endIndex=activity.etBankNumber.getSelectionStart();
			}
			activity.etBankNumber.setText(AppUtils.formatCardNumber(activity.etBankNumber.getText().toString().trim()));
			if(endIndex==-1||endIndex>=activity.etBankNumber.getText().length()){
				activity.etBankNumber.setSelection(activity.etBankNumber.getText().length());
			}else{
				if(activity.etBankNumber.getText().toString().charAt(endIndex)==' '){
					activity.etBankNumber.setSelection(endIndex+1);
				}else{
					activity.etBankNumber.setSelection(endIndex);
				}
			}
		}else{
			activity.shouldFormat = true;
		}
		activity.lastLength = activity.etBankNumber.getText().length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
