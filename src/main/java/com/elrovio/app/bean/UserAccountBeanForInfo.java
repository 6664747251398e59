/*
 * Same shape as UserAccountBean, except that info holds a MainWashRepairBean with two shop ids
 * instead of text, and the list reuses UserAccountBean.UserAccount entries.
 */
package com.elrovio.app.bean;

import java.util.List;

public class UserAccountBeanForInfo {
	 MainWashRepairBean info;
	 int state;




	 /**
	  * Each element, being an inner-class instance, keeps a reference to some UserAccountBean.
	  */
	 List<UserAccountBean.UserAccount> content;

	public MainWashRepairBean getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}

	public List<UserAccountBean.UserAccount> getContent() {
		return content;
	}

	public void setInfo(MainWashRepairBean info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<UserAccountBean.UserAccount> content) {
		this.content = content;
	}



}
