/*
 * Exercises PellafenUtilTool's static helpers on a Robolectric host: the hourly mark kept both in
 * shared preferences and as a marker file on external storage, hex hashing, asset and WebView
 * helpers, and APK downloads through UpdateService. It also covers reading an APK's package name,
 * the platform table, the rts JSON check, the emulator check and the SDK check with its dialog.
 * Tests that touch external storage first mark it mounted. The mark test pins the default time
 * zone so its hour stamps fall on a known day.
 */
package com.pellafen.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.pellafen.MediationTestBase;
import com.pellafen.adapters.vendor.APIAdapter;
import com.pellafen.adapters.vendor.AXdXCXhXiXnXaApiAdapter;
import com.pellafen.controller.service.UpdateService;
import com.pellafen.model.PlatformInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public class PellafenUtilToolTest extends MediationTestBase {

    /**
     * Formats now plus offset as two-digit year, month, day and hour in the default zone, the time
     * part of a mark.
     */
    private static String stamp(long offset) {
        return new SimpleDateFormat("yyMMddHH").format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void markStatusComparesTheStoredDayAndHour() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeZone zone = TimeZone.getDefault();
        // noon here, so that an hour earlier is the same day
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a fixed zone where the current UTC hour reads 12: at 15 UTC the offset is -3,
        // giving GMT-3.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "-" : "+") + Math.abs(offset)));
        try {
            // With no mark stored, the first call returns 1 and records a mark for the current
            // hour.
            assertEquals(1, PellafenUtilTool.updateMarkStatus(activity, "t"));
            // The preference file is named from the package name, the tag t and the wifi MAC
            // without colons; the mark is that name, Delimiter and the hour stamp.
            String name = activity.getPackageName() + "t" + GetUserInfo.getIDByMAC(activity).replaceAll(":", "");
            String mark = name + "Delimiter" + stamp(0);
            SharedPreferences preferences = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
            assertEquals(mark, preferences.getString("mark", ""));
            // The mark is also kept as a file in a folder named after the preference file, under
            // MOGO_AUDIANCE.
            File marker = new File(Environment.getExternalStorageDirectory(), "MOGO_AUDIANCE/" + name + "/" + mark);
            assertTrue(marker.exists());
            // A second call within the same hour returns 0.
            assertEquals(0, PellafenUtilTool.updateMarkStatus(activity, "t"));

            long hour = 3600 * 1000L;
            // Marks from an hour ago, a day ago and a day ahead give 3, 2 and 1. Each call
            // rewrites the mark to the current hour and leaves one file in the folder.
            long[] stored = {-hour, -24 * hour, 24 * hour};
            int[] status = {3, 2, 1};
            for (int i = 0; i < stored.length; i++) {
                preferences.edit().putString("mark", name + "Delimiter" + stamp(stored[i])).commit();
                assertEquals(status[i], PellafenUtilTool.updateMarkStatus(activity, "t"));
                assertEquals(mark, preferences.getString("mark", ""));
                assertEquals(1, marker.getParentFile().list().length);
            }

            // With the preference gone, the renamed yesterday file alone still gives 2, so the
            // marker file is read when the preference is missing; the mark and file then return to
            // the current hour.
            preferences.edit().clear().commit();
            marker.renameTo(new File(marker.getParent(), name + "Delimiter" + stamp(-24 * hour)));
            assertEquals(2, PellafenUtilTool.updateMarkStatus(activity, "t"));
            assertEquals(mark, preferences.getString("mark", ""));
            assertTrue(marker.exists());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hashes() {
        // The MD5 of abc in lowercase hex; all three helpers return it for this input.
        String abc = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(abc, PellafenUtilTool.convertToHex("abc"));
        assertEquals(abc, PellafenUtilTool.encrypt("abc"));
        assertEquals(abc, PellafenUtilTool.md5Hex("abc"));
        // convertToHex gives empty text for empty input and thirty-two zeros for fifteen zeros,
        // unlike encrypt, which returns a full digest for empty input.
        assertEquals("", PellafenUtilTool.convertToHex(""));
        assertEquals("00000000000000000000000000000000", PellafenUtilTool.convertToHex("000000000000000"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", PellafenUtilTool.encrypt(""));
    }

    @Test
    public void assetsAndZoomControls() throws Exception {
        // An existing asset gives an open stream the caller must close; a missing one gives null
        // rather than an exception.
        InputStream asset = PellafenUtilTool.openAssetStream(activity, "offline.config");
        assertTrue(asset.read() >= 0);
        asset.close();
        assertNull(PellafenUtilTool.openAssetStream(activity, "missing.config"));
        WebView web = new WebView(activity);
        PellafenUtilTool.disableZoomControls(web.getSettings(), web);
        assertFalse(web.getSettings().getDisplayZoomControls());
    }

    @Test
    public void downloadsRunTheUpdateServiceThatMayOfferTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The APK bytes go in the server folder, so the download link fetches them through the
        // proxy.
        byte[] apk = "apk bytes".getBytes();
        FileOutputStream out = new FileOutputStream(new File(served, "app.apk"));
        out.write(apk);
        out.close();
        String link = "https://api.mediation.example/files/app.apk";
        // Both calls start UpdateService with the link and a title; the latest toast names the
        // second title.
        PellafenUtilTool.downloadAPK(1, "", link, "My App", activity);
        PellafenUtilTool.startDownloadService(1, link, "Your App", activity, "com.app", null, null, null);
        assertEquals("\"Your App\"开始下载", ShadowToast.getTextOfLatestToast());
        for (String title : new String[] {"My App", "Your App"}) {
            // Started services are taken in start order and built by hand, since Robolectric only
            // records the start.
            Intent start = shadowOf(activity).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            assertEquals(link, start.getStringExtra("mogo_link"));
            assertEquals(title, start.getStringExtra("mogo_title"));
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
            File file = new File(Environment.getExternalStorageDirectory(), "download/" + title + ".apk");
            // Waits up to five seconds for the service to stop itself, which ends the download.
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            Intent install = shadowOf(service).getNextStartedActivity();
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // Only the Your App download starts an install activity, carrying the file's Uri and
            // the APK mime type.
            assertEquals(title.equals("Your App"), install != null);
            if (install != null) {
                assertEquals(Uri.fromFile(file), install.getData());
                assertEquals("application/vnd.android.package-archive", install.getType());
            }
        }
        // An empty link shows an error toast naming the title and starts no service.
        PellafenUtilTool.startDownloadService(1, "", "Empty", activity, null, null, null, null);
        assertEquals("\"Empty\"下载地址存在异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void apkPackageName() throws Exception {
        Properties robolectric = new Properties();
        // Robolectric's test config gives the paths of the built resource APK and the merged
        // manifest.
        robolectric.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        // A real APK yields its package name; the manifest file, not being an APK, yields null.
        assertEquals("com.pellafen", PellafenUtilTool.getApkPackageName(activity, robolectric.getProperty("android_resource_apk")));
        assertNull(PellafenUtilTool.getApkPackageName(activity, robolectric.getProperty("android_merged_manifest")));
    }

    @Test
    public void platformInfo() {
        // Platform 66 has only an API banner adapter, type 1; its interstitial name stays empty.
        PlatformInfo api = PellafenUtilTool.getPlatformInfo(66);
        assertEquals(1, api.bannerType);
        assertEquals(APIAdapter.class.getName(), api.bannerAdapter);
        assertEquals("", api.interstitialAdapter);
        // Platform 21 uses one class for its API banner, names an SDK splash class, and has video
        // type 2 (both) and extraFlag 1.
        PlatformInfo vendor = PellafenUtilTool.getPlatformInfo(21);
        assertEquals(AXdXCXhXiXnXaApiAdapter.class.getName(), vendor.bannerAdapter);
        assertEquals("com.pellafen.adp.sdk.IxriLixSplashAdapter", vendor.splashSdkAdapter);
        assertEquals(2, vendor.videoType);
        assertEquals(1, vendor.extraFlag);
        assertEquals("com.pellafen.adapters.vendor.BaiDuInterstitialApiAdapter", PellafenUtilTool.getPlatformInfo(44).interstitialAdapter);
        // An unknown number yields a PlatformInfo with zero types and empty names rather than
        // null.
        PlatformInfo unknown = PellafenUtilTool.getPlatformInfo(12345);
        assertEquals(0, unknown.bannerType + unknown.interstitialType + unknown.splashType + unknown.flag);
        assertEquals("", unknown.bannerAdapter + unknown.interstitialSdkAdapter + unknown.splashAdapter);
    }

    @Test
    public void rtsEmulatorAndBaiduCheck() throws Exception {
        // True for an object with an rts key, false for one without and for null.
        assertTrue(PellafenUtilTool.isValidRtsJson("{\"rts\":1}"));
        assertFalse(PellafenUtilTool.isValidRtsJson("{}"));
        assertFalse(PellafenUtilTool.isValidRtsJson(null));
        // On the default Robolectric device the emulator check is false. With the test's AdView
        // class that lacks AdService, the SDK check only logs and shows no dialog.
        assertFalse(PellafenUtilTool.isEmulator(activity));
        PellafenUtilTool.checkBaiduSdk(activity);
        assertEquals(1, await("您使用百度SDK版本错误。", 1));
        assertNull(ShadowDialog.getLatestDialog());

        // With this device id the emulator check turns true, and the same SDK check now shows an
        // alert dialog.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
        assertTrue(PellafenUtilTool.isEmulator(activity));
        PellafenUtilTool.checkBaiduSdk(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog once the main looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
