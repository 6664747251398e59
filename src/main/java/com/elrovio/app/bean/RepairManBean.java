/*
 * Wraps one response made of an info text, an int state and a list of RepairMan profiles. Each
 * profile holds five occupation path strings, a resume, and a work area, car brand, city id and
 * work-life text. Setters overwrite and getters return what was stored, with nothing validated or
 * converted. RepairMan is a non-static inner class, so creating one requires an existing
 * RepairManBean.
 */
package com.elrovio.app.bean;

import java.util.List;

public class RepairManBean {
	 String info;
	 int state;
	 List<RepairMan> content;
	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}
	public List<RepairMan> getContent() {
		return content;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setContent(List<RepairMan> content) {
		this.content = content;
	}
	
	public class RepairMan{
		 /**
		  * Five separate fields rather than a list: reading every path takes five getter calls,
		  * and adding a sixth means a new field plus its accessors.
		  */
		 String occupationPath1;
		 String occupationPath2;
		 String occupationPath3;
		 String occupationPath4;
		 String occupationPath5;
		 String resume;
		 String workArea;
		 String workCarBrand;
		 /**
		  * Stored as a string, so equality is by text, and "07" and "7" count as different ids.
		  */
		 String workCityId;
		 String workLife;
		public String getOccupationPath1() {
			return occupationPath1;
		}
		public String getOccupationPath2() {
			return occupationPath2;
		}
		public String getOccupationPath3() {
			return occupationPath3;
		}
		public String getOccupationPath4() {
			return occupationPath4;
		}
		public String getOccupationPath5() {
			return occupationPath5;
		}
		public String getResume() {
			return resume;
		}
		public String getWorkArea() {
			return workArea;
		}
		public String getWorkCarBrand() {
			return workCarBrand;
		}
		public String getWorkCityId() {
			return workCityId;
		}
		public String getWorkLife() {
			return workLife;
		}
		public void setOccupationPath1(String occupationPath1) {
			this.occupationPath1 = occupationPath1;
		}
		public void setOccupationPath2(String occupationPath2) {
			this.occupationPath2 = occupationPath2;
		}
		public void setOccupationPath3(String occupationPath3) {
			this.occupationPath3 = occupationPath3;
		}
		public void setOccupationPath4(String occupationPath4) {
			this.occupationPath4 = occupationPath4;
		}
		public void setOccupationPath5(String occupationPath5) {
			this.occupationPath5 = occupationPath5;
		}
		public void setResume(String resume) {
			this.resume = resume;
		}
		public void setWorkArea(String workArea) {
			this.workArea = workArea;
		}
		public void setWorkCarBrand(String workCarBrand) {
			this.workCarBrand = workCarBrand;
		}
		public void setWorkCityId(String workCityId) {
			this.workCityId = workCityId;
		}
		public void setWorkLife(String workLife) {
			this.workLife = workLife;
		}
		 
		
	}
	
	
	
}
