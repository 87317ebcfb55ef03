/*
 * Base for interstitial adapters whose request and show steps are left to subclasses. handle
 * starts the full timer before asking the subclass to request, and showInterstitialAd runs the
 * parent's show step before the subclass's. Subclasses report outcomes through the protected
 * notify methods, which forward to the parent's send methods. A show success arms a 90-second
 * close timer; a real close or that timer firing cancels it and sends the close. App IDs are read
 * from the JSON held in the ration's key.
 */
package com.pellafen.adapters;

import android.app.Activity;

import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class PellafenInterstitialCustomEventPlatformAdapter extends
		PellafenAdapter {
	/**
	 * Set only between a show success and the following close or timeout; shutdownCloseTimer
	 * cancels it and resets it to null.
	 */
	private Timer closeTimer = null;

	public PellafenInterstitialCustomEventPlatformAdapter(
			PellafenConfigInterface configInterface, Ration r) {
		super(configInterface, r);
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform start,name:"
				+ (r.name));
	}

	public abstract void startRequestInterstitialAd();

	public abstract void startShowInterstitialAd();

	public void handle() {
		startFullTimer();
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform startRequestInterstitialAd");
		startRequestInterstitialAd();
	}

	public void showInterstitialAd() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform startShowInterstitialAd");
		super.showInterstitialAd();
		startShowInterstitialAd();
	}

	public void clearCache() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform onFinishClearCache");
		super.clearCache();
		onFinishClearCache();
	}

	public abstract void onFinishClearCache();

	/**
	 * Returns the string stored under key in the ration key JSON. Invalid JSON or a missing entry
	 * is caught and gives an empty string, so callers never see an exception.
	 */
	private String getKeyValue(String key) {

		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform getAPPID");
		String KeyValue = "";
		try {
			JSONObject json = new JSONObject(getRation().key);
			KeyValue = json.getString(key);

		} catch (Exception e) {
			L.e("MediationKit", "CustomEventPlatform getAPPID error:"
					+ e.getMessage());
		}
		return KeyValue;
	}

	@Override
	public void finish() {

	}

	@Override
	public Ration click() {

		return null;
	}

	/**
	 * Follows the config interface and activity weak references. It returns null if the config,
	 * the reference or the activity has been collected, so callers must check the result.
	 */
	protected Activity getCurrActivity() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform getPellafenActivity");
		PellafenConfigInterface configInterface = adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null) {
			return null;
		}
		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference == null)
			return null;
		Activity activity = activityWeakReference.get();
		if (activity == null)
			return null;

		return activity;

	}

	protected String getAdsPlatformName() {
		// Stays empty when there is no ration.
		String platformName = "";
		if (this.getRation() != null)
			platformName = this.getRation().name;
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform getAdsPlatformName:" + platformName);
		return platformName;
	}

	@Override
	public void requestTimeOut() {
		// The parent's timeout step runs first, then the request is reported as failed.
		super.requestTimeOut();
		L.e("MediationKit", "ad : " + this.getAdsPlatformName() + " time out");
		sendInterstitialRequestResult(false);
	}

	/*
	 * PellafenInterstitialCustomEventPlatformAdapter methods
	 */

	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		sendInterstitialRequestResult(true);
	}

	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		sendInterstitialRequestResult(false);
	}

	protected void notifyAdsmogoAdShowSuccess() {

		sendInterstitialShowSucceed();
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform startColseedTimer");
		// Any earlier timer is cancelled before a new one is armed, so repeated show successes
		// leave one pending close task; 90000 ms is 90 seconds.
		shutdownCloseTimer();
		closeTimer = new Timer();
		closeTimer.schedule(new InterstitialCloseTimeoutTask(this),
				90000L);
	}

	protected void notifyAdsmogoAdClicked() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
		sendInterstitialClickCount();

	}

	protected void notifyAdsmogoAdCloseed() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
		shutdownCloseTimer();
		sendInterstitialCloseed(false);
	}

	/**
	 * Does nothing when no timer is armed. It is package-private, so InterstitialCloseTimeoutTask
	 * in this package can call it.
	 */
	final void shutdownCloseTimer() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform shoutdownColseedTimer");
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer = null;
		}
	}

	/**
	 * Reads the "APPID-1" entry; for example a key of {"APPID-1":"abc"} gives "abc", and a missing
	 * entry gives "".
	 */
	public String getAPPID_1() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform getAPPID_1");
		return getKeyValue("APPID-1");
	}

	public String getAPPID_2() {
		L.d("MediationKit", "PellafenInterstitialCustomEventPlatform getAPPID_2");
		return getKeyValue("APPID-2");
	}

}
