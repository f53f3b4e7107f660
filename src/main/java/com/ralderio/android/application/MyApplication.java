package com.ralderio.android.application;

import android.app.Application;

import com.ralderio.android.entity.Product;
import com.ralderio.android.entity.Sort;

import java.util.ArrayList;

/**
 * Process-wide state shared by screens; product is the item picked for detail; haitaoLoaded is set
 * by HaitaoFragmentB once its first load starts.
 */
public class MyApplication extends Application {
	public Product product;
	public ArrayList<Sort> sorts = new ArrayList<Sort>();
	public ArrayList<Sort> dealsSorts = new ArrayList<Sort>();
	public ArrayList<Sort> haitaoSorts = new ArrayList<Sort>();
	public boolean dealsLoaded = false;
	public boolean mainLoaded = false;
	public boolean haitaoLoaded = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
