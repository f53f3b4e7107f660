/*
 * Subclassing Gson's TypeToken captures ClientInfo as a runtime Type for JSON parsing; the
 * activity is stored but never read here.
 */
package com.ralderio.android;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.ClientInfo;

/**
 * 客户端升级信息类型
 */
final class ClientInfoTypeToken extends TypeToken<ClientInfo> {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    ClientInfoTypeToken(MainActivity context) {
        this.mainActivity = context;
    }
}
