/*
 * Shares content by SMS. startShare calls doMessage, which opens the messaging app through an
 * smsto: view intent. The intent carries a body of title, text and url joined by spaces.
 * getMsgBody runs checkSnsText first, so a missing text is written back into the shared map as "".
 * doComposeMessage builds an MMS send intent aimed at the stock compose screen, with a JPEG
 * attachment taken from a fixed cache path.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.ui.UserEditDialog;

import java.io.File;
import java.util.HashMap;

public class MessageAdapter extends IxrilixBaseAdapter{
    
    UserEditDialog userEditDialog;

    public MessageAdapter(Activity activity,
            HashMap snsMap) {
        super(activity, snsMap);
    }
    
    @Override
    public void startShare() {
        // A null map reports failure with code "8". Any exception from doMessage is caught and
        // logged below rather than thrown to the caller.
        if(snsInfoMap == null){
            sendShareFinish(false, "8", "snsInfoMap is null");
        }
        
        try{
            doMessage();
        }catch(Exception e){
            LogUtil.addErrorLog("ShareMessage:"+e.toString());
            e.printStackTrace();
        }
        
    }
       
    /**
     * 打开信息列表，分享信息
     */
    private void doMessage(){
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", getMsgBody());
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Started for a result, so the activity receives the outcome under request code 1001.
        acticity.startActivityForResult(sendIntent, 1001);
    }
        
    /**
     * 获取信息文本
     */
    private String getMsgBody(){
        checkSnsText();
        // Title "T", empty text and url "u" give "T  u", with two spaces. A missing title or url
        // appears as "null".
        return (String)snsInfoMap.get("title")+" "+(String)snsInfoMap.get("text")+" "+(String)snsInfoMap.get("url");
    }
    
    private void doComposeMessage(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("subject", (String)snsInfoMap.get("title"));
        intent.putExtra("sms_body", getMsgBody()); 
        intent.putExtra("compose_mode", false);
        intent.putExtra("exit_on_sent", true);
        // The attachment path is fixed; it is not the file that QqImageLoader or MailImageLoader
        // save.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory() + "/ixrilix_sina_cache/"
                + "sina_share_temp.jpg")));
        intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        intent.setType("image/jpeg");
        this.acticity.startActivity(intent);
    }
    
    @Override
    protected void checkSnsText(){
        if(TextUtils.isEmpty((CharSequence)snsInfoMap.get("text"))){
            // Writes "" back into the shared map, so later readers of "text" also see the empty
            // string.
            snsInfoMap.put("text", "");
        }
    }

}
