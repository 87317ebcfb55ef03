package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 */
public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
