package com.tencent.mm.sdk.openapi;

import android.text.TextUtils;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;

    public boolean checkArgs() {
        return !TextUtils.isEmpty(text);
    }

    public String toString() {
        return "text text=" + text;
    }
}
