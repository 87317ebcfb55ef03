/*
 * Timer task whose only job is to call the adapter's requestTimeOut when it fires.
 */
package com.pellafen.adapters;

import java.util.TimerTask;

final class RequestTimeoutTask extends TimerTask {

	private PellafenAdapter adapter;

	RequestTimeoutTask(PellafenAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public final void run() {
		adapter.requestTimeOut();
	}

}
