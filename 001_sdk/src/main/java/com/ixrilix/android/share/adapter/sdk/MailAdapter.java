/*
 * Shares content by e-mail. startShare checks the info map. For type "img" it shows a reading
 * notice and runs MailImageLoader on a new thread, which saves the downloaded picture under
 * IMAGE_PATH and IMAGE_NAME and then posts MailShareRunnable. Other types post MailShareRunnable
 * straight to the handler. doMail builds a send intent with subject, body and, for images, the
 * saved file as attachment, then opens a chooser of mail apps.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.ShareNotice;
import com.ixrilix.android.share.ui.UserEditDialog;

import java.io.File;
import java.util.HashMap;

public class MailAdapter extends IxrilixBaseAdapter{

    /**
     * The cache folder on external storage. The loader saves with these two constants and
     * getImgUri builds the attachment from them, so the mail carries the file the loader last
     * wrote.
     */
    public final static String IMAGE_PATH = Environment.getExternalStorageDirectory()+"/ixrilix_sina_cache/";
    public final static String IMAGE_NAME = "mail_share_img.jpg";
    UserEditDialog userEditDialog = null;
    Bitmap mBitmap = null;

    public MailAdapter(Activity activity,
            HashMap snsMap) {
        super(activity, snsMap);
    }

    @Override
    public void startShare() {
        // A null map reports failure with code "7" and returns before any map lookup.
        if(snsInfoMap == null){
            sendShareFinish(false, "7", "snsInfoMap is null");
            return;
        }
        if(isHasImg()){
            ShareNotice.show("正在读取图片...", acticity, Toast.LENGTH_LONG, true);
            new Thread(new MailImageLoader(this, (String)snsInfoMap.get("url"))).start();
        }else{
            handler.post(new MailShareRunnable(this));
        }
    }
    
    private boolean isHasImg(){
        // Calls equals on the map value, so a missing "type" throws NullPointerException.
        return ((String)snsInfoMap.get("type")).equals("img");
    }

    /**
     * 打开邮件列表，分享信息
     */
    final void doMail() {
        Uri uri = Uri.parse("mailto:");
        Intent it = new Intent(Intent.ACTION_SEND, uri);
        it.putExtra(Intent.EXTRA_TEXT, getText());
        it.putExtra(Intent.EXTRA_SUBJECT, (String) snsInfoMap.get("title"));
        if (isHasImg()) {
            it.putExtra(Intent.EXTRA_STREAM, getImgUri());// 添加图片
        }
        // The type message/rfc822 narrows the chooser to apps that handle mail.
        it.setType("message/rfc822");
        acticity.startActivity(Intent.createChooser(it, "请选择Email客户端软件"));
    }

    private Uri getImgUri() {
        try {
            return Uri.fromFile(new File(IMAGE_PATH + IMAGE_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getText() {
        // A missing or empty "text" becomes "", but title and url are joined with no separator:
        // title "A", text "b", url "c" give "Abc". Both branches build the same string.
        String mElog = TextUtils.isEmpty((CharSequence)snsInfoMap.get("text")) ? "" : ((String)snsInfoMap.get("text"));
        if(isHasImg())
            return (String) snsInfoMap.get("title") + mElog
                    + (String) snsInfoMap.get("url");
        else
            return (String) snsInfoMap.get("title") + mElog
                    + (String) snsInfoMap.get("url");
    }
}
