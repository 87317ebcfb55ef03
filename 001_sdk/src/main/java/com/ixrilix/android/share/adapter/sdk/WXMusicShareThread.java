package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;

/**
 * The WeChat music share of the url, with the downloaded thumbnail when there is one.
 */
final class WXMusicShareThread extends WXTextShareThread {

    WXMusicShareThread(WXFriendSdkAdapter adapter, Bitmap bitmap) {
        super(adapter, bitmap);
    }

    String type() {
        return "music";
    }

    WXMediaMessage.IMediaObject media() {
        WXMusicObject media = new WXMusicObject();
        media.musicUrl = adapter.imgurl;
        return media;
    }
}
