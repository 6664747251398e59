/*
 * Fills MyCapitalActivity's balance and profit texts from an account response and dismisses the
 * activity's loading dialog on both failure and success. When responseInfo.a is non-null it is
 * parsed with Gson as a UserAccountBean. State 1 with non-null content shows the formatted money
 * and profit of the first content entry; any other state or a null content list shows the bean's
 * info as a toast.
 */
package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.UserAccountBean;
import com.elrovio.app.util.AppUtils;

/** 资金账户回调 */
final class AccountCallback extends com.a.a.c.a.d<String> {
	final MyCapitalActivity activity;

	AccountCallback(MyCapitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 error, String msg) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> responseInfo) {
		activity.loadingDialog.dismiss();
		if (responseInfo.a != null) {
			UserAccountBean userAccountBean = new Gson()
					.fromJson(responseInfo.a, UserAccountBean.class);
			if ((userAccountBean.getState() == 1)
					&& (userAccountBean.getContent() != null)) {
				// Only the first entry of content is read; further entries are ignored.
				UserAccountBean.UserAccount userAccount = userAccountBean
						.getContent().get(0);
				activity.balanceText.setText(AppUtils.formatMoney(userAccount.getMoney()));
				activity.redPacketsText.setText(AppUtils.formatMoney(userAccount.getProfit()));
			} else {
				activity.showToast(userAccountBean.getInfo());
			}
		}
	}
}
