/*
 * Base for Robolectric tests that run a real core against a local mediation server. Before each
 * test it builds a host activity whose content is an empty RelativeLayout used as the ad layout.
 * It then starts the server over a cache folder and points HTTPS at it. Subclasses write configs
 * with config and data, start a core, and call await until the expected log lines appear.
 */
package com.pellafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.pellafen.adapters.PellafenAdapter;
import com.pellafen.controller.PellafenCore;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubs.MediationServer;

/**
 * A host activity with an ad layout, and the stand-in mediation server reached through the proxy
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTestBase {

    protected Activity activity;
    protected RelativeLayout layout;
    protected File served;
    protected MediationServer server;

    @Before
    public void startHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        served = new File(activity.getCacheDir(), "served");
        // The server is built over this folder: config writes appid plus .config here, and tests
        // put download files here too.
        served.mkdirs();
        server = new MediationServer(served);
        server.start();
        // All HTTPS traffic in the JVM now goes through the server's tunnel port and trusts its
        // store, so service requests reach the local server.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", "" + server.tunnelPort());
        System.setProperty("javax.net.ssl.trustStore", MediationServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", MediationServer.STORE_PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Writes the served config of appid (sections and their configs, alternating) and empties the cache. */
    protected void config(String appid, String... sections) throws Exception {
        // Clearing the static cache makes the next core fetch again instead of reusing a config an
        // earlier test left in memory.
        PellafenConfigCenter.configCache.clear();
        StringBuilder json = new StringBuilder("{");
        // Arguments come in pairs of section name then JSON text: ("app", "banner_en", X) writes
        // {"banner_en":X} to app.config.
        for (int i = 0; i < sections.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(sections[i]).append("\":").append(sections[i + 1]);
        }
        FileOutputStream out = new FileOutputStream(new File(served, appid + ".config"));
        out.write(json.append("}").toString().getBytes("UTF-8"));
        out.close();
    }

    /** A config of the timestamp and rations, each ration given as type, name, key, class. */
    protected static String data(String timestamp, Object... rations) {
        StringBuilder json = new StringBuilder("{\"extra\":{\"timestamp\":\"" + timestamp + "\"},\"rations\":[");
        // Each ration takes four slots. The type goes in unquoted and the key is JSON-quoted,
        // since it may itself be JSON such as an APPID object.
        for (int i = 0; i < rations.length; i += 4) {
            json.append(i == 0 ? "" : ",").append("{\"type\":").append(rations[i]).append(",\"name\":\"")
                    .append(rations[i + 1]).append("\",\"key\":").append(org.json.JSONObject.quote((String) rations[i + 2]))
                    .append(",\"class\":\"").append(rations[i + 3]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Runs the main looper until count log lines hold part; returns how many do. */
    protected static int await(String part, int count) throws InterruptedException {
        int found = 0;
        // Tries at most 200 rounds of 50 ms, about ten seconds. Each round recounts from zero
        // because ShadowLog keeps every line of the test. A short count is returned rather than
        // thrown, and callers assert on it.
        for (int i = 0; i < 200 && found < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            found = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                found += item.msg.contains(part) ? 1 : 0;
            }
            if (found < count) {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /** The adapter that the core serves with now. */
    protected static PellafenAdapter servedBy(PellafenCore core) throws Exception {
        // Reads the core's private adapter field by reflection, so the result is whichever adapter
        // the core switched to last.
        Field adapter = PellafenCore.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        return (PellafenAdapter) adapter.get(core);
    }
}
