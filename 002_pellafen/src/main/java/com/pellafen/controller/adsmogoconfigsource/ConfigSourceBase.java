package com.pellafen.controller.adsmogoconfigsource;

import com.pellafen.itl.PellafenConfigInterface;

/**
 * One source of config data in the chain Ram, Rom, Service, Offline. A source that finds no data
 * hands the refresh on to nextSource.
 */
public abstract class ConfigSourceBase {

	protected PellafenConfigInterface configInterface;
	public ConfigSourceBase nextSource;

	public ConfigSourceBase(PellafenConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
