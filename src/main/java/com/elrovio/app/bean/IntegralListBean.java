/*
 * Wraps one response made of an info text, an int state and a list of IntegralBean entries, each
 * with a rule name, a creation time and two int values. IntegralBean is a non-static inner class,
 * so each entry needs an enclosing IntegralListBean to be created.
 */
package com.elrovio.app.bean;

import java.util.List;

public class IntegralListBean {
	 String info;
	 int state;
	 List<IntegralBean> content;
	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<IntegralBean> getContent() {
		return content;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<IntegralBean> content) {
		this.content = content;
	}

	public class IntegralBean{
		String ruleName;
		String createTime;
		/**
		 * Held as an int, unlike the text amounts in the other beans, so a value that was never
		 * set reads as 0.
		 */
		int changeValue;
		int fundType;

		public int getChangeValue() {
			return changeValue;
		}
		public String getCreateTime() {
			return createTime;
		}
		public int getFundType() {
			return fundType;
		}
		public String getRuleName() {
			return ruleName;
		}
		public void setChangeValue(int changeValue) {
			this.changeValue = changeValue;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setFundType(int fundType) {
			this.fundType = fundType;
		}
		public void setRuleName(String ruleName) {
			this.ruleName = ruleName;
		}

	}



}
