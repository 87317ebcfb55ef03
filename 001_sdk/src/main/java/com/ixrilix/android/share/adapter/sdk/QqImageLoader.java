package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.share.util.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the QQ share image, saves it at the local image path, then starts the image-only
 * share; a failed download shows its text and ends the share as failed.
 */
final class QqImageLoader implements Runnable {

    private final QqFriendSdkAdapter adapter;
    private final String url;
    private final int timeout;

    QqImageLoader(QqFriendSdkAdapter adapter, String url, int timeout) {
        this.adapter = adapter;
        this.url = url;
        this.timeout = timeout;
    }

    public void run() {
        Bitmap bitmap = load(url, timeout);
        if (bitmap == null) {
            adapter.sendFailText("图片下载失败");
            adapter.sendShareFinish(false, adapter.snsType + "", "load image fail");
            return;
        }
        adapter.mBitmap = bitmap;
        ImageUtil.saveJpeg(bitmap, adapter.LocalImgPath, adapter.qq_img_filename);
        adapter.doShareImage();
    }

    /**
     * The image at url, or null when it cannot be had within timeout ms or does not decode.
     */
    static Bitmap load(String url, int timeout) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException ex) {
            LogUtil.addErrorLog("load image " + url + ": " + ex);
            return null;
        }
    }
}
