package com.pellafen.itl;

import android.view.ViewGroup;

/**
 * How an adapter reports its request to the core; any thread may call.
 */
public interface PellafenCoreListener {

	void requestAdSuccess(ViewGroup view, int platform);

	void requestAdSuccess(ViewGroup view, int platform, int width, int height);

	void requestAdFail(ViewGroup view);
}
