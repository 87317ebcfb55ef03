/*
 * Banner adapter built around a URL template for the ad request, another for event reports, and a
 * WebView that renders the ad HTML. handle resolves the activity, scheduler and config center,
 * rejects every ad type except 2, starts a longer timeout, computes the banner size and user
 * agent, and then queues an ApiLoadTask. parseAdResponse, loadBannerHtml and finishRequest are
 * package-private steps for that load work. finishRequest reports to the core listener once and
 * clears it, and reportClick counts every click but sends the click event once.
 */
package com.pellafen.adapters.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.av.PellafenWebView;
import com.pellafen.controller.PellafenCore;
import com.pellafen.controller.AdapterRegistry;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.AxPxIxAxD;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;
import com.pellafen.util.PellafenScreenCalc;
import com.pellafen.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends PellafenAdapter {
	public APIAdapter(PellafenConfigInterface configInterface, Ration r) {
		super(configInterface, r);
	}

	/**
	 * Template with 23 %s slots, from appid through androidid; the format arguments must follow
	 * this order exactly, so adding or removing a parameter shifts every later one.
	 */
	static String apiUrlTemplate = "https://api.mediation.example/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s"
			+ "&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	/**
	 * Three slots, filled in order with the event type, app id and session id; reportClick uses
	 * "2" as the type.
	 */
	static String eventUrlTemplate = "https://api.mediation.example/Event.mh?type=%s&appid=%s&sessionid=%s";
	/**
	 * Static, so it is shared by every instance; each handle call overwrites it.
	 */
	static String userAgent = "";
	Activity activity;
	PellafenConfigInterface configInterface;
	PellafenConfigCenter configCenter;
	WebView webView;
	String version = "1.0.1";

	String sessionId;

	AxPxIxAxD adData;
	/**
	 * Makes sure the click event is sent once, even if both page completion and the browser
	 * fallback call reportClick.
	 */
	private boolean clickReported = false;

	private double density;
	private double bannerHeightPx;
	private double bannerWidthPx;

	private static WebView preloadWebView;

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null) {
			return;
		}

		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference == null) {
			return;
		}
		activity = activityWeakReference.get();
		if (activity == null) {
			return;
		}
		TaskScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null) {
			return;
		}
		configCenter = configInterface.getPellafenConfigCenter();
		if (configCenter == null) {
			return;
		}
		if (configCenter.getAdType() != 2) {
			L.e("MediationKit", "nonsupport type");
			finishRequest(false, null);
			return;
		}
		// The timeout is TIMEOUT_TIME plus 8000 ms, which is eight seconds beyond the default.
		startTimer(TIMEOUT_TIME + 8000);

		density = PellafenScreenCalc.getDensity(activity);

		// The 320x50 banner size is converted with the screen density; finishRequest passes these
		// pixel values on success.
		bannerHeightPx = PellafenScreenCalc.convertToScreenPixels(50, density);
		bannerWidthPx = PellafenScreenCalc
				.convertToScreenPixels(320, density);

		configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();

		// A temporary WebView is created only to read the default user agent string, then dropped.
		preloadWebView = new WebView(activity);
		if (activity != null) {
			WebSettings webSettings = preloadWebView.getSettings();
			userAgent = webSettings.getUserAgentString();
		} else {
			userAgent = "";
		}
		preloadWebView = null;

		// Queued with no delay; if schedule returns true, the request is ended here as a failure.
		if (scheduler.schedule(new ApiLoadTask(this, getRation()),
				0L, TimeUnit.SECONDS)) {
			finishRequest(false, null);
		}
		
	}

	/**
	 * One shared thread that every instance uses for event reports.
	 */
	public static final ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);

	/**
	 * The core counts every click, but the event goes out only on the first call; adData must
	 * already have been parsed, since its id is read here.
	 */
	public final  void reportClick() {
		PellafenCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}

		if (clickReported) {
			return;
		}
		clickReported = true;
		executor.schedule(new ApiEventReportTask(this, "2", sessionId, adData.id), 0L, TimeUnit.MILLISECONDS);
	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	/**
	 * Returns "" when the key is absent or its value can't be read as a string, so a missing field
	 * never fails the parse.
	 */
	private static String getJsonString(JSONObject o, String key) {
		String ret = "";
		try {
			if (o.has(key)) {
				ret = o.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns 0 when the key is absent or its value isn't an int.
	 */
	static int getJsonInt(JSONObject o, String key) {
		int ret = 0;
		try {
			if (o.has(key)) {
				ret = o.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("MediationKit", "API Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("MediationKit", "API time out");
		// Passes the current WebView, which is still null if no HTML was loaded.
		finishRequest(false, webView);
	}

	/**
	 * Stops the timer first, then notifies the listener only while the activity is alive. Clearing
	 * the listener afterwards turns later calls, such as a timeout after success, into no-ops.
	 * Success passes the fixed code 66 with the banner pixel size.
	 */
	void finishRequest(boolean success, ViewGroup adsMogoView) {
		shoutdownTimer();

		if (activity == null) {
			return;
		}
		if (!activity.isFinishing() && adsMogoCoreListener != null) {
			if (!success) {
				adsMogoCoreListener.requestAdFail(adsMogoView);
			} else {
				adsMogoCoreListener.requestAdSuccess(adsMogoView,
						66, (int) bannerWidthPx,
						(int) bannerHeightPx);
			}
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Builds a fresh adData from the response; missing fields become "" or 0 through the helpers,
	 * so only empty input or unparseable JSON fails here. Success is not reported by this method.
	 */
	void parseAdResponse(String json) {
		if (TextUtils.isEmpty(json)) {
			L.w("MediationKit", "API request Fail at json is null");
			finishRequest(false, null);
			return;
		}
		try {
			JSONObject object = new JSONObject(json);
			adData = new AxPxIxAxD();
			adData.setId(getJsonString(object, "sid"));
			adData.setText(getJsonString(object, "ad_text"));
			adData.setImg(getJsonString(object, "ad_img"));
			adData.setLink_Url(getJsonString(object, "link_url"));
			adData.setApk(getJsonString(object, "apk"));
			adData.setType(getJsonInt(object, "ad_type"));
			adData.setLink_Type(getJsonInt(object, "link_type"));
		} catch (JSONException e) {
			L.w("MediationKit", "API analysis json Fail :" + e);
			finishRequest(false, null);
		}
	}

	void loadBannerHtml(String html) {
		if (activity != null) {
			L.d("MediationKit", "Serving API type: banner");
			// JavaScript and automatic window opening are enabled, and ApiWebViewClient receives
			// this view's page events for this adapter.
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setWebViewClient(new ApiWebViewClient(this));
		}
	}

	void openLink(Context context, String link) {
		// The adapter is registered under its toString key, and PellafenWebView receives the same
		// key in its extras. If starting that activity throws, the entry is removed, the link
		// opens in the system browser, and the click is reported directly.
		String key = toString();
		try {
			AdapterRegistry.getAdapters().put(key, this);
			Intent intent = new Intent(context, PellafenWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", key);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			// fall back to the system browser
			AdapterRegistry.getAdapters().remove(key);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			reportClick();
		}
	}

}
