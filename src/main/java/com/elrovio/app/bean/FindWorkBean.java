/*
 * Holds a reply with info, state and entries carrying a shop name, price, area, available
 * quantity, photo path and hotline. All of them are strings, so price and quantity must be parsed
 * before any arithmetic.
 */
package com.elrovio.app.bean;

import java.util.List;

public class FindWorkBean {
	String info;
	int state;
	List<FindWork> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<FindWork> getContent() {
		return content;
	}

	public class FindWork {
		String shopName;
		String price;
		String area;
		String quantityAvailable;
		String photoPath;
		String hotline;

		public String getShopName() {
			return shopName;
		}
		public String getPrice() {
			return price;
		}
		public String getArea() {
			return area;
		}
		public String getQuantityAvailable() {
			return quantityAvailable;
		}
		public String getPhotoPath() {
			return photoPath;
		}
		public String getHotline() {
			return hotline;
		}
	}

}
