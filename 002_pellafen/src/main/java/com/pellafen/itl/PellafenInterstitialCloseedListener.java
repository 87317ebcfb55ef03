package com.pellafen.itl;

/**
 * How an interstitial adapter reports its ad shown and closed; any thread may call.
 */
public interface PellafenInterstitialCloseedListener {

	void onInterstitialShowSucceed();

	/**
	 * @param stale true when the ad was never shown and has gone stale
	 */
	void onInterstitialCloseed(boolean stale);
}
