package com.pellafen.model;

/**
 * The adapters of one ad platform for each ad type. A type is 0 for an SDK adapter, 1 for an
 * API adapter (the name without "Sdk"), 2 for both.
 */
public class PlatformInfo {

	public int bannerType;
	public String bannerAdapter = "";
	public String bannerSdkAdapter = "";

	public int interstitialType;
	public String interstitialAdapter = "";
	public String interstitialSdkAdapter = "";

	public int videoType;
	public String videoAdapter = "";
	public String videoSdkAdapter = "";

	public int splashType;
	public String splashAdapter = "";
	public String splashSdkAdapter = "";

	public int flag;
	public int extraFlag;
}
