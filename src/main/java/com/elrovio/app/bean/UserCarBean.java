/*
 * A response listing the account's cars: a status code, an info message and a list of CarBean
 * entries. Each CarBean is read-only and keeps every value as text, including plate parts, brand
 * and model, dates, photo paths, the familyShop and xicheShop id and name pairs, and the profit
 * names.
 */
package com.elrovio.app.bean;

import java.io.Serializable;
import java.util.List;

public class UserCarBean implements Serializable {
	String info;
	int state;
	List<CarBean> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<CarBean> getContent() {
		return content;
	}

	/**
	 * Non-static inner class: serializing a CarBean also serializes its enclosing UserCarBean, which
	 * is why both classes implement Serializable.
	 */
	public class CarBean implements Serializable {
		/**
		 * carId is the only per-car identifier in the bean.
		 */
		String carId;
		/**
		 * The plate comes in three parts (province, city and code), and nothing here joins them
		 * into one string.
		 */
		String plateProvince;
		String plateCity;
		String plateCode;
		String brand;
		String carModel;
		/**
		 * buyDate and createTime stay as the text received; no date parsing happens in this class.
		 */
		String buyDate;
		String photoPathCar;
		String photoPathDriving;
		/**
		 * The familyShop and xicheShop pairs each keep an id next to a display name, so a screen
		 * can show the name and send the id.
		 */
		String familyShopId;
		String familyShopName;
		String xicheShopId;
		String xicheShopName;
		/**
		 * profitUserFullname and profitShopName are names only, with no matching ids in this bean.
		 */
		String profitUserFullname;
		String profitShopName;
		String usedTypeString;
		String fullname;
		String createTime;

		public String getCarId() {
			return carId;
		}
		public String getPlateProvince() {
			return plateProvince;
		}
		public String getPlateCity() {
			return plateCity;
		}
		public String getPlateCode() {
			return plateCode;
		}
		public String getBrand() {
			return brand;
		}
		public String getCarModel() {
			return carModel;
		}
		public String getBuyDate() {
			return buyDate;
		}
		public String getPhotoPathCar() {
			return photoPathCar;
		}
		public String getPhotoPathDriving() {
			return photoPathDriving;
		}
		public String getFamilyShopId() {
			return familyShopId;
		}
		public String getFamilyShopName() {
			return familyShopName;
		}
		public String getXicheShopId() {
			return xicheShopId;
		}
		public String getXicheShopName() {
			return xicheShopName;
		}
		public String getProfitUserFullname() {
			return profitUserFullname;
		}
		public String getProfitShopName() {
			return profitShopName;
		}
		public String getUsedTypeString() {
			return usedTypeString;
		}
		public String getFullname() {
			return fullname;
		}
		public String getCreateTime() {
			return createTime;
		}
	}

}
