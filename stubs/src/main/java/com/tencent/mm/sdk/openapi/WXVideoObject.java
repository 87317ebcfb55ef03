package com.tencent.mm.sdk.openapi;

import android.text.TextUtils;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;

    public boolean checkArgs() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public String toString() {
        return "video videoUrl=" + videoUrl;
    }
}
