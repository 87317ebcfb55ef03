package com.pellafen.controller.adsmogoconfigsource;

import java.util.LinkedList;

/**
 * The config data that the sources found, in order; the first is the one served.
 */
public class PellafenConfigDataList {

	private final LinkedList<PellafenConfigData> list = new LinkedList<PellafenConfigData>();

	public synchronized void add(PellafenConfigData data) {
		list.add(data);
	}

	public synchronized void insertFirst(PellafenConfigData data) {
		list.addFirst(data);
	}

	public synchronized int size() {
		return list.size();
	}

	/**
	 * The last data held when last is true, else the first; null when none is held.
	 */
	public synchronized PellafenConfigData getData(boolean last) {
		if (list.isEmpty()) {
			return null;
		}
		return last ? list.getLast() : list.getFirst();
	}

	/** The data served now: the first held. */
	public PellafenConfigData getCurConfigData() {
		return getData(false);
	}
}
