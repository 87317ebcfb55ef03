package com.pellafen.adapters.vendor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The banner page of the API adapter: reports the ad once the page has loaded, and opens a tapped
 * link as the ad's landing page.
 */
final class ApiWebViewClient extends WebViewClient {

	private final APIAdapter adapter;

	ApiWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		adapter.finishRequest(true, view);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		adapter.openLink(view.getContext(), url);
		return true;
	}
}
