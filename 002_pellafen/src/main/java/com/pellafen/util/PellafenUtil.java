package com.pellafen.util;

/**
 * State shared by the config sources.
 */
public class PellafenUtil {

	/** Whether the last Rom source read found stored config data. */
	public static volatile boolean romLoaded;

	/** Set before a config refresh; RomTimeoutTask clears it when the splash wait is over. */
	public static volatile boolean timeoutActive;
}
