/*
 * Fills IndentFinishActivity from the detail reply, dismissing the loading dialog on either
 * outcome. On state 1 the first content entry becomes indentDetail and its fund value is shown
 * followed by " 元". The two give views are then made visible when that entry's share quantity is
 * above zero.
 */
package com.elrovio.app.activity;

import android.view.View;

import com.google.gson.Gson;
import com.elrovio.app.bean.IndentDetailBean;

final class IndentFinishCallback extends com.a.a.c.a.d<String> {
	final IndentFinishActivity activity;
	IndentFinishCallback(IndentFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		// 将JSON数据转化为对象
		if (response.a != null) {
			Gson gson = new Gson();
			IndentDetailBean bean = gson.fromJson(response.a, IndentDetailBean.class);
			if (null != bean) {
				if (bean.getState() == 1) {
					activity.indentDetail= bean.getContent().get(0);
					if(activity.indentDetail!=null){
						activity.muchView.setText(activity.indentDetail.getUserFundValue()+" 元");
						// The share quantity is a string parsed as a double, so "0.5" shows both
						// views and "0" leaves them as they were.
						if(Double.parseDouble(activity.indentDetail.getShareQuantity())>0){
							activity.giveRollIcon.setVisibility(View.VISIBLE);
							activity.giveRollTextView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}
}
