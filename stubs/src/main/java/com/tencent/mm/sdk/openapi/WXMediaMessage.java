package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public String toString() {
        return "{" + mediaObject + ", title=" + title + ", description=" + description
                + ", thumbData=" + (thumbData == null ? 0 : thumbData.length) + " bytes}";
    }

    public interface IMediaObject {
        boolean checkArgs();
    }
}
