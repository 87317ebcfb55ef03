package com.pellafen.controller.adsmogoconfigsource;

import com.pellafen.model.obj.Extra;
import com.pellafen.model.obj.Ration;

import java.util.List;

/**
 * One config: its extra and its rations in serving order.
 */
public class PellafenConfigData {

	private final Extra extra;
	private final List<Ration> rations;

	public PellafenConfigData(Extra extra, List<Ration> rations) {
		this.extra = extra;
		this.rations = rations;
	}

	public Extra getExtra() {
		return extra;
	}

	public List<Ration> getRations() {
		return rations;
	}
}
