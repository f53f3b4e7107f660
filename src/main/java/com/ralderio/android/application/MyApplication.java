package com.ralderio.android.application;

import android.app.Application;

import com.ralderio.android.crash.ActivityRegistry;
import com.ralderio.android.entity.Product;
import com.ralderio.android.entity.Sort;

import java.util.ArrayList;

/**
 * Process-wide state shared by screens; selectedProduct is the item picked for detail; haitaoLoaded is set
 * by HaitaoFragment once its first load starts.
 */
public class MyApplication extends Application {
	public Product selectedProduct;
	public ArrayList<Sort> allSorts = new ArrayList<Sort>();
	public ArrayList<Sort> dealsSorts = new ArrayList<Sort>();
	public ArrayList<Sort> haitaoSorts = new ArrayList<Sort>();
	public boolean dealsLoaded = false;
	public boolean homeLoaded = false;
	public boolean haitaoLoaded = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ActivityRegistry.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
