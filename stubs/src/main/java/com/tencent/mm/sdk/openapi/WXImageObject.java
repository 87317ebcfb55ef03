package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }

    public String toString() {
        return "image imageData=" + (imageData == null ? 0 : imageData.length) + " bytes";
    }
}
