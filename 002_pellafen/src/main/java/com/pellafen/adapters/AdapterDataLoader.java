/*
 * Stores one raw config JSON string per appid, ad type and country code in private shared
 * preferences, and turns such a string into config data. saveConfig writes the text unchanged and
 * loadRomData reads it back and parses it again on each load. parseConfig needs extra.timestamp
 * and an int type on every ration; name, key and class may be missing.
 */
package com.pellafen.adapters;

import android.content.Context;

import com.pellafen.controller.adsmogoconfigsource.PellafenConfigData;
import com.pellafen.model.obj.Extra;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores config data on the device for the Rom source, and parses the config format:
 * {"extra":{"timestamp":"..."},"rations":[{"type":66,"name":"...","key":"...","class":"..."}]}.
 */
public class AdapterDataLoader {

	/**
	 * Load and save must use the same file for a saved config to be found.
	 */
	private static final String PREFERENCES = "pellafen_config";

	public static PellafenConfigData loadRomData(Context context, String appid, String adType, String countryCode) {
		// The key is the three parts joined with no separator, e.g. "app1", "2" and "cn" give
		// "app12cn".
		String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(appid + adType + countryCode, null);
		// No stored string gives null without parsing; a string that fails to parse also gives
		// null.
		return json == null ? null : parseConfig(json, countryCode);
	}

	public static void saveConfig(Context context, String appid, String adType, String countryCode, String json) {
		// commit() writes synchronously and blocks until the value is on disk.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(appid + adType + countryCode, json).commit();
	}

	/**
	 * The config data of json, or null when it is not a config.
	 */
	public static PellafenConfigData parseConfig(String json, String countryCode) {
		try {
			JSONObject config = new JSONObject(json);
			Extra extra = new Extra();
			// getString throws when extra or its timestamp is missing, so the whole config is
			// rejected.
			extra.timestamp = config.getJSONObject("extra").getString("timestamp");
			JSONArray array = config.getJSONArray("rations");
			List<Ration> rations = new ArrayList<Ration>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Ration ration = new Ration();
				// A missing or non-numeric type throws and drops the whole config, not just this
				// ration; optString gives "" for a missing name, key or class.
				ration.type = item.getInt("type");
				ration.name = item.optString("name");
				ration.key = item.optString("key");
				ration.className = item.optString("class");
				rations.add(ration);
			}
			return new PellafenConfigData(extra, rations);
		} catch (JSONException e) {
			// countryCode is used only in this log line.
			L.e("AdsMOGO SDK", "not a config (" + countryCode + "): " + e);
			return null;
		}
	}
}
