package com.ralderio.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * The BaseImageLoader for images on the web: the data is the image's URL, and the downloaded image
 * is decoded scaled down to about the given size.
 */
public class ImageLoader extends BaseImageLoader {

	private static final String TAG = "ImageLoader";

	private static final int IO_BUFFER_SIZE = 8 * 1024;

	private static final int TIMEOUT = 15 * 1000;

	/**
	 * Width and height in pixels the decoded bitmap should still cover.
	 */
	protected int imageSize;

	public ImageLoader(Context context, int size) {
		super(context);
		imageSize = size;
	}

	/**
	 * Downloads the URL and decodes it; null if the download or the decoding fails.
	 */
	@Override
	protected Bitmap decode(Object data) {
		final byte[] bytes = download(String.valueOf(data));
		if (bytes == null) {
			return null;
		}

		// First only the bounds, to choose the sample size, then the scaled-down bitmap.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	/**
	 * The largest power of two that still leaves both sides at least imageSize.
	 */
	private int sampleSize(int width, int height) {
		int sample = 1;
		if (imageSize <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= imageSize && height / (sample * 2) >= imageSize) {
			sample *= 2;
		}
		return sample;
	}

	private byte[] download(String urlString) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			final URLConnection urlConnection = new URL(urlString).openConnection();
			if (!(urlConnection instanceof HttpURLConnection)) {
				return null;
			}
			connection = (HttpURLConnection) urlConnection;
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = new BufferedInputStream(connection.getInputStream(), IO_BUFFER_SIZE);
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[IO_BUFFER_SIZE];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "download " + urlString + " - " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
