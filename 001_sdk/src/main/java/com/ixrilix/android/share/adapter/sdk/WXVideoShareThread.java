package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

/**
 * The WeChat video share of the url, with the downloaded thumbnail when there is one.
 */
final class WXVideoShareThread extends WXTextShareThread {

    WXVideoShareThread(WXFriendSdkAdapter adapter, Bitmap bitmap) {
        super(adapter, bitmap);
    }

    String type() {
        return "video";
    }

    WXMediaMessage.IMediaObject media() {
        WXVideoObject media = new WXVideoObject();
        media.videoUrl = adapter.imgurl;
        return media;
    }
}
