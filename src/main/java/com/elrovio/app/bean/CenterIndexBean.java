/*
 * Holds a reply with state and entries carrying four integer counts: numberIntegral,
 * numberProfitCar, numberPromoteCar and numberNopayOrder. info has no getter.
 */
package com.elrovio.app.bean;

import java.util.List;

public class CenterIndexBean {
	String info;
	int state;
	List<CenterInfo> content;

	public int getState() {
		return state;
	}
	public List<CenterInfo> getContent() {
		return content;
	}

	public class CenterInfo {
		int numberIntegral;
		int numberProfitCar;
		int numberPromoteCar;
		int numberNopayOrder;

		public int getNumberIntegral() {
			return numberIntegral;
		}
		public int getNumberProfitCar() {
			return numberProfitCar;
		}
		public int getNumberPromoteCar() {
			return numberPromoteCar;
		}
		public int getNumberNopayOrder() {
			return numberNopayOrder;
		}
	}

}
