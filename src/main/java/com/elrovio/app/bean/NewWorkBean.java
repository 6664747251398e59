/*
 * Holds one response made of an info text, an int state and a list of Work records, each
 * describing a task with its title, place, car, contacts, reward, photo and distance. The class
 * only stores and returns values; it neither fills nor checks them, and getContent returns the
 * stored list itself. Work is a non-static inner class, so each record keeps a reference to the
 * NewWorkBean it was created from.
 */
package com.elrovio.app.bean;

import java.util.List;

public class NewWorkBean {
	 String info;
	 int state;
	 List<Work> content;
	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<Work> getContent() {
		return content;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<Work> content) {
		this.content = content;
	}
	
	/**
	 * Its fields are package-private, so code in this package can read or write them without going
	 * through the accessors below.
	 */
	public class Work{
		 String taskId;
		 String taskTitle;
		 String area;
		 String carBrand;
		 String carModel;
		 String contactMobile;
		 String createTime;
		 /**
		  * The only numeric field of Work: it reads as 0 when never set, and no range is enforced.
		  */
		 int emergency;
		 String hotline;
		 /**
		  * Two distance fields sit side by side with no code linking them, so a caller that
		  * updates one must update the other itself.
		  */
		 String mapDistance;
		 String photoPath;
		 String reward;
		 String shopName;
		 String mapDistanceString;
		public String getArea() {
			return area;
		}
		public String getCarBrand() {
			return carBrand;
		}
		public String getCarModel() {
			return carModel;
		}
		public String getContactMobile() {
			return contactMobile;
		}
		public String getCreateTime() {
			return createTime;
		}
		public int  getEmergency() {
			return emergency;
		}
		public String getHotline() {
			return hotline;
		}
		public String getMapDistance() {
			return mapDistance;
		}
		public String getMapDistanceString() {
			return mapDistanceString;
		}
		public String getPhotoPath() {
			return photoPath;
		}
		public String getReward() {
			return reward;
		}
		public String getShopName() {
			return shopName;
		}
		public String getTaskId() {
			return taskId;
		}
		public String getTaskTitle() {
			return taskTitle;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public void setCarBrand(String carBrand) {
			this.carBrand = carBrand;
		}
		public void setCarModel(String carModel) {
			this.carModel = carModel;
		}
		public void setContactMobile(String contactMobile) {
			this.contactMobile = contactMobile;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setEmergency(int emergency) {
			this.emergency = emergency;
		}
		public void setHotline(String hotline) {
			this.hotline = hotline;
		}
		public void setMapDistance(String mapDistance) {
			this.mapDistance = mapDistance;
		}
		public void setMapDistanceString(String mapDistanceString) {
			this.mapDistanceString = mapDistanceString;
		}
		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
		}
		public void setReward(String reward) {
			this.reward = reward;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}
		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}
		public void setTaskTitle(String taskTitle) {
			this.taskTitle = taskTitle;
		}
		
		
	}
	
	
	
}
