/*
 * A mutable list entry holding a display name, the letters it sorts under and a url, each set and
 * read through plain accessors.
 */
package com.elrovio.app.bean;

public class SortModel {
	String name;
	String sortLetters;
	String url;

	public String getName() {
		return name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public String getUrl() {
		return url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
