/*
 * Shares to QZone, reusing the QQ adapter's constructor, fields and Tencent instance. The
 * constructor switches the type code to 4 after the parent's init. startShare starts
 * QZoneShareThread with this adapter. getQZoneParams builds the share bundle from the fields the
 * parent read.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QZoneSdkAdapter extends QqFriendSdkAdapter{

    public QZoneSdkAdapter(Activity activity, HashMap snsMap) {
        super(activity, snsMap);
        snsType = 4;
    }
    
    @Override
    public void startShare() {
        if(snsInfoMap == null){
            sendShareFinish(false, snsType+"", "snsInfoMap is null");
        }
        
        new QZoneShareThread(this).start();
    }

    final Bundle getQZoneParams() {
        // Without a url there is no bundle, and callers get null.
        if(TextUtils.isEmpty(this.mUrl))
            return null;
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Exactly one image: the thumbnail when present, otherwise the url itself.
        if (TextUtils.isEmpty(mThumbUrl)) {
            imageUrls.add(this.mUrl);
        } else {
            imageUrls.add(mThumbUrl);
        }
        Bundle params = new Bundle();
        params.putString("title", this.mTitle);
        params.putString("summary", TextUtils.isEmpty(mText) ? "" : mText);
        // Video and audio link to clickurl; every other type links to url. A missing "type" throws
        // here.
        if ( ((String)snsInfoMap.get("type")).equals("video") || ((String)snsInfoMap.get("type")).equals("audio") )
            params.putString("targetUrl", mClickUrl);
        else
            params.putString("targetUrl", this.mUrl);

        params.putStringArrayList("imageUrl", imageUrls);
        return params;
    }
}
