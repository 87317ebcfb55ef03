/*
 * Controller that wires its config sources into a chain, refreshes from the first one on its
 * scheduler, and then starts serving through a second scheduled task and the main handler.
 * serveNext tries the rations of the current config in order, builds each adapter by reflection,
 * sets this core as its listeners and calls handle(). A failure moves to the next ration; a banner
 * view goes into the layout; an interstitial is held until showInterstitialAd and dropped when it
 * closes. Ration order, the current adapter and the layout are changed through handler posts on
 * the UI thread.
 */
package com.pellafen.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.controller.adsmogoconfigsource.ConfigSourceBase;
import com.pellafen.controller.adsmogoconfigsource.OfflineConfigSource;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigData;
import com.pellafen.controller.adsmogoconfigsource.source.RamConfigSource;
import com.pellafen.controller.adsmogoconfigsource.source.RomConfigSource;
import com.pellafen.controller.adsmogoconfigsource.source.ServiceConfigSource;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.itl.PellafenCoreListener;
import com.pellafen.itl.PellafenInterstitialCloseedListener;
import com.pellafen.model.PlatformInfo;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;
import com.pellafen.util.PellafenUtil;
import com.pellafen.util.PellafenUtilTool;
import com.pellafen.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * What a host app creates to show ads of one appid and ad type (2 banner, 6 full screen, 32
 * splash) in its layout. It loads the config through the sources Ram, Rom, Service and Offline,
 * then serves the rations of the current config in order until an adapter succeeds.
 */
public class PellafenCore implements PellafenConfigInterface, PellafenCoreListener, PellafenInterstitialCloseedListener {

	private static final String TAG = "AdsMOGO SDK";

	private final WeakReference<Activity> activityReference;
	private final RelativeLayout layout;
	private final PellafenConfigCenter configCenter;
	private final boolean isOtherSizes;
	/**
	 * Shared with adapters through getScheduler for their background work.
	 */
	private final TaskScheduler scheduler = new TaskScheduler();
	/**
	 * Main-looper handler; each listener callback posts here, so views and adapter fields change
	 * only on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Click counts by ration name, guarded by countClick's lock.
	 */
	private final HashMap<String, Integer> clicks = new HashMap<String, Integer>();
	/**
	 * Index of the next ration to try; it only grows, so each ration of the config is tried at
	 * most once by this core.
	 */
	private int nextRation;
	/**
	 * The adapter whose request is running or whose ad is shown.
	 */
	private PellafenAdapter adapter;
	/**
	 * Set when an interstitial succeeds, cleared when it closes or goes stale.
	 */
	private PellafenAdapter readyInterstitial;

	public PellafenCore(Activity activity, RelativeLayout layout, String appid, int adType) {
		// Ad size 0 with other sizes off.
		this(activity, layout, appid, adType, 0, false);
	}

	/**
	 * @param adSize 0 for 320x50; the other sizes are served only when isOtherSizes is true
	 */
	public PellafenCore(Activity activity, RelativeLayout layout, String appid, int adType, int adSize, boolean isOtherSizes) {
		activityReference = new WeakReference<Activity>(activity);
		this.layout = layout;
		this.isOtherSizes = isOtherSizes;
		// Lower-cased with Locale.US so the result does not depend on the device's locale rules,
		// e.g. "US" gives "us".
		configCenter = new PellafenConfigCenter(appid, adType, Locale.getDefault().getCountry().toLowerCase(Locale.US), adSize);
		final ConfigSourceBase ram = new RamConfigSource(this);
		ConfigSourceBase rom = new RomConfigSource(this);
		ConfigSourceBase service = new ServiceConfigSource(this);
		// The chain is wired before the refresh task runs, so a source that finds nothing can hand
		// on.
		ram.nextSource = rom;
		rom.nextSource = service;
		service.nextSource = new OfflineConfigSource(this);
		scheduler.schedule(new Runnable() {
			public void run() {
				PellafenUtil.timeoutActive = true;
				ram.refreshConfig();
				// after the refresh that a Rom hit schedules
				scheduler.schedule(new Runnable() {
					public void run() {
						// serveNext touches the layout and adapter state, so it is posted to the
						// main handler.
						handler.post(new Runnable() {
							public void run() {
								serveNext();
							}
						});
					}
				}, 0L, TimeUnit.SECONDS);
			}
		}, 0L, TimeUnit.SECONDS);
	}

	/** Serves the next ration of the current config; on the UI thread. */
	private void serveNext() {
		PellafenConfigData data = configCenter.adsMogoConfigDataList.getCurConfigData();
		// With no config, or once every ration has been tried, the adapter is dropped and nothing
		// more is served.
		if (data == null || nextRation >= data.getRations().size()) {
			L.e(TAG, "no ad to serve");
			adapter = null;
			return;
		}
		Ration ration = data.getRations().get(nextRation++);
		PlatformInfo info = PellafenUtilTool.getPlatformInfo(ration.type);
		int adType = configCenter.getAdType();
		// The ration's own class comes first; otherwise ad type 6 takes the platform's
		// interstitial adapter, 32 its splash adapter and any other type its banner adapter.
		String name = !TextUtils.isEmpty(ration.className) ? ration.className
				: adType == 6 ? info.interstitialAdapter : adType == 32 ? info.splashAdapter : info.bannerAdapter;
		try {
			// The adapter class needs a public (PellafenConfigInterface, Ration) constructor.
			adapter = (PellafenAdapter) Class.forName(name)
					.getConstructor(PellafenConfigInterface.class, Ration.class).newInstance(this, ration);
		} catch (Exception e) {
			L.w(TAG, "no adapter '" + name + "' for " + ration.name + ": " + e);
			// Any failure to build an adapter moves to the next ration; each call uses up one
			// ration, so the recursion ends when the list runs out.
			serveNext();
			return;
		}
		// The listeners are set before handle(), since a result can arrive during it.
		adapter.adsMogoCoreListener = this;
		adapter.adsMogoInterstitialCloseedListener = this;
		L.i(TAG, "serving " + ration.name + " with " + name);
		adapter.handle();
	}

	public void requestAdSuccess(ViewGroup view, int platform) {
		requestAdSuccess(view, platform, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public void requestAdSuccess(final ViewGroup view, final int platform, final int width, final int height) {
		handler.post(new Runnable() {
			public void run() {
				// For interstitials the view is ignored and the current adapter is kept for
				// showInterstitialAd.
				if (configCenter.getAdType() == 6) {
					readyInterstitial = adapter;
					L.i(TAG, "interstitial ready from platform " + platform);
					return;
				}
				// A view that already has a parent is not added, since addView throws for a child
				// that has one.
				if (view != null && view.getParent() == null) {
					layout.addView(view, new RelativeLayout.LayoutParams(width, height));
				}
				if (view != null) {
					// On ACTION_DOWN, the adapter's click() gives the ration to count; returning
					// false leaves the touch to the view.
					view.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							Ration ration = event.getAction() == MotionEvent.ACTION_DOWN ? adapter.click() : null;
							if (ration != null) {
								countClick(ration);
							}
							return false;
						}
					});
				}
				L.i(TAG, "ad shown from platform " + platform);
			}
		});
	}

	public void requestAdFail(final ViewGroup view) {
		handler.post(new Runnable() {
			public void run() {
				L.w(TAG, "ad failed: " + adapter.getRation().name);
				// The view is removed only if it is still in this layout.
				if (view != null && view.getParent() == layout) {
					layout.removeView(view);
				}
				// Timers stop and the adapter finishes before the next ration starts.
				adapter.clearCache();
				adapter.finish();
				serveNext();
			}
		});
	}

	/** Shows the interstitial that is ready; false when none is. */
	public boolean showInterstitialAd() {
		// Null before any interstitial has succeeded and after one has closed.
		if (readyInterstitial == null) {
			return false;
		}
		readyInterstitial.showInterstitialAd();
		return true;
	}

	public void onInterstitialShowSucceed() {
		L.i(TAG, "interstitial shown");
	}

	public void onInterstitialCloseed(final boolean stale) {
		handler.post(new Runnable() {
			public void run() {
				L.i(TAG, stale ? "interstitial stale" : "interstitial closed");
				// Stale or closed, the ready interstitial is cleared and finished the same way.
				readyInterstitial.clearCache();
				readyInterstitial.finish();
				readyInterstitial = null;
			}
		});
	}

	/** Counts a click on the ad of the ration. */
	public synchronized void countClick(Ration ration) {
		// The first click of a name stores 1 and the next 2; rations that share a name share a
		// count.
		Integer count = clicks.get(ration.name);
		clicks.put(ration.name, count == null ? 1 : count + 1);
		L.i(TAG, "click counted for " + ration.name + ": " + clicks.get(ration.name));
	}

	public PellafenConfigCenter getPellafenConfigCenter() {
		return configCenter;
	}

	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	public TaskScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Not posted to the handler, so the caller must already be on the UI thread, as Android views
	 * require.
	 */
	public void addMogoView(View view, RelativeLayout.LayoutParams params) {
		layout.addView(view, params);
	}

	public boolean getIsOtherSizes() {
		return isOtherSizes;
	}
}
