package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.ixrilix.android.share.ui.ShareNotice;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

/**
 * The WeChat text share. The other WeChat shares extend it with their own media object; the
 * message carries the title, the text and the thumbnail, and goes to the adapter's scene.
 */
class WXTextShareThread extends Thread {

    final WXFriendSdkAdapter adapter;
    final Bitmap bitmap;

    WXTextShareThread(WXFriendSdkAdapter adapter) {
        this(adapter, null);
    }

    WXTextShareThread(WXFriendSdkAdapter adapter, Bitmap bitmap) {
        this.adapter = adapter;
        this.bitmap = bitmap;
    }

    String type() {
        return "text";
    }

    /**
     * The media object to share, or null when there is nothing to share.
     */
    WXMediaMessage.IMediaObject media() {
        WXTextObject text = new WXTextObject();
        text.text = (String) adapter.snsInfoMap.get("text");
        return text;
    }

    public void run() {
        ShareNotice.dismiss();
        WXMediaMessage.IMediaObject media = media();
        if (media == null) {
            adapter.sendShareFinish(false, adapter.snsType + "", "no image to share");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(media);
        message.title = (String) adapter.snsInfoMap.get("title");
        message.description = (String) adapter.snsInfoMap.get("text");
        if (bitmap != null) {
            message.thumbData = adapter.getBitmapBytes(bitmap, true, false);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = adapter.buildTransaction(type());
        req.message = message;
        req.scene = adapter.timeline;
        adapter.sendShareFinish(adapter.api.sendReq(req), adapter.snsType + "", req.toString());
    }
}
