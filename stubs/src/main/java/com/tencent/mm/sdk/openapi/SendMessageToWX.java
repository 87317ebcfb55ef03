package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public class SendMessageToWX {

    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0: chat, 1: timeline. */
        public int scene;

        public String toString() {
            return "{transaction=" + transaction + ", scene=" + scene + ", message=" + message + "}";
        }
    }
}
