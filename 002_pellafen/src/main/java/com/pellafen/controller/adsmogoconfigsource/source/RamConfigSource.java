/*
 * Serves config data from the in-memory configCache that the other sources fill, keyed by appid,
 * ad type and country code. On a hit the data joins the config center's list and the chain stops;
 * on a miss control moves to nextSource.
 */
package com.pellafen.controller.adsmogoconfigsource.source;

import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigData;
import com.pellafen.controller.adsmogoconfigsource.ConfigSourceBase;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.util.L;

/**
 * 读取缓存或者已下载的数据
 */
public final class RamConfigSource extends ConfigSourceBase
{

	public RamConfigSource(PellafenConfigInterface adsMogoConfigInterface)
	{
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig()
	{
		if (configInterface == null)
		{
			L.i("AdsMOGO SDK", "PellafenConfigRamSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		final PellafenConfigCenter configCenter = configInterface.getPellafenConfigCenter();
		
		if (configCenter == null)
		{
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		PellafenConfigData adsMogoConfigData = null;
		
		if (PellafenConfigCenter.configCache.size() > 0)
		{
			L.i("AdsMOGO SDK", "ramConfig size > 0");
			adsMogoConfigData = PellafenConfigCenter.configCache.get(configCenter.getAppid() + configCenter.getAdType()
					+ configCenter.getCountryCode());
		}
		
		if (adsMogoConfigData == null)
		{
			L.i("AdsMOGO SDK", "ram is null");
			
			if (nextSource != null)
			{
				nextSource.refreshConfig();
				return;
			}
		}
		else
		{
			L.i("AdsMOGO SDK", "ram is not null");
			
			// If the list is null, the cached data is dropped and nextSource stays set.
			if (configCenter.adsMogoConfigDataList == null)
			{
				return;
			}
			
			configCenter.adsMogoConfigDataList.add(adsMogoConfigData);
			
			// After this, later calls on this instance never reach the next source, even on a
			// cache miss.
			nextSource = null;
		}
	}
}
