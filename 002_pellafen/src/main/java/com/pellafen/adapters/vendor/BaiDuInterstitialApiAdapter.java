package com.pellafen.adapters.vendor;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;
import com.pellafen.util.L;

/**
 * The Baidu interstitial through its API. No ad of this network can be had here, so a request
 * fails; BaiDuCloseTimeoutRunnable closes a shown one.
 */
public class BaiDuInterstitialApiAdapter extends PellafenAdapter {

    public BaiDuInterstitialApiAdapter(PellafenConfigInterface configInterface, Ration r) {
        super(configInterface, r);
    }

    @Override
    public void handle() {
        L.e("MediationKit", "BaiDu interstitial api: no ad");
        sendInterstitialRequestResult(false);
    }

    @Override
    public void finish() {
    }

    @Override
    public Ration click() {
        return getRation();
    }

    /** Closes the interstitial and reports the close. */
    void callCloseAd() {
        clearCache();
        sendInterstitialCloseed(false);
    }
}
