/*
 * Id and name pair stored as capitalized string fields with getters and setters.
 */
package com.ralderio.android.entity;

public class Sort {
	String Id;
	String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

}
