/*
 * Runnable that RomConfigSource hands to the scheduler once data is found. When it runs, it reads
 * romSource.nextSource and refreshes it, or does nothing if it is null.
 */
package com.pellafen.controller.adsmogoconfigsource.source;

import com.pellafen.util.L;

/**
 * Continues the chain after rom data was found.
 */
final class RomRefreshTask implements Runnable
{
    private RomConfigSource romSource;
    
    public RomRefreshTask(RomConfigSource romConfigSource)
    {
        this.romSource = romConfigSource;
    }

    @Override
    public final void run()
    {
        L.i("AdsMOGO SDK", "Runnable call service");
        if (null == romSource.nextSource)
        {
            return;
        }
        romSource.nextSource.refreshConfig();
    }
}
