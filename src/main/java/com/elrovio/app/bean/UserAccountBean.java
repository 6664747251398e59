/*
 * Wraps one response made of an info text, an int state and a list of UserAccount entries. Each
 * entry holds an account id, a shop, an integral count, and money and profit values. The accessors
 * only store and return fields. UserAccount is a non-static inner class, so each entry is bound to
 * a UserAccountBean instance, and it is also the element type of the list in
 * UserAccountBeanForInfo.
 */
package com.elrovio.app.bean;

import java.util.List;

public class UserAccountBean {
	 String info;
	 int state;
	 List<UserAccount> content;
	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<UserAccount> getContent() {
		return content;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<UserAccount> content) {
		this.content = content;
	}

	public class UserAccount{

		 int integral;
		 String shopId;
		 String shopName;
		 String money;
		 String profit;
		 /**
		  * A long, so ids beyond the int range fit, while money and profit above stay text and
		  * need parsing before any arithmetic.
		  */
		 long accountId;
		 int profitFriendTotal;
		public int getIntegral() {
			return integral;
		}
		public long getAccountId() {
			return accountId;
		}
		public String getMoney() {
			return money;
		}
		public String getProfit() {
			return profit;
		}
		public int getProfitFriendTotal() {
			return profitFriendTotal;
		}
		public String getShopId() {
			return shopId;
		}
		public String getShopName() {
			return shopName;
		}
		public void setAccountId(long accountId) {
			this.accountId = accountId;
		}
		public void setIntegral(int integral) {
			this.integral = integral;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public void setProfit(String profit) {
			this.profit = profit;
		}
		public void setProfitFriendTotal(int profitFriendTotal) {
			this.profitFriendTotal = profitFriendTotal;
		}
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
	}



}
