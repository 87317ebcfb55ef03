/*
 * Shares to WeChat through the WeChat SDK. init creates the IWXAPI for the app key and computes
 * the thumbnail size in pixels for 150 dp. startShare stops with a failure report and a notice
 * when WeChat is missing or too old. Otherwise it picks by "type": html, img, audio and video each
 * start WXThumbLoader on the thumbnail with their own message code, and other types start a text
 * share thread. Each do… method starts a share thread for a bitmap, and getBitmapBytes scales and
 * compresses a bitmap for the SDK.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.ShareNotice;
import com.ixrilix.android.share.util.DebugLog;
import com.ixrilix.android.share.util.DensityUtil;
import com.ixrilix.android.share.util.ImageUtil;
import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * WeChat share. The constructor writes the app key, target 1 and a thumbnail flag into WXIxriLix
 * statics, so the last adapter built decides their values.
 */
public class WXFriendSdkAdapter extends IxrilixBaseAdapter {
    /**
     * -1 until init sets 0; WXGroupSdkAdapter sets 1 before running the shared startShare.
     */
    int timeline = -1;
    static final long WX_IMAGE_MAXSIZE = 32768; // 32K
    /**
     * Static, so every init overwrites it with the size for its own activity's density, and all
     * instances share the latest value.
     */
    private static int THUMB_SIZE;
    protected String imgurl = "";
    protected String thumebailurl = "";

    /**
     * Share-kind codes handed to WXThumbLoader along with the thumbnail url.
     */
    protected static final int MSG_ONLYIMAGE = 3;
    static final int MSG_STUFF = 4;
    static final int MSG_AUDIO = 5;
    private static final int MSG_VIDEO = 6;
    private static final int MSG_FAIL = 7;
    private static final String FAIL_NOTICE = "fail";

    IWXAPI api = null;
    Bitmap mBitmap = null;

    public WXFriendSdkAdapter(Activity activity, HashMap snsMap) {
        super(activity, snsMap);
        snsType = 1;
        WXIxriLix.appKey = (String) snsMap.get("AppKey");
        WXIxriLix.target = 1;
        imgurl = (String) snsMap.get("url");
        thumebailurl = (String) snsMap.get("thumbnail");
        // The flag is true only for a non-empty thumbnail; null and "" both give false.
        if(!TextUtils.isEmpty((CharSequence)snsMap.get("thumbnail")))
            WXIxriLix.hasThumbnail = true;
        else
            WXIxriLix.hasThumbnail = false;
        init();
        WXIxriLix.setAdapter(this);
        WXIxriLix.setShareKind(1);
    }

    private void init() {
        api = WXAPIFactory.createWXAPI(acticity, (String) snsInfoMap.get("AppKey"));
        THUMB_SIZE = covertToPX(150);
        timeline = 0;
    }

    @Override
    public void startShare() {
        if (snsInfoMap == null) {
            // Reports failure with the type code as text, for example "1".
            sendShareFinish(false, snsType + "", "snsInfoMap is null");
        }
        boolean isAppInstalled = api.isWXAppInstalled();
        // A missing app and a too-old app each report failure with their own message and end the share.
        if (!isAppInstalled) {
            sendShareFinish(false, snsType + "", "未安装微信APP");
            ShareNotice.show("未安装微信APP", acticity, 1000, false);
            return;
        } else if (!api.isWXAppSupportAPI()) {
            sendShareFinish(false, snsType + "", "微信版本过低");
            ShareNotice.show("微信版本过低", acticity, 1000, false);
            return;
        } else {
            ShareNotice.show("请稍后···", acticity, 1000, true);
        }
        if (((String) snsInfoMap.get("type")).equals("html")) {
            startShareStuff();
        } else if (((String) snsInfoMap.get("type")).equals("img")) {
          Log.i("WXFriend:","ShareText:"+(String)snsInfoMap.get( "text" ));
            startShareOnlyImage();
        } else if (((String) snsInfoMap.get("type")).equals("audio")) {
            startShareAudio();
        } else if (((String) snsInfoMap.get("type")).equals("video")) {
            startShareVideo();
        } else {
            DebugLog.log("WXFriend:", "can not judge type");
            startShareText();
        }
    }

    private void startShareText() {
        doShareText();
    }

    protected void startShareOnlyImage() {
        // Each loader gets the thumbnail url, its message code and the value 10000.
        new Thread(new WXThumbLoader(this, (String)snsInfoMap.get("thumbnail"), MSG_ONLYIMAGE, 10000)).start();
    }

    private void startShareStuff() {
        new Thread(new WXThumbLoader(this, (String)snsInfoMap.get("thumbnail"), MSG_STUFF, 10000)).start();
    }

    private void startShareAudio() {
        new Thread(new WXThumbLoader(this, (String)snsInfoMap.get("thumbnail"), MSG_AUDIO, 10000)).start();

    }

    private void startShareVideo() {
        new Thread(new WXThumbLoader(this, (String)snsInfoMap.get("thumbnail"), MSG_VIDEO, 10000)).start();
    }

    protected void doShareText() {
        new WXTextShareThread(this).start();
    }

    // only image
    protected void doShareOnlyImage( Bitmap bitmap ) {
        new WXImageShareThread( this , bitmap ).start();
    }
    // music type = audio
    protected void doShareMusic( Bitmap bitmap ) {
        new WXMusicShareThread( this , bitmap ).start();
    }
    //for url,  type = html
    final void doShareStuff(  Bitmap bitmap ) {
        new WXWebpageShareThread( this , bitmap ).start();
    }
    // for video, type = video
    protected void doShareVideo( Bitmap bitmap ) {
       new WXVideoShareThread( this , bitmap ).start();
    }

    /**
     * When viewpeace is false, the longer side is scaled to THUMB_SIZE, keeping the ratio with
     * integer division. With THUMB_SIZE 300, a 1200x800 bitmap becomes 300x200 and an 800x1200 one
     * becomes 200x300. When viewpeace is true, the size stays the same and the byte target rises
     * from 20 KB to 30 KB.
     */
    byte[] getBitmapBytes(Bitmap bitmap, boolean flag, boolean viewpeace) {
        int vWidth = bitmap.getWidth();
        int vHeight = bitmap.getHeight();
        if (!viewpeace) {
            if (vWidth >= vHeight) {
                vHeight = (THUMB_SIZE * vHeight / vWidth);
                vWidth = WXFriendSdkAdapter.THUMB_SIZE;
            } else {
                vWidth = (THUMB_SIZE * vWidth / vHeight);
                vHeight = WXFriendSdkAdapter.THUMB_SIZE;
            }
        }

        // RGB_565 uses two bytes per pixel and has no alpha channel.
        Bitmap vBitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.RGB_565);
        Canvas vCanvas = new Canvas(vBitmap);

        // Drawing the whole source rectangle into the target rectangle scales the image to the
        // size computed above.
        vCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, vWidth, vHeight), null);
        long needSize = 20 * 1024;
        if (viewpeace)
            needSize = 30 * 1024;
        byte[] byteArrays = ImageUtil.compress(acticity, vBitmap, needSize).toByteArray();
        try {
            Log.e("WXFriendAdapter", "ThumbDataSize" + byteArrays.length);
            return byteArrays;
        } catch (Exception e) {
            Log.e("WXFriendSdkAdapter", "Stream close failed");
        }
        return null;
    }

    private int covertToPX(int dpi) {
        return DensityUtil.dpToPx(dpi, DensityUtil.getDensity(acticity));
    }

    String buildTransaction(String type) {
        // The transaction id is the type followed by the current milliseconds, so "webpage" at
        // 1000 ms gives "webpage1000". A null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (new StringBuilder(
                String.valueOf(type))).append(System.currentTimeMillis()).toString();
    }
}
