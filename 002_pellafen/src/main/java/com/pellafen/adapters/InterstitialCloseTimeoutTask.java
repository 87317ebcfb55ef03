/*
 * Timer task that treats an interstitial left open too long as closed: when it fires it cancels
 * the adapter's close timer and then reports the close.
 */
package com.pellafen.adapters;

import com.pellafen.util.L;

import java.util.TimerTask;

final class InterstitialCloseTimeoutTask extends TimerTask {

	private PellafenInterstitialCustomEventPlatformAdapter adapter;

	InterstitialCloseTimeoutTask(PellafenInterstitialCustomEventPlatformAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public final void run() {
		//if colseed too long time ,count as a close
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform colseedTimeOut");
		adapter.shutdownCloseTimer();
		// The false argument is the same one notifyAdsmogoAdCloseed passes, so a timeout is
		// reported exactly as a real close is.
		adapter.sendInterstitialCloseed(false);
	}

}
