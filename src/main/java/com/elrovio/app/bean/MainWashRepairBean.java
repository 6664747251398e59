/*
 * Carries two shop id strings, with getters, setters and a toString for logging.
 */
package com.elrovio.app.bean;

public class MainWashRepairBean {
	String familyShopId;
	String xicheShopId;

	public String getFamilyShopId() {
		return familyShopId;
	}

	public String getXicheShopId() {
		return xicheShopId;
	}

	public void setFamilyShopId(String familyShopId) {
		this.familyShopId = familyShopId;
	}

	public void setXicheShopId(String xicheShopId) {
		this.xicheShopId = xicheShopId;
	}

	@Override
	public String toString() {
		// A null prints as the text null, so familyShopId "12" with no xicheShopId gives
		// MainWashRepairBean [familyShopId=12, xicheShopId=null].
		return "MainWashRepairBean [familyShopId=" + familyShopId + ", xicheShopId=" + xicheShopId + "]";
	}


}
