package com.pellafen.controller.adsmogoconfigsource.source;

import com.pellafen.util.L;

/**
 * Continues the chain after rom data was found. Only the third constructor argument is kept.
 */
final class RomRefreshTask implements Runnable
{
    private RomConfigSource romSource;
    
    public RomRefreshTask(RomConfigSource romConfigSource, String timeStamp, RomConfigSource romConfigSource1)
    {
        this.romSource = romConfigSource1;
    }

    @Override
    public final void run()
    {
        L.i("AdsMOGO SDK", "Runnable call service");
        // nextSource is null when this source ends the chain.
        if (null == romSource.nextSource)
        {
            return;
        }
        romSource.nextSource.refreshConfig();
    }
}
