/*
 * Shows the certification state of two rows on MyAttestationActivity, panel beater and salesman,
 * from an ApplayBean response. The positionType of the first content entry picks the layout: 31
 * puts the panel beater row under review (审核中), and 21 puts the salesman row under review. 0 and
 * every other value show panelBeatersNo. The constructor's type, when it is 21, shows salesmanYes
 * as 已认证 in every case except positionType 21. The loading dialog is dismissed on both failure and
 * success.
 */
package com.elrovio.app.activity;

import android.view.View;

import com.google.gson.Gson;
import com.elrovio.app.bean.ApplayBean;

/**
 * 认证回调
 * 
 * @ClassName: AttestationCallback
 * @Description: 认证回调
 * 
 */
final class AttestationCallback extends com.a.a.c.a.d<String> {

	final MyAttestationActivity activity;
	/**
	 * Compared only against 21; any other value shows salesmanNo instead of 已认证 in the 0 and
	 * default cases.
	 */
	private final int type;

	AttestationCallback(MyAttestationActivity activity,
			int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 error, String msg) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> responseInfo) {
		activity.loadingDialog.dismiss();
		if (responseInfo.a != null) {
			ApplayBean applayBean = new Gson().fromJson(
					responseInfo.a, ApplayBean.class);

			// A null bean, a state other than 1, or a null or empty content list leaves every view
			// unchanged.
			if (applayBean != null
					&& applayBean.getState() == 1
					&& applayBean.getContent() != null
					&& applayBean.getContent().size() > 0) {
				switch ( applayBean.getContent().get(0).getPositionType()) {
				case 0:
					activity.panelBeatersNo.setVisibility(View.VISIBLE);
					switch(type){
					case 21:
						activity.salesmanNo.setVisibility(View.GONE);
						activity.salesmanYes.setVisibility(View.VISIBLE);
						activity.salesmanYes.setText("已认证");
						break;
					default:
						activity.salesmanNo.setVisibility(View.VISIBLE);
						break;
					}
					
					break;
				case 31:
					activity.panelBeatersNo.setVisibility(View.GONE);
					activity.panelBeatersYes.setVisibility(View.VISIBLE);
					activity.panelBeatersYes.setText("审核中");
					activity.salesmanNo.setVisibility(View.GONE);
					switch(type){
					case 21:
						activity.salesmanYes.setVisibility(View.VISIBLE);
						activity.salesmanYes.setText("已认证");
						break;
					default:
						break;
					}
					break;
				// This case does not read type, so salesmanYes shows 审核中 even when type is 21.
				case 21:
					activity.salesmanNo.setVisibility(View.GONE);
					activity.salesmanYes.setVisibility(View.VISIBLE);
					activity.salesmanYes.setText("审核中");
					activity.panelBeatersNo.setVisibility(View.GONE);
					break;
				// Identical to case 0, so any unlisted positionType renders the same as 0.
				default:
					activity.panelBeatersNo.setVisibility(View.VISIBLE);
					switch(type){
					case 21:
						activity.salesmanNo.setVisibility(View.GONE);
						activity.salesmanYes.setVisibility(View.VISIBLE);
						activity.salesmanYes.setText("已认证");
						break;
					default:
						activity.salesmanNo.setVisibility(View.VISIBLE);
						break;
					}
					break;
				}
			}
		}
	}
}
