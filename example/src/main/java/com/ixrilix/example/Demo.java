/*
 * Runs under Robolectric and drives the example host activities against a local MediationServer,
 * printing what each job does. run copies the data folder into a temporary directory, adds a
 * generated picture, starts the server, and points the JVM's HTTP and HTTPS proxy and trust store
 * at it. shares() and then ads() depend on that setup. Each job builds an activity from an intent,
 * then polls print() until an ending log line appears or a timeout passes. The printedLogs and
 * printedToasts cursors persist across jobs, so each log line and toast is printed once.
 */
package com.ixrilix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellafen.adapters.vendor.APIAdapter;
import com.pellafen.av.PellafenWebView;
import com.pellafen.controller.PellafenCore;
import com.pellafen.controller.adsmogoconfigsource.PellafenConfigCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import stubs.MediationServer;

/**
 * The example host app's run: each share job, then each ad job, printing what it did. Shares and
 * ads reach api.mediation.example, that is the stand-in server, through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class Demo {

    /**
     * These are substrings: a log line is echoed if it contains any of them, and the first match
     * stops the check, so a line prints once even when it holds several.
     */
    private static final String[] PRINTED = {"share finish", "shareTo", "sendReq", "ram is not null", "rom not is null",
            "configData is", "read Offline File", "No Offline File", "serving", "no adapter", "ad shown", "ad failed",
            "no ad to serve", "Serving API", "nonsupport", "interstitial", "click counted", "API event"};

    /**
     * These are key=value pairs from the example.input system property, one per line, as Main
     * joins them; each key missing here falls back to the default given where it is read.
     */
    private final Properties input = new Properties();
    /**
     * This is the index of the next ShadowLog entry that print() has not yet looked at.
     */
    private int printedLogs;
    /**
     * This is the toast count already reported; only the count is compared, not the texts.
     */
    private int printedToasts;

    @Test
    public void run() throws Exception {
        // Properties.load treats backslashes as escapes, so a Windows path in data needs them
        // doubled; an unset property gives empty input and every default applies.
        input.load(new StringReader(System.getProperty("example.input", "")));
        File data = Files.createTempDirectory("served").toFile();
        // The data folder must exist: listFiles gives null for a missing folder and the loop then
        // throws.
        for (File file : new File(input.getProperty("data", "example/data")).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // This makes a 300x200 solid-colour picture and saves it as picture.png next to the copied
        // files; the default image and thumbnail URLs name a picture.png.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff2e7d32);
        FileOutputStream out = new FileOutputStream(new File(data, "picture.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MediationServer server = new MediationServer(data);
        // HttpURLConnection honours these JVM properties, so requests to any host go to the
        // server: plain HTTP to its main port, HTTPS through its tunnel port.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        // With this trust store, TLS through the tunnel accepts the server's certificate.
        System.setProperty("javax.net.ssl.trustStore", MediationServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", MediationServer.STORE_PASSWORD);
        // Code that checks for mounted external storage before writing files takes its normal
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shares();
        ads(server);
        server.stop();
    }

    private void shares() throws Exception {
        String image = input.getProperty("image", "http://api.mediation.example/files/picture.png");
        System.out.println("== Share jobs");
        // The order matters because installs persist: qq video runs before QQ is installed, and
        // wxfriend html runs once without WeChat and once after version code 1000 is installed,
        // which clears the minimum of 400 in WXAPIFactory.
        share("mail", "html", null);
        share("mail", "img", image);
        share("sms", "html", null);
        share("qq", "video", null);
        install("com.tencent.mobileqq", 1);
        share("qq", "img", image);
        share("qzone", "html", null);
        share("wxfriend", "html", null);
        install("com.tencent.mm", 1000);
        share("wxfriend", "html", null);
        share("wxgroup", "img", image);
        share("wxgroup", "audio", null);
    }

    /**
     * This registers the package with Robolectric's package manager so getPackageInfo finds it for
     * the rest of the run; applicationInfo is filled because some lookups read it.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        System.out.println("(installed " + packageName + ")");
    }

    private void share(String to, String type, String image) throws Exception {
        System.out.println("-- " + to + ", type " + type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareHostActivity.class)
                .putExtra("to", to).putExtra("type", type)
                .putExtra("title", input.getProperty("title", "Winter sale"))
                .putExtra("text", input.getProperty("text", "Half price on boots"))
                .putExtra("url", image != null ? image : input.getProperty("url", "http://shop.example/sale"))
                .putExtra("thumbnail", input.getProperty("thumbnail", "http://api.mediation.example/files/picture.png"))
                .putExtra("clickurl", input.getProperty("clickurl", "http://shop.example/sale?from=share"))
                .putExtra("AppKey", input.getProperty("AppKey", "demo-app-key"));
        // setup() runs create, start and resume, so the adapter's startShare runs inside this
        // call.
        Activity host = Robolectric.buildActivity(ShareHostActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(host);
        // a mail image that never arrives ends after 10 s
        for (int i = 0; i < 240 && !print(); i++) {
            // Each pass runs print() first, which idles the main looper. The loop ends on an
            // ending log line, on the first activity started for result, or after 240 passes of 50
            // ms, about 12 s of sleep. getNextStartedActivityForResult consumes the entry it
            // returns.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                // A chooser carries the intent it offers in EXTRA_INTENT, so that inner intent is
                // described; otherwise the started intent itself is.
                Intent shown = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println(shown != null ? "chooser of " + describe(shown)
                        : "started for result " + started.requestCode + ": " + describe(started.intent));
                break;
            }
            // The sleep gives background threads, such as downloads, time to post their results.
            Thread.sleep(50);
        }
        // This picks up lines logged after the break or after the last pass.
        print();
    }

    /**
     * The intent must carry extras, because getExtras gives null otherwise and the loop throws. A
     * null action leaves the heading empty.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() == null ? "" : intent.getAction() + " type " + intent.getType());
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            text.append("\n   ").append(key).append(" = ").append(extras.get(key));
        }
        return text.toString();
    }

    /** Runs the main looper, then prints the latest toast and the log lines of note since the last call; true when a share or serve ended. */
    private boolean print() {
        // Tasks that background threads posted to the main thread run here, before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean ended = false;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The cursor moves past every line, matched or not, so skipped lines are never rechecked.
        for (; printedLogs < logs.size(); printedLogs++) {
            String msg = logs.get(printedLogs).msg;
            for (String part : PRINTED) {
                if (msg.contains(part)) {
                    System.out.println("   [" + logs.get(printedLogs).tag + "] " + msg);
                    // Only lines that matched PRINTED reach here; "interstitial ready" does
                    // because it contains "interstitial".
                    ended |= msg.contains("share finish") || msg.contains("ad shown") || msg.contains("no ad to serve")
                            || msg.contains("interstitial ready") || msg.contains("Serving API");
                    break;
                }
            }
        }
        // If several toasts appeared since the last call, only the latest text is printed.
        if (printedToasts < ShadowToast.shownToastCount()) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        return ended;
    }

    private AdHostActivity ad(String appid, int adType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdHostActivity.class)
                .putExtra("appid", appid).putExtra("adType", adType);
        AdHostActivity host = Robolectric.buildActivity(AdHostActivity.class, intent).setup().get();
        // This waits at most 200 passes of 50 ms for an ending line.
        for (int i = 0; i < 200 && !print(); i++) {
            Thread.sleep(50);
        }
        // This reads a private field by reflection.
        Object adapter = field(host.core, "adapter");
        // Robolectric's WebView loads nothing, so the HTML given to loadDataWithBaseURL is printed
        // and onPageFinished is called by hand.
        if (adapter instanceof APIAdapter && field(adapter, "webView") != null) {
            WebView page = (WebView) field(adapter, "webView");
            System.out.println("   banner page: " + shadowOf(page).getLastLoadDataWithBaseURL().data);
            System.out.println("   (the device finishes loading it)");
            shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
            print();
        }
        // Layout sizes may print as -1 for MATCH_PARENT or -2 for WRAP_CONTENT.
        if (host.layout.getChildCount() > 0) {
            View shown = host.layout.getChildAt(0);
            System.out.println("   in the layout: " + shown.getClass().getName() + " "
                    + shown.getLayoutParams().width + "x" + shown.getLayoutParams().height);
        }
        return host;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void tap(AdHostActivity host, APIAdapter api, MediationServer server) throws Exception {
        System.out.println("-- a tap on the API banner of the first start");
        WebView banner = (WebView) field(api, "webView");
        // The banner's link is passed to shouldOverrideUrlLoading as a tap on the page would pass
        // it.
        String link = (String) field(field(api, "adData"), "link_Url");
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, link);
        // The adapter must have started an activity, because a null intent fails at getComponent.
        Intent page = shadowOf(host).getNextStartedActivity();
        System.out.println("   started " + page.getComponent().getShortClassName() + ": " + describe(page));
        PellafenWebView screen = Robolectric.buildActivity(PellafenWebView.class, page).setup().get();
        // The landing WebView is taken as the first child of the content view.
        WebView landing = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("   (the device finishes loading the landing page, twice)");
        shadowOf(landing).getWebViewClient().onPageFinished(landing, link);
        shadowOf(landing).getWebViewClient().onPageFinished(landing, link);
        // This polls up to 100 times 50 ms until the server records an event, then waits 200 ms
        // more for later ones.
        for (int i = 0; i < 100 && server.events().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        print();
        System.out.println("   events the server recorded: " + server.events());
    }

    private void ads(MediationServer server) throws Exception {
        String appid = input.getProperty("appid", "demo");
        System.out.println("== Ad config jobs, appid " + appid);
        System.out.println("-- 1. first start");
        AdHostActivity host = ad(appid, 2);
        System.out.println("-- 2. second start in the same process");
        ad(appid, 2);
        System.out.println("-- 3. new process with stored data");
        // Clearing the in-memory cache leaves only the stored data, as a new process would.
        PellafenConfigCenter.configCache.clear();
        ad(appid, 2);
        System.out.println("-- 4. service unreachable, nothing held (country cn)");
        String port = System.getProperty("https.proxyPort");
        // Port 1 makes every HTTPS connection fail. Both the port and the locale are restored
        // afterwards so the later jobs reach the server.
        System.setProperty("https.proxyPort", "1");
        Locale.setDefault(Locale.CHINA);
        ad(appid, 2);
        Locale.setDefault(Locale.US);
        System.setProperty("https.proxyPort", port);

        System.out.println("== Ad jobs");
        // This reuses the host of the first start; the tap runs only if its adapter is an
        // APIAdapter.
        Object api = field(host.core, "adapter");
        if (api instanceof APIAdapter) {
            tap(host, (APIAdapter) api, server);
        }
        System.out.println("-- vendor SDK banner");
        AdHostActivity vendor = ad(input.getProperty("vendorAppid", "vendor"), 2);
        if (vendor.layout.getChildCount() > 0) {
            System.out.println("   the user taps the ad");
            // A DOWN and then an UP at (1,1) make a click on a clickable view, and print() runs
            // the click that is posted to the looper.
            vendor.layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            vendor.layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            print();
        }

        System.out.println("-- custom interstitial");
        AdHostActivity full = ad(appid, 6);
        // This branch runs only if showInterstitialAd reports that an ad was shown; the cast
        // expects an AlertDialog like the one DemoInterstitial builds.
        if (full.core.showInterstitialAd()) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            print();
            System.out.println("   the host taps Open");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            print();
        }

        System.out.println("-- Baidu interstitial");
        full = ad(input.getProperty("vendorAppid", "vendor"), 6);
        if (full.core.showInterstitialAd()) {
            print();
            TextView ad = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("   full screen: " + ad.getText());
            System.out.println("   (its display time passes)");
            // This runs delayed main-looper tasks too, moving the clock past any display timer, so
            // isShowing reports the state after it ends.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            print();
            System.out.println("   still showing: " + ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
