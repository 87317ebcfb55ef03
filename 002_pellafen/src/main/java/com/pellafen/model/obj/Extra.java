package com.pellafen.model.obj;

/**
 * The extra part of a config: the timestamp of its version.
 */
public class Extra {

	public String timestamp;
}
