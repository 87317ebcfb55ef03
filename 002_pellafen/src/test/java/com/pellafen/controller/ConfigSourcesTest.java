/*
 * Checks where a core takes its config from: the remote service reached through the local server,
 * the in-memory cache, data stored on the device, or an offline asset file. Each test starts cores
 * by appid and ad type and waits for the no-ad line that ends their run. It then reads the
 * timestamps in the config list, which show which source each config came from and in what order.
 */
package com.pellafen.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pellafen.MediationTestBase;
import com.pellafen.adapters.AdapterDataLoader;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigDataList;
import com.pellafen.util.PellafenUtil;

import org.junit.Test;

import java.util.Locale;

public class ConfigSourcesTest extends MediationTestBase {

    /** Starts a core and waits until it has served; returns its config list. */
    private PellafenConfigDataList start(String appid, int adType, int started) throws Exception {
        PellafenCore core = new PellafenCore(activity, layout, appid, adType);
        // started counts the cores begun so far in the test, since the log lines pile up.
        assertEquals(started, await("no ad to serve", started));
        return core.getPellafenConfigCenter().adsMogoConfigDataList;
    }

    private static String timestamps(PellafenConfigDataList list) {
        // Joins the timestamp of getData(false) with that of getData(true) when a second config
        // exists, e.g. "1,2".
        return list.getData(false).getExtra().timestamp + (list.size() > 1 ? "," + list.getData(true).getExtra().timestamp : "");
    }

    @Test
    public void firstStartTakesTheServiceThenTheRamHitsByAppidTypeAndCountry() throws Exception {
        config("app", "banner_en", data("1", 9999, "r", "", ""));
        assertEquals("1", timestamps(start("app", 2, 1)));
        assertEquals(1, await("PellafenConfigCallService configData is not null", 1));
        // The cache key joins appid, ad type and country: app, 2 and us give app2us.
        assertEquals("1", PellafenConfigCenter.configCache.get("app2us").getExtra().timestamp);
        // The fetched config is also stored on the device under the same appid, type and country.
        assertEquals("1", AdapterDataLoader.loadRomData(activity, "app", "2", "us").getExtra().timestamp);

        // A second core with the same key is served from memory.
        assertEquals("1", timestamps(start("app", 2, 2)));
        assertEquals(1, await("ram is not null", 1));
        assertEquals(1, await("Config timeStamp", 1));

        // Type 6 misses the cache, the service has only banner_en, and no offline file covers this
        // appid.
        start("app", 6, 3);
        assertEquals(2, await("ram is null", 2));
        assertEquals(1, await("No Offline File", 1));
    }

    @Test
    public void storedDataServesFirstAndTheServiceAddsOnlyWhatIsNew() throws Exception {
        // Stored data with timestamp 1 serves first; the service answers with the same timestamp,
        // so nothing is added.
        AdapterDataLoader.saveConfig(activity, "app", "2", "us", data("1", 9999, "stored", "", ""));
        config("app", "banner_en", data("1", 9999, "r", "", ""));
        assertEquals("1", timestamps(start("app", 2, 1)));
        assertEquals(1, await("rom not is null", 1));
        assertEquals(1, await("Config timeStamp is :1", 1));
        assertEquals(1, await("configData is null", 1));

        config("app", "banner_en", data("2", 9999, "r", "", ""));
        // A newer service config is appended after the stored one and replaces what is stored.
        assertEquals("1,2", timestamps(start("app", 2, 2)));
        assertEquals("2", AdapterDataLoader.loadRomData(activity, "app", "2", "us").getExtra().timestamp);
    }

    @Test
    public void splashTakesTheServiceDataFirstWithinTheRomTimeout() throws Exception {
        AdapterDataLoader.saveConfig(activity, "app", "32", "us", data("1", 9999, "stored", "", ""));
        config("app", "banner_en", data("2", 9999, "r", "", ""));
        // For splash (type 32) the service config comes first and the stored one second.
        assertEquals("2,1", timestamps(start("app", 32, 1)));
        assertEquals(1, await("splash getinfo the service", 1));
        // The sleep outlasts the Rom wait, after which timeoutActive must be cleared.
        Thread.sleep(1100);
        assertFalse(PellafenUtil.timeoutActive);
    }

    @Test
    public void offlineFileWhenTheServiceIsUnreachable() throws Exception {
        // Port 1 makes the proxy unreachable, so every fetch fails and the offline asset is read,
        // picked by locale and ad type.
        System.setProperty("https.proxyPort", "1");
        Locale.setDefault(Locale.CHINA);
        assertEquals("cn-f", timestamps(start("offline", 6, 1)));
        // What the offline file gave is stored under country cn as well.
        assertEquals("cn-f", AdapterDataLoader.loadRomData(activity, "offline", "6", "cn").getExtra().timestamp);
        assertEquals("cn-b", timestamps(start("offline", 32, 2)));
        Locale.setDefault(Locale.US);
        assertEquals("en-f", timestamps(start("offline", 6, 3)));
        assertEquals("en-b", timestamps(start("offline", 2, 4)));
        // An appid the offline file lacks leaves no current config.
        assertNull(start("missing", 2, 5).getCurConfigData());
        assertEquals(1, await("No Offline File", 1));
    }
}
