/*
 * Posts form parameters as UTF-8, asks for gzip, reads the whole body when the status is 200 and
 * parses it as JSON with one shared Gson into the given Class or Type; any other status or any
 * exception yields null.
 */
package com.ralderio.android.net.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;

public final class HttpUtil {
	static Gson gson = null;
	static {
		// Gson parses java.util.Date fields from text in year-month-day hour:minute:second form.
		HttpUtil.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}

	public static Object executeRequest(String url, List<NameValuePair> params,
			Object clz) {
		Object rs = null;
		HttpClient client = new DefaultHttpClient();
		// A 5000 ms read timeout is set on both client and request; no connect timeout is set.
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		HttpPost post = new HttpPost(url);
		post.addHeader("Accept-Encoding", "gzip");
		Header header = new BasicHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		post.addHeader(header);
		post.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		if (params != null) {
			try {
				post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				// The server may ignore the gzip request, so the body is only unzipped when the
				// response header says gzip, matched case-insensitively.
				String contentEncoding = findHeader(response, "content-encoding");
				InputStream inputStream = null;
				if (contentEncoding != null
						&& contentEncoding.equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(entity.getContent());
				} else {
					inputStream = entity.getContent();
				}
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int i = -1;
				// read returns -1 at end of stream; zero-length reads write nothing.
				while ((i = inputStream.read(bytes)) >= 0) {
					if (i > 0) {
						arrayOutputStream.write(bytes, 0, i);
					}
				}
				byte[] outBytes = arrayOutputStream.toByteArray();

				// A Class parses into that type; otherwise clz must be a Type, such as a generic
				// list type, and anything else throws ClassCastException, caught below, giving
				// null.
				if (clz instanceof Class)
					rs = gson.fromJson(
									new String(outBytes, "utf-8"),
									(Class) clz);
				else
					rs = gson.fromJson(
							new String(outBytes, "utf-8"),
							(java.lang.reflect.Type) clz);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;

	}

	/**
	 * Returns the value of the first header whose name matches ignoring case, or null when none
	 * does.
	 */
	private static String findHeader(HttpResponse response, String name) {
		Header[] headers = response.getAllHeaders();
		String outStr = null;
		for (int i = 0; i < headers.length; ++i) {
			if (headers[i].getName().equalsIgnoreCase(name)) {
				outStr = headers[i].getValue();
				break;
			}
		}
		return outStr;
	}
}
