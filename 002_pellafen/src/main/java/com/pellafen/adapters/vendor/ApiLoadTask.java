/*
 * Runnable that makes the API banner request on a worker thread, then hands the answer to the UI
 * thread. There APIAdapter parses it and, when adData is set, takes its id as sessionId and loads
 * a small HTML page built from it. The request URL fills apiUrlTemplate with 23 URL-encoded values
 * from the ration, screen, phone, network and app, so their order must match the template's
 * placeholders.
 */
package com.pellafen.adapters.vendor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pellafen.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.pellafen.model.obj.AxPxIxAxD;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.GetUserInfo;
import com.pellafen.util.L;
import com.pellafen.util.PellafenScreenCalc;

import java.io.IOException;
import java.util.Locale;

/**
 * Requests a banner ad from the ad API for the ration's appid, then, on the UI thread, parses the
 * answer and renders the banner.
 */
final class ApiLoadTask implements Runnable {

	private final APIAdapter adapter;
	private final Ration ration;

	ApiLoadTask(APIAdapter adapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		String answer = null;
		try {
			// A failed request leaves answer null, and the UI step still runs, so parseAdResponse
			// is called with null.
			answer = ServiceConfigFetcher.get(requestUrl(adapter.activity));
		} catch (IOException e) {
			L.e("MediationKit", "API request failed: " + e);
		}
		final String json = answer;
		// runOnUiThread moves parsing and rendering off this worker and onto the UI thread.
		adapter.activity.runOnUiThread(new Runnable() {
			public void run() {
				adapter.parseAdResponse(json);
				if (adapter.adData != null) {
					adapter.sessionId = adapter.adData.id;
					adapter.loadBannerHtml(html(adapter.adData));
				}
			}
		});
	}

	private String requestUrl(Activity activity) {
		double density = PellafenScreenCalc.getDensity(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// These stay "" when phone state cannot be read; getDeviceId or getSubscriberId returning
		// null becomes "" when encoded.
		String imei = "", imsi = "", cell = "", lac = "";
		try {
			imei = phone.getDeviceId();
			imsi = phone.getSubscriberId();
			CellLocation location = phone.getCellLocation();
			// Only a GSM cell location gives a cell id and area code; any other kind leaves both
			// empty.
			if (location instanceof GsmCellLocation) {
				cell = ((GsmCellLocation) location).getCid() + "";
				lac = ((GsmCellLocation) location).getLac() + "";
			}
		} catch (SecurityException e) {
			L.w("MediationKit", "no phone state: " + e);
		}
		// With no active network, the network type is sent as "".
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The banner size 320x50 goes through convertToScreenPixels with the density; the SD card
		// value is 1 when a path is found and 0 when it is empty.
		Object[] values = {ration.key, PellafenScreenCalc.convertToScreenPixels(320, density),
				PellafenScreenCalc.convertToScreenPixels(50, density), imei, GetUserInfo.getIDByMAC(activity),
				adapter.version, imsi, network == null ? "" : network.getTypeName(), phone.getNetworkOperator(),
				Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, metrics.widthPixels, metrics.heightPixels,
				Locale.getDefault().getLanguage(), APIAdapter.userAgent, cell, lac,
				TextUtils.isEmpty(GetUserInfo.getSDcardPath()) ? 0 : 1, density, activity.getPackageName(),
				activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
				Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)};
		// Every value, numbers included, is URL-encoded in place, so String.format receives only
		// strings and null values become "".
		for (int i = 0; i < values.length; i++) {
			values[i] = ServiceConfigFetcher.encode(values[i]);
		}
		return String.format(APIAdapter.apiUrlTemplate, values);
	}

	private static String html(AxPxIxAxD ad) {
		// The link, image URL and text are HTML-escaped before they go into the attributes and
		// body; an empty image leaves just the text link.
		String image = TextUtils.isEmpty(ad.img) ? "" : "<img src=\"" + TextUtils.htmlEncode(ad.img) + "\"/>";
		return "<html><body style=\"margin:0\"><a href=\"" + TextUtils.htmlEncode(ad.link_Url) + "\">" + image
				+ TextUtils.htmlEncode(ad.text) + "</a></body></html>";
	}
}
