package com.elrovio.app.bean;

/**
 * Shop classes, sent as the appellationType filter; the value is the code of
 * StoreBean.Store.appellationType as text.
 */
public enum EnumShopAppellationType {
	SUPERMAINTENANCE("1"), BRANDMAINTENANCE("2"), HIGHMAINTENANCE("3"), FOURS("4"), LOWMAINTENANCE("5"),
	HIGHLUXURYCARWASH("6"), COMPOSITECARWASH("7"), CARWASHMAINTENANCE("8");

	private final String value;

	private EnumShopAppellationType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
