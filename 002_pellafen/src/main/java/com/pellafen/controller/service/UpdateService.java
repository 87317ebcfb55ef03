/*
 * Started service that runs each start request on its own thread: download, then
 * stopSelf(startId), which stops the service only once its latest start has finished. The download
 * streams the URL into the file and removes a partial file on an IOException. Only after a
 * complete download does it open the package installer, and only when asked to.
 */
package com.pellafen.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.pellafen.util.GetUserInfo;
import com.pellafen.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads "mogo_link" to the external storage folder download/ as "&lt;mogo_title&gt;.apk", then,
 * when "promptInstall" is 1, opens the installer for it.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				// A null intent downloads nothing, but its start is still stopped.
				if (intent != null) {
					download(intent);
				}
				stopSelf(startId);
			}
		}).start();
		// START_NOT_STICKY: a killed service is not restarted, so an interrupted download is not
		// retried.
		return START_NOT_STICKY;
	}

	private void download(Intent intent) {
		String link = intent.getStringExtra("mogo_link");
		File file = new File(GetUserInfo.getSDcardPath() + "/download",
				String.valueOf(intent.getStringExtra("mogo_title")).replace('/', '_') + ".apk");
		try {
			// The mkdirs result is ignored; a folder that cannot be made surfaces as an
			// IOException from FileOutputStream.
			file.getParentFile().mkdirs();
			URLConnection connection = new URL(link).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// The loop ends at end of stream, when read returns -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "download of " + link + " failed: " + e);
			// The partial file is removed, so no broken apk is left behind.
			file.delete();
			return;
		}
		L.i("AdsMOGO SDK", "downloaded " + link + " to " + file);
		if (intent.getIntExtra("promptInstall", 0) == 1) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// NEW_TASK is needed to start an activity from a Service context.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
	}
}
