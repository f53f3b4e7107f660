/*
 * Plain data holder for a client's address, integer version code, isNew flag and reason text, with
 * getters and setters that store values unchecked.
 */
package com.ralderio.android.entity;

/**
 * 客户端信息
 */
public class ClientInfo {
	private String address;

	private int versionCode;

	private boolean isNew;

	private String reason;

	public String getAddress() {
		return address;
	}

	public String getReason() {
		return reason;
	}

	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * Returns the flag stored by setNew; false until set.
	 */
	public boolean isNew() {
		return isNew;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
