/*
 * TimerTask fired one second after RomConfigSource finds data for ad type 32; it clears
 * PellafenUtil.timeoutActive and cancels that source's refreshTimer.
 */
package com.pellafen.controller.adsmogoconfigsource.source;

import com.pellafen.util.PellafenUtil;

import java.util.TimerTask;

final class RomTimeoutTask extends TimerTask{
	private RomConfigSource romSource;
	
	RomTimeoutTask(RomConfigSource romSource){
		this.romSource = romSource;
	}

	@Override
	public void run() {
		PellafenUtil.timeoutActive = false;
		romSource.refreshTimer.cancel();
	}

}
