package com.ixrilix.example;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pellafen.adapters.PellafenInterstitialCustomEventPlatformAdapter;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;

/**
 * The host's own interstitial network, plugged in as a custom event that the config's ration
 * names. It has an ad for any APPID-1; the ad is a dialog whose "Open" counts a click and closes
 * it, and whose "Close" closes it.
 */
public class DemoInterstitial extends PellafenInterstitialCustomEventPlatformAdapter {

    public DemoInterstitial(PellafenConfigInterface configInterface, Ration r) {
        super(configInterface, r);
    }

    @Override
    public void startRequestInterstitialAd() {
        if (getAPPID_1().isEmpty()) {
            notifyAdsmogoAdRequestAdFail();
        } else {
            notifyAdsmogoAdRequestAdSuccess();
        }
    }

    @Override
    public void startShowInterstitialAd() {
        new AlertDialog.Builder(getCurrActivity()).setMessage("Interstitial of " + getAPPID_1())
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyAdsmogoAdClicked();
                        notifyAdsmogoAdCloseed();
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyAdsmogoAdCloseed();
                    }
                })
                .show();
        notifyAdsmogoAdShowSuccess();
    }

    @Override
    public void onFinishClearCache() {
    }
}
