package com.pellafen.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Values of the device and the host app.
 */
public class GetUserInfo {

	/**
	 * The external storage path, or "" when it is not mounted.
	 */
	public static String getSDcardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The wifi MAC address, or "" when it cannot be read.
	 */
	public static String getIDByMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			L.w("AdsMOGO SDK", "no wifi state: " + e);
			return "";
		}
	}
}
