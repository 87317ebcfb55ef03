package com.tencent.mm.sdk.openapi;

import android.text.TextUtils;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public boolean checkArgs() {
        return !TextUtils.isEmpty(webpageUrl);
    }

    public String toString() {
        return "webpage webpageUrl=" + webpageUrl;
    }
}
