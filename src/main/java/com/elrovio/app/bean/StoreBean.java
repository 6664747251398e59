/*
 * Holds one response made of an info text, an int state and a list of Store records. Each Store is
 * a shop with its address, coordinates, contacts, photos, product and type fields. Both the
 * wrapper and Store implement Serializable, so a whole response can be written with Java
 * serialization. Store is a non-static inner class, so each Store holds a hidden reference to its
 * enclosing StoreBean, and serializing a single Store also writes that StoreBean with its whole
 * list. Apart from the two toString methods, every method only stores or returns a field.
 */
package com.elrovio.app.bean;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable {

	String info;
	int state;
	/**
	 * Null until setContent runs; the getter returns this same list, not a copy.
	 */
	List<Store> content;

	public String getInfo() {
		return info;
	}

	public int getState() {
		return state;
	}

	public List<Store> getContent() {
		return content;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setContent(List<Store> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		// For a standard list, the content part comes from the list's own toString, which calls
		// Store.toString on each element, so the text grows with the number of stores.
		return "CarBrandBean [info=" + info + ", state=" + state + ", content=" + content + "]";
	}

	/**
	 * Fields are package-private, so same-package code can set them without the setters, and only
	 * the default constructor exists.
	 */
	public class Store implements Serializable {

		String address;
		/**
		 * Each coded type is paired with a text field: appellationType with appellationTypeString,
		 * scaleType with scaleTypeString, and businessType with businessTypeString. No code here
		 * keeps a pair in step.
		 */
		int appellationType;
		String appellationTypeString;
		String brand;
		String brief;
		String contactMobile;
		String contactName;
		String favourable;
		/**
		 * An int with no bounds check, which reads as 0 when unset.
		 */
		int guarantee;
		String hotline;
		/**
		 * Latitude and longitude are kept as text, so map or distance math needs them parsed
		 * first, and an unset value is null.
		 */
		String lat;

		String lon;
		String mapDistance;

		String photoPath;
		String photoPathAdvert;
		String photoPathReception;
		String photoPathWorkshop;
		String productDescription;

		String productName;
		int scaleType;
		String scaleTypeString;
		String businessType;
		String businessTypeString;

		String shopId;
		String shopName;

		String area;

		public String getAddress() {
			return address;
		}

		public int getAppellationType() {
			return appellationType;
		}

		public String getAppellationTypeString() {
			return appellationTypeString;
		}

		public String getArea() {
			return area;
		}

		public String getBrand() {
			return brand;
		}

		public String getBrief() {
			return brief;
		}

		public String getBusinessType() {
			return businessType;
		}

		public String getBusinessTypeString() {
			return businessTypeString;
		}

		public String getContactMobile() {
			return contactMobile;
		}

		public String getContactName() {
			return contactName;
		}

		public String getFavourable() {
			return favourable;
		}

		public int getGuarantee() {
			return guarantee;
		}

		public String getHotline() {
			return hotline;
		}

		public String getLat() {
			return lat;
		}

		public String getLon() {
			return lon;
		}

		public String getMapDistance() {
			return mapDistance;
		}

		public String getPhotoPath() {
			return photoPath;
		}

		public String getPhotoPathAdvert() {
			return photoPathAdvert;
		}

		public String getPhotoPathReception() {
			return photoPathReception;
		}

		public String getPhotoPathWorkshop() {
			return photoPathWorkshop;
		}

		public String getProductDescription() {
			return productDescription;
		}

		public String getProductName() {
			return productName;
		}

		public int getScaleType() {
			return scaleType;
		}

		public String getScaleTypeString() {
			return scaleTypeString;
		}

		public String getShopId() {
			return shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAppellationType(int appellationType) {
			this.appellationType = appellationType;
		}

		public void setAppellationTypeString(String appellationTypeString) {
			this.appellationTypeString = appellationTypeString;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public void setBusinessType(String businessType) {
			this.businessType = businessType;
		}

		public void setBusinessTypeString(String businessTypeString) {
			this.businessTypeString = businessTypeString;
		}

		public void setContactMobile(String contactMobile) {
			this.contactMobile = contactMobile;
		}

		public void setContactName(String contactName) {
			this.contactName = contactName;
		}

		public void setFavourable(String favourable) {
			this.favourable = favourable;
		}

		public void setGuarantee(int guarantee) {
			this.guarantee = guarantee;
		}

		public void setHotline(String hotline) {
			this.hotline = hotline;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLon(String lon) {
			this.lon = lon;
		}

		public void setMapDistance(String mapDistance) {
			this.mapDistance = mapDistance;
		}

		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}

		public void setPhotoPathAdvert(String photoPathAdvert) {
			this.photoPathAdvert = photoPathAdvert;
		}

		public void setPhotoPathReception(String photoPathReception) {
			this.photoPathReception = photoPathReception;
		}

		public void setPhotoPathWorkshop(String photoPathWorkshop) {
			this.photoPathWorkshop = photoPathWorkshop;
		}

		public void setProductDescription(String productDescription) {
			this.productDescription = productDescription;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setScaleType(int scaleType) {
			this.scaleType = scaleType;
		}

		public void setScaleTypeString(String scaleTypeString) {
			this.scaleTypeString = scaleTypeString;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		@Override
		public String toString() {
			// Prints most fields but leaves out the four photo paths, scaleType, scaleTypeString
			// and area, so those never appear in output from this method.
			return "Store [address=" + address + ", appellationType=" + appellationType + ", appellationTypeString="
					+ appellationTypeString + ", brand=" + brand + ", brief=" + brief + ", businessType="
					+ businessType + ", businessTypeString=" + businessTypeString + ", contactMobile=" + contactMobile
					+ ", contactName=" + contactName + ", favourable=" + favourable + ", guarantee=" + guarantee
					+ ", hotline=" + hotline + ", lat=" + lat + ", lon=" + lon + ", mapDistance=" + mapDistance
					+ ", productDescription=" + productDescription + ", productName=" + productName + ", shopId="
					+ shopId + ", shopName=" + shopName + "]";
		}

	}

}
