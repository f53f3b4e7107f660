package com.ralderio.android.entity;

/**
 * One comment on a product; like Product, every field is a String.
 */
public class Comment {
	String Name;
	String Content;
	String Time;

	public String getName() {
		return Name;
	}

	public String getContent() {
		return Content;
	}

	public String getTime() {
		return Time;
	}

}
