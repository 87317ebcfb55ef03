/*
 * Drives the interstitial path of a core started with ad type 6 through a host custom event class.
 * start writes a fullscreen config of type 27 rations that all name HostInterstitial, each with
 * its own APPID-1. An empty value fails, "wait" never answers, and any other value is ready at
 * once. The tests follow the log lines and the core's current adapter through ready, show, click,
 * close, stale and timeout.
 */
package com.pellafen.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellafen.MediationTestBase;
import com.pellafen.controller.PellafenCore;
import com.pellafen.itl.PellafenConfigInterface;
import com.pellafen.model.obj.Ration;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InterstitialTest extends MediationTestBase {

    /** The SDK caller's custom event: ready at once for an APPID-1 other than "wait"; shown at once. */
    public static class HostInterstitial extends PellafenInterstitialCustomEventPlatformAdapter {

        /**
         * Static, so it outlives each adapter instance; it records ration names in the order
         * onFinishClearCache runs and must be emptied per test.
         */
        static final List<String> cleared = new ArrayList<String>();

        public HostInterstitial(PellafenConfigInterface configInterface, Ration r) {
            super(configInterface, r);
        }

        public void startRequestInterstitialAd() {
            if (getAPPID_1().isEmpty()) {
                notifyAdsmogoAdRequestAdFail();
            } else if (!getAPPID_1().equals("wait")) {
                notifyAdsmogoAdRequestAdSuccess();
            }
        }

        public void startShowInterstitialAd() {
            notifyAdsmogoAdShowSuccess();
        }

        public void onFinishClearCache() {
            cleared.add(getRation().name);
        }
    }

    private PellafenCore start(String app, String... appid1) throws Exception {
        Object[] rations = new Object[appid1.length * 4];
        for (int i = 0; i < appid1.length; i++) {
            rations[i * 4] = 27;
            rations[i * 4 + 1] = "custom" + i;
            rations[i * 4 + 2] = "{\"APPID-1\":\"" + appid1[i] + "\",\"APPID-2\":\"second\"}";
            rations[i * 4 + 3] = HostInterstitial.class.getName();
        }
        config(app, "fullscreen_en", data("1", rations));
        return new PellafenCore(activity, layout, app, 6);
    }

    @Test
    public void customInterstitialIsReadyShownClickedAndClosed() throws Exception {
        HostInterstitial.cleared.clear();
        // custom0 has an empty APPID-1 and fails, so the core moves on to custom1, which is ready;
        // custom0 is cleared on the way.
        PellafenCore core = start("app", "", "first");
        assertEquals(1, await("interstitial ready", 1));
        assertEquals("[custom0]", HostInterstitial.cleared.toString());
        HostInterstitial ad = (HostInterstitial) servedBy(core);
        assertEquals("first", ad.getAPPID_1());
        assertEquals("second", ad.getAPPID_2());
        assertTrue(core.showInterstitialAd());
        assertEquals(1, await("interstitial shown", 1));
        ad.notifyAdsmogoAdClicked();
        assertEquals(1, await("click counted for custom1: 1", 1));
        ad.notifyAdsmogoAdCloseed();
        assertEquals(1, await("interstitial closed", 1));
        // Closing clears custom1 too, and with no ad left showInterstitialAd returns false.
        assertEquals("[custom0, custom1]", HostInterstitial.cleared.toString());
        assertFalse(core.showInterstitialAd());
    }

    @Test
    public void requestTimeoutMovesOnAndStaleOrUnclosedAdsEnd() throws Exception {
        // custom0 waits forever; running RequestTimeoutTask by hand ends that wait, and custom1
        // becomes ready.
        PellafenCore core = start("app", "wait", "first");
        assertEquals(1, await("serving custom0", 1));
        new RequestTimeoutTask(servedBy(core)).run();
        assertEquals(1, await("interstitial ready", 1));
        PellafenAdapter ad = servedBy(core);
        // A ready ad that goes stale before showing leaves nothing to show.
        new StaleDataTimeoutTask(ad).run();
        assertEquals(1, await("interstitial stale", 1));
        assertFalse(core.showInterstitialAd());

        // The log is shared across the test, so ready is now counted twice.
        core = start("other", "first");
        assertEquals(2, await("interstitial ready", 2));
        assertTrue(core.showInterstitialAd());
        // A shown ad that the host never closes is ended by InterstitialCloseTimeoutTask, which
        // logs a close line.
        new InterstitialCloseTimeoutTask((HostInterstitial) servedBy(core)).run();
        assertEquals(1, await("interstitial closed", 1));
    }
}
