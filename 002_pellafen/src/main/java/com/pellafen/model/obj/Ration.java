package com.pellafen.model.obj;

/**
 * One ad source of a config, served in config order: its ad platform number (type), name and
 * key. className, when given, names the adapter class that serves it (a custom event).
 */
public class Ration {

	public int type;
	public String name;
	public String key;
	public String className;
}
