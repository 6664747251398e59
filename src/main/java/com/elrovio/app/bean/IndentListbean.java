/*
 * Holds one list response made of an info text, an int state and a list of IndentBean order
 * records, all reached through plain getters and setters. Nothing here checks or interprets state
 * or info, so callers decide what a given value means. IndentBean is a non-static inner class, so
 * every record is tied to an enclosing IndentListbean and, outside this class, must be created as
 * outer.new IndentBean().
 */
package com.elrovio.app.bean;

import java.util.List;

public class IndentListbean {
	 String info;
	 /**
	  * Reads as 0 until setState is called, since an int field cannot be null.
	  */
	 int state;
	 /**
	  * Stays null until setContent runs; getContent then returns that same list object, not a
	  * copy, so a change made through one holder is seen by every other.
	  */
	 List<IndentBean> content;
	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<IndentBean> getContent() {
		return content;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<IndentBean> content) {
		this.content = content;
	}
	
	/**
	 * Its fields are package-private, so code in this package can read or write them directly
	 * without the accessors.
	 */
	public class IndentBean{
		 String productName;
		 String orderCode;
		 String createTime;
		 String shopId;
		 String shopName;
		 String imeiNo;
		 String plates;
		 String carPlates ;
		 String carBrand ;
		 /**
		  * Prices and the used amounts below are kept as text, so any sum or comparison needs the
		  * caller to parse them first.
		  */
		 String totalPrice;
		 String orderId;
		 String orderStatusString ; //订单流程状态文字描述
		 String orderStatus;
		 String usedProfit;
		 String usedMoney;
		public String getCarBrand() {
			return carBrand;
		}
		public String getCarPlates() {
			return carPlates;
		}
		public String getCreateTime() {
			return createTime;
		}
		public String getImeiNo() {
			return imeiNo;
		}
		public String getOrderCode() {
			return orderCode;
		}
		public String getOrderId() {
			return orderId;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public String getOrderStatusString() {
			return orderStatusString;
		}
		public String getPlates() {
			return plates;
		}
		public String getProductName() {
			return productName;
		}
		public String getShopId() {
			return shopId;
		}
		public String getShopName() {
			return shopName;
		}
		public String getTotalPrice() {
			return totalPrice;
		}
		public String getUsedMoney() {
			return usedMoney;
		}
		public String getUsedProfit() {
			return usedProfit;
		}
		public void setCarBrand(String carBrand) {
			this.carBrand = carBrand;
		}
		public void setCarPlates(String carPlates) {
			this.carPlates = carPlates;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setImeiNo(String imeiNo) {
			this.imeiNo = imeiNo;
		}
		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public void setOrderStatusString(String orderStatusString) {
			this.orderStatusString = orderStatusString;
		}
		public void setPlates(String plates) {
			this.plates = plates;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
		public void setUsedMoney(String usedMoney) {
			this.usedMoney = usedMoney;
		}
		public void setUsedProfit(String usedProfit) {
			this.usedProfit = usedProfit;
		}
	}
	
	
	
}
