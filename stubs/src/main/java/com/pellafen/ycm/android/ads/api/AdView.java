package com.pellafen.ycm.android.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the vendor banner SDK (an ad network's SDK, not rebuilt here).
 * start() answers its listener on the main thread: a plain text ad for a non-empty key, a
 * failure otherwise. A tap on the ad reports onClickBanner.
 */
public class AdView extends RelativeLayout {

	private final String key;
	private AdBannerListener listener;

	public AdView(Context context, String key, boolean test, boolean autoRefresh) {
		super(context);
		this.key = key;
	}

	public void setAdRefreshTime(int seconds) {
	}

	public void setAdBannerListener(AdBannerListener listener) {
		this.listener = listener;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i("AdView", "start key=" + key);
				if (listener == null) {
					return;
				}
				if (TextUtils.isEmpty(key)) {
					listener.onFailedToReceiveAd(AdView.this);
					return;
				}
				TextView ad = new TextView(getContext());
				ad.setText("Ad " + key);
				setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						listener.onClickBanner(AdView.this);
					}
				});
				addView(ad);
				listener.onReceiveAd(AdView.this);
			}
		});
	}
}
