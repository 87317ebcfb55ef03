package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

/**
 * The WeChat group image-only share; the group adapter downloads the thumbnail first.
 */
final class WXGroupImageShareThread extends WXImageShareThread {

    WXGroupImageShareThread(WXGroupSdkAdapter adapter, Bitmap bitmap) {
        super(adapter, bitmap);
    }
}
