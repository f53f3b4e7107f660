/*
 * Reacts to message 100050 from the handler registry: when the Map<String,String> in msg.obj has
 * category "deals", it stores that map's sort on the fragment, reloads the list with it and
 * notifies the adapter's observer. The stored sort is then reused by later refresh and load-more
 * requests.
 */
package com.ralderio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class DealsHandler extends Handler {
	final DealsFragment owner;

	DealsHandler(DealsFragment owner){
		this.owner=owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {	
		if(msg.what==100050){
			// check extra info for determine the command, and do relatively operation 
			if(((Map<String,String>)msg.obj).containsKey("category")
					&&((Map<String,String>)msg.obj).get("category").equals("deals")){
				owner.sort=((Map<String,String>)msg.obj).get("sort");
				owner.loadData(new String[]{"category","sort"},new String[]{owner.category,owner.sort});
				owner.adapterObserver.onChanged();
			}
		}
	}

}
