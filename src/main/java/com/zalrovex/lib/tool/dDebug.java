/*
 * Holds showDebugInfo, a global flag that is false by default.
 */
package com.zalrovex.lib.tool;

public class dDebug {
	public static boolean showDebugInfo = false;
}
