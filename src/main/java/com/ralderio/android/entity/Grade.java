/*
 * Holds two package-visible strings, like and unlike, read and written through getters and
 * setters; null until set.
 */
package com.ralderio.android.entity;

public class Grade {
	String like;
	String unlike;

	public String getLike() {
		return like;
	}

	public String getUnlike() {
		return unlike;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public void setUnlike(String unlike) {
		this.unlike = unlike;
	}

}
