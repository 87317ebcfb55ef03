package com.pellafen.controller.adsmogoconfigsource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What one core asks for (appid, ad type, country code, ad size) and the config data found for it.
 */
public class PellafenConfigCenter {

	/** The config data of this process, by appid + ad type + country code. */
	public static final Map<String, PellafenConfigData> configCache = new ConcurrentHashMap<String, PellafenConfigData>();

	public final PellafenConfigDataList adsMogoConfigDataList = new PellafenConfigDataList();

	private final String appid;
	private final int adType;
	private final String countryCode;
	private final int adSize;

	public PellafenConfigCenter(String appid, int adType, String countryCode, int adSize) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
		this.adSize = adSize;
	}

	public String getAppid() {
		return appid;
	}

	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public int getAdSize() {
		return adSize;
	}
}
