/*
 * A response for the account holder: a status code, an info message and a list of UserInfo entries
 * with name, mobile number, sex, address and region, plus two integer codes.
 */
package com.elrovio.app.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
	String info;
	int state;
	List<UserInfo> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<UserInfo> getContent() {
		return content;
	}

	/**
	 * Non-static inner class: serializing a UserInfo also serializes its enclosing UserInfoBean, which
	 * is why both classes implement Serializable.
	 */
	public class UserInfo implements Serializable {
		String fullname;
		String mobileNumber;
		String sex;
		String provinceName;
		String cityName;
		String areaName;
		/**
		 * Each region is stored twice, once as a dict id and once as a name (the getters above),
		 * and both are text.
		 */
		String provinceDictId;
		String cityDictId;
		String areaDictId;
		String address;
		/**
		 * isPromoter and positionType are integer codes that are not interpreted here; a value
		 * absent from the data reads as 0.
		 */
		int isPromoter;
		int positionType;

		public String getFullname() {
			return fullname;
		}
		public String getMobileNumber() {
			return mobileNumber;
		}
		public String getSex() {
			return sex;
		}
		public String getProvinceName() {
			return provinceName;
		}
		public String getCityName() {
			return cityName;
		}
		public String getAreaName() {
			return areaName;
		}
		public String getProvinceDictId() {
			return provinceDictId;
		}
		public String getCityDictId() {
			return cityDictId;
		}
		public String getAreaDictId() {
			return areaDictId;
		}
		public String getAddress() {
			return address;
		}
		public int getIsPromoter() {
			return isPromoter;
		}
		public int getPositionType() {
			return positionType;
		}
	}

}
