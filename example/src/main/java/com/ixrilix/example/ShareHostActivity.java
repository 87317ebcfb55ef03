/*
 * Turns the intent's extras into the share map, picks an adapter from "to" and starts the share at
 * once, from onCreate.
 */
package com.ixrilix.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.adapter.sdk.MailAdapter;
import com.ixrilix.android.share.adapter.sdk.MessageAdapter;
import com.ixrilix.android.share.adapter.sdk.QZoneSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.QqFriendSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.WXFriendSdkAdapter;
import com.ixrilix.android.share.adapter.sdk.WXGroupSdkAdapter;

import java.util.HashMap;

/**
 * A host app's share screen: builds the share map from its intent's extras and shares it through
 * the adapter that "to" names (mail, sms, qq, qzone, wxfriend, wxgroup).
 */
public class ShareHostActivity extends Activity {

    /**
     * Each key is read as a string extra; one that is absent goes into the map as null.
     */
    static final String[] KEYS = {"type", "title", "text", "url", "thumbnail", "clickurl", "AppKey"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : KEYS) {
            map.put(key, getIntent().getStringExtra(key));
        }
        String to = getIntent().getStringExtra("to");
        // The "to" extra must be set, since a null value throws here. Any value other than the
        // first five, including a misspelt one, selects WXGroupSdkAdapter.
        IxrilixBaseAdapter adapter = to.equals("mail") ? new MailAdapter(this, map)
                : to.equals("sms") ? new MessageAdapter(this, map)
                : to.equals("qq") ? new QqFriendSdkAdapter(this, map)
                : to.equals("qzone") ? new QZoneSdkAdapter(this, map)
                : to.equals("wxfriend") ? new WXFriendSdkAdapter(this, map)
                : new WXGroupSdkAdapter(this, map);
        adapter.startShare();
    }
}
