/*
 * Loads config data stored on the device through AdapterDataLoader.loadRomData and records in
 * PellafenUtil.romLoaded whether any was found. With no data it hands over to nextSource at once.
 * With data it adds the data to the list and cache, then still runs nextSource through
 * RomRefreshTask on the configInterface scheduler. For ad type 32 it also starts a one-second
 * timer whose RomTimeoutTask clears PellafenUtil.timeoutActive, which ServiceConfigSource reads to
 * decide where its result goes.
 */
package com.pellafen.controller.adsmogoconfigsource.source;

import android.app.Activity;

import com.pellafen.adapters.AdapterDataLoader;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigData;
import com.pellafen.controller.adsmogoconfigsource.ConfigSourceBase;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.util.PellafenUtil;
import com.pellafen.util.L;
import com.pellafen.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 读取rom上数据
 * 
 */
public final class RomConfigSource extends ConfigSourceBase
{
    /**
     * Made when the splash timeout is armed, and RomTimeoutTask cancels it.
     */
    Timer refreshTimer;
    /**
     * The RomTimeoutTask run by refreshTimer, set only for ad type 32.
     */
    private TimerTask timeoutTask = null;

	public RomConfigSource(PellafenConfigInterface adsMogoConfigInterface)
    {
        super( adsMogoConfigInterface);
    }

	@Override
	public final void refreshConfig()
	{
		if (configInterface == null)
        {
            L.i("AdsMOGO SDK", "PellafenConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
            return;
        }
        final PellafenConfigCenter configCenter = configInterface.getPellafenConfigCenter();
        
        if (configCenter == null)
		{
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
        
        if (configCenter.adsMogoConfigDataList == null)
        {
            L.i("AdsMOGO SDK", "PellafenConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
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
            L.i("AdsMOGO SDK", "PellafenConfigRomSourceFast refreshConfig adsMogoLayout is null");
            return;
        }
		
		final String appid = configCenter.getAppid();
		final int adType = configCenter.getAdType();
		final String countryCode = configCenter.getCountryCode();
		// The lookup uses the same appid, ad type and country code that form the cache key below.
		final PellafenConfigData data = AdapterDataLoader.loadRomData(activity, appid, adType + "", countryCode);
		
		if (data == null)
		{
			L.i("AdsMOGO SDK", "rom is null");
			PellafenUtil.romLoaded = false;
			
			if (nextSource != null)
			{
				nextSource.refreshConfig();
			}
		}
		else
		{
			PellafenUtil.romLoaded = true;
			
			// Ad type 32 arms a 1000 ms timer. Once it fires, a later ServiceConfigSource result
			// is appended after this data instead of being put first.
			if (configCenter.getAdType() == 32){
				timeoutTask = new RomTimeoutTask(this);
				refreshTimer = new Timer();
				refreshTimer.schedule(timeoutTask, 1000);
			}
			L.i("AdsMOGO SDK", "rom not is null");
			configCenter.adsMogoConfigDataList.add(data);
            PellafenConfigCenter.configCache.put(appid + adType + countryCode, data);
			// Without a scheduler the next source is never run from here, so the chain ends with
			// this data.
			TaskScheduler taskScheduler = configInterface.getScheduler();
			
			if (taskScheduler != null)
			{
				
				// The delay is 0, so the task runs at once.
				taskScheduler.schedule(new RomRefreshTask(this),
						0L, TimeUnit.SECONDS);
			}
		}
	}
}
