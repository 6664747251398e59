/*
 * Holds a reply with info, state and a content list. Each entry exposes only positionType.
 */
package com.elrovio.app.bean;

import java.util.List;

public class ApplayBean {
	String info;
	int state;
	List<Applay> content;

	public int getState() {
		return state;
	}
	public List<Applay> getContent() {
		return content;
	}

	public class Applay {
		int positionType;

		public int getPositionType() {
			return positionType;
		}
	}

}
