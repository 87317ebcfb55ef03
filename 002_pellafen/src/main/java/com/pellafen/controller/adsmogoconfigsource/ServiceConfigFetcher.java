package com.pellafen.controller.adsmogoconfigsource;

import android.app.Activity;

import com.pellafen.adapters.AdapterDataLoader;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.util.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the config service for the config of an appid, ad type and country, sending the timestamp
 * of the config held.
 */
public class ServiceConfigFetcher {

	static String configUrlTemplate = "https://api.mediation.example/config.mh?appid=%s&adtype=%s&country=%s&timestamp=%s";

	private final PellafenConfigInterface configInterface;
	private final String timestamp;

	public ServiceConfigFetcher(PellafenConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = timestamp;
	}

	/**
	 * The service's config data, also stored for the Rom source; null when nothing is new or the
	 * service cannot be reached.
	 */
	public PellafenConfigData fetch() {
		PellafenConfigCenter configCenter = configInterface.getPellafenConfigCenter();
		Activity activity = configInterface.getActivityReference().get();
		if (configCenter == null || activity == null) {
			return null;
		}
		String countryCode = configCenter.getCountryCode();
		try {
			String json = get(String.format(configUrlTemplate, encode(configCenter.getAppid()),
					configCenter.getAdType(), encode(countryCode), encode(timestamp)));
			if (json == null) {
				return null;
			}
			PellafenConfigData data = AdapterDataLoader.parseConfig(json, countryCode);
			if (data != null) {
				AdapterDataLoader.saveConfig(activity, configCenter.getAppid(), configCenter.getAdType() + "", countryCode, json);
			}
			return data;
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "config service unreachable: " + e);
			return null;
		}
	}

	/**
	 * The body of a GET of url, or null when the answer is not 200 OK.
	 */
	public static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.i("AdsMOGO SDK", url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/** The value URL-encoded; "" for null. */
	public static String encode(Object value) {
		try {
			return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
