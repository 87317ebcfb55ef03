package com.pellafen.controller;

import com.pellafen.adapters.PellafenAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The adapters whose landing page is open, by the key handed to PellafenWebView.
 */
public class AdapterRegistry {

	private static final Map<String, PellafenAdapter> adapters = new ConcurrentHashMap<String, PellafenAdapter>();

	public static Map<String, PellafenAdapter> getAdapters() {
		return adapters;
	}
}
