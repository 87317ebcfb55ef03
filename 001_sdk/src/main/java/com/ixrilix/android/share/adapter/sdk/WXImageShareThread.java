/*
 * Shares the downloaded bitmap itself as the WeChat image. It reuses the text share's message,
 * thumbnail and sending.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 * The WeChat image-only share of the downloaded image.
 */
class WXImageShareThread extends WXTextShareThread {

    WXImageShareThread(WXFriendSdkAdapter adapter, Bitmap bitmap) {
        super(adapter, bitmap);
    }

    String type() {
        return "img";
    }

    WXMediaMessage.IMediaObject media() {
        // A null bitmap means the download failed or was skipped; returning null makes run end the
        // share as failed without sending anything.
        if (bitmap == null) {
            return null;
        }
        WXImageObject image = new WXImageObject();
        image.imageData = adapter.getBitmapBytes(bitmap, false, true);
        return image;
    }
}
