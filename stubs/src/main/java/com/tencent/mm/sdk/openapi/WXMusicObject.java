package com.tencent.mm.sdk.openapi;

import android.text.TextUtils;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;

    public boolean checkArgs() {
        return !TextUtils.isEmpty(musicUrl);
    }

    public String toString() {
        return "music musicUrl=" + musicUrl;
    }
}
