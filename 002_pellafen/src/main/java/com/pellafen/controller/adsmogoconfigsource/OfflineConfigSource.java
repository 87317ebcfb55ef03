/*
 * Loads an ad configuration shipped as an app asset named after the app id plus ".config", picks
 * one JSON section from it, and passes the result to the shared config cache, the config center's
 * data list and AdapterDataLoader.saveConfig. refreshConfig gets the activity and
 * PellafenConfigCenter through configInterface, returns early with a log line when any of them is
 * null, and uses readStreamToString to turn the asset into text. It never passes control to
 * nextSource.
 */
package com.pellafen.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.pellafen.adapters.AdapterDataLoader;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConfigSource extends ConfigSourceBase
{
	public OfflineConfigSource(PellafenConfigInterface adsMogoConfigInterface)
	{
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig()
	{
		try
		{
			L.v("AdsMOGO SDK", "read Offline File");
			
			if (configInterface == null)
			{
				L.i("AdsMOGO SDK", "PellafenConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
				return;
			}
			
			final WeakReference<Activity> weakReference = configInterface.getActivityReference();
			
			if (weakReference == null)
			{
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			
			final Activity activity = weakReference.get();
			
			if (activity == null)
			{
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			
			final PellafenConfigCenter configCenter = configInterface.getPellafenConfigCenter();
			
			if (configCenter == null)
			{
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
			
			final String appid = configCenter.getAppid();
			final int adType = configCenter.getAdType();
			
			// A missing asset throws IOException here. That skips everything below, and the outer
			// handler only logs that there is no offline file.
			final InputStream stream = activity.getAssets().open(appid + ".config");
			final String json = readStreamToString(stream);
			
			// The interface, activity and config center are looked up again after reading. appid
			// and adType still come from the first lookup, while activity1 and configCenter1 are
			// used for parsing and saving.
			if (configInterface == null)
			{
				L.i("AdsMOGO SDK", "PellafenConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
				return;
			}
			
			final WeakReference<Activity> weakReference1 = configInterface.getActivityReference();
			
			if (weakReference1 == null)
			{
				L.e("AdsMOGO SDK", "weakReference is null");
				return;
			}
			
			final Activity activity1 = weakReference1.get();
			
			if (activity1 == null)
			{
				L.e("AdsMOGO SDK", "activity is null");
				return;
			}
			
			final PellafenConfigCenter configCenter1 = configInterface.getPellafenConfigCenter();
			
			if (configCenter1 == null)
			{
				L.e("AdsMOGO SDK", "configCenter is null");
				return;
			}
		
			try
			{
				final JSONObject offlineConfig = new JSONObject(json);
				PellafenConfigData adsMogoConfigData = null;
				final String countryCode = configCenter1.getCountryCode();
				JSONObject configurationJsonObject;
				// Ad type 6 reads the fullscreen pair of sections and any other type reads the
				// banner pair. A country code equal to "cn", ignoring case, picks the _cn entry
				// and every other code picks _en, so type 6 with "CN" reads "fullscreen_cn". A
				// missing key throws JSONException and a null country code throws
				// NullPointerException; both are caught below and only logged.
				if (adType == 6)
				{
					if (countryCode.equalsIgnoreCase("cn"))
					{
						configurationJsonObject = offlineConfig.getJSONObject("fullscreen_cn");
					}
					else
					{
						configurationJsonObject = offlineConfig.getJSONObject("fullscreen_en");
					}
				}
				else if (countryCode.equalsIgnoreCase("cn"))
				{
					configurationJsonObject = offlineConfig.getJSONObject("banner_cn");
				}
				else
				{
					configurationJsonObject = offlineConfig.getJSONObject("banner_en");
				}
			
				if (!TextUtils.isEmpty(configurationJsonObject.toString()))
				{
					adsMogoConfigData = AdapterDataLoader.parseConfig(configurationJsonObject.toString(), countryCode);
    
					if (adsMogoConfigData != null)
					{
						// The cache key is appid, ad type and country code joined as text. For
						// example, appid "abc", type 6 and code "cn" give "abc6cn", the same key
						// that the Ram, Rom and Service sources build.
						PellafenConfigCenter.configCache.put(appid + adType + countryCode, adsMogoConfigData);
						configCenter1.adsMogoConfigDataList.add(adsMogoConfigData);
					}
	                        
					// Saving depends only on the section text being non-empty, so it runs even
					// when parseConfig returned null.
					AdapterDataLoader.saveConfig(activity1, appid, adType + "", countryCode, configurationJsonObject.toString());
				}
			}
			catch (JSONException e)
			{
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			}
			catch (NullPointerException e)
			{
				L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
			}
		}
		catch (IOException e)
		{
			L.v("AdsMOGO SDK", "No Offline File");
		}
	}
	
	/**
	 * Reads the stream line by line into one string, ends each line with "\n", and closes the
	 * stream in the finally block. It returns null if reading fails, and also if closing fails,
	 * because the return inside finally replaces the normal result.
	 */
	private static String readStreamToString(InputStream inputStream)
	{
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
		String str;
		final StringBuilder sb = new StringBuilder();
		try
		{
			while((str = bufferedReader.readLine()) != null)
			{
				sb.append(str + "\n");
			}
		}
		catch(IOException e)
		{
			L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
			return null;
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch(IOException e)
			{
				L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
				return null;
			}
		}
	    
		return sb.toString();
	}
}
