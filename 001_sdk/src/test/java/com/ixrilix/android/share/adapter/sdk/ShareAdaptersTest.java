/*
 * Robolectric tests that drive each share adapter end to end against a local file server. Results
 * are read back from the Android log, toasts, dialogs and started activities. setUp serves one
 * good PNG and one file that does not decode; the name missing.png is never written. Shares run on
 * other threads and post to the main looper, so the tests poll through finishes or startedChooser,
 * which idle the looper between sleeps. Log lines pile up within a test, so the n-th share is
 * checked at index n of the cumulative lists.
 */
package com.ixrilix.android.share.adapter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.MediationServer;

@RunWith(RobolectricTestRunner.class)
public class ShareAdaptersTest {

    private Activity activity;
    private MediationServer server;
    private String files;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(activity.getCacheDir(), "served");
        dir.mkdirs();
        // This solid 400x300 bitmap, written as a PNG, is the only served image that both
        // downloads and decodes.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Plain text under a .png name downloads fine but does not decode, which is the path where
        // BitmapFactory gives null.
        out = new FileOutputStream(new File(dir, "bad.png"));
        out.write("not an image".getBytes());
        out.close();
        server = new MediationServer(dir);
        // Every URL in the tests is this base plus a file name, using the port that start returns.
        files = "http://localhost:" + server.start() + "/files/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Title and clickurl are fixed, so each test can predict the joined bodies and the video
     * targets.
     */
    private HashMap<String, String> share(String type, String text, String url, String thumbnail) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("title", "Sale");
        map.put("text", text);
        map.put("url", url);
        map.put("thumbnail", thumbnail);
        map.put("clickurl", "http://click.example/c");
        map.put("AppKey", "key123");
        return map;
    }

    /**
     * Registers the package with the shadow package manager. The versionCode lets a test choose an
     * app that is missing, too old (1) or new enough (1000).
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until a share has finished; returns the log lines after the finish's. */
    private List<String> finishes(int count) throws InterruptedException {
        // Polls up to 300 rounds of 50 ms, about 15 s, idling the main looper so posted toasts and
        // notices run. On timeout it returns whatever it found, so size checks still catch a
        // missing finish.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (logs("share finish").size() >= count) {
                // One more sleep and idle lets anything still queued after the finish, such as a
                // toast, land before the caller asserts.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                return logs("share finish");
            }
            Thread.sleep(50);
        }
        return logs("share finish");
    }

    /**
     * LogUtil writes info and error lines under one tag, so matching on the message text finds
     * successes and failures alike.
     */
    private static List<String> logs(String part) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(part)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private Intent startedChooser() throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // Waits up to about 10 s. The mail share opens a chooser, so the mail intent itself is the
        // chooser's EXTRA_INTENT.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadow.getNextStartedActivity();
            if (started != null) {
                return started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void mailSharesTextThroughTheMailChooser() throws Exception {
        // An html type with an empty thumbnail takes the text-only path. The body is title, text
        // and url joined with no separator.
        new MailAdapter(activity, share("html", "Half price", "http://shop.example", "")).startShare();
        Intent mail = startedChooser();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Sale", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("SaleHalf pricehttp://shop.example", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void mailAttachesTheDownloadedImage() throws Exception {
        new MailAdapter(activity, share("img", null, files + "pic.png", "")).startShare();
        // The progress notice is already showing while the download runs on its own thread.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        Intent mail = startedChooser();
        File image = new File(MailAdapter.IMAGE_PATH + MailAdapter.IMAGE_NAME);
        assertEquals(Uri.fromFile(image), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.length() > 0);
        // A null text adds nothing, so the body is just the title followed by the url.
        assertEquals("Sale" + files + "pic.png", mail.getStringExtra(Intent.EXTRA_TEXT));
        // MailShareRunnable took the notice down before it opened the chooser.
        assertFalse(notice.isShowing());
    }

    @Test
    public void mailImageThatDoesNotDecodeFailsOnceEvenAfterTheTimeout() throws Exception {
        // bad.png arrives but does not decode, so the share fails right away. Its toast carries
        // the same text that MailTimeoutTask posts.
        new MailAdapter(activity, share("img", "", files + "bad.png", "")).startShare();
        assertTrue(finishes(1).get(0).contains("success=false type=7 load image fail"));
        assertEquals("读取图片超时", ShadowToast.getTextOfLatestToast());
        // Sleeping past the timeout shows the timer stays quiet: the notice is already down, so
        // dismiss returns false and no second finish is added.
        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("share finish").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mailImageThatNeverArrivesTimesOut() throws Exception {
        // A missing file gives no image but leaves the notice up, so the only finish comes from
        // MailTimeoutTask after the sleep.
        new MailAdapter(activity, share("img", "", files + "missing.png", "")).startShare();
        Thread.sleep(10500);
        List<String> finished = finishes(1);
        assertEquals(1, finished.size());
        assertTrue(finished.get(0).contains("success=false type=7 load image timeout"));
        assertEquals("读取图片超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageSharesOneBodyForResult() {
        // The SMS body joins title, text and url with single spaces, and the activity is started
        // for result with request code 1001.
        new MessageAdapter(activity, share("html", "Half price", "http://shop.example", "")).startShare();
        ShadowActivity.IntentForResult sms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, sms.requestCode);
        assertEquals(Intent.ACTION_VIEW, sms.intent.getAction());
        assertEquals("Sale Half price http://shop.example", sms.intent.getStringExtra("sms_body"));

        // A null text becomes an empty string, which leaves two spaces between the title and the
        // url.
        new MessageAdapter(activity, share("html", null, "u", "")).startShare();
        assertEquals("Sale  u", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sms_body"));
    }

    @Test
    public void qqSharesEachTypeWithItsBundle() throws Exception {
        // Each type maps to the key that carries its link. html uses targetUrl, audio uses
        // audio_url, video targets the clickurl, and the rest use site.
        String[][] cases = {
                {"html", "targetUrl=http://shop.example"},
                {"audio", "audio_url=http://shop.example"},
                {"video", "targetUrl=http://click.example/c"},
                {"other", "site=http://shop.example"},
                {"img", "site=http://shop.example"}, // QQ not installed: the image-and-text share
        };
        for (int n = 0; n < cases.length; n++) {
            new QqFriendSdkAdapter(activity, share(cases[n][0], "Half price", "http://shop.example", files + "pic.png")).startShare();
            // QQ friend shares report type=3. Finish n is this round's, because earlier rounds'
            // lines are still in the log.
            assertTrue(finishes(n + 1).get(n).contains("success=true type=3"));
            String shared = logs("shareToQQ").get(n);
            assertTrue(cases[n][0] + ": " + shared, shared.contains(cases[n][1]));
            assertFalse(shared.contains("req_type=5"));
        }
    }

    @Test
    public void qqWithTheAppSharesTheSavedImageOnly() throws Exception {
        // With QQ installed, an img share first downloads the image and then shares only the saved
        // file.
        install("com.tencent.mobileqq", 1);
        QqFriendSdkAdapter adapter = new QqFriendSdkAdapter(activity, share("img", "", files + "pic.png", ""));
        adapter.startShare();
        assertTrue(finishes(1).get(0).contains("success=true type=3"));
        // The image must be saved as qq_share_temp.jpg under LocalImgPath, and imageLocalUrl must
        // point at that file.
        File saved = new File(adapter.LocalImgPath + "qq_share_temp.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(logs("shareToQQ").get(0).contains("imageLocalUrl=" + saved.getPath()));
    }

    @Test
    public void qqFailedDownloadShowsItsText() throws Exception {
        install("com.tencent.mobileqq", 1);
        // An undecodable image makes QqImageLoader show the failure text and finish without ever
        // calling shareToQQ.
        new QqFriendSdkAdapter(activity, share("img", "", files + "bad.png", "")).startShare();
        assertTrue(finishes(1).get(0).contains("success=false type=3 load image fail"));
        assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("shareToQQ").isEmpty());
    }

    @Test
    public void qzoneSharesItsBundle() throws Exception {
        // Qzone shares report type=4. The shared url goes into the imageUrl list, and the target
        // is the clickurl.
        new QZoneSdkAdapter(activity, share("video", "Half price", "http://shop.example", "")).startShare();
        assertTrue(finishes(1).get(0).contains("success=true type=4"));
        String shared = logs("shareToQzone").get(0);
        assertTrue(shared, shared.contains("imageUrl=[http://shop.example]"));
        assertTrue(shared, shared.contains("targetUrl=http://click.example/c"));
    }

    @Test
    public void weChatMissingOrTooOldEndsTheShare() throws Exception {
        // Without WeChat the adapter toasts and finishes. With version 1 installed it toasts the
        // too-old text, which the second finish also carries, and no request is sent.
        new WXFriendSdkAdapter(activity, share("html", "t", "http://shop.example", "")).startShare();
        assertEquals("未安装微信APP", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm", 1);
        new WXFriendSdkAdapter(activity, share("html", "t", "http://shop.example", "")).startShare();
        assertEquals("微信版本过低", ShadowToast.getTextOfLatestToast());
        List<String> finished = finishes(2);
        assertEquals(2, finished.size());
        assertTrue(finished.get(1).contains("success=false type=1 微信版本过低"));
        assertTrue(logs("sendReq").isEmpty());
    }

    @Test
    public void weChatFriendSharesEachTypeWithTheThumbnail() throws Exception {
        install("com.tencent.mm", 1000);
        // Each type picks its own WXTextShareThread subclass, and other falls back to the plain
        // text share with scene=0.
        String[][] cases = {
                {"html", "webpage webpageUrl=http://shop.example"},
                {"img", "image imageData="},
                {"audio", "music musicUrl=http://shop.example"},
                {"video", "video videoUrl=http://shop.example"},
                {"other", "text text=Half price"},
        };
        for (int n = 0; n < cases.length; n++) {
            new WXFriendSdkAdapter(activity, share(cases[n][0], "Half price", "http://shop.example", files + "pic.png")).startShare();
            assertTrue(finishes(n + 1).get(n).contains("success=true type=1"));
            String sent = logs("sendReq").get(n);
            assertTrue(cases[n][0] + ": " + sent, sent.contains("scene=0, message={" + cases[n][1]));
            // Every type but other gets the downloaded thumbnail. The text share is built without
            // a bitmap, so its thumbData stays empty.
            assertEquals(!cases[n][0].equals("other"), !sent.contains("thumbData=0 bytes"));
        }
    }

    @Test
    public void weChatFailedDownloadsAndEmptyText() throws Exception {
        install("com.tencent.mm", 1000);
        // A bad thumbnail only costs the image: WXThumbLoader toasts, and the webpage share still
        // succeeds with empty thumbData.
        new WXFriendSdkAdapter(activity, share("html", "Half price", "http://shop.example", files + "bad.png")).startShare();
        assertTrue(finishes(1).get(0).contains("success=true"));
        assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("sendReq").get(0).contains("thumbData=0 bytes"));

        // For img the bitmap is the content itself, so a null one makes media return null and the
        // share fails without being sent.
        new WXFriendSdkAdapter(activity, share("img", "Half price", "http://shop.example", files + "bad.png")).startShare();
        assertTrue(finishes(2).get(1).contains("success=false type=1 no image to share"));

        // With empty text the request is still sent, but sendReq answers false. The finish message
        // is the request's toString.
        new WXFriendSdkAdapter(activity, share("other", "", "http://shop.example", "")).startShare();
        assertTrue(finishes(3).get(2).contains("success=false type=1 {transaction=text"));
    }

    @Test
    public void weChatGroupSharesToTheTimeline() throws Exception {
        install("com.tencent.mm", 1000);
        // The group adapter downloads the thumbnail rather than the url, so the bad url does not
        // matter and the image goes out at scene=1.
        new WXGroupSdkAdapter(activity, share("img", "Half price", files + "bad.png", files + "pic.png")).startShare();
        assertTrue(finishes(1).get(0).contains("success=true type=2"));
        assertTrue(logs("sendReq").get(0).contains("scene=1, message={image imageData="));

        // With the thumbnail missing, the group audio share goes out as plain text instead of
        // music.
        new WXGroupSdkAdapter(activity, share("audio", "Half price", "http://shop.example", files + "missing.png")).startShare();
        assertTrue(finishes(2).get(1).contains("success=true type=2"));
        assertTrue(logs("sendReq").get(1).contains("scene=1, message={text text=Half price"));
    }
}
