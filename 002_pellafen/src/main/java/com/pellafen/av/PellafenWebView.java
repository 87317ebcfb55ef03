/*
 * Activity that loads the "link" extra in a WebView with JavaScript on and zoom controls off. Each
 * finished page removes the adapter under the "sendClickSingleton" key from AdapterRegistry. Only
 * the first removal finds it, so onPageComplete runs at most once per registration, even when
 * redirects finish several pages.
 */
package com.pellafen.av;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.controller.AdapterRegistry;
import com.pellafen.util.PellafenUtilTool;

/**
 * The landing page of an ad: shows "link"; when the page first completes, the adapter registered
 * under "sendClickSingleton" is told once.
 */
public class PellafenWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String key = getIntent().getStringExtra("sendClickSingleton");
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		PellafenUtilTool.disableZoomControls(webView.getSettings(), webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				PellafenAdapter adapter = AdapterRegistry.getAdapters().remove(key);
				if (adapter != null) {
					adapter.onPageComplete();
				}
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
