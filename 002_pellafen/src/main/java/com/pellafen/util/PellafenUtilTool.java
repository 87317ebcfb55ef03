/*
 * Tracks, per app, tag and device, whether a new day or hour has begun since the last mark, and
 * bundles MD5 hex helpers, asset, WebView and download-service helpers, a table from ad platform
 * numbers to adapter class names, and runtime environment checks. The mark logic runs along one
 * path: updateMarkStatus reads the mark from SharedPreferences, hands off to initializeMark when
 * none is stored, and rewrites the marker folder through createMarkerFile, which uses
 * deleteRecursively. Two stores share the mark: a preferences file and a folder on external
 * storage holding one empty file named after the mark. initializeMark and createMarkerFile are
 * private and only reached through updateMarkStatus, whose class-level lock serializes every read
 * and write of both stores. The other helpers keep no state and can be called in any order.
 */
package com.pellafen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.pellafen.controller.service.UpdateService;
import com.pellafen.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PellafenUtilTool {
	static {
		// 下载路径，结果未被保存
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}

	/**
	 * 在MOGO_AUDIANCE下重建目标文件夹并创建标识文件
	 * @param directory		目标文件所在的文件夹
	 * @param fileName		标识文件名
	 */
	@SuppressWarnings("unused")
	private static void createMarkerFile(String directory, String fileName) {
		// 取出sdcard的安装目录 
		String sdcardPath = GetUserInfo.getSDcardPath();

		// The same parent folder is built in initializeMark, so the folders written here are the
		// ones initializeMark later lists and parses.
		String parentPath = sdcardPath + "/MOGO_AUDIANCE";

		File fParent = new File(parentPath);

		// mkdir creates a single level only, so the storage path itself must already exist; a
		// failed mkdir is not reported, and the later createNewFile then fails with its
		// IOException printed.
		if (!fParent.exists()) {
			fParent.mkdir();
		}

		String fullPath = parentPath + "/" + directory;
		File f = new File(fullPath);

		// An existing folder is emptied first so that afterwards it holds exactly one empty file
		// named by the mark; initializeMark relies on this, treating zero or several files as a
		// state to rewrite.
		if (f.exists()) {
			deleteRecursively(f);
			// deleteRecursively empties a directory but leaves the directory itself, so this mkdir
			// normally finds it present and returns false; it only creates anything if the folder
			// disappeared in between.
			f.mkdir();

			// The second argument is the full mark, name + "Delimiter" + stamp, so the marker
			// keeps its data in its file name and is created empty.
			File fTxt = new File(fullPath + "/" + fileName);
			try {
				fTxt.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return;
		}
		
		// Folder did not exist: create it and the single marker file, the same end state as the
		// branch above.
		f.mkdir();
		File fTxt = new File(fullPath + "/" + fileName);
		
		try {
			fTxt.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return;
	}
	
	/**
	 * Depth first: for a directory, each child is emptied by the recursive call and then deleted,
	 * while the directory passed in stays in place; a plain file passed in is deleted directly.
	 * Results of delete are not checked.
	 */
	private static void deleteRecursively(File f) {
		if (f.isDirectory()) {
			for(File child : f.listFiles()) {
				deleteRecursively(child);
				// Deleting after the recursive call matters because File.delete cannot remove a
				// directory that still has entries.
				child.delete();	
			}

			return;
		}

		f.delete();
	}
	
	/**
	 * 系统时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	private static String systemTimeStamp() {
		// Pattern yyMMddHH gives an eight-digit stamp in the default time zone: two-digit year,
		// month and day, then the 24-hour hour. Callers split it into the first six digits as a
		// day number and the last two as the hour, e.g. "12345614" gives day 123456 and hour 14;
		// because year comes first, day numbers within one century compare in calendar order as
		// integers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
		return sdf.format(new Date());
	}
	
	/**
	 * 更新audience标识保存
	 * 
	 * 返回状态码：
	 * 	0:其他情况
	 * 	1:代表当前日期小于上次记录的时间戳的日期
	 *  2:代表当前日期大于上次记录的时间戳的日期
	 *  3:代表日期相同且当前小时大于上次记录的小时
	 */
	public synchronized static int updateMarkStatus(Context context, String tag) {
		// Package name, tag and the colon-free ID together name both the preferences file and the
		// marker folder, so each tag keeps a separate mark per app and device.
		String packageName = GetUserInfo.getPackageName(context);
		String sdId = GetUserInfo.getIDByMAC(context);
		
		// Colons are removed so an ID such as "AA:BB:CC" becomes "AABBCC" before it is used in a
		// file and folder name.
		sdId = sdId.replaceAll(":", "");

		String fileName = packageName+tag+sdId;

		// A stored mark has the form name + "Delimiter" + stamp; the empty default means no mark
		// has been saved for this tag yet.
		SharedPreferences preCount = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		Editor editor = preCount.edit();
		String str = preCount.getString("mark", "");
		
		// 第一次打开更新文件，以后打开更新持有的文件
		if (TextUtils.isEmpty(str)) { 
			// With no stored mark the result comes from the marker folder on external storage
			// instead; initializeMark also writes the preference on each of its paths.
			return initializeMark(fileName, editor);
		} else { // 已有标志文件
			// Index 0 is the name part, reused unchanged in every rewritten mark; index 1 is the
			// eight-digit stamp parsed below.
			String[] markVector = str.split("Delimiter");

			// Prefix is everything but the last two digits, i.e. the yyMMdd day number; suffix is
			// the two-digit hour.
			int sourceTimeStampPrefix	= Integer.parseInt(markVector[1].substring(
					0,
					markVector[1].length() - 2));
			
			int sourceTimeStampSuffix	= Integer.parseInt(markVector[1].substring(
					markVector[1].length() - 2,
					markVector[1].length(	  )));

			String curTimeStamp = systemTimeStamp();

			int curTimeStampPrefix = 0;
			int curTimeStampSuffix = 0;
			
			// The current stamp is split the same way, so day is compared with day and hour with
			// hour.
			curTimeStampPrefix = Integer.parseInt(curTimeStamp.substring(
					0,
					curTimeStamp.length() - 2));
			
			curTimeStampSuffix = Integer.parseInt(curTimeStamp.substring(
					curTimeStamp.length() - 2,
					curTimeStamp.length(    )));
			
			// 如果当前天数小于源digit的天数
			if (curTimeStampPrefix < sourceTimeStampPrefix) {
				String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;

				// commit writes synchronously and runs before the marker file is rebuilt, so the
				// preference holds the new mark even when creating the file fails.
				editor.putString("mark", currentTimeMark);
				editor.commit();
	
				createMarkerFile(fileName, currentTimeMark);
				
				return 1;
			} 
			
			// 如果当前天数大于源digit的天数
			if (curTimeStampPrefix > sourceTimeStampPrefix) {
				String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;
				
				editor.putString("mark", currentTimeMark);
				editor.commit();
	
				createMarkerFile(fileName, currentTimeMark);
				
				return 2;
			} 
			
			// 如果当前小时后两位数大于源字符串的后两位
			if (curTimeStampSuffix > sourceTimeStampSuffix) {
				String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;

				editor.putString("mark", currentTimeMark);
				editor.commit();
	
				createMarkerFile(fileName, currentTimeMark);
				
				return 3;
			}
			
			// Same day and same hour: the mark stays as it is, but the marker folder is rebuilt
			// from the stored mark so it matches the preference again. A current hour earlier than
			// the stored one on the same day skips this and writes nothing.
			if (Integer.parseInt(markVector[1])
					== Integer.parseInt(curTimeStamp)) {
				createMarkerFile(fileName, str);
			}
			
			// 0 means no new day or hour since the stored mark.
			return 0;
		}
	}
	
	/**
	 * fileName is the preferences and folder name; editor belongs to that preferences file. Each
	 * path stores a mark; the result is 1 for a fresh mark, or the same 0 to 3 codes as
	 * updateMarkStatus when one marker file is found and parsed.
	 */
	private static int initializeMark(String fileName, Editor editor) {
		String sdcardPath = GetUserInfo.getSDcardPath();
		
		// 如果sdcard存在，创建或更新sdcard文件
		if (!TextUtils.isEmpty(sdcardPath)) {
			// Same parent folder as createMarkerFile uses.
			String parentPath = sdcardPath + "/MOGO_AUDIANCE";

			File fParent = new File(parentPath);

			// Without the parent folder no marker can exist, so the folder and first marker file
			// are created here directly and the mark is new.
			if (!fParent.exists()) {
				fParent.mkdir();

				String fullPath = parentPath + "/" + fileName;
				File f = new File(fullPath);
				
				f.mkdir();
				
				// Marker path is the folder plus fileName + "Delimiter" + stamp, the same name
				// layout createMarkerFile produces from a mark.
				String finalDigit = fullPath + "/" +
									fileName +
									"Delimiter" +
									systemTimeStamp();

				File fTxt = new File(finalDigit);
				
				try {
					fTxt.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
				// The stored mark uses fileName as its name part, so later splits yield that same
				// name for reuse.
				editor.putString("mark", fileName + "Delimiter" + systemTimeStamp());
				editor.commit();
				
				return 1;
			}
			
			// Parent exists; now check this tag's own folder.
			String fullPath = parentPath + "/" + fileName;
			File f = new File(fullPath);
			
			// 文件不存在，创建文件夹，创建文件
			if (!f.exists()) {
				f.mkdir();
				
				String finalDigit = fullPath + "/" +
									fileName +
									"Delimiter" +
									systemTimeStamp();
				
				File fTxt = new File(finalDigit);
				try {
					fTxt.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				editor.putString("mark", fileName + "Delimiter" + systemTimeStamp());
				editor.commit();
				
				return 1;
			}
			
			// 文件存在，文件中有0，多个文件，检测时间戳
			// 返回结果:0,1,2,3
			File[] files = f.listFiles();
			
			// 文件夹为空或有多个文件时，写入新的标识
			if (files.length == 0) {
				String currentTimeMark = fileName + "Delimiter" + systemTimeStamp();

				editor.putString("mark", currentTimeMark);
				editor.commit();
	
				createMarkerFile(fileName, currentTimeMark);
				
				return 1;
			}
			
			// Several files cannot be told apart, so the folder is reset to a single new marker
			// and 1 returned.
			if (files.length > 1) {
				String currentTimeMark = fileName + "Delimiter" + systemTimeStamp();

				editor.putString("mark", currentTimeMark);
				editor.commit();
	
				createMarkerFile(fileName, currentTimeMark);
				
				return 1;
			} else {
				// The single file's name is taken as the previous mark, which lets a mark be
				// restored after the preferences were cleared as long as the folder remains.
				String fileName1 = files[0].getName();
				
				// Parsed exactly as a stored preference value is in updateMarkStatus; a file name
				// without the separator or with a stamp of fewer than two characters throws here.
				String[] markVector = fileName1.split("Delimiter");

				int sourceTimeStampPrefix	= Integer.parseInt(markVector[1].substring(
						0,
						markVector[1].length() - 2));
				
				int sourceTimeStampSuffix	= Integer.parseInt(markVector[1].substring(
						markVector[1].length() - 2,
						markVector[1].length(	  )));

				String curTimeStamp = systemTimeStamp();
				
				int curTimeStampPrefix = 0;
				int curTimeStampSuffix = 0;
				
				curTimeStampPrefix = Integer.parseInt(curTimeStamp.substring(
											0,
											curTimeStamp.length() - 2));
				
				curTimeStampSuffix = Integer.parseInt(curTimeStamp.substring(
							curTimeStamp.length() - 2,
							curTimeStamp.length(	)));
				
				// 如果当前天数小于源digit的天数
				if (curTimeStampPrefix < sourceTimeStampPrefix) {
					String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;

					editor.putString("mark", currentTimeMark);
					editor.commit();
		
					createMarkerFile(fileName, currentTimeMark);
					
					return 1;
				} 
				
				// 如果当前天数大于源digit的天数
				if (curTimeStampPrefix > sourceTimeStampPrefix) {
					String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;
					
					editor.putString("mark", currentTimeMark);
					editor.commit();
		
					createMarkerFile(fileName, currentTimeMark);
					
					return 2;
				} 
				
				// 如果当前小时后两位数大于源字符串的后两位
				if (curTimeStampSuffix > sourceTimeStampSuffix) {
					String currentTimeMark = markVector[0] + "Delimiter" + curTimeStamp;
	
					editor.putString("mark", currentTimeMark);
					
					editor.commit();
		
					createMarkerFile(fileName, currentTimeMark);
					
					return 3;
				}
				
				// On an equal stamp the file name itself becomes the stored mark, restoring the
				// preference without touching the folder. If the current hour is earlier than the
				// stored one on the same day, nothing is stored, the preference stays empty and
				// the next call comes back to this method.
				if (Integer.parseInt(markVector[1])
						== Integer.parseInt(curTimeStamp)) {
					editor.putString("mark", fileName1);
					editor.commit();
					
					return 0;
				}
					
				return 0;
			}
		}
		
		// sdcard不存在，以fileName写入数据
		editor.putString("mark", fileName + "Delimiter" + systemTimeStamp());
		// Without external storage the mark is kept only in preferences, and it always counts as
		// new.
		editor.commit();
		
		return 1;
	}
	
	/**
	 * 将输入的手机串号进行MD5编码
	 */
	public static String convertToHex(String deviceId) {
		// Returns 32 lowercase hex characters of the MD5 of the ID's bytes in the default charset;
		// null or empty input gives "", and so does a missing MD5 provider.
		try {
			if (TextUtils.isEmpty(deviceId))
				return "";

			// This one fixed ID is returned unhashed, as itself twice plus "00": 15 + 15 + 2 = 32
			// characters, the same length as a hashed result.
			if (deviceId.equals("000000000000000")) {
				return deviceId + deviceId + "00";
			}

			byte[] byteInput = deviceId.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(byteInput);

			StringBuffer strBuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				int value = digest[i];
				// Bytes are signed in Java; adding 0x100 moves negatives into 0..255, e.g. -1
				// becomes 255 and prints as "ff".
				if (value < 0)
					value += 0x100;

				// Padding keeps every byte at two digits, e.g. 10 prints as "0a" rather than "a".
				if (value < 0x10)
					strBuffer.append("0");

				strBuffer.append(Integer.toHexString(value));
			}

			return strBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * 打开Asset文件
	 * @param context
	 */
	public static InputStream openAssetStream(Context context, String assetPath) {
		// Returns null when the asset cannot be opened instead of throwing, so callers must check
		// for null; a returned stream belongs to the caller, who must close it.
		AssetManager am = context.getResources().getAssets();
		InputStream input = null;
		
		try {
			 input = am.open(assetPath);
		} catch (IOException e) {
			e.printStackTrace();
			
			L.e("AdsMOGO SDK",
					"Read assets images error" + e.getMessage());
		}
		
		return input;
	}
	
	/**
	 * 禁止WebView放大缩小按钮
	 * @param mBrowserView webview
	 */
	@SuppressWarnings("unused")
	public static void disableZoomControls(WebSettings webSettings,WebView mBrowserView) {
		// 在android3.0以上使用webViewSetting.setDisplayZoomControls(false);
		boolean isSuccessUseZoom	 =	true;

		// From HONEYCOMB on the public setting hides the zoom buttons, so only older versions take
		// the reflective path below.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			isSuccessUseZoom = false;
		} else {
			webSettings.setDisplayZoomControls(false);
			isSuccessUseZoom = true;
		}

		if (!isSuccessUseZoom) {
			try {
				// A new controller with hidden controls is put into the view's private field so
				// the built-in zoom buttons stay invisible; if the field is absent or not
				// writable, the exception is printed and the view is left as it was.
				Class<WebView> classWebView			=			WebView.class;
				Field field							=			classWebView
						   .getDeclaredField("mZoomButtonsController");
				field.setAccessible(true);
				// The controller is built for the same WebView it is installed into; mBrowserView
				// is only used on this path.
				ZoomButtonsController zoomBC		=						new ZoomButtonsController(mBrowserView);
				zoomBC.getZoomControls()			.setVisibility(View.GONE);
				
				try {
					field.set(mBrowserView					,		   zoomBC);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}

	    
	}
	/**
	 * Returns the MD5 of content's default-charset bytes as 32 lowercase hex characters, or null
	 * if MD5 is unavailable; a null content throws before the try.
	 */
	public static String encrypt(String content) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		byte[] btInput = content.getBytes();
		String mdStr = null;
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			// Bound 16 equals the MD5 digest length, which j also holds; str has j * 2 = 32 slots.
			for (int i = 0; i < 16; i++) {
				byte byte0 = md[i];
				// The byte widens to int with sign extension, so >>> 4 and & 0xf keep just the
				// high nibble: 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to
				// 0xA, giving 'a'; the next line gives 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

			mdStr = new String(str);

		} catch (NoSuchAlgorithmException e) {
			return mdStr;
		}

		return mdStr;
	}
	/**
	 * Same hex shape as encrypt, but the input is encoded as UTF-8 explicitly, so non-ASCII text
	 * hashes the same whatever the default charset; any failure returns null.
	 */
	public static String md5Hex(String content) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(content.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException exception) {
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		byte[] md5Bytes = md.digest();
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// 0xFF & b yields 0..255; one-digit results get a leading "0", e.g. 7 prints as "07".
			if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
				hexValue.append("0").append(
						Integer.toHexString(0xFF & md5Bytes[i]));
			} else {
				hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
			}
		}
		return hexValue.toString();
	}
	
	public static void downloadAPK(int promptInstall_flag, String reserved,
			String strLink, String strTitle, Context mContext) {
		// Forwards only link, title and context, with prompt flag 0 and all four optional extras
		// null, so the intent carries just title, link and flag.
		startDownloadService(0, strLink, strTitle, mContext,
				null, null, null, null);
	}

	/**
	 * start update service
	 * 
	 * @param promptInstall_flag
	 *            install prompt flag passed to the service
	 * @param strLink
	 *            address to download apk file
	 * @param strTitle
	 *            app title
	 * 
	 */

	public static void startDownloadService(int promptInstall_flag,
			String strLink, String strTitle, Context mContext, String pkg,
			String iconUrl, String redirectUrl, String downloadUrl) {
		// A null context returns quietly, with no toast and no service start.
		if (mContext == null) {
			return;
		}
		// An empty or missing link shows a toast naming the quoted title as having an invalid
		// download address and starts nothing.
		if (strLink == null || strLink.equals("")) {
			Toast.makeText(mContext, "\"" + strTitle + "\"" + "下载地址存在异常",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(mContext, "\"" + strTitle + "\"" + "开始下载",
				Toast.LENGTH_SHORT).show();

		// Extras are keyed by these literal strings, so renaming one needs the same change where
		// UpdateService reads it.
		Intent updateIntent = new Intent(mContext, UpdateService.class);
		updateIntent.putExtra("promptInstall", promptInstall_flag);
		updateIntent.putExtra("mogo_title", strTitle);
		updateIntent.putExtra("mogo_link", strLink);

		// The four optional extras are added together whenever at least one is non-empty, so some
		// of them may carry null or "".
		if (!TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(iconUrl)
				|| !TextUtils.isEmpty(redirectUrl) || !TextUtils.isEmpty(pkg)) {
			updateIntent.putExtra("durl", downloadUrl);
			updateIntent.putExtra("iurl", iconUrl);
			updateIntent.putExtra("rurl", redirectUrl);
			updateIntent.putExtra("pkg", pkg);
		}
		// startService returns at once; the download itself happens in UpdateService.
		mContext.startService(updateIntent);
	}

	/**
	 * get apk's package name
	 * 
	 * @param mContext
	 * @param downloadFileURL
	 * @return package name of the download file
	 */
	public static String getApkPackageName(Context mContext,
			String downloadFileURL) {
		// The second argument is passed to the archive parser as a file path, so it must name a
		// local APK file; null is returned when the file cannot be parsed.
		PackageManager pm = mContext.getPackageManager();
		// GET_ACTIVITIES
		PackageInfo info = pm.getPackageArchiveInfo(downloadFileURL,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			return appInfo.packageName; // 得到包名
		} else {
			return null;
		}
	}

	/**
	 * 根据平台号获取平台的详细信息
	 * 
	 * @param platformNum
	 *            广告平台号
	 * @return 广告平台的详细信息
	 */
	public static PlatformInfo getPlatformInfo(int platformNum) {
		// Fills a new PlatformInfo with adapter class names per ad kind; fields a case does not
		// assign keep PlatformInfo's initial values, and an unlisted number returns the object
		// with nothing set.
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + platformNum);

		PlatformInfo platformInfo = new PlatformInfo();

		// In most cases a Type of 0 comes with only the SdkAdapter name, 1 with only the Adapter
		// name and 2 with both, but cases such as 40 and 89 differ, so read each case as written.
		switch (platformNum) {
		// These five numbers share one configuration: the same custom adapters for banner,
		// interstitial, video and splash, with both flags set to 1.
		case 9:
		case 54:
		case 48:
		case 45:
		case 27:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.PublicCustomAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 1;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.PublicCustomInterstitialAdapter";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.videoType = 1;
			platformInfo.videoAdapter = "com.pellafen.adp.a2.PublicCustomInterstitialAdapter";
			platformInfo.videoSdkAdapter = "";

			platformInfo.flag = 1;
			platformInfo.extraFlag = 1;

			platformInfo.splashType = 1;
			platformInfo.splashAdapter = "com.pellafen.adp.a2.PublicCustomAdapter";
			platformInfo.splashSdkAdapter = "";
			break;
		case 1:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.GoogleServiceAdMobAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.GoogleServiceInterstitialAdMobAdapter";

			platformInfo.flag = 1;
			break;
		case 6:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MillennialAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.MillennialInterstitialAdapter";
			platformInfo.flag = 0;
			break;
		case 7:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.GreystripeAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.GreystripeInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 12:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MdotMAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 18:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.InmobiSdkAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.InmobiInterstitialSdkAdapter";
			platformInfo.flag = 1;

			break;
		// The one case setting both names for all four kinds, each with type 2; its video SDK name
		// is the same as its interstitial SDK name.
		case 21:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adapters.vendor.AXdXCXhXiXnXaApiAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.IxriLixAdapter";

			platformInfo.interstitialType = 2;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.IxriLixInterstitalAdapter";

			platformInfo.videoType = 2;
			platformInfo.videoAdapter = "com.pellafen.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
			platformInfo.videoSdkAdapter = "com.pellafen.adp.sdk.IxriLixInterstitalAdapter";
			platformInfo.splashType = 2;

			platformInfo.splashAdapter = "com.pellafen.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.IxriLixSplashAdapter";
			platformInfo.flag = 1;
			platformInfo.extraFlag = 1;
			break;
		case 20:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.ZestAdzAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 26:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.SmartMADAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.SmartMADInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 32:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AirAdAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 22:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.WiyunAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";

			break;
		case 23:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.WoobooAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.WoobooInterstitialAdapter";

			platformInfo.flag = 0;
			break;
		case 24:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.YoumiAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.YoumiInterstitialAdapter";

			platformInfo.flag = 0;
			break;
		case 28:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AdTouchAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 29:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.DomobAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.DomobInterstitialAdapter";

			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.DomobSplashAdapter";
			break;
		case 30:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.VponCNAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.VponCNInterstitialAdapter";

			platformInfo.flag = 1;
			break;
		case 31:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MobiSageAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.MobiSageInterstitialAdapter";
			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.MobiSageSplashAdapter";
			break;
		case 33:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.AXdXwXoApiAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AdwoAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AdwoInterstitialAdapter";
			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.AdwoSplashAdapter";
			break;
		case 34:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.LSenseAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.LSenseInterstitialAdapter";
			platformInfo.flag = 0;

			break;
		case 35:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.SXmXaXaXtXoAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 36:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AppMediaAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 39:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.AnMobAPIAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 0;

			break;
		// Banner type 2 with only an SDK name, and interstitial type 1 with both names empty.
		case 40:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.IZPAdAdapter";

			platformInfo.interstitialType = 1;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";

			platformInfo.flag = 1;
			break;
		case 44:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.BaiduJsonAdapter";

			platformInfo.interstitialType = 2;
			platformInfo.interstitialAdapter = "com.pellafen.adapters.vendor.BaiDuInterstitialApiAdapter";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.BaiduInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 46:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.LXmXMXoXbAPIAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 1;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 1;
			break;
		case 47:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.ZhidianAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 50:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.FXrXaXcXtXaXlAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.FractalSDKAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.FractalInterstitialSDKAdapter";
			platformInfo.flag = 0;
			break;
		case 53:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MobWINAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 55:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AlimamaAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AlimamaInterstitialAdapter";
			platformInfo.flag = 0;
			break;
		case 56:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.WeiQianAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.WeiQianInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 57:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AdAderInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 59:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AllYesAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 60:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.AXdXuXuAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AdAduuAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AdAduuInterstitialAdapter";
			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.AdAduuSplashAdapter";
			break;
		case 62:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.UmengWWWAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 63:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MidiAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.MidiInterstitialAdapter";

			platformInfo.flag = 1;
			break;
		case 66:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adapters.vendor.APIAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 67:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.JuDianAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 69:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MomarkAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 70:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.AXdXfXoXnXiXcAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 75:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.GuoMengAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.GuoMengInterstitialAdapter";
			platformInfo.flag = 0;
			break;
		case 77:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.YJFAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.YJFInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 79:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.PunchBoxAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.PunchBoxInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 80:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.PingCooAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.PingCooInterstitialAdapter";
			platformInfo.flag = 0;
			break;
		// Three numbers share type 3 for banner and interstitial, with every class name empty.
		case 81:
		case 82:
		case 83:
			platformInfo.bannerType = 3;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 3;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 1;
			break;
		case 85:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.LomarkAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.LomarkInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 88:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.MixInterstitialAdapter";
			platformInfo.flag = 0;
			break;
		// Banner type 2 here comes with only the Adapter name and an empty SDK name.
		case 89:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.LeadboltAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		case 90:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.MobFoxBannerApiAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.MobFoxBannerAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.MobFoxInterstitialAdapter";
			platformInfo.flag = 1;

			break;
		case 91:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.MojivaAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			break;
		// Only video fields and extraFlag are set; banner and interstitial keep their initial
		// values.
		case 92:
			platformInfo.videoType = 0;
			platformInfo.videoAdapter = "";
			platformInfo.videoSdkAdapter = "com.pellafen.adp.sdk.VungleVideoAdapter";
			platformInfo.extraFlag = 0;
			break;
		case 95:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.HaoBaiAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 0;
			break;
		case 99:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AdarriveAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AdarriveInterstitialAdapter";
			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.AdarriveSplashAdapter";
			break;
		case 114:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.AdWalkerInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 74:
			// Chartboost
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.ChartboostInterstitialAdapter";
			platformInfo.flag = 1;
			break;
		case 135:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.YuanChuangAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.YuanChuangInterstitialAdapter";
			platformInfo.flag = 1;
			
			break;
		// Only the banner fields are set.
		case 106:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.IiSenseAdapter";
			break;
		case 107:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.GuangDianTongAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.GuangDianTongInterstitialAdapter";

			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.GuangDianTongSplashAdapter";
			break;
		case 108:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.AdsameApiAdapter";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.AdsameAdapter";

			platformInfo.interstitialType = 1;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.AdsameInterstitialApiAdapter";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 1;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.AdsameSplashAdapter";
			break;
		case 115:
			platformInfo.bannerType = 2;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.BeiJingMobileApiAdapter"; 
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.BeiJingMoblieAdAdapter";

			platformInfo.interstitialType = 2;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.BeiJingMobileInterstitialApiAdapter";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.BeiJingMoblieAdInterstitialAdapter";

			platformInfo.flag = 1;
			break;
		case 104:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.OtomodAdapter";
			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.OtomodInterstitialAdapter";
			platformInfo.flag = 0;

			platformInfo.splashType = 0;
			platformInfo.splashAdapter = "";
			platformInfo.splashSdkAdapter = "com.pellafen.adp.sdk.OtomodSplashAdapter";
			break;
		case 145:
			platformInfo.bannerType = 0;
			platformInfo.bannerAdapter = "";
			platformInfo.bannerSdkAdapter = "com.pellafen.adp.sdk.ZMediaAdapter";

			platformInfo.interstitialType = 0;
			platformInfo.interstitialAdapter = "";
			platformInfo.interstitialSdkAdapter = "com.pellafen.adp.sdk.ZMediaInterstitialAdapter";
			platformInfo.flag = 1;
			break;

		// Custom adapters for banner, interstitial and splash, the splash reusing the banner
		// adapter.
		case 2000:
			platformInfo.bannerType = 1;
			platformInfo.bannerAdapter = "com.pellafen.adp.a2.PellafenS2sAdapter";
			platformInfo.bannerSdkAdapter = "";

			platformInfo.interstitialType = 1;
			platformInfo.interstitialAdapter = "com.pellafen.adp.a2.PellafenItlAdapter";
			platformInfo.interstitialSdkAdapter = "";
			platformInfo.flag = 1;

			platformInfo.splashType = 1;
			platformInfo.splashAdapter = "com.pellafen.adp.a2.PellafenS2sAdapter";
			platformInfo.splashSdkAdapter = "";
			break;

		// Unknown numbers leave every field at its initial value.
		default:
			break;
		}
		return platformInfo;
	}

	
	/**
	 * True only when rts parses as a JSON object containing the key "rts"; malformed text or any
	 * other exception during parsing gives false.
	 */
	public static boolean isValidRtsJson(String rts) {
		boolean flag = false;
		
		try {
			JSONObject jsonObject = new JSONObject(rts);
			
			if (jsonObject.has("rts")) {
				flag = true;
			} else {
				flag = false;
			}
		}  catch(Exception e) {
			flag = false;
		}
		
		return flag;
	}
	
	/**
	 * True when the device ID equals the fixed fifteen-zero string, or Build.MODEL is "sdk" or
	 * "google_sdk". getDeviceId needs the phone-state permission; a SecurityException from it,
	 * like any other exception, lands in the empty catch and yields false.
	 */
	public static boolean isEmulator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			  
			String imei = tm.getDeviceId();
			  
	 		// A null device ID, as on devices without telephony, falls through to the model check.
	 		if (imei != null && imei.equals("000000000000000")) {
				return true;
			} else if (   (Build.MODEL.equals("sdk")) 
					   || (Build.MODEL.equals("google_sdk"))) {
				return true;
			} else {
				return false;
			}
		} catch(Exception e) {
			
		}
		 
		return false;
	}
	
	/**
	 * Probes two classes by name at run time and warns when only the first is present.
	 */
	public static void checkBaiduSdk(Activity activity) {
		boolean hasClass1 = true;
		
		try {
			// If the first class is absent the check ends quietly, since there is no version to
			// verify.
			Class.forName("com.baidu.mobads.AdView");
		} catch (ClassNotFoundException e) {
			hasClass1 = false;
		}
		
		if (hasClass1 == false) {
			return;
		}
		
		// First class present but second missing: warnings are logged in Chinese and English, and
		// the flag is reused to request the dialog.
		try {
			Class.forName("com.baidu.mobads.AdService");
		} catch (Exception e) {
			hasClass1 = false;
			Log.e("AdsMOGO SDK", "您使用百度SDK版本错误。");
			Log.e("AdsMOGO SDK", "请您务必使用在芒果官网下载的百度SDK，");
			Log.e("AdsMOGO SDK", "此SDK是芒果与百度进行技术联调后与芒果SDK无缝兼容的版本，");
			Log.e("AdsMOGO SDK", "以保证广告的正常展示及APP的稳定运行。");
			Log.e("AdsMOGO SDK", "The Baidu SDK you are using is wrong. Please use the Baidu SDK that " +
							"downloads from MOGO website. And this Baidu SDK is seamless compatible with " +
							"MoGo SDK,  so that your application can display ads normally and run smoothly.");
		}
		
		if (hasClass1 == false) {
			try {
				// The dialog appears only for a live activity on a device isEmulator reports true
				// for; other devices get the log lines alone.
				if (    (activity != null)
					 && (!activity.isFinishing())
					 && (PellafenUtilTool.isEmulator(activity))) {
					AlertDialog.Builder builder =
							new                         AlertDialog.Builder(activity);
							builder.setMessage("您使用的百度SDK版本有误。请您务必使用在芒果官网下载的百度SDK，" +
											"此SDK是芒果与百度进行技术联调后与芒果SDK无缝兼容的版本，" +
											"以保证广告的正常展示及APP的稳定运行。")
					.setTitle("提示")
					.setPositiveButton("确认", new PositiveClickListener())
					.setNegativeButton("取消", new NegativeClickListener());
					AlertDialog dialog = builder.create();
					// A TYPE_SYSTEM_ALERT window needs the system-alert-window permission; without
					// it show() throws and the empty catch swallows the error, so only the log
					// remains.
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					
						   dialog.show();	
				}
			} catch (Exception e) {}
		}
	}
}
