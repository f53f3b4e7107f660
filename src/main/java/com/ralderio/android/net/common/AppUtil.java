/*
 * Shared helpers: a network check that toasts when offline, relative-time labels in Chinese,
 * ParamPair lists for HTTP form posts, debug logging and email syntax checking.
 */
package com.ralderio.android.net.common;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralderio.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public final class AppUtil {
	static String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

	public static Boolean checkNetwork(Context context) {
		boolean netstatus = true;
		if (!NetworkState.isAvailable(context)) {
			Toast.makeText(context, context.getString(R.string.net_null), Toast.LENGTH_SHORT).show();
			netstatus = false;
		}
		return netstatus;
	}

	/**
	 * Picks the largest whole unit of end minus start: 90 minutes is 5400000 ms, 0 days, then
	 * 5400000*24/86400000 = 1 hour, giving 1小时前; under a minute stays 刚刚.
	 */
	public static String formatRelativeTime(Date end, Date start) {
		String rs = "刚刚";
		long l = end.getTime() - start.getTime();
		long d = l / DateUtils.DAY_IN_MILLIS;
		if (d > 0){
			rs = (int) d + "天前";
		}else{
			d =  l * 24L / DateUtils.DAY_IN_MILLIS;
			if(d>0){
				rs = (int) d + "小时前";
			}else{
				d =  l * 24L * 60L / DateUtils.DAY_IN_MILLIS;
				if((int)d == 0){
					 rs = "刚刚";
				}else{
					rs = (int) d + "分钟前";
				}
			}
		}
		return rs;
	}

	public static List<NameValuePair> singleParam(String name,
			Object value) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new ParamPair(name, value.toString()));
		return list;
	}

	/**
	 * Keys and values pair by index, values must be at least as long as keys, and null or blank
	 * values are skipped: keys {id, q} with values {5, " "} yield only id=5.
	 */
	public static List<NameValuePair> buildParams(String[] keys,
			Object[] values) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		int count = keys.length;
		for (int j = 0;; j++) {
			if (j >= count)
				return list;
			if ((values[j] == null)
					|| (values[j].toString() == null)
					|| (values[j].toString().trim().equals("")))
				continue;
			list.add(new ParamPair(keys[j],
					values[j].toString()));
		}
	}

	public static void logDebug(String message) {
		Log.d("BYDZBK", String.valueOf(message));
	}

	public static boolean isEmail(String email) {
		Pattern p = Pattern.compile(emailPattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}
}
