package com.ralderio.android.slide;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralderio.android.DemoListActivity;
import com.ralderio.android.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyrightActivity extends SherlockFragmentActivity {
	private Context context;
	private ScrollView scrollView;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(DemoListActivity.currentTheme);

		context = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_bg));

		scrollView = new ScrollView(context);
		textView = new TextView(context);

		// setTextSize with one argument takes scaled pixels, so 14 follows the user's font size
		// setting.
		textView.setTextSize(14);
		textView.setBackgroundColor(android.graphics.Color.WHITE);
		scrollView.addView(textView);
		setContentView(scrollView);

		try {
			AssetManager assetManager = getResources().getAssets();
			InputStream inputStream = assetManager.open("copyright.txt");
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buf = new byte[1024]; // 读取到的数据放在buf[]里
			int bytesRead;
			// read returns -1 at end of stream. Only the first bytesRead bytes of buf hold data.
			while ((bytesRead = bufferedInputStream.read(buf)) != -1) {
				byteArrayOutputStream.write(buf, 0, bytesRead);
			}
			bufferedInputStream.close();

			// Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters
			// intact even when they straddle two 1024-byte reads.
			String copyrightText = new String(
					byteArrayOutputStream.toByteArray(), "utf-8");
			textView.setText(copyrightText);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The up button in the action bar closes this screen; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
