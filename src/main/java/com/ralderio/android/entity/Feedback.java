/*
 * Holds one state_code string via a getter and setter; null until set.
 */
package com.ralderio.android.entity;

public class Feedback {
	private String state_code;

	public String getState_code() {
		return state_code;
	}

	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

}
