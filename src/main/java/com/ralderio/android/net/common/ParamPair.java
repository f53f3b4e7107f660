/*
 * Immutable name-value pair implementing NameValuePair, so AppUtil's lists can be passed to
 * UrlEncodedFormEntity in HttpUtil.
 */
package com.ralderio.android.net.common;

import org.apache.http.NameValuePair;

public final class ParamPair implements NameValuePair {
	private String name;
	private String value;

	public ParamPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return this.name;
	}

	public final String getValue() {
		return this.value;
	}
}
