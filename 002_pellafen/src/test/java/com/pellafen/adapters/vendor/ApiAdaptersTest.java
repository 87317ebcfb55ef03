/*
 * Runs vendor adapters against the local server: the platform 66 API banner that renders served
 * HTML in a WebView, the platform 21 vendor banner at several sizes, and a platform 44
 * interstitial. Each test writes a config, starts a core and follows log lines counted across the
 * whole test, which is why later awaits ask for two or three. The tap test also builds the landing
 * page activity by hand and checks the click event the server received.
 */
package com.pellafen.adapters.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellafen.MediationTestBase;
import com.pellafen.av.PellafenWebView;
import com.pellafen.controller.PellafenCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

public class ApiAdaptersTest extends MediationTestBase {

    private APIAdapter apiBanner(String key, int started) throws Exception {
        // The key is also the appid suffix, so each call gets its own config file and core.
        config("app" + key, "banner_en", data("1", 66, "api", key, ""));
        PellafenCore core = new PellafenCore(activity, layout, "app" + key, 2);
        // started is the number of API cores begun so far in this test, one more per call.
        assertEquals(started, await("serving api", started));
        return (APIAdapter) servedBy(core);
    }

    private APIAdapter shownApiBanner() throws Exception {
        APIAdapter api = apiBanner("pub1", 1);
        assertEquals(1, await("Serving API type: banner", 1));
        // The served HTML is in the WebView, but the layout stays empty until the page finishes;
        // calling onPageFinished by hand triggers that step.
        assertTrue(shadowOf(api.webView).getLastLoadDataWithBaseURL().data.contains("Ad 1 for pub1 (320x50)"));
        assertEquals(0, layout.getChildCount());
        shadowOf(api.webView).getWebViewClient().onPageFinished(api.webView, "about:blank");
        assertEquals(1, await("ad shown from platform 66", 1));
        return api;
    }

    @Test
    public void apiBannerIsShownOnceItsPageHasLoaded() throws Exception {
        APIAdapter api = shownApiBanner();
        // The WebView itself becomes the layout's child, sized 320 by 50.
        assertEquals(api.webView, layout.getChildAt(0));
        assertEquals(320, layout.getChildAt(0).getLayoutParams().width);
        assertEquals(50, layout.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void apiBannerWithoutAnswerOrInTimeFails() throws Exception {
        // An empty key brings back no JSON, so the adapter fails and the core logs one failure.
        apiBanner("", 1);
        assertEquals(1, await("API request Fail at json is null", 1));
        assertEquals(1, await("ad failed: api", 1));

        // The second core's request is timed out before its page finishes, so it fails too and
        // nothing reaches the layout.
        apiBanner("pub1", 2).requestTimeOut();
        assertEquals(2, await("ad failed: api", 2));
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void tapOpensTheLandingPageAndReportsTheClickOnce() throws Exception {
        APIAdapter api = shownApiBanner();
        String link = api.adData.link_Url;
        // Loading the ad's link from its page is intercepted and starts PellafenWebView with that
        // link, rather than navigating the banner.
        shadowOf(api.webView).getWebViewClient().shouldOverrideUrlLoading(api.webView, link);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PellafenWebView.class.getName(), page.getComponent().getClassName());
        PellafenWebView screen = Robolectric.buildActivity(PellafenWebView.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The page finishes twice, yet await must find exactly one click line, so the click is
        // reported on the first finish only.
        client.onPageFinished(view, link);
        client.onPageFinished(view, link);
        assertEquals(1, await("click counted for api", 1));
        // The event reaches the server off the main thread: wait up to five seconds for the first,
        // then 200 ms more so that a second would be seen.
        for (int i = 0; i < 100 && server.events().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        // One event with type 2, the key as appid and session id pub1-1.
        assertEquals("[type=2&appid=pub1&sessionid=pub1-1]", server.events().toString());
    }

    @Test
    public void vendorBannerSizes() throws Exception {
        config("app", "banner_en", data("1", 21, "vendor", "k1", ""));
        // Each row gives ad size, other-sizes flag and expected width. Size 0 gets a fixed 320,
        // size 1 without other sizes serves nothing (-1), and the rest wrap their content.
        int[][] cases = {{0, 0, 320}, {1, 0, -1}, {1, 1, RelativeLayout.LayoutParams.WRAP_CONTENT},
                {2, 1, RelativeLayout.LayoutParams.WRAP_CONTENT}, {3, 0, RelativeLayout.LayoutParams.WRAP_CONTENT}};
        for (int n = 0; n < cases.length; n++) {
            int[] size = cases[n];
            RelativeLayout banner = new RelativeLayout(activity);
            // A fresh layout per case keeps the child counts apart.
            new PellafenCore(activity, banner, "app", 2, size[0], size[1] == 1);
            assertEquals(n + 1, await("serving vendor", n + 1));
            // After the no-ad case at n=1, the shown lines so far equal n; at n=0 nothing is
            // awaited beyond one idle. The return value is ignored because the child count check
            // follows.
            await(size[2] == -1 ? "no ad to serve" : "ad shown from platform 21", size[2] == -1 ? 1 : n);
            assertEquals("size " + size[0], size[2] == -1 ? 0 : 1, banner.getChildCount());
            if (size[2] != -1) {
                assertEquals(size[2], banner.getChildAt(0).getLayoutParams().width);
                assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
            }
        }
        // Four of the five cases end in a shown ad.
        assertEquals(4, await("ad shown from platform 21", 4));
    }

    @Test
    public void vendorFailuresAndWrongAdTypesMoveOn() throws Exception {
        // The banner ration has an empty key and fails. The fullscreen rations name banner adapter
        // classes, so the type 6 core logs nonsupport type twice and ends with no ad.
        config("app", "banner_en", data("1", 21, "vendor", "", ""),
                "fullscreen_en", data("1", 66, "api", "pub1", APIAdapter.class.getName(),
                        21, "vendor", "k1", AXdXCXhXiXnXaApiAdapter.class.getName()));
        new PellafenCore(activity, layout, "app", 2);
        assertEquals(1, await("ad failed: vendor", 1));
        assertEquals(0, layout.getChildCount());
        new PellafenCore(activity, layout, "app", 6);
        assertEquals(2, await("nonsupport type", 2));
        assertEquals(2, await("no ad to serve", 2));

        config("here", "banner_en", data("1", 21, "vendor", "k1", ""));
        // The same k1 ration that shows ads elsewhere fails on a host whose location service
        // throws, and the core ends with no ad.
        Activity noLocation = Robolectric.buildActivity(NoLocationActivity.class).setup().get();
        new PellafenCore(noLocation, new RelativeLayout(noLocation), "here", 2);
        assertEquals(3, await("ad failed: vendor", 3));
        assertEquals(3, await("no ad to serve", 3));
    }

    /** A host whose location service is unavailable. */
    public static class NoLocationActivity extends Activity {
        @Override
        public Object getSystemService(String name) {
            // Throws instead of returning a service, so the adapter's request meets an exception.
            if (LOCATION_SERVICE.equals(name)) {
                throw new IllegalStateException("no location service");
            }
            return super.getSystemService(name);
        }
    }

    @Test
    public void tapOnTheShownVendorAdCountsOneClick() throws Exception {
        config("app", "banner_en", data("1", 21, "vendor", "k1", ""));
        new PellafenCore(activity, layout, "app", 2);
        assertEquals(1, await("ad shown from platform 21", 1));
        View ad = layout.getChildAt(0);
        // A down then an up at the same point make one tap on the shown view, counted as one
        // click.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, await("click counted for vendor", 1));
    }

    @Test
    public void baiduInterstitialIsServedShownAndClosedAfterItsTime() throws Exception {
        // The first platform 44 ration has an empty key and fails, so the ready interstitial comes
        // from the second, keyed bd1.
        config("app", "fullscreen_en", data("1", 44, "baidu0", "", "", 44, "baidu1", "bd1", ""));
        PellafenCore core = new PellafenCore(activity, layout, "app", 6);
        assertEquals(1, await("ad failed: baidu0", 1));
        assertEquals(1, await("interstitial ready from platform 44", 1));
        assertTrue(core.showInterstitialAd());
        assertEquals(1, await("interstitial shown", 1));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The interstitial shows as a dialog whose content is a TextView holding the served ad
        // text.
        TextView ad = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(ad.getText().toString().startsWith("Ad 1 for bd1"));
        // Advancing the main looper clock by SHOW_TIME closes the dialog with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(BaiDuInterstitialApiAdapter.SHOW_TIME, TimeUnit.MILLISECONDS);
        assertEquals(1, await("interstitial closed", 1));
        assertFalse(shown.isShowing());
    }
}
