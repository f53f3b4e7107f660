/*
 * Runs HttpUtil.executeRequest in the background; execute takes url, parameter list and Class or
 * Type in that order, and the parsed result, or null, goes to onPostExecute.
 */
package com.ralderio.android.net.common;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class HttpTask extends AsyncTask<Object, Integer, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		String url = (String) params[0];
		List<NameValuePair> formParams = (List<NameValuePair>) params[1];
		Object resultType = params[2];
		return HttpUtil.executeRequest(url, formParams, resultType);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}

}
