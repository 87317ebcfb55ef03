package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * The WeChat web page share of the url, with the downloaded thumbnail when there is one.
 */
final class WXWebpageShareThread extends WXTextShareThread {

    WXWebpageShareThread(WXFriendSdkAdapter adapter, Bitmap bitmap) {
        super(adapter, bitmap);
    }

    String type() {
        return "webpage";
    }

    WXMediaMessage.IMediaObject media() {
        WXWebpageObject media = new WXWebpageObject();
        media.webpageUrl = adapter.imgurl;
        return media;
    }
}
