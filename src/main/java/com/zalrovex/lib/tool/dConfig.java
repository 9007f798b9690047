/*
 * Holds the constant FPS_RATE, set to 60.
 */
package com.zalrovex.lib.tool;

public class dConfig {
	public static final long FPS_RATE = 60;
}
