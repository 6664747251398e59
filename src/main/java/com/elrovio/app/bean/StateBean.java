/*
 * A minimal response holding a numeric status code and an info message.
 */
package com.elrovio.app.bean;

public class StateBean {
	String info;
	int state;

	public String getInfo() {
		return info;
	}
	public int getState() {
		return state;
	}

}
