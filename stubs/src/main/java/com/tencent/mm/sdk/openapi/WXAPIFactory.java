package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the WeChat open SDK as this code imports it (not served by any registry here).
 * "Installed" follows the package manager; a request is checked, logged and answered by its
 * return value. Nothing leaves the device.
 */
public class WXAPIFactory {

    /** The oldest WeChat version code that this stand-in takes as supporting the share API. */
    static final int SUPPORTED_VERSION_CODE = 400;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            public boolean isWXAppInstalled() {
                return packageInfo() != null;
            }

            public boolean isWXAppSupportAPI() {
                PackageInfo info = packageInfo();
                return info != null && info.versionCode >= SUPPORTED_VERSION_CODE;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                String error = null;
                if (TextUtils.isEmpty(appId)) {
                    error = "appId is empty";
                } else if (!isWXAppSupportAPI()) {
                    error = "WeChat missing or too old";
                } else if (req == null || req.message == null || req.message.mediaObject == null) {
                    error = "no message";
                } else if (TextUtils.isEmpty(req.transaction)) {
                    error = "no transaction";
                } else if (req.message.thumbData != null && req.message.thumbData.length > 32768) {
                    error = "thumbData over 32K";
                } else if (!req.message.mediaObject.checkArgs()) {
                    error = "bad " + req.message.mediaObject.getClass().getSimpleName();
                }
                Log.i("WXAPI", "sendReq " + req + (error == null ? "" : " refused: " + error));
                return error == null;
            }

            private PackageInfo packageInfo() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
