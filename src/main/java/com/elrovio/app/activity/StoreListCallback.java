/*
 * Merges a page of shops into storeList. A plain load or a pull-down replaces the list, a pull-up
 * appends to it, and storeAdapter is then notified. The two flags choose the feedback: the loading
 * dialog for a plain load, and the refresh view's result for pulls.
 */
package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;

/**
 * 店铺列表回调
 */
final class StoreListCallback extends com.a.a.c.a.d<String> {
	final MainRepairWashActivity activity;
	private final boolean pullDown;
	private final boolean pullUp;

	StoreListCallback(MainRepairWashActivity activity, boolean pullDown, boolean pullUp) {
		this.activity = activity;
		this.pullDown = pullDown;
		this.pullUp = pullUp;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		if (pullUp) {
			// A failed pull-up lowers pageNo by one, for example from 3 to 2.
			activity.pageNo--;
		}
		if (pullDown || pullUp) {
			activity.refreshListView.showResult(false);
		} else {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if (pullDown) {
			activity.refreshListView.showResult(true);
		} else {
			activity.loadingDialog.dismiss();
		}
		// 将JSON数据转化为对象
		if (response.a != null) {
			StoreBean bean = new Gson().fromJson(response.a, StoreBean.class);
			if (bean == null) {
				activity.refreshListView.showResult(false);
				return;
			}
			if (bean.getState() == 1) {
				// Any load that is not a pull-up, and any pull-up that brings no shops, shows the
				// "没有更多了" hint.
				if (pullUp && bean.getContent() != null && bean.getContent().size() > 0) {
					activity.refreshListView.showResult(true);
				} else {
					activity.refreshListView.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
				}
				if (!pullUp) {
					activity.storeList.clear();
				}
				if (bean.getContent() != null) {
					activity.storeList.addAll(bean.getContent());
				}
				activity.storeAdapter.notifyDataSetChanged();
				return;
			}
			activity.showToast(bean.getInfo());
		}
		activity.refreshListView.showResult(false);
	}
}
