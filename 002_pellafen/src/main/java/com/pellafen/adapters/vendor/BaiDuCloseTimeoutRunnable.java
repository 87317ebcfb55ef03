/*
 * Runnable whose only job is to call callCloseAd on the interstitial adapter it was built with.
 */
package com.pellafen.adapters.vendor;

final class BaiDuCloseTimeoutRunnable implements Runnable {

	private BaiDuInterstitialApiAdapter adapter;

	BaiDuCloseTimeoutRunnable(BaiDuInterstitialApiAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public final void run() {
		adapter.callCloseAd();
	}

}
