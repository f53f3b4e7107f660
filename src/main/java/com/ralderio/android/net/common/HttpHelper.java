package com.ralderio.android.net.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralderio.android.R;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 简要的HTTP帮助
 * 
 */
public final class HttpHelper {
	private static HttpClient client;
	private static HttpPost post;
	private static HttpResponse response;

	/**
	 * 返回服务器响应的字符串，失败时返回 null
	 * 
	 * @param url
	 *            请求路径
	 * @param params
	 *            参数对
	 * @param ctx
	 *            用于提示的上下文
	 * @return 响应内容
	 */
	public static String postForString(String url, List<NameValuePair> params,
			Context ctx) {
		String rs = null;
		// Reads the NetworkState.available flag; with no network it shows a toast and returns null
		// without sending.
		if (!NetworkState.available)
			toast(ctx, R.string.net_error_nonet);
		else
			try {
				client = new DefaultHttpClient();
				// 10 s connect and socket timeouts and an 8192-byte socket buffer.
				client
						.getParams()
						.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(10000))
						.setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(10000))
						.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
								Integer.valueOf(8192));
				post = new HttpPost(url);
				if (params != null)
					post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

				// 发送请求
				response = client.execute(post);

				// A non-200 status returns null with no toast, while exceptions show submit_fail.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
					rs = EntityUtils.toString(response.getEntity(), "utf-8");

			} catch (Exception e) {
				toast(ctx, R.string.submit_fail);

			}
		return rs;
	}

	/**
	 * Toasts need a Looper thread; this is called from a task's background thread, so the toast
	 * is posted to the main thread.
	 */
	private static void toast(final Context ctx, final int resId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(ctx, ctx.getString(resId), Toast.LENGTH_SHORT).show();
			}
		});
	}

}
