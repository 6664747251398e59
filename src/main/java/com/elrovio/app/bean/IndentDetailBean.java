/*
 * Holds one parsed response: a numeric status code, an info message and a list of entries, each
 * carrying a fund value and a share quantity as text.
 */
package com.elrovio.app.bean;

import java.util.List;

public class IndentDetailBean {
	String info;
	int state;
	List<IndentDetail> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<IndentDetail> getContent() {
		return content;
	}

	public class IndentDetail {
		String userFundValue;
		String shareQuantity;

		public String getUserFundValue() {
			return userFundValue;
		}
		public String getShareQuantity() {
			return shareQuantity;
		}
	}

}
