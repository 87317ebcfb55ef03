package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Downloads the WeChat thumbnail, then hands it to the share of its kind. A failed download shows
 * its text and the share goes on without the image.
 */
final class WXThumbLoader implements Runnable {

    private final WXFriendSdkAdapter adapter;
    private final String url;
    private final int what;
    private final int timeout;

    WXThumbLoader(WXFriendSdkAdapter adapter, String url, int what, int timeout) {
        this.adapter = adapter;
        this.url = url;
        this.what = what;
        this.timeout = timeout;
    }

    public void run() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            bitmap = QqImageLoader.load(url, timeout);
            if (bitmap == null) {
                adapter.handler.post(new WXFailToastRunnable(adapter, "图片下载失败"));
            }
        }
        adapter.mBitmap = bitmap;
        switch (what) {
        case WXFriendSdkAdapter.MSG_ONLYIMAGE:
            adapter.doShareOnlyImage(bitmap);
            break;
        case WXFriendSdkAdapter.MSG_STUFF:
            adapter.doShareStuff(bitmap);
            break;
        case WXFriendSdkAdapter.MSG_AUDIO:
            adapter.doShareMusic(bitmap);
            break;
        default: // MSG_VIDEO
            adapter.doShareVideo(bitmap);
            break;
        }
    }
}
