/*
 * Runnable that sends one event GET, filling APIAdapter.eventUrlTemplate with the URL-encoded
 * type, ration key and session id in that order. The body is not read; a non-200 answer returns
 * null without an exception, so it is still logged as sent, and only an IOException is logged as
 * failed.
 */
package com.pellafen.adapters.vendor;

import com.pellafen.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.pellafen.util.L;

import java.io.IOException;

/**
 * Sends one event of an API ad (type 2: click) with the appid and the session id.
 */
final class ApiEventReportTask implements Runnable {

	private final APIAdapter adapter;
	private final String type;
	private final String sessionId;
	private final String adId;

	ApiEventReportTask(APIAdapter adapter, String type, String sessionId, String adId) {
		this.adapter = adapter;
		this.type = type;
		this.sessionId = sessionId;
		this.adId = adId;
	}

	@Override
	public void run() {
		String url = String.format(APIAdapter.eventUrlTemplate, ServiceConfigFetcher.encode(type),
				ServiceConfigFetcher.encode(adapter.getRation().key), ServiceConfigFetcher.encode(sessionId));
		try {
			ServiceConfigFetcher.get(url);
			L.d("MediationKit", "API event " + type + " sent for ad " + adId);
		} catch (IOException e) {
			L.e("MediationKit", "API event " + type + " failed: " + e);
		}
	}
}
