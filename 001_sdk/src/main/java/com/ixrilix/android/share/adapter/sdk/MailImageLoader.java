/*
 * Downloads the mail image on a worker thread. run schedules MailTimeoutTask, opens the URL stream
 * and decodes it into a drawable. On success it stores the bitmap in the adapter, saves it as a
 * JPEG and posts MailShareRunnable to the adapter's handler. A failed decode posts a toast and
 * reports failure code "7".
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrilix.android.share.util.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

class MailImageLoader implements Runnable{

    String url="";  
    final MailAdapter adapter;
    Timer timer;

    public MailImageLoader(MailAdapter mailAdapter, String url) {
        this.adapter = mailAdapter;
        this.url = url;
    }

    public void run() {

        try {
            //设置超时Timer
            MailTimeoutTask timeOutTask = new MailTimeoutTask(this);
            timer = new Timer();
            // Nothing here cancels the timer, so its task runs after 10000 ms whether or not the
            // download has finished; the task then ends the timer.
            timer.schedule(timeOutTask, 10000);
            
            URL url = new URL(this.url);                       
            InputStream i = url.openStream();
            // createFromStream returns null for data it cannot decode; that case takes the else
            // branch below.
            BitmapDrawable bmpDraw = (BitmapDrawable) Drawable.createFromStream(i, "followImage.png");
            i.close();
            if(bmpDraw!=null){
                adapter.mBitmap = bmpDraw.getBitmap();      
                ImageUtil.saveJpeg(adapter.mBitmap, MailAdapter.IMAGE_PATH, MailAdapter.IMAGE_NAME);    
                adapter.handler.post(new MailShareRunnable(adapter));
            }else{
                // The toast goes through the handler because this code runs on the loader thread.
                adapter.handler.post(new MailToastRunnable(adapter, "读取图片超时"));                
                adapter.sendShareFinish(false, "7", "load image fail");
            }
        } catch (MalformedURLException e) {
            // A bad URL or an I/O error only prints the stack trace; no toast or finish report is
            // sent.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    } 
}
