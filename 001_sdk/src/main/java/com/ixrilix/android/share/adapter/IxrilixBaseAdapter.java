package com.ixrilix.android.share.adapter;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrilix.android.ads.util.LogUtil;

import java.util.HashMap;

/**
 * The base of every share adapter: the host activity, the share map (type, title, text, url,
 * thumbnail, clickurl, AppKey), a handler on the main thread, and the report of how a share ended.
 */
public abstract class IxrilixBaseAdapter {

    public Activity acticity;
    public HashMap snsInfoMap;
    public Handler handler;
    public int snsType;
    /** The cache folder for downloaded share images. */
    public String LocalImgPath = Environment.getExternalStorageDirectory() + "/ixrilix_sina_cache/";

    public IxrilixBaseAdapter(Activity activity, HashMap snsMap) {
        acticity = activity;
        snsInfoMap = snsMap;
        handler = new Handler(Looper.getMainLooper());
    }

    public abstract void startShare();

    protected void checkSnsText() {
        if (TextUtils.isEmpty((CharSequence) snsInfoMap.get("text"))) {
            snsInfoMap.put("text", "");
        }
    }

    /**
     * Reports how a share ended: its outcome, the share type and a message.
     */
    public void sendShareFinish(boolean success, String type, String message) {
        String log = "share finish: success=" + success + " type=" + type + " " + message;
        if (success) {
            LogUtil.addLog(log);
        } else {
            LogUtil.addErrorLog(log);
        }
    }
}
