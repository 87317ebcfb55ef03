/*
 * Timer task whose only job is to call the adapter's onStaleDatedTimeOut when the timer fires.
 */
package com.pellafen.adapters;

import java.util.TimerTask;

final class StaleDataTimeoutTask extends TimerTask {

	private PellafenAdapter adapter;

	StaleDataTimeoutTask(PellafenAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public final void run() {
		adapter.onStaleDatedTimeOut();
	}

}
