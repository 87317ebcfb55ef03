/*
 * Interstitial adapter that fetches JSON for the ration's key and screen size on the core's
 * scheduler, keeps its ad_text and reports ready or failed once to the core. The full-screen
 * request timer runs meanwhile, and its timeout reports a failure. Showing puts the text in a
 * full-screen Dialog, and callCloseAd dismisses it and reports the close.
 */
package com.pellafen.adapters.vendor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Baidu interstitial through its API: requests an interstitial of the ration's key, shows it
 * full screen over the host's activity, and BaiDuCloseTimeoutRunnable closes it after SHOW_TIME.
 */
public class BaiDuInterstitialApiAdapter extends PellafenAdapter {

	/**
	 * Filled with the encoded key, width pixels and height pixels, in that order.
	 */
	static String interstitialUrlTemplate = "https://mobads.baidu.example/interstitial?appid=%s&width=%s&height=%s";
	/** How long a shown ad stays, in ms. */
	static final long SHOW_TIME = 8000L;

	private String adText;
	private Dialog dialog;

	public BaiDuInterstitialApiAdapter(PellafenConfigInterface configInterface, Ration r) {
		super(configInterface, r);
	}

	@Override
	public void handle() {
		// The core is held weakly; once it is gone, nothing is requested and no result is sent.
		PellafenConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		// The screen size is read on the calling thread, before the worker runs.
		final DisplayMetrics screen = configInterface.getActivityReference().get().getResources().getDisplayMetrics();
		// startFullTimer gives 20000 ms, twice TIMEOUT_TIME.
		startFullTimer();
		configInterface.getScheduler().schedule(new Runnable() {
			public void run() {
				try {
					String json = ServiceConfigFetcher.get(String.format(interstitialUrlTemplate,
							ServiceConfigFetcher.encode(getRation().key), screen.widthPixels, screen.heightPixels));
					// A non-200 answer (null from get) or an empty body leaves adText null, as
					// does an IOException or JSONException in a fresh adapter, so the result is a
					// failure.
					adText = TextUtils.isEmpty(json) ? null : new JSONObject(json).getString("ad_text");
				} catch (IOException | JSONException e) {
					L.e("MediationKit", "BaiDu interstitial api err: " + e);
				}
				L.d("MediationKit", "BaiDu interstitial api: " + (adText == null ? "no ad" : "ad ready"));
				// sendInterstitialRequestResult clears the core listener on its first call, so
				// whichever of this and the timeout comes second reports nothing.
				sendInterstitialRequestResult(adText != null);
			}
		}, 0L, TimeUnit.SECONDS);
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		// After the base logs and stops the timer, a failure is sent unless a result already went
		// out.
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// The base stops the stale timer, so a shown ad is not later reported as stale.
		super.showInterstitialAd();
		Activity activity = adsMogoConfigInterfaceReference.get().getActivityReference().get();
		TextView ad = new TextView(activity);
		ad.setText(adText);
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
		sendInterstitialShowSucceed();
		// Posted to the main looper so the close runs on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(new BaiDuCloseTimeoutRunnable(this), SHOW_TIME);
	}

	@Override
	public void finish() {
	}

	@Override
	public Ration click() {
		return getRation();
	}

	/** Takes the shown ad down, then clears and reports the close. */
	void callCloseAd() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// Timers stop before the close is reported; the close listener is cleared, so a second
		// close reports nothing.
		clearCache();
		sendInterstitialCloseed(false);
	}
}
