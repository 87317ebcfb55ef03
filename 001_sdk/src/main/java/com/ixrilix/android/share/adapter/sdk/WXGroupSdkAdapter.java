/*
 * Shares to a WeChat group through the friend adapter's flow. startShare sets timeline to 1 and
 * then runs the parent's checks and type dispatch. Image shares load the thumbnail, or the url
 * when there is none, and send through WXGroupImageShareThread. A music share with no bitmap falls
 * back to a text share.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrilix.android.share.util.WXIxriLix;

import java.util.HashMap;

/**
 * Group share: the constructor overwrites the type with 2 and the WXIxriLix target and adapter
 * that the parent constructor stored.
 */
public class WXGroupSdkAdapter extends WXFriendSdkAdapter {
	private String mPicUrl = "";

	public WXGroupSdkAdapter(Activity activity, HashMap snsMap) {
		super(activity, snsMap);
		snsType = 2;
		imgurl = (String) snsMap.get( "url" );
		thumebailurl = (String) snsMap.get( "thumbnail" );
	      WXIxriLix.appKey = (String) snsMap.get( "AppKey" );
	      WXIxriLix.target = 2;
		mPicUrl = (String) snsMap.get( "url" );
		// mPicUrl prefers the full url and falls back to the thumbnail when the url is empty.
		if (TextUtils.isEmpty( mPicUrl )) {
			mPicUrl = (String) snsMap.get( "thumbnail" );
		}
	      WXIxriLix.setAdapter(this);
	      WXIxriLix.setShareKind(2);
	}

	@Override
	public void startShare() {
		timeline = 1;
		super.startShare();
	}

	@Override
	protected void startShareOnlyImage() {
		// The opposite preference from the constructor: the thumbnail is loaded when present, and
		// the full url otherwise.
		if (TextUtils.isEmpty( (CharSequence)snsInfoMap.get( "thumbnail" ) )) {
			mPicUrl = (String) snsInfoMap.get("url");
			new Thread( new WXThumbLoader( this , (String)snsInfoMap.get( "url" ) , MSG_ONLYIMAGE , 10000 ) ).start();
		} else {
			mPicUrl = (String) snsInfoMap.get("thumbnail");
			new Thread( new WXThumbLoader( this , (String)snsInfoMap.get( "thumbnail" ) , MSG_ONLYIMAGE , 10000 ) ).start();
		}
	}

	@Override
	protected void doShareOnlyImage(Bitmap bitmap) {
		new WXGroupImageShareThread(this, bitmap).start();

	}

	@Override
	protected void doShareMusic(Bitmap bitmap) {
		// A failed thumbnail load arrives as null, so the share goes out as text instead of music.
		if (bitmap != null) {
			super.doShareMusic(bitmap);
		} else {
			doShareText();
		}
	}

}
