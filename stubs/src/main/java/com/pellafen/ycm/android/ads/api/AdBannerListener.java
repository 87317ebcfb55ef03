package com.pellafen.ycm.android.ads.api;

/**
 * Stand-in for the vendor banner SDK (an ad network's SDK, not rebuilt here).
 */
public interface AdBannerListener {

	void onClickBanner(AdView view);

	void onFailedToReceiveAd(AdView view);

	void onReceiveAd(AdView view);
}
