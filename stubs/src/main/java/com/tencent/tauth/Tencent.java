/*
 * This stub ignores its Activity and Context arguments and ends a share with a log line and a
 * direct listener call, unlike the QQ SDK, which uses the activity to hand the share on.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the QQ open SDK (not served by any registry, and no QQ app here). A share checks
 * the bundle it is handed, logs it, and answers through the listener; nothing leaves the device.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        String error = null;
        if (TextUtils.isEmpty(appId)) {
            error = "appId is empty";
        } else if (params == null) {
            error = "params is null";
        } else if (params.getInt("req_type", 1) == 5) {
            String path = params.getString("imageLocalUrl");
            if (path == null || !new File(path).isFile()) {
                error = "image not found: " + path;
            }
        } else if (TextUtils.isEmpty(params.getString("targetUrl"))) {
            error = "targetUrl is empty";
        }
        Log.i("Tencent", "shareTo" + target + " " + params + (error == null ? "" : " refused: " + error));
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(new UiError(-6, error, String.valueOf(params)));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("target", target));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.toString(), null));
        }
    }
}
