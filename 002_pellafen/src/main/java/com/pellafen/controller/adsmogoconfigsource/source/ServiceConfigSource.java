/*
 * Fetches config over the network with ServiceConfigFetcher, passing a timestamp taken from data
 * already in the config center's list, and stores the result in configCache and the list. It falls
 * back to nextSource only when the fetch returns null and the list is still empty. For ad type 32
 * the timestamp is always "0", and PellafenUtil.timeoutActive decides whether the fresh data goes
 * before or after existing entries.
 */
package com.pellafen.controller.adsmogoconfigsource.source;

import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigData;
import com.pellafen.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.pellafen.controller.adsmogoconfigsource.ConfigSourceBase;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Extra;
import com.pellafen.util.PellafenUtil;
import com.pellafen.util.L;

/**
 * Http配置资源读取
 * 
 */
public final class ServiceConfigSource extends ConfigSourceBase
{
	public ServiceConfigSource(PellafenConfigInterface adsMogoConfigInterface)
	{
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig()
	{
		if (configInterface == null)
		{
			L.i("AdsMOGO SDK", "PellafenConfigServiceSource refreshConfig adsMogoConfigInterface is null");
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
			L.i("AdsMOGO SDK", "PellafenConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		String timestamp = "";
		final int dataCount = configCenter.adsMogoConfigDataList.size();
		
		// The timestamp comes from the Extra of the entry that getData(false) returns. With an
		// empty list or no Extra it stays the empty string.
		if (dataCount > 0)
		{
			final Extra extra = configCenter.adsMogoConfigDataList.getData(false).getExtra();
			
			if (extra != null)
			{
				timestamp = extra.timestamp;
			}
		}
		
		if (configCenter.getAdType() == 32){
			timestamp = "0";
		}

		L.i("AdsMOGO SDK", "Config timeStamp is :" + timestamp);
		PellafenConfigData configData = new ServiceConfigFetcher(configInterface, timestamp).fetch();
		
		if (configData == null)
		{
			L.i("AdsMOGO SDK", "PellafenConfigCallService configData is null");
			
			// If earlier data is already in the list, a failed fetch leaves that data as the
			// result and the chain stops here.
			if (configCenter.adsMogoConfigDataList.size() <= 0)
			{
				nextSource.refreshConfig();
			}
		}
		else
		{
			L.i("AdsMOGO SDK", "PellafenConfigCallService configData is not null");
			PellafenConfigCenter.configCache.put(configCenter.getAppid() + configCenter.getAdType()
					+ configCenter.getCountryCode(), configData);
			
			// Service data goes first only for ad type 32, while timeoutActive is still true and
			// the list already holds entries. In every other case, including after RomTimeoutTask
			// has fired, it is appended.
			if ((configCenter.getAdType() == 32 && PellafenUtil.timeoutActive) && (configCenter.adsMogoConfigDataList.size()!=0)){
				L.d("AdsMOGO SDK", "splash getinfo the service");
				configCenter.adsMogoConfigDataList.insertFirst(configData);
			}
			else{
				L.d("AdsMOGO SDK", "splash getinfo the rom");
				configCenter.adsMogoConfigDataList.add(configData);
			}
		}
	}
}
