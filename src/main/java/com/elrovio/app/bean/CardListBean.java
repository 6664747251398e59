/*
 * Holds a card-list reply: info, state and entries, each with a shop name, a product name, a
 * product description, and a status as text. Each entry also has an integer vaildDays and a
 * creation time kept as text. All members are read through getters only.
 */
package com.elrovio.app.bean;

import java.util.List;

public class CardListBean {
	String info;
	int state;
	List<CardBean> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<CardBean> getContent() {
		return content;
	}

	public class CardBean {
		String shopName;
		String productName;
		String productDescription;
		String status;
		int vaildDays;
		String createTime;

		public String getShopName() {
			return shopName;
		}
		public String getProductName() {
			return productName;
		}
		public String getProductDescription() {
			return productDescription;
		}
		public String getStatus() {
			return status;
		}
		public int getVaildDays() {
			return vaildDays;
		}
		public String getCreateTime() {
			return createTime;
		}
	}

}
