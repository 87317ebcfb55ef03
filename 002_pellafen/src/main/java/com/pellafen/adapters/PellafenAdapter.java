package com.pellafen.adapters;

import com.pellafen.controller.PellafenCore;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.itl.PellafenCoreListener;
import com.pellafen.itl.PellafenInterstitialCloseedListener;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The base of the ad adapters. The core creates one for a ration, sets its listeners, then calls
 * handle(); the adapter reports its request once to adsMogoCoreListener. An interstitial that is
 * ready and not shown within STALE_TIME ends as stale.
 */
public abstract class PellafenAdapter {

	/** The request timeout in ms. */
	protected static final int TIMEOUT_TIME = 10000;
	static final long STALE_TIME = 30 * 60 * 1000L;

	protected final WeakReference<PellafenConfigInterface> adsMogoConfigInterfaceReference;
	protected final WeakReference<PellafenCore> adsMogoCoreReference;
	public PellafenCoreListener adsMogoCoreListener;
	public PellafenInterstitialCloseedListener adsMogoInterstitialCloseedListener;

	private final Ration ration;
	private Timer timer;

	public PellafenAdapter(PellafenConfigInterface configInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<PellafenConfigInterface>(configInterface);
		adsMogoCoreReference = new WeakReference<PellafenCore>(
				configInterface instanceof PellafenCore ? (PellafenCore) configInterface : null);
		this.ration = ration;
	}

	public abstract void handle();

	public abstract void finish();

	/** The ration to count a click for, or null. */
	public abstract Ration click();

	public void clearCache() {
		shoutdownTimer();
	}

	public void requestTimeOut() {
		L.w("MediationKit", "request time out: " + ration.name);
		shoutdownTimer();
	}

	/** The landing page of a click has loaded. */
	public void onPageComplete() {
	}

	public void onStaleDatedTimeOut() {
		L.w("MediationKit", "stale interstitial: " + ration.name);
		sendInterstitialCloseed(true);
	}

	public Ration getRation() {
		return ration;
	}

	protected void startTimer() {
		startTimer(TIMEOUT_TIME);
	}

	protected void startTimer(int timeout) {
		schedule(new RequestTimeoutTask(this), timeout);
	}

	/** The request timeout of full-screen ads. */
	protected void startFullTimer() {
		startTimer(TIMEOUT_TIME * 2);
	}

	protected synchronized void shoutdownTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private synchronized void schedule(TimerTask task, long delay) {
		shoutdownTimer();
		timer = new Timer();
		timer.schedule(task, delay);
	}

	public void showInterstitialAd() {
		shoutdownTimer();
	}

	/**
	 * Reports the interstitial request to the core; a ready ad goes stale after STALE_TIME.
	 */
	protected void sendInterstitialRequestResult(boolean success) {
		shoutdownTimer();
		PellafenCoreListener listener = adsMogoCoreListener;
		adsMogoCoreListener = null;
		if (listener == null) {
			return;
		}
		if (success) {
			schedule(new StaleDataTimeoutTask(this), STALE_TIME);
			listener.requestAdSuccess(null, ration.type);
		} else {
			listener.requestAdFail(null);
		}
	}

	protected void sendInterstitialShowSucceed() {
		if (adsMogoInterstitialCloseedListener != null) {
			adsMogoInterstitialCloseedListener.onInterstitialShowSucceed();
		}
	}

	protected void sendInterstitialClickCount() {
		PellafenCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(ration);
		}
	}

	protected void sendInterstitialCloseed(boolean stale) {
		shoutdownTimer();
		PellafenInterstitialCloseedListener listener = adsMogoInterstitialCloseedListener;
		adsMogoInterstitialCloseedListener = null;
		if (listener != null) {
			listener.onInterstitialCloseed(stale);
		}
	}
}
