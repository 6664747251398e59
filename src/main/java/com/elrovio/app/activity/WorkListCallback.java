/*
 * Applies a page of work-list results to WorkActivity for one of three request kinds fixed at
 * construction: a plain load, a refresh or a load-more. activity.type chooses the JSON shape, with
 * 32 filling newWorks from NewWorkBean and 33 filling findWorks from FindWorkBean. A plain load or
 * refresh replaces the list and a load-more appends to it. In each case the shared adapter is
 * notified afterwards.
 */
package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.FindWorkBean;
import com.elrovio.app.bean.NewWorkBean;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;

/** 
 * 类描述：请求网络数据回调
 */
final class WorkListCallback extends com.a.a.c.a.d<String> {
	final WorkActivity activity;
	private final boolean isRefresh;
	private final boolean loadMore;

	WorkListCallback(WorkActivity activity, boolean isRefresh, boolean loadMore) {
		this.activity = activity;
		this.isRefresh = isRefresh;
		this.loadMore = loadMore;
	}
			
	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		if(loadMore){
			// page is decremented after a failed load-more, so the same page number is asked for
			// again if the caller advances it before each load-more.
			activity.page--;
		}
		// Pull requests end the list's pull state as failed, while a plain load only has its
		// dialog to close.
		if(isRefresh || loadMore){
			activity.pullList.showResult(false);
		}else{
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		// Only a refresh ends the list's loading state here. A load-more call ends it below,
		// through showResult or hintMsg.
		if(isRefresh){
			activity.pullList.showResult(true);
		}else{
			activity.loadingDialog.dismiss();
		}
		// 将JSON数据转化为对象
		if (response.a != null) {
			Gson gson = new Gson();
			switch(activity.type){
			case 32:
				NewWorkBean bean = gson.fromJson(response.a, NewWorkBean.class);
				if (null == bean) {
					activity.pullList.showResult(false);
					return;
				}
				if(bean.getState() == 1){
					// Only a load-more that returns items reports success. A refresh, a plain load
					// or an empty page sets the pull-up hint "没有更多了".
					if(loadMore && (bean.getContent() != null && bean.getContent().size()>0)){
						activity.pullList.showResult(true);
					}else{
						activity.pullList.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
					}
					if(!loadMore){
						activity.newWorks.removeAll(activity.newWorks);
					}
					if(bean.getContent() != null){
						activity.newWorks.addAll(bean.getContent());
					}
					activity.adapter.notifyDataSetChanged();
					return;
				}
				// A state other than 1 shows the server's info text and then falls through to the
				// final showResult(false).
				activity.showToast(bean.getInfo());
				break;
			case 33:
				FindWorkBean findWorkBean = gson.fromJson(response.a, FindWorkBean.class);
				if (null == findWorkBean) {
					activity.pullList.showResult(false);
					return;
				}
				if(findWorkBean.getState() == 1){
					if(loadMore && (findWorkBean.getContent() != null && findWorkBean.getContent().size()>0)){
						activity.pullList.showResult(true);
					}else{
						// Same rule as type 32: only a load-more with items reports success, and
						// any other case sets the pull-up hint.
						activity.pullList.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
					}
					if(!loadMore){
						activity.findWorks.removeAll(activity.findWorks);
					}
					if(findWorkBean.getContent() != null){
						activity.findWorks.addAll(findWorkBean.getContent());
					}
					activity.adapter.notifyDataSetChanged();
					return;
				}
				activity.showToast(findWorkBean.getInfo());
				break;
			default:
				// An unknown type returns without calling showResult, so a load-more of that type
				// is never ended here.
				return;
			}
		}
		// Reached on a null reply or a state other than 1, and ends the pull state as failed.
		activity.pullList.showResult(false);
	}
}
