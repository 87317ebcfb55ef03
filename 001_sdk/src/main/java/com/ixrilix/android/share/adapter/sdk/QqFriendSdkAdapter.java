/*
 * Shares to QQ friends through the Tencent SDK. The constructor shows a wait notice. init copies
 * app key, title, text, thumbnail, url and clickurl from the map into fields, and creates a
 * main-looper handler, a listener and the Tencent instance. startShare picks a path by the map's
 * "type": html and unknown types use the default image-and-text share. "img" downloads the picture
 * with QqImageLoader when QQ is installed, and otherwise falls back to the default share. Audio
 * and video have their own runnables. Each share runs on a new thread, and the get...Params
 * methods build the SDK bundles from the fields.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.ShareNotice;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QqFriendSdkAdapter extends IxrilixBaseAdapter {

    Handler handler;
    private static final int MSG_IMAGEFINISH = 101;
    private static final int MSG_FAIL = 201;

    private static final String FAIL_NOTICE = "fail";
    /**
     * File name of the local image; getImageParams points the SDK at LocalImgPath plus this name.
     */
    final String qq_img_filename = "qq_share_temp.jpg";

    Bitmap mBitmap;
    Tencent mQQShare;

    String mClientID;
    String mUrl, mTitle, mText, mThumbUrl, mClickUrl;
    IUiListener mListener;

    public QqFriendSdkAdapter(Activity activity, HashMap snsMap) {
        super(activity, snsMap);
        // Set before init; QZoneSdkAdapter overwrites it with 4 after this constructor returns.
        snsType = 3;
        ShareNotice.show("请稍后···", activity, 1000, true);
        init();
    }

    @Override
    public void startShare() {
        // Reports failure with the type code as text, for example "3".
        if (snsInfoMap == null) {
            sendShareFinish(false, snsType + "", "snsInfoMap is null");
        }

        if (((String) snsInfoMap.get("type")).equals("html")) {
            startShareHTML();
        } else if (((String) snsInfoMap.get("type")).equals("img")) {
            // A pure-image share needs the QQ app. Without it, the item goes out as a default
            // share using the thumbnail.
            if (isInstalledApp()) {
                startShareIMAGE();
            } else {
                startShareHTML();
            }
        } else if (((String) snsInfoMap.get("type")).equals("audio")) {
            startShareAUDIO();
        } else if (((String) snsInfoMap.get("type")).equals("video")) {
            startShareVIDEO();
        } else {
            startShareHTML();
        }
    }

    protected void startShareHTML() {
        doShareDefault(mThumbUrl);
    }

    protected void startShareIMAGE() {
        String imgloader;
        // Downloads the full url when present and falls back to the thumbnail.
        if (!TextUtils.isEmpty(mUrl))
            imgloader = mUrl;
        else
            imgloader = mThumbUrl;
        new Thread(new QqImageLoader(this, imgloader, 7000)).start();
    }

    protected void startShareAUDIO() {
        doShareAudio();
    }

    protected void startShareVIDEO() {
        doShareVideo(mThumbUrl);
    }

    protected void doShareImage() {
        new Thread(new QqImageShareRunnable(this)).start();
    }

    // 默认的分享方式，即“图文分享”
    protected void doShareDefault(String thumUrl) {
        new Thread(new QqDefaultShareRunnable(this, thumUrl)).start();
    }

    protected void doShareVideo(String thumUrl) {
        new Thread(new QqVideoShareRunnable(this, thumUrl)).start();
    }

    protected void doShareAudio() {
        new Thread(new QqAudioShareRunnable(this)).start();

    }

    protected Bundle getAudioParams() {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(mThumbUrl);

        Bundle params = new Bundle();
        params.putInt("req_type", 2);
        params.putString("title", mTitle);
        params.putString("summary", mText);
        params.putString("targetUrl", mClickUrl);
        params.putString("audio_url", mUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        return params;
    }

    protected Bundle getDefaultParams(String thumUrl) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(thumUrl);

        Bundle params = new Bundle();
        params.putString("title", this.mTitle);
        params.putString("summary", mText);
        params.putString("targetUrl", mUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        // "imageUrl" is first stored as a list and then replaced by the plain string on the next
        // line, because a Bundle keeps one value per key.
        params.putString("site", mUrl);
        params.putString("imageUrl", thumUrl);
        return params;
    }

    protected Bundle getVideoParams(String thumUrl) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(thumUrl);
        Bundle params = new Bundle();
        params.putString("title", mTitle);
        params.putString("summary", mText);
        params.putString("targetUrl", mClickUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("site", mUrl);
        return params;
    }

    // 纯图分享，使用本地图片路径
    protected Bundle getImageParams() {
        // This bundle names a local file path instead of a url, so it only works after the image
        // has been saved there.
        final Bundle params = new Bundle();
        params.putString(
                "imageLocalUrl",
                LocalImgPath + qq_img_filename);
        params.putString("appName", "");
        params.putInt("req_type", 5);
        params.putInt("cflag", 0x00000000);
        return params;
    }

    private void init() {
        // Bound to the main looper, so runnables posted from the share and loader threads run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        mClientID = (String) snsInfoMap.get("AppKey");
        mTitle = (String) snsInfoMap.get("title");
        mText = (String) snsInfoMap.get("text");
        mThumbUrl = (String) snsInfoMap.get("thumbnail");
        mUrl = (String) snsInfoMap.get("url");
        mClickUrl = (String) snsInfoMap.get("clickurl");
        mListener = new QqShareListener(this);
        // If creation fails, the stack trace is printed and mQQShare stays null; the log line
        // records whether it is null.
        try {
            mQQShare = Tencent.createInstance(mClientID, acticity);
         
        } catch (Exception e) {
            e.printStackTrace();
        }
         LogUtil.addLog((mQQShare == null) + "mQQShare");
    }
    /**
     * 发送失败提示信息
     */
    protected void sendFailText(String text) {
        handler.post(new QqFailToastRunnable(this, text));
    }

    /**
     * 判断是否安装了QQ
     */
    protected boolean isInstalledApp() {
        // Walks every installed package, logging each name, and returns true at the first one
        // named com.tencent.mobileqq. It returns false when the list holds no such package,
        // including an empty list.
        PackageManager packageManager = acticity.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        int pinfoSize = pinfo.size();
        for (int i = 0; i < pinfoSize; i++) {
            PackageInfo pi = pinfo.get(i);
            ApplicationInfo appinfo = pi.applicationInfo;
            Log.i("QQFriend:", "app Installed" + appinfo.packageName);
            if (appinfo.packageName.equals("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }
}
