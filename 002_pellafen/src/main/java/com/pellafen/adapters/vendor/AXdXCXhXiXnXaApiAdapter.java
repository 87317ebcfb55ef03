/*
 * Banner adapter wrapping the AdView SDK. handle resolves the activity and config center and sets
 * global AdManager options. For ad type 2 it builds an AdView sized by getAdSize: 0 gives a 320x50
 * box, 1 and 2 need other sizes enabled and wrap content, and 3 wraps content. The view is added
 * to the layout before it starts, and the SDK callbacks end the request through finishRequest,
 * which notifies the core listener once. Any other ad type fails at once.
 */
package com.pellafen.adapters.vendor;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;
import com.pellafen.util.PellafenScreenCalc;
import com.pellafen.ycm.android.ads.api.AdBannerListener;
import com.pellafen.ycm.android.ads.api.AdView;
import com.pellafen.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter extends PellafenAdapter implements AdBannerListener {
	public AXdXCXhXiXnXaApiAdapter(PellafenConfigInterface configInterface, Ration r) {
		super(configInterface, r);
	}

	private Activity activity;

	private AdView adView;
	private PellafenConfigInterface configInterface;
	private PellafenConfigCenter configCenter;
	/**
	 * Set to true once the view is added. It is passed to finishRequest only when AdManager setup
	 * throws, where it is still false.
	 */
	private boolean adRequestSuccess = false;

	@Override
	public void handle() {
		L.i("MediationKit", "ycm banner api handle");

		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}


		WeakReference<Activity> activityWeakReference = configInterface.getActivityReference();
		if(activityWeakReference == null){
			return;
		}
		activity = activityWeakReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface.getPellafenConfigCenter();
		if (configCenter == null) {
			return;
		}
		try{
			// These AdManager settings are static calls; if any of them throws, the request fails
			// before the timer starts.
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		}catch(Exception e){
			L.e("MediationKit", "adhcina err :" + e);
			finishRequest(adRequestSuccess, null);
			return;
		}
		try{
			if(configCenter.getAdType() == 2){
				// The request timer runs from here; the later exits go through finishRequest,
				// which stops it.
				startTimer();
				adView = new AdView(activity, getRation().key, true, false);
				double density = PellafenScreenCalc.getDensity(activity);
				RelativeLayout.LayoutParams lpRRImageTitle = null;
				if (configCenter.getAdSize() == 0) {
					int widthPixel = PellafenScreenCalc
							.convertToScreenPixels(320, density);
					int heightPixel = PellafenScreenCalc
							.convertToScreenPixels(50, density);
					lpRRImageTitle = new RelativeLayout.LayoutParams(widthPixel,
							heightPixel);
				} else if (configCenter.getAdSize() == 1) {
					// Sizes 1 and 2 are refused unless the config allows other sizes, and the
					// AdView already created is passed along with the failure.
					if(configInterface.getIsOtherSizes() == false){
						finishRequest(false, adView);
						return;
					}
					AdManager.setRelateScreenRotate(activity, true);
					lpRRImageTitle = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				} else if (configCenter.getAdSize() == 2) {
					if(configInterface.getIsOtherSizes() == false){
						finishRequest(false, adView);
						return;
					}
					AdManager.setRelateScreenRotate(activity, true);
					lpRRImageTitle = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				}else if (configCenter.getAdSize() == 3){
					AdManager.setRelateScreenRotate(activity, true);
					lpRRImageTitle = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				// The banner is centred in its parent whatever size was chosen.
				lpRRImageTitle.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);
				configInterface.addMogoView(adView, lpRRImageTitle);
				adRequestSuccess = true;
				adView.setAdRefreshTime(-1);
				// The listener is set before start, so the result reaches onReceiveAd or
				// onFailedToReceiveAd.
				adView.setAdBannerListener(this);
				adView.start();
			}else{
				L.e("MediationKit", "nonsupport type");
				finishRequest(false, null);
				return;
			}
		}catch (IllegalArgumentException e) {
			finishRequest(false, adView);
			L.e("MediationKit", "ycm banner err :" + e);		
		}
	}

	@Override
	public void onClickBanner(AdView view) {

	}

	@Override
	public void onFailedToReceiveAd(AdView view) {
		L.d("MediationKit","ycm banner onFailedToReceiveAd");
		finishRequest(false, adView);
		view.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView view) {
		L.d_developer("MediationKit","ycm banner BannerAd success");
		// Success is reported only while the activity is still running.
		if (!activity.isFinishing()) {
			finishRequest(true, view);
		}
	}

	@Override
	public void finish() {
		L.d("MediationKit", "ycm banner finish");		
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("MediationKit", "ycm banner clearCache");		
		// Dropping the view and the core listener means results that arrive after clearing are not
		// reported.
		if (adView != null) {
			adView.removeAllViews();
			adView = null;
		}
		adsMogoCoreListener = null;
	}
	
	@Override
	public Ration click() {
		// Returns this adapter's ration, whereas APIAdapter returns null.
		return getRation();
	}

	/**
	 * Stops the timer, then reports once and clears the listener, but only if the activity is
	 * alive and a listener remains. A failure also drops the interstitial close listener; success
	 * passes the fixed code 21.
	 */
	private void finishRequest(boolean success, ViewGroup adsMogoView) {
		shoutdownTimer();
		if (activity == null) {
			return;
		}
		if (!activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (!success) {
					if (adsMogoInterstitialCloseedListener != null) {
						adsMogoInterstitialCloseedListener = null;
					}
					adsMogoCoreListener.requestAdFail(adsMogoView);

				} else {
					adsMogoCoreListener.requestAdSuccess(adsMogoView,
							21);
				}
				adsMogoCoreListener = null;
			}
		}
	}

	@Override
	public void requestTimeOut() {
		// The parent's timeout step runs first, then the request fails with the current AdView.
		super.requestTimeOut();
		L.e("MediationKit", "ycm banner Time out");	
		finishRequest(false, adView);
	}

}
