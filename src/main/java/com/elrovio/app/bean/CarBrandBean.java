/*
 * Holds a brand-list reply: info, state and entries with a name and a photo path. setContent lets
 * the list be replaced after the reply is read.
 */
package com.elrovio.app.bean;

import java.util.List;

public class CarBrandBean {
	String info;
	int state;
	List<CarBran> content;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<CarBran> getContent() {
		return content;
	}
	public void setContent(List<CarBran> content) {
		this.content = content;
	}

	public class CarBran {
		String name;
		String photoPath;

		public String getName() {
			return name;
		}
		public String getPhotoPath() {
			return photoPath;
		}
	}

}
